/*
 * Drives registration end to end against the local backend. The login screen opens the register
 * fragment, an SMS code is requested and read back from the server, and the base-info fragment
 * then submits name, sex, birthday, native place, condition and a picture. Each test checks both
 * what the screens show (toasts, countdown labels, dialogs, started activities) and what the
 * backend store holds afterwards. The signed-in user lives in the static UserComm, so each test
 * first clears it or signs in a user of its own. Ui and AppHost supply the taps, popups, waits and
 * clock advances.
 */
package com.valranex.dmd.accounts;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.view.timePicker.WheelView;
import com.valranex.dmd.AppHost;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.home.Activity_Home;
import com.valranex.dmd.activity.login.Activity_BaseInfo;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.other.Activity_H5;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.fragment.loginRegister.Fragment_Register;
import com.valranex.dmd.fragment.loginRegister.Fragment_UpdataInfo;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register with an SMS code, then the base information (完善信息). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Runs once before any test of the class, so every test talks to the backend started by
     * AppHost.backend(); each test uses its own mobile numbers.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    /**
     * Taps the Register tab, then advances the clock 500 ms so the fragment transaction runs
     * before the top fragment is read; the cast throws if anything other than a Fragment_Register
     * ends up on top.
     */
    private static Fragment_Register openRegister(Activity_LoginRegister screen) {
        screen.findViewById(R.id.tv_Register).performClick();
        AppHost.pass(500);
        return (Fragment_Register) screen.getTopStackFragment();
    }

    @Test
    public void registerWithCodeThenBaseInfoOpensHome() throws Exception {
        UserComm.ClearUserInfo();
        final String mobile = "13900001001";
        final Activity_LoginRegister screen = AppHost.launch(Activity_LoginRegister.class, new Intent());
        final Fragment_Register reg = openRegister(screen);

        // the agreement the backend names opens in the web page screen
        reg.getView().findViewById(R.id.tv_AgreementContent).performClick();
        // Pops the intent the agreement tap started; it is null if nothing was started, and the
        // next line then throws.
        Intent h5 = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_H5.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://www.appserver.example/h5/page/agreement_1", h5.getStringExtra("url"));

        reg.edit_Tel.setText(mobile);
        // Keeps the idle label of the code button, to compare with once the countdown has run out.
        String label = reg.tv_GetCode.getText().toString();
        reg.tv_GetCode.performClick();
        // The code request is answered asynchronously, so the test waits up to Ui.WAIT for the
        // success toast instead of checking at once.
        assertTrue(AppHost.waitFor(() -> "验证码已发送".equals(Ui.toast()), Ui.WAIT));
        assertEquals("60s后可重发", reg.tv_GetCode.getText().toString());
        assertFalse(reg.tv_GetCode.isEnabled());
        // Advancing the clock 1000 ms moves the countdown one step, from 60s to 59s; the 59000 ms
        // after it bring the total to 60 s, which restores the label and re-enables the button.
        AppHost.pass(1000);
        assertEquals("59s后可重发", reg.tv_GetCode.getText().toString());
        AppHost.pass(59000);
        assertEquals(label, reg.tv_GetCode.getText().toString());
        assertTrue(reg.tv_GetCode.isEnabled());

        // Reads the code the server issued for this mobile, so the test never depends on its
        // value.
        reg.edit_Code.setText(AppHost.server.smsCode(mobile, "1"));
        reg.edit_Pwd.setText("pw123456");
        reg.getView().findViewById(R.id.tv_Next).performClick();
        // Success shows as the base-info fragment on top; only then are the stored password and
        // the client's session uid compared with the new user.
        assertTrue(AppHost.waitFor(() -> screen.getTopStackFragment() instanceof Fragment_UpdataInfo, Ui.WAIT));
        Store.User user = AppHost.server.store().userByMobile(mobile);
        assertEquals("pw123456", user.password);
        assertEquals(user.uid, UserComm.userInfo.getUid());

        final Fragment_UpdataInfo info = (Fragment_UpdataInfo) screen.getTopStackFragment();
        info.edit_Nickname.setText("张三");
        info.tv_Female.performClick();
        info.tv_Birthday.performClick();
        // Confirming the date dialog without scrolling keeps its initial date, which the test
        // expects to be today; Locale.US keeps the formatted digits ASCII.
        Ui.tap(Ui.dialog(), "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, info.tv_Birthday.getText().toString());

        // native place: the provinces came when the page opened; the third is 河北 (id 3)
        info.tv_NativePlace.performClick();
        PopupWindow places = Ui.popup();
        // Two rows below the centre moves the province wheel from its first entry to its third.
        Ui.tapRow((WheelView) places.getContentView().findViewById(R.id.leftWeelView), 2);
        places.getContentView().findViewById(R.id.confirm).performClick();
        assertEquals("河北", info.tv_NativePlace.getText().toString());

        // condition: the first tap fetches the categories, the next opens them; 心血管 then 高血压
        info.tv_Sort.performClick();
        // The first tap only starts the category fetch; tapUntil taps again every 250 ms, at most
        // 60 times, until a popup other than the native-place one is the latest.
        assertTrue(Ui.tapUntil(info.tv_Sort, () -> Ui.popup() != places));
        PopupWindow sorts = Ui.popup();
        assertTrue(sorts.isShowing());
        // One row below the centre selects the second entry of the left wheel.
        Ui.tapRow((WheelView) sorts.getContentView().findViewById(R.id.leftWeelView), 1);
        sorts.getContentView().findViewById(R.id.confirm).performClick();
        assertEquals("高血压", info.tv_Sort.getText().toString());

        // a picture of the condition: camera cell, the picker's answer, compression and upload
        RecyclerView grid = info.rv_Pic;
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        // The camera cell starts the image selector for a result; the test answers in its place
        // with a one-path list under ImgSelActivity.INTENT_RESULT.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImgSelActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = Ui.photo("condition.jpg");
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        Shadows.shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, chosen));
        // The grid holds just the camera cell until the picture is processed, so a count of two
        // means the picture was added.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 2, Ui.WAIT));

        info.getView().findViewById(R.id.tv_Commit).performClick();
        // The "我知道了" dialog appears only once the submit has been answered, so the store fields
        // can be checked after it.
        assertTrue(AppHost.waitFor(() -> Ui.dialogShows("我知道了"), Ui.WAIT));
        assertEquals("张三", user.realname);
        assertEquals("1", user.sex);
        assertEquals(today, user.birthday);
        assertEquals("3", user.nativePlaceId);
        assertEquals("201", user.userChooseCate);
        // illnessPicIds holds the id of the one uploaded picture; parsed as an integer, it keys
        // the store's uploads.
        Store.Upload upload = AppHost.server.store().uploads.get(Integer.valueOf(user.illnessPicIds));
        assertTrue(upload.bytes.length > 0);

        // Dismissing the dialog finishes the login screen and starts Activity_Home.
        Ui.tap(Ui.dialog(), "我知道了");
        assertTrue(screen.isFinishing());
        assertEquals(Activity_Home.class, AppHost.follow(screen).getClass());
    }

    @Test
    public void registerRefusesMissingInputsWrongCodeAndTakenPhone() throws Exception {
        UserComm.ClearUserInfo();
        final String mobile = "13900001002";
        // An existing account for the already-registered case at the end.
        AppHost.registered("13900001003", "pw000000");
        final Activity_LoginRegister screen = AppHost.launch(Activity_LoginRegister.class, new Intent());
        final Fragment_Register reg = openRegister(screen);
        View next = reg.getView().findViewById(R.id.tv_Next);

        // The client checks run in this order (phone, code, password, agreement) and their toasts
        // appear synchronously, so no wait is needed.
        reg.tv_GetCode.performClick();
        assertEquals("手机号码不能为空", Ui.toast());
        reg.edit_Tel.setText(mobile);
        next.performClick();
        assertEquals("请输入验证码", Ui.toast());
        reg.edit_Code.setText("000000");
        next.performClick();
        assertEquals("请输入密码", Ui.toast());
        reg.edit_Pwd.setText("pw123456");
        // The agreement starts checked; this tap unchecks it, and the one before the next attempt
        // checks it again.
        reg.tv_Agreement.performClick();
        next.performClick();
        assertEquals("请阅读并勾选用户协议", Ui.toast());
        // None of the refused attempts created the user.
        assertNull(AppHost.server.store().userByMobile(mobile));

        // a code that was never sent
        reg.tv_Agreement.performClick();
        next.performClick();
        // "000000" was never issued, so the server refuses it and the register fragment stays on
        // top.
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(Ui.toast()), Ui.WAIT));
        assertNull(AppHost.server.store().userByMobile(mobile));
        assertTrue(screen.getTopStackFragment() instanceof Fragment_Register);

        // a phone that already has an account
        reg.edit_Tel.setText("13900001003");
        reg.tv_GetCode.performClick();
        // A disabled button means the code request succeeded, so a code exists to read back.
        assertTrue(AppHost.waitFor(() -> !reg.tv_GetCode.isEnabled(), Ui.WAIT));
        reg.edit_Code.setText(AppHost.server.smsCode("13900001003", "1"));
        next.performClick();
        assertTrue(AppHost.waitFor(() -> "该手机号已注册".equals(Ui.toast()), Ui.WAIT));
        // The existing account keeps its password and no session is started.
        assertEquals("pw000000", AppHost.server.store().userByMobile("13900001003").password);
        assertFalse(UserComm.IsOnLine());
    }

    @Test
    public void baseInfoScreenShowsTheUserAndChecksTheForm() throws Exception {
        // The stored fields are set before signing in, so the base-info screen opens filled with
        // them.
        Store.User user = AppHost.registered("13900001004", "pw123456");
        user.realname = "李四";
        user.sex = "0";
        user.birthday = "1980-02-03";
        user.nativePlaceId = "1";
        user.checkStatus = "0";
        AppHost.signIn("13900001004", "pw123456");

        Activity_BaseInfo screen = AppHost.launch(Activity_BaseInfo.class, new Intent());
        final Fragment_UpdataInfo info = (Fragment_UpdataInfo) screen.getTopStackFragment();
        assertEquals("李四", info.edit_Nickname.getText().toString());
        assertEquals("1980-02-03", info.tv_Birthday.getText().toString());
        // The test expects nativePlaceId "1" to be shown as 北京 and sex "0" to select tv_Man.
        assertEquals("北京", info.tv_NativePlace.getText().toString());
        assertTrue(info.tv_Man.isSelected());

        View commit = info.getView().findViewById(R.id.tv_Commit);
        // The name is checked before the birthday, so each empty field is tried alone.
        info.edit_Nickname.setText("");
        commit.performClick();
        assertEquals("请输入姓名", Ui.toast());
        info.edit_Nickname.setText("李四四");
        info.tv_Birthday.setText("");
        commit.performClick();
        assertEquals("请选择出生日期", Ui.toast());

        // Confirming the date dialog fills the birthday again.
        info.tv_Birthday.performClick();
        Ui.tap(Ui.dialog(), "确定");
        commit.performClick();
        assertTrue(AppHost.waitFor(() -> Ui.dialogShows("我知道了"), Ui.WAIT));
        assertEquals("李四四", user.realname);
        assertEquals("1", user.nativePlaceId);
        // The native place was left untouched and stays "1"; after the submit, checkStatus is
        // expected to change from "0" to "2".
        assertEquals("2", user.checkStatus);

        // "去认证" finishes the screen and starts both the real-name screen and Home.
        Ui.tap(Ui.dialog(), "去认证");
        assertTrue(screen.isFinishing());
        List<String> opened = new ArrayList<>();
        // Pops started intents until none is left, collecting their class names.
        for (Intent i; (i = Shadows.shadowOf(screen).getNextStartedActivity()) != null; ) opened.add(i.getComponent().getClassName());
        assertEquals(Arrays.asList(Activity_RealAuth.class.getName(), Activity_Home.class.getName()), opened); // the newest first, home once
    }
}
