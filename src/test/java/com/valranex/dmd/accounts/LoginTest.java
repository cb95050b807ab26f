/*
 * Drives the login, forgotten-password and change-password screens as a user would, against the
 * local backend whose Store holds the registered users. Each test clears the saved user first and
 * registers its own phone number, so no test depends on another's state or order. Results are read
 * from the toast text, from the backend user's password field, and from which fragment or activity
 * is on top, with AppHost.waitFor driving the main looper while network answers arrive.
 */
package com.valranex.dmd.accounts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.home.Activity_Home;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.userInfo.Activity_Setting;
import com.valranex.dmd.fragment.home.Fragment_Mine;
import com.valranex.dmd.fragment.loginRegister.Fragmeng_Login;
import com.valranex.dmd.fragment.loginRegister.Fragment_ForgetPwd;
import com.valranex.dmd.fragment.userInfo.Fragment_AlterLoginPwd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, the next start, forget password, change password and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void loginIsKeptForTheNextStartAndTheLastPhoneIsFilledIn() throws Exception {
        UserComm.ClearUserInfo();
        Store.User user = AppHost.registered("13900002001", "pw111111");
        // The nickname is set only on the backend record, so the welcome toast shows it only if
        // the login answer carries it.
        user.nickname = "小王";
        Activity home = AppHost.signIn("13900002001", "pw111111");
        assertEquals(Activity_Home.class, home.getClass());
        assertEquals("欢迎回来，小王", Ui.toast());

        // the next start: nothing in memory, the stored user is read again and the screen is skipped
        UserComm.userInfo = null;
        // With memory cleared, the login screen finishes at once and starts home, because the
        // saved user is read again.
        Activity_LoginRegister again = AppHost.launch(Activity_LoginRegister.class, new Intent());
        assertTrue(again.isFinishing());
        assertEquals(Activity_Home.class, AppHost.follow(again).getClass());
        assertEquals(user.uid, UserComm.userInfo.getUid());

        // OutLogin ends the session, but the last phone number is still filled into the name field
        // on the next login screen.
        UserComm.OutLogin();
        Activity_LoginRegister afterOut = AppHost.launch(Activity_LoginRegister.class, new Intent());
        assertFalse(afterOut.isFinishing());
        assertEquals("13900002001", ((Fragmeng_Login) afterOut.getTopStackFragment()).edit_Name.getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        UserComm.ClearUserInfo();
        AppHost.registered("13900002002", "pw222222");
        Activity_LoginRegister screen = AppHost.launch(Activity_LoginRegister.class, new Intent());
        Fragmeng_Login login = (Fragmeng_Login) screen.getTopStackFragment();
        View go = screen.findViewById(R.id.tv_Login);
        login.edit_Name.setText("");
        // Empty fields are refused locally with a toast; only the third click, with a wrong
        // password, needs an answer from the backend.
        go.performClick();
        assertEquals("请输入帐号", Ui.toast());
        login.edit_Name.setText("13900002002");
        go.performClick();
        assertEquals("请输入密码", Ui.toast());
        login.edit_Pwd.setText("pw999999");
        go.performClick();
        assertTrue(AppHost.waitFor(() -> "手机号或密码错误".equals(Ui.toast()), Ui.WAIT));
        // A refused login leaves no user online and keeps the login screen open.
        assertFalse(UserComm.IsOnLine());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithACodeThenLogsIn() throws Exception {
        UserComm.ClearUserInfo();
        final String mobile = "13900002003";
        Store.User user = AppHost.registered(mobile, "pw333333");
        final Activity_LoginRegister screen = AppHost.launch(Activity_LoginRegister.class, new Intent());
        screen.findViewById(R.id.tv_ForgetPwd).performClick();
        // The 500 ms let the switch to the forgotten-password fragment finish.
        AppHost.pass(500);
        Fragment_ForgetPwd forget = (Fragment_ForgetPwd) screen.getTopStackFragment();
        View next = forget.getView().findViewById(R.id.tv_Next);

        forget.edit_Tel.setText(mobile);
        forget.tv_GetCode.performClick();
        // The code button turns disabled once the send succeeds, the sign that the backend now
        // holds a code for this phone.
        assertTrue(AppHost.waitFor(() -> !forget.tv_GetCode.isEnabled(), Ui.WAIT));
        // smsCode reads the code the backend issued for this phone, so no message has to be
        // received.
        forget.edit_Code.setText(AppHost.server.smsCode(mobile, "2"));
        forget.edit_Pwd.setText("pw444444");
        forget.edit_RePwd.setText("pw444445");
        next.performClick();
        assertEquals("两次密码输入不一致", Ui.toast());
        // On a mismatch the password field is cleared, so it has to be typed again.
        assertEquals("", forget.edit_Pwd.getText().toString());
        forget.edit_Pwd.setText("pw444444");
        forget.edit_RePwd.setText("pw444444");
        next.performClick();
        // Success returns to the login fragment, and the backend record then holds the new
        // password.
        assertTrue(AppHost.waitFor(() -> screen.getTopStackFragment() instanceof Fragmeng_Login, Ui.WAIT));
        assertEquals("pw444444", user.password);

        Fragmeng_Login login = (Fragmeng_Login) screen.getTopStackFragment();
        login.edit_Name.setText(mobile);
        login.edit_Pwd.setText("pw444444");
        screen.findViewById(R.id.tv_Login).performClick();
        assertTrue(AppHost.waitFor(screen::isFinishing, Ui.WAIT));
        assertEquals(user.uid, UserComm.userInfo.getUid());
    }

    @Test
    public void passwordIsChangedFromSettingsThenTheUserLogsOut() throws Exception {
        UserComm.ClearUserInfo();
        Store.User user = AppHost.registered("13900002004", "pw555555");
        final Activity_Home home = (Activity_Home) AppHost.signIn("13900002004", "pw555555");
        home.findViewById(R.id.rb_Mine).performClick();
        // The 300 ms let the switch to the Mine tab finish.
        AppHost.pass(300);
        assertTrue(home.getTopStackFragment() instanceof Fragment_Mine);
        home.findViewById(R.id.tv_Setting).performClick();
        final Activity_Setting setting = (Activity_Setting) AppHost.follow(home);

        setting.findViewById(R.id.lv_Pwd).performClick();
        AppHost.pass(500);
        final Fragment_AlterLoginPwd alter = (Fragment_AlterLoginPwd) setting.getTopStackFragment();
        View commit = alter.getView().findViewById(R.id.tv_Commit);
        alter.et_oldPwd.setText("pw555555");
        // pw5555 is also too short, yet the mismatch message comes, so matching is checked before
        // length.
        alter.et_newPwd.setText("pw5555");
        alter.et_reNewPwd.setText("pw5556");
        commit.performClick();
        assertEquals("两次输入的新密码必须相同", Ui.toast());
        // Matching new passwords equal to the old one are refused before the length check.
        alter.et_newPwd.setText("pw555555");
        alter.et_reNewPwd.setText("pw555555");
        commit.performClick();
        assertEquals("新旧密码不能相同", Ui.toast());
        alter.et_newPwd.setText("pw56");
        alter.et_reNewPwd.setText("pw56");
        commit.performClick();
        assertEquals("请输入至少6位的密码", Ui.toast());
        alter.et_oldPwd.setText("pw000000");
        alter.et_newPwd.setText("pw666666");
        alter.et_reNewPwd.setText("pw666666");
        commit.performClick();
        // A wrong old password is refused by the backend, which leaves the stored password
        // unchanged.
        assertTrue(AppHost.waitFor(() -> "原密码错误".equals(Ui.toast()), Ui.WAIT));
        assertEquals("pw555555", user.password);
        alter.et_oldPwd.setText("pw555555");
        commit.performClick();
        // Success closes the change fragment, shows a toast, and the backend holds the new
        // password.
        assertTrue(AppHost.waitFor(() -> !(setting.getTopStackFragment() instanceof Fragment_AlterLoginPwd), Ui.WAIT));
        assertEquals("密码修改成功", Ui.toast());
        assertEquals("pw666666", user.password);

        setting.findViewById(R.id.tv_Logout).performClick();
        // The logout button opens a confirm popup; only its confirm button logs out.
        Ui.popup().getContentView().findViewById(R.id.confirmText).performClick();
        AppHost.pass(300);
        assertFalse(UserComm.IsOnLine());
        assertNull(UserComm.userInfo);
        // Logout finishes the settings screen but keeps home, which returns to its first tab.
        assertTrue(setting.isFinishing());
        assertFalse(home.isFinishing());
        assertEquals("DMD家园", home.getTopStackFragment().getFragmentTag());
    }
}
