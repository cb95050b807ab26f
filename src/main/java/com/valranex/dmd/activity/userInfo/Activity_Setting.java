/*
 * Hosts the settings screens as fragments in one container, added in a single transaction: the
 * settings page with true and the change-login-password page with false. Child fragments send
 * event code 1004 with a String to set the toolbar title. Both the hardware back key and the
 * toolbar's left button go through AutoQuitStack(true) instead of finishing directly.
 */
package com.valranex.dmd.activity.userInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.fragment.userInfo.Fragment_AlterLoginPwd;
import com.valranex.dmd.fragment.userInfo.Fragment_Setting;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_Setting extends BaseFragmentActivity implements OnToolBarListener {

    /**
     * A null context starts nothing; the transition is set only when the caller is an Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Setting.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @Override
    protected void DataInit() {
        super.DataInit();
        // Fragments are added during DataInit, so the container has its pages before onBind runs.
        FragmentInit();
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    /**
     * 添加几个主页面Fra
     */
    public void FragmentInit() {
        FragmentTransaction ftr = getFM().beginTransaction();
        int ID = R.id.container;
        // Both fragments share the container id; the settings page is the one passed true.
        AddFragment(ftr, ID, Fragment_Setting.newInstance(), true);
        AddFragment(ftr, ID, Fragment_AlterLoginPwd.newInstance(), false);
        // A single commit applies both additions together.
        ftr.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventcode, Object data) {
        switch (eventcode) {
            case 1004://子页面回调上层进行ToolBar文字的修改
                // Null or non-String data leaves the title unchanged; every event code returns
                // null to the child.
                if (data != null && data instanceof String) {
                    String title = (String) data;
                    topBar.setTitle(title);
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here (returns true) and handed to AutoQuitStack; other keys fall
        // through to the default handling and return its result.
        boolean state = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AutoQuitStack(true);
        } else {
            state = super.onKeyDown(keyCode, event);
        }
        return state;
    }

    @Override
    public void onLeftEvent(View view) {
        // Uses the same stack handling as the hardware back key.
        AutoQuitStack(true);
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }
}
