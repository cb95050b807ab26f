/*
 * Covers WeChat and QQ sign-in through the UMeng social SDK when no client app is installed.
 * Tapping either button then only yields an error toast, so signedIn reads the private
 * authListener the screen holds and calls its onComplete with a profile map. From there the tests
 * check four paths. An unknown identity leads to the register fragment without a password row, and
 * registering stores the openid, nickname and head URL on the user. A known identity signs
 * straight in. The bind-account screen binds and unbinds, and refuses an identity another user
 * holds.
 */
package com.valranex.dmd.accounts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.home.Activity_Home;
import com.valranex.dmd.activity.login.Activity_BaseUMengLogin;
import com.valranex.dmd.activity.login.Activity_BindTel;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.userInfo.Activity_BindAccount;
import com.valranex.dmd.fragment.loginRegister.Fragment_Register;
import com.valranex.dmd.fragment.loginRegister.Fragment_UpdataInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * WeChat/QQ sign-in and binding. The UMeng stand-in never signs in (no client here); what the SDK
 * would deliver after a sign-in is handed to the listener the screen gives the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    /**
     * Starts the backend once for all tests of this class.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    /** The SDK's profile answer (action 2) to the listener the screen passed it. */
    private static void signedIn(Activity screen, SHARE_MEDIA platform, String openid, String name) throws Exception {
        // The field is declared on the base class Activity_BaseUMengLogin and is private, so it is
        // looked up there and opened with setAccessible.
        Field f = Activity_BaseUMengLogin.class.getDeclaredField("authListener");
        f.setAccessible(true);
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        // The head URL is built from the openid so a test can predict it: "wx-3001" gives
        // ".../img/wx-3001.png".
        data.put("profile_image_url", "http://www.appserver.example/img/" + openid + ".png");
        // The name goes under "name" for QQ and under "screen_name" for any other platform.
        data.put(platform == SHARE_MEDIA.QQ ? "name" : "screen_name", name);
        ((UMAuthListener) f.get(screen)).onComplete(platform, 2, data);
    }

    /**
     * Clears the session before launching, so the login screen always starts signed out.
     */
    private static Activity_LoginRegister loginScreen() {
        UserComm.ClearUserInfo();
        return AppHost.launch(Activity_LoginRegister.class, new Intent());
    }

    @Test
    public void signInWithoutAClientReportsIt() throws Exception {
        Activity_LoginRegister screen = loginScreen();
        screen.findViewById(R.id.tv_WChat).performClick();
        // 100 ms lets the SDK's failure callback post its toast.
        AppHost.pass(100);
        assertEquals("失败：未安装微信客户端", Ui.toast());
        screen.findViewById(R.id.tv_QQ).performClick();
        AppHost.pass(100);
        assertEquals("失败：未安装QQ客户端", Ui.toast());
        assertFalse(UserComm.IsOnLine());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void newWeChatIdentityRegistersWithPhoneAndCodeThenSignsInStraightAway() throws Exception {
        final String mobile = "13900003001";
        final Activity_LoginRegister screen = loginScreen();
        screen.findViewById(R.id.tv_WChat).performClick();
        AppHost.pass(100);
        // Delivered after the tap, as the SDK would answer it.
        signedIn(screen, SHARE_MEDIA.WEIXIN, "wx-3001", "微信用户");
        assertTrue(AppHost.waitFor(() -> screen.getTopStackFragment() instanceof Fragment_Register, Ui.WAIT));
        final Fragment_Register reg = (Fragment_Register) screen.getTopStackFragment();
        // Registering through a third party hides the password row, so no password is typed.
        assertEquals(View.GONE, reg.lin_InputPwd.getVisibility());

        reg.edit_Tel.setText(mobile);
        reg.tv_GetCode.performClick();
        assertTrue(AppHost.waitFor(() -> !reg.tv_GetCode.isEnabled(), Ui.WAIT));
        reg.edit_Code.setText(AppHost.server.smsCode(mobile, "1"));
        reg.getView().findViewById(R.id.tv_Next).performClick();
        assertTrue(AppHost.waitFor(() -> screen.getTopStackFragment() instanceof Fragment_UpdataInfo, Ui.WAIT));
        Store.User user = AppHost.server.store().userByMobile(mobile);
        // The phone registration stored the WeChat identity and profile on the new user.
        assertEquals("wx-3001", user.wxOpenid);
        assertEquals("微信用户", user.nickname);
        assertEquals("http://www.appserver.example/img/wx-3001.png", user.thirdHeadUrl);
        assertEquals(user.uid, UserComm.userInfo.getUid());

        // the same identity later: straight in
        final Activity_LoginRegister next = loginScreen();
        next.findViewById(R.id.tv_WChat).performClick();
        AppHost.pass(100);
        signedIn(next, SHARE_MEDIA.WEIXIN, "wx-3001", "微信用户");
        assertTrue(AppHost.waitFor(next::isFinishing, Ui.WAIT));
        assertEquals(user.uid, UserComm.userInfo.getUid());
        assertEquals(Activity_Home.class, AppHost.follow(next).getClass());
    }

    @Test
    public void newQQIdentityOnAReviewedAccountGoesHome() throws Exception {
        final String mobile = "13900003002";
        Store.User user = AppHost.registered(mobile, "pw123456");
        // checkStatus "2" is preset; with it the test expects the screen to finish and Home to
        // open instead of the base-info form.
        user.checkStatus = "2";
        final Activity_LoginRegister screen = loginScreen();
        screen.findViewById(R.id.tv_QQ).performClick();
        AppHost.pass(100);
        signedIn(screen, SHARE_MEDIA.QQ, "qq-3002", "QQ用户");
        assertTrue(AppHost.waitFor(() -> screen.getTopStackFragment() instanceof Fragment_Register, Ui.WAIT));
        Fragment_Register reg = (Fragment_Register) screen.getTopStackFragment();
        reg.edit_Tel.setText(mobile);
        reg.tv_GetCode.performClick();
        assertTrue(AppHost.waitFor(() -> !reg.tv_GetCode.isEnabled(), Ui.WAIT));
        reg.edit_Code.setText(AppHost.server.smsCode(mobile, "1"));
        reg.getView().findViewById(R.id.tv_Next).performClick();
        assertTrue(AppHost.waitFor(screen::isFinishing, Ui.WAIT));
        assertEquals("qq-3002", user.qqOpenid);
        // Binding QQ to the existing account leaves its password as it was.
        assertEquals("pw123456", user.password);
        assertEquals(Activity_Home.class, AppHost.follow(screen).getClass());
    }

    @Test
    public void bindAccountBindsAndUnbindsAndRefusesAnIdentityOfAnotherUser() throws Exception {
        // This other user holds qq-3003, for the refusal at the end.
        Store.User other = AppHost.registered("13900003003", "pw123456");
        other.qqOpenid = "qq-3003";
        Store.User user = AppHost.registered("13900003004", "pw123456");
        UserComm.ClearUserInfo();
        Activity_Home home = (Activity_Home) AppHost.signIn("13900003004", "pw123456");
        home.findViewById(R.id.rb_Mine).performClick();
        // 300 ms lets the Mine tab show before the bind-account row is tapped.
        AppHost.pass(300);
        home.findViewById(R.id.lv_BindAccount).performClick();
        final Activity_BindAccount bind = (Activity_BindAccount) AppHost.follow(home);
        assertEquals("去绑定", bind.tv_BindWX.getText().toString());

        bind.findViewById(R.id.lin_WeChat).performClick();
        AppHost.pass(100);
        // The bind screen also fails without a client; the listener is then called directly.
        assertEquals("失败：未安装微信客户端", Ui.toast());
        signedIn(bind, SHARE_MEDIA.WEIXIN, "wx-3004", "微信用户");
        assertTrue(AppHost.waitFor(() -> "已绑定".contentEquals(bind.tv_BindWX.getText()), Ui.WAIT));
        assertEquals("绑定成功", Ui.toast());
        assertEquals("wx-3004", user.wxOpenid);

        bind.findViewById(R.id.lin_WeChat).performClick();
        // Tapping a bound row asks for confirmation; "解除" confirms the unbind.
        Ui.tap(Ui.dialog(), "解除");
        assertTrue(AppHost.waitFor(() -> "去绑定".contentEquals(bind.tv_BindWX.getText()), Ui.WAIT));
        assertEquals("解除成功", Ui.toast());
        assertEquals("", user.wxOpenid);
        // the refresh that the bind asked for may answer after the unbind; the unbind's own refresh ends at 0
        assertTrue(AppHost.waitFor(() -> UserComm.userInfo.getIs_band_weixin() == 0, Ui.WAIT));

        bind.findViewById(R.id.lin_BindQQ).performClick();
        AppHost.pass(100);
        // qq-3003 belongs to the other user, so the bind is refused, the label stays "去绑定" and
        // this user's qqOpenid stays empty.
        signedIn(bind, SHARE_MEDIA.QQ, "qq-3003", "QQ用户");
        assertTrue(AppHost.waitFor(() -> "该第三方账号已绑定其他用户".equals(Ui.toast()), Ui.WAIT));
        assertEquals("去绑定", bind.tv_BindQQ.getText().toString());
        assertEquals("", user.qqOpenid);
    }

    @Test
    public void bindTelScreenOpensAndCloses() {
        // Extras as a third-party sign-in would pass; the test only checks the title and the back
        // button.
        Intent intent = new Intent().putExtra("wx_openid", "wx-1").putExtra("nickname", "n");
        Activity_BindTel screen = AppHost.launch(Activity_BindTel.class, intent);
        // setTitleStr() with no argument is used here to read back the title the bar shows.
        assertEquals("绑定手机号", ((ToolCommBar) screen.findViewById(R.id.topBar)).setTitleStr());
        // tv_Left is the bar's back button; tapping it finishes the screen.
        screen.findViewById(R.id.tv_Left).performClick();
        assertTrue(screen.isFinishing());
    }
}
