/*
 * Checks the two activities that WeChat's SDK returns results to. answer builds the intent the SDK
 * delivers: it writes a PayResp or SendAuth.Resp into a bundle and lets MMessageActV2.send start
 * the entry in this package. It then takes that intent from the started-activity queue and
 * launches the entry with it through AppHost. The pay test keeps a pay-type screen open beside the
 * entry, so a cancel must leave that screen open, while a success must finish it and open the pay
 * result.
 */
package com.valranex.dmd.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.order.Activity_PayResult;
import com.valranex.dmd.activity.order.Activity_SelectPayType;
import com.valranex.dmd.wxapi.WXEntryActivity;
import com.valranex.dmd.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The screens WeChat answers to: the pay result entry and the sign-in/share entry. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Before
    public void loggedOut() {
        UserComm.userInfo = null;
    }

    /** Starts {@code entry} with the intent WeChat sends back carrying {@code resp}. */
    static <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // Any response that is not a PayResp is cast to SendAuth.Resp, so only these two types may
        // be passed.
        if (resp instanceof PayResp) ((PayResp) resp).toBundle(bundle);
        else ((SendAuth.Resp) resp).toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        // send must report success. The intent it started is not delivered; it is read back from
        // the queue and launched explicitly.
        assertTrue(MMessageActV2.send(app, args));
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return AppHost.launch(entry, sent);
    }

    @Test
    public void payResponsesAreHandedToThePayScreenAndTheEntryCloses() throws Exception {
        Activity_SelectPayType pay = VipPayTest.choose(VipPayTest.openVip("13900003001"), 0);
        pay.findViewById(R.id.lin_WXPay).performClick();

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.errStr = "用户取消";
        WXPayEntryActivity entry = answer(WXPayEntryActivity.class, cancelled);
        assertTrue(entry.isFinishing());
        // Two toasts appear: the entry's own with the error text, then the pay screen's generic
        // failure, which is the latest.
        assertTrue(ShadowToast.showedToast("支付失败：用户取消"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A cancelled answer leaves the pay-type screen open so the user can pay again.
        assertFalse(pay.isFinishing());

        // a paid answer, as WeChat would give it once the order is paid (given by this test)
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        entry = answer(WXPayEntryActivity.class, paid);
        assertTrue(entry.isFinishing());
        assertTrue(ShadowToast.showedToast("支付成功"));
        // A successful answer finishes the pay-type screen, and what it started is the pay result.
        assertTrue(pay.isFinishing());
        assertEquals(Activity_PayResult.class, AppHost.follow(pay).getClass());
    }

    @Test
    public void signInAnswerAndForeignIntentCloseTheEntry() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(answer(WXEntryActivity.class, auth).isFinishing());
        // An intent with no WeChat data also closes the entry at once.
        assertTrue(AppHost.launch(WXEntryActivity.class, new Intent()).isFinishing());
    }
}
