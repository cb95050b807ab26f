/*
 * Hosts a single profile-completion fragment under a shared toolbar. open starts the activity,
 * DataInit sets up the toolbar and adds the fragment, and onBind sends toolbar clicks back to this
 * class. The tv_BottomLine and tv_Right fields are filled from the injected toolCommBar inside
 * DataInit, so they are null until it has run. Child fragment events are accepted and ignored, and
 * the right toolbar button does nothing.
 */
package com.valranex.dmd.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.fragment.loginRegister.Fragment_UpdataInfo;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_BaseInfo extends BaseFragmentActivity implements OnToolBarListener {

    /**
     * A null context makes this a no-op. The transition animation is set only when the context is
     * an Activity, because setActivityAnimation takes an Activity. The intent carries no extras.
     */
    public static void open(Context ctx) {
        if (ctx == null) return;
        Intent infent = new Intent(ctx, Activity_BaseInfo.class);
        if (ctx instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) ctx, AnimationUtil.MyAnimationType.Breathe);
        }
        ctx.startActivity(infent);
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar toolCommBar;

    protected TextView tv_BottomLine;//顶部分隔线
    protected TextView tv_Right;

    @Override
    protected void DataInit() {
        super.DataInit();

        //获取顶部操作控件
        tv_BottomLine = toolCommBar.getTvBottomLine();
        tv_Right = toolCommBar.getTvRight();

        //初始化顶部栏
        toolCommBar.setTitle("完善信息");
        tv_BottomLine.setVisibility(View.VISIBLE);
        // Clears the right-button text. Activity_LoginRegister gives the same profile title a skip
        // label instead.
        tv_Right.setText("");
        FragmentInit();
    }

    @Override
    protected void onBind() {
        super.onBind();
        toolCommBar.setOnToolBarListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_register;
    }


    //子FRAGMENT触发的事件,父类可以继承该方法获取事件
    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventcode, Object data) {
        return null;
    }


    public void FragmentInit() {
        FragmentTransaction ftr = getFM().beginTransaction();
        // Here newInstance gets false and AddFragment's last argument is true.
        // Activity_LoginRegister passes true to newInstance and false to AddFragment for all four
        // of its fragments.
        AddFragment(ftr, R.id.fram_Register, Fragment_UpdataInfo.newInstance(false), true);
        ftr.commit();
    }


    @Override
    public void onLeftEvent(View v) {
        // The back button goes through the base class's AutoQuitStack with true rather than
        // calling finish directly.
        AutoQuitStack(true);
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }
}
