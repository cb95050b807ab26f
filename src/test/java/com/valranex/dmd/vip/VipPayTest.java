/*
 * Exercises buying VIP. openVip signs in and goes from home's Mine tab to the VIP screen, waiting
 * until its list shows every package the store sells. choose taps a row and then commit to reach
 * the pay-type screen, and lastOrder reads the newest order back from the store. The tests press
 * pay and check the toast, the order the backend recorded and that the user stays non-VIP. The
 * helpers are static so VipPaidTest and WeChatEntryTest can reuse them against their own backend.
 */
package com.valranex.dmd.vip;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.order.Activity_SelectPayType;
import com.valranex.dmd.activity.userInfo.vip.Activity_Vip;
import com.valranex.dmd.adapter.mine.user.Adapter_Vip;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** VIP: packages, pay type, order, payment through the Alipay stand-in or WeChat's SDK, pay result. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Before
    public void loggedOut() {
        UserComm.userInfo = null;
    }

    /** Home, Mine tab, the buy-VIP button: the VIP screen with the packages the backend sells. */
    static Activity_Vip openVip(String mobile) throws Exception {
        Activity home = AppHost.signIn(mobile, "secret1");
        home.findViewById(R.id.rb_Mine).performClick();
        AppHost.pass(300);
        home.findViewById(R.id.tv_BuyVip).performClick();
        final Activity_Vip vip = (Activity_Vip) AppHost.follow(home);
        int sold = AppHost.server.store().arr("vip_packages").size();
        // Packages arrive after the screen opens. Waiting until the adapter count equals the
        // store's vip_packages size (3 sold means 3 rows) makes the row indexes used by choose
        // valid.
        assertTrue(AppHost.waitFor(() -> vip.rv_VipList.getAdapter().getItemCount() == sold, 5000));
        // A RecyclerView creates no child views until it is measured and laid out. The 480 by 1200
        // layout gives getChildAt rows to return.
        vip.rv_VipList.measure(0, 0);
        vip.rv_VipList.layout(0, 0, 480, 1200);
        return vip;
    }

    /** Taps the package row at {@code row}, then the commit button: the pay-type screen it opens. */
    static Activity_SelectPayType choose(Activity_Vip vip, int row) throws Exception {
        // row indexes laid-out children, so it matches the adapter position only while all rows
        // fit without scrolling.
        vip.rv_VipList.getChildAt(row).performClick();
        vip.findViewById(R.id.tv_Commit).performClick();
        // Commit must finish the VIP screen; the screen AppHost.follow then yields is cast to the
        // pay-type screen.
        assertTrue(vip.isFinishing());
        return (Activity_SelectPayType) AppHost.follow(vip);
    }

    static Store.Order lastOrder() {
        Store.Order last = null;
        // Keeps the last value iterated, so the result is the newest order only if the store's map
        // iterates in insertion order. It is null when there are no orders.
        for (Store.Order o : AppHost.server.store().orders.values()) last = o;
        return last;
    }

    @Test
    public void packageOrderedAndPaidWithAlipayOrWeChatStaysUnpaid() throws Exception {
        Activity_Vip vip = openVip("13900001001");
        Adapter_Vip adapter = (Adapter_Vip) vip.rv_VipList.getAdapter();
        assertEquals("季度VIP", ((TextView) vip.rv_VipList.getChildAt(1).findViewById(R.id.tv_Name)).getText().toString());
        vip.findViewById(R.id.tv_Commit).performClick();
        // With no row selected, commit starts nothing and the VIP screen stays open.
        assertNull("no package chosen: commit does nothing", Shadows.shadowOf(vip).getNextStartedActivity());
        assertFalse(vip.isFinishing());

        final Activity_SelectPayType pay = choose(vip, 1);
        assertEquals("确认支付:¥" + adapter.getItem(1).getMoney(), pay.tvToPay.getText().toString());
        assertTrue(pay.cbAliPay.isChecked());
        // Order count before paying, so the test can show that exactly one order is added.
        int before = AppHost.server.store().orders.size();
        pay.tvToPay.performClick();
        assertTrue(AppHost.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Store.Order order = lastOrder();
        assertEquals(before + 1, AppHost.server.store().orders.size());
        assertEquals(UserComm.userInfo.getUid(), order.uid);
        // Row 1, whose name is checked above, is recorded as package id 2. VipPaidTest's row 2 is
        // recorded as 3.
        assertEquals("2", order.packageId);
        assertEquals("alipay", order.payCode);
        assertEquals("0", order.status);
        assertEquals("0", AppHost.server.store().userByMobile("13900001001").vipLevel);
        assertFalse(pay.isFinishing());
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());

        // WeChat Pay: the order is made, but there is no WeChat app to pay in.
        pay.findViewById(R.id.lin_WXPay).performClick();
        assertTrue(pay.cbWXPay.isChecked() && !pay.cbAliPay.isChecked());
        // A second payment with WeChat selected adds another order, now with payCode wxpay and
        // still unpaid.
        pay.tvToPay.performClick();
        assertTrue(AppHost.waitFor(() -> "您未安装微信客户端,支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("wxpay", lastOrder().payCode);
        assertEquals("0", lastOrder().status);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void orderOfAPackageNoLongerSoldIsRefused() throws Exception {
        AppHost.signIn("13900001002", "secret1");
        int before = AppHost.server.store().orders.size();
        // Launched directly with a package id the store does not sell, so the backend refuses it
        // and no order is recorded.
        Activity_SelectPayType pay = AppHost.launch(Activity_SelectPayType.class,
                new Intent().putExtra("pay_package_id", "99").putExtra("money", "1.00"));
        pay.tvToPay.performClick();
        assertTrue(AppHost.waitFor(() -> "套餐不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(before, AppHost.server.store().orders.size());
        assertFalse(pay.isFinishing());
    }
}
