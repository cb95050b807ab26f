/*
 * Settings screen with two actions. One tap pushes the password-change screen onto the fragment
 * stack by its tag. The other opens a confirmation popup for logging out. Confirming in that popup
 * calls onLayout, which runs the logout sequence and returns the app to the home activity.
 */
package com.valranex.dmd.fragment.userInfo;

import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.home.Activity_Home;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.jiGuang.JPushUtil;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.popwind.PopWindLayout;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息设置--> 修改密码、退出登录
 */
public class Fragment_Setting extends BaseFragment implements PopWindLayout.OnLayoutListener {


    @ViewInject(R.id.tv_oldPwd)
    public TextView tv_oldPwd;
    @ViewInject(R.id.et_oldPwd)
    public ClearEditText et_oldPwd;
    @ViewInject(R.id.et_newPwd)
    public ClearEditText et_newPwd;
    @ViewInject(R.id.tv_newPwd)
    public TextView tv_newPwd;
    @ViewInject(R.id.et_reNewPwd)
    public ClearEditText et_reNewPwd;
    @ViewInject(R.id.tv_reNewPwd)
    public TextView tv_reNewPwd;
    @ViewInject(R.id.topBar)
    public ToolCommBar toolCommBar;

    /**
     * Logout confirmation popup, created on the first logout tap with this fragment as its
     * listener and reused after that.
     */
    protected PopWindLayout popWindLayout;


    public static Fragment_Setting newInstance() {
        Fragment_Setting fragment_setting = new Fragment_Setting();
        return fragment_setting;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
    }

    @Override
    public void onBind() {
        super.onBind();
    }

    @ClickEvent({R.id.lv_Pwd, R.id.tv_Logout})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.lv_Pwd:
                // This string is the same one Fragment_AlterLoginPwd returns from getFragmentTag.
                getFragmentActivity().PushFragmentStack("修改密码");
                break;
            case R.id.tv_Logout://退出登录
                if (popWindLayout == null) {
                    popWindLayout = new PopWindLayout(getContext());
                    popWindLayout.setOnLayoutListener(this);
                }
                popWindLayout.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTopStack() {
        // Each time this fragment reaches the top of the stack, it sends its tag through SendPrent
        // with code 1004.
        SendPrent(1004, getFragmentTag());
    }

    @Override
    public String getFragmentTag() {
        return "设置";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @Override
    public void onQuitTopStack() {
    }


    @Override
    public void onLayout(PopWindLayout popWind, TextView confirmText) {
        // The steps run in this order: the popup is dismissed, the cached login is cleared, and
        // only then is the state-change event posted, so subscribers run after UserComm.OutLogin
        // has returned. Push notifications are cleared and push is stopped before every activity
        // except Activity_Home is finished.
        popWind.dismiss();
        UserComm.OutLogin();//退出登录
        EventBus.getDefault().post(new Event_Updata(10002));//通知登录状态发生改变
        JPushUtil.getInstance().clearAllNotifications();//消除所有通知
        JPushUtil.getInstance().StopJPush();//停止极光推送
        ActivityManageUtil.getInstance().finishOtherActivity(Activity_Home.class);//回到首页
    }
}
