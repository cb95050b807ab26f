/*
 * Hosts the app's three main fragments and switches between them from a bottom RadioGroup, using
 * the tag strings kept in fragmentTags. bottomPosition records the selected tab so the bar can
 * fall back to it when "我的" is tapped without a login. A VIP renewal dialog is shown at most once
 * until logout resets isFirst, whether it comes from stored user info or from a child fragment
 * event. Push binding sends Request_BindApp with the push registration id and uid, and
 * isBindJGSucess is set when response 20036 succeeds. Login and logout events from the event bus
 * reset that flag, move back to the home tab and start or stop push.
 */
package com.valranex.dmd.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.doctor.Activity_DoctorDetail;
import com.valranex.dmd.activity.doctor.Activity_DoctorList;
import com.valranex.dmd.activity.login.Activity_BaseInfo;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.other.Activity_H5;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.activity.userInfo.vip.Activity_Vip;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.fragment.home.Fragment_Home;
import com.valranex.dmd.fragment.home.Fragment_Interaction;
import com.valranex.dmd.fragment.home.Fragment_Mine;
import com.valranex.dmd.jiGuang.JPushUtil;
import com.valranex.dmd.request.other.Request_BindApp;
import com.bradatec.AFiyFrame.base.activity.Activity_Permiss;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主页Activity
 */
public class Activity_Home extends Activity_Permiss implements BaseDialog.ExDialogCallBack {

    /**
     * 底部的RadioGroup
     */
    @ViewInject(R.id.rg_Home)
    public RadioGroup radioGroup;

    /**
     * 底部选中的位置
     */
    protected int bottomPosition;

    /**
     * FragmentTags
     */
    protected List<String> fragmentTags;

    /**
     * 跳转到页面的Intent
     *
     * @param context 上下文
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Home.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        // User info is loaded before the IsOnLine checks below and before the fragments are
        // created.
        UserComm.ReadUserInfo();

        fragmentTags = new ArrayList<>();

        setActivityBackType(true);

        //初始化Fragment
        FragmentInit();

        if (UserComm.IsOnLine()) {
            //在线直接判断 会员是否过期
            if ("1".equals(UserComm.userInfo.getNeed_renew_notice())) {
                //弹出提示
                showVipNotice(UserComm.userInfo.getRenew_notice_exp());
            }
        }

        //绑定极光
        if (UserComm.IsOnLine()) {
            bingJG();
        }

    }


    /**
     * fragment的添加
     */
    public void FragmentInit() {
        // All three fragments are added in one transaction and committed together before any of
        // them is shown.
        FragmentTransaction ftr = getFM().beginTransaction();
        AddFragment(ftr, R.id.frame_Container, Fragment_Home.newInstance(), false);
        AddFragment(ftr, R.id.frame_Container, Fragment_Interaction.newInstance(), false);
        AddFragment(ftr, R.id.frame_Container, Fragment_Mine.newInstance(), false);
        ftr.commit();

        // These strings must match the tags the fragments report through getFragmentTag, since
        // RadioClick and loginOut look fragments up by these names.
        fragmentTags.add("DMD家园");
        fragmentTags.add("互动");
        fragmentTags.add("我的");

        // The home tab is shown first, matching the initial bottomPosition of 0.
        ShowFragmentUnAnimation("DMD家园");

    }


