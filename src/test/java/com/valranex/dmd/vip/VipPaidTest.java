package com.valranex.dmd.vip;

import android.app.Dialog;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.activity.order.Activity_PayResult;
import com.valranex.dmd.activity.order.Activity_SelectPayType;
import com.valranex.dmd.activity.post.Activity_PublishPost;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.activity.userInfo.vip.Activity_Vip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Store;

import static com.valranex.dmd.vip.VipPayTest.choose;
import static com.valranex.dmd.vip.VipPayTest.lastOrder;
import static com.valranex.dmd.vip.VipPayTest.openVip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A paid VIP order: the Alipay client is replaced, in this test only, by one that answers paid.
 * The replacement makes Robolectric load this class apart, with its own backend stand-in; the
 * proxy setting is handed back to the other tests' stand-in afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VipPaidTest.PaidPayTask.class)
public class VipPaidTest {

    private String otherProxyPort;

    @Before
    public void ownBackend() throws Exception {
        otherProxyPort = AppHost.server == null ? System.getProperty("http.proxyPort") : null;
        AppHost.backend();
        UserComm.userInfo = null;
    }

    @After
    public void handBackProxy() {
        if (otherProxyPort != null) {
            AppHost.server.stop();
            AppHost.server = null;
            System.setProperty("http.proxyPort", otherProxyPort);
        }
    }

    /** Alipay as billing would answer once the order is paid; set by this test only. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected String pay(String orderInfo, boolean isShowPayLoading) {
            Matcher no = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
            Store store = AppHost.server.store();
            for (Store.Order o : store.orders.values()) {
                if (no.find(0) && o.outTradeNo.equals(no.group(1))) {
                    o.status = "1";
                    store.users.get(o.uid).vipLevel = "1";
                }
            }
            return "resultStatus={9000};memo={};result={}";
        }
    }

    @Test
    public void paidOrderShowsResultWhosePublishButtonNeedsRealName() throws Exception {
        Activity_Vip vip = openVip("13900001003");
        Activity_SelectPayType pay = choose(vip, 2);
        pay.tvToPay.performClick();
        assertTrue(AppHost.waitFor(pay::isFinishing, 5000));
        assertEquals("3", lastOrder().packageId);
        Activity_PayResult result = (Activity_PayResult) AppHost.follow(pay);
        // the paid event refreshes the user, who is now VIP
        assertTrue(AppHost.waitFor(() -> "1".equals(UserComm.userInfo.getUser_app_level()), 5000));

        // not real-name authenticated: a notice whose right button leads to authentication
        UserComm.userInfo.setRealname_status("0");
        result.tv_PublishPost.performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(com.bradatec.AFiyFrame.R.id.dialog_base_btn_confirm).performClick();
        assertFalse(notice.isShowing());
        assertTrue(result.isFinishing());
        assertEquals(Activity_RealAuth.class, AppHost.follow(result).getClass());

        // authenticated: straight to publishing, the result stays
        Activity_PayResult again = AppHost.launch(Activity_PayResult.class, new Intent());
        UserComm.userInfo.setRealname_status("2");
        again.tv_PublishPost.performClick();
        assertEquals(Activity_PublishPost.class.getName(),
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(again.isFinishing());
    }
}