    @ClickEvent({R.id.rb_MainPage, R.id.rb_Interaction, R.id.rb_Mine})
    public void RadioClick(View view) {
        // PushFragment stays null when "我的" is tapped while logged out, so nothing below switches
        // fragments.
        String PushFragment = null;
        switch (view.getId()) {
            case R.id.rb_Interaction:
                bottomPosition = 1;
                PushFragment = "互动";
                break;

            case R.id.rb_MainPage:
                bottomPosition = 0;
                PushFragment = "DMD家园";
                break;

            case R.id.rb_Mine:

                if (UserComm.IsOnLine()) {
                    bottomPosition = 2;
                    PushFragment = "我的";
                } else {
                    ((RadioButton) radioGroup.getChildAt(bottomPosition)).setChecked(true);
                    //前往登录页面
                    Activity_LoginRegister.open(this);
                }
                break;


        }

        // Tapping the tab that is already on top does nothing, which avoids hiding and showing the
        // same fragment again.
        if (PushFragment != null) {
            //只有当点击次数是不同的页面的时候才会发生跳转动作,否重不会进行显示隐藏操作

            if (!getTopStackFragment().getFragmentTag().equals(PushFragment)) {

                ShowFragmentUnAnimation(PushFragment);

                //判断下需不需要改变页面上的Ratio
                if (radioGroup.getCheckedRadioButtonId() != view.getId()) {

                    // The check is cleared before the tapped button is set, so the group ends with
                    // just that one checked.
                    radioGroup.clearCheck();
                    ((RadioButton) view).setChecked(true);

                }

            }

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventcode, Object data) {

        // Code 1020 carries the dialog text as a String and is ignored for any other data; code
        // 1021 asks for push binding.
        switch (eventcode) {
            case 1020:
                //VIP即将或已经过期了
                if ((data != null) && (data instanceof String)) {
                    String content = (String) data;
                    showVipNotice(content);
                }
                break;

            case 1021:
                bingJG();
                break;

        }

        // The result is null for every event code.
        return null;
    }


    /**
     * 弹出VIP提示框
     */
    private void showVipNotice(String content) {
        // Empty text or an already used isFirst skips the dialog, so it appears once per login
        // session until event 10002 sets isFirst back to true.
        if (!TextUtils.isEmpty(content) && isFirst) {

            // The dialog is built once and reused; only its text is replaced before each show.
            if (vipDialog == null) {
                vipDialog = new SimpleDialog(this);
                vipDialog.setContextTexColor(Color.parseColor("#393F4A"))
                        .setTopVisibility(false)
                        .setLeftBtnStr("我知道了")
                        .setLeftBtnStrColor(Color.parseColor("#676767"))
                        .setRightBtnStr("缴年费")
                        .setRightBtnStrColor(Color.parseColor("#529DFF"))
                        .setCallBack(this);
            }

            // If the dialog is already on screen, isFirst is left unchanged and the new text is
            // dropped.
            if (!vipDialog.isShowing()) {
                vipDialog.setContextTex(content);
                vipDialog.show();
                isFirst = false;
            }
        }
    }

    /**
     * 是否弹出
     */
    protected boolean isFirst = true;

    /**
     * VIP提示框
     */
    protected SimpleDialog vipDialog;


    @Override
    public void OnExitClick(BaseDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void OnBottomBtnClick(BaseDialog dialog, int postion, View view) {
        dialog.dismiss();
        switch (postion) {

            // Position 2 opens the VIP page; every button first dismisses the dialog.
            case 2:
                Activity_Vip.open(this);
                break;

        }
    }


    @Override
    protected ActivityManageUtil.ACTIVITY_START_TYPE setLaunchType() {
        // SingleTask launch keeps one home instance, which open() returns to.
        return ActivityManageUtil.ACTIVITY_START_TYPE.SingleTask;
    }


    @Override
    public boolean getEventBusState() {
        return true;
    }


    @Subscribe
    public void eventBus(Event_Updata eventUpdata) {

        if (eventUpdata != null) {
            switch (eventUpdata.getType()) {

                case 10001:

                    //登陆成功
                    isBindJGSucess = false;
                    bingJG();

                    break;

                case 10002:
                    //退出当前用户

                    //退出登录之后--那么需要把第一次的弹窗再修改回来
                    isFirst = true;

                    loginOut();

                    break;

            }
        }
    }

    @Subscribe
    public void eventBus1(EventUpdate eventUpdata) {
        if (eventUpdata != null) {
            switch (eventUpdata.getStatus()) {

                case 20:
                    //用户退出 登录了
                    Object obj = eventUpdata.getData();
                    // The optional String payload is shown as a toast before the logout cleanup.
                    if (obj != null && obj instanceof String) {
                        String msg = (String) obj;
                        Toa(msg);
                    }

                    //结束列表以外的其他界面
                    ActivityManageUtil.getInstance().finishOtherListActivity(Activity_Home.class, Activity_LoginRegister.class, Activity_BaseInfo.class, Activity_DoctorList.class, Activity_DoctorDetail.class, Activity_PostDetail.class, Activity_H5.class);

                    //退出登录
                    UserComm.OutLogin();

                    //极光清空通知 清除所有通知
                    JPushUtil.getInstance().clearAllNotifications();

                    //极光停止推送
                    JPushUtil.getInstance().StopJPush();

                    //执行登出
                    loginOut();

                    // loginOut runs after UserComm.OutLogin, so the UI reset happens after the
                    // stored login has been cleared.
                    break;

            }
        }
    }


    /**
     * 退出当前这个用户
     */
    private void loginOut() {
        BaseFragment baseFragment = getTopStackFragment();
        // Only the "我的" fragment forces a switch back to home; the variant that allows state loss
        // is used since this can run from an event while the activity is not in front.
        if (baseFragment instanceof Fragment_Mine) {
            ShowFragmentAnimationByAllowingStateLoss("DMD家园");
        }
        bottomPosition = 0;
        radioGroup.clearCheck();
        // bottomPosition and the checked button are reset together so later fallbacks in
        // RadioClick land on home.
        radioGroup.check(R.id.rb_MainPage);

        //用户退出了，那么我们极光的绑定也要重新来一次
        isBindJGSucess = false;

    }


    /**
     * Push is resumed on every call, but the bind request is sent only while unbound and logged
     * in, using the push registration id and the current uid.
     */
    private void bingJG() {
        JPushUtil.getInstance().ResumJPush();

        //还没有绑定成功时才请求绑定,避免重复绑定
        if (!isBindJGSucess) {
            if (UserComm.IsOnLine()) {
                Request_BindApp requestBindApp = new Request_BindApp(JPushUtil.getInstance().getRegistrationID(), UserComm.userInfo.getUid());
                SendRequest(requestBindApp);
            }
        }
    }


    /**
     * 是否绑定了极光
     */
    private boolean isBindJGSucess = false;

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        Response_Comm responseComm = new Response_Comm<>(Responedata);
        switch (Responedata.getRequestTypeId()) {
            // Only a successful 20036 response sets the flag; a failure leaves it false so the
            // next bingJG call sends the request again.
            case 20036:
                //返回的结果--只要成功了就好了
                if (responseComm.succeed()) {
                    isBindJGSucess = true;
                }
                break;

        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // Errors only show a toast and do not touch isBindJGSucess.
        Toa(Responedata.getErrorMsg());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push is resumed on return only when logged in and IsJPushRunState is true; when logged
        // out, notifications are cleared and push is stopped.
        if (UserComm.IsOnLine()) {
            if (JPushUtil.getInstance().IsJPushRunState()) {
                JPushUtil.getInstance().ResumJPush();
            }
        } else {
            JPushUtil.getInstance().clearAllNotifications();
            JPushUtil.getInstance().StopJPush();
        }
    }
}
