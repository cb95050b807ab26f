/*
 * Shows the screen that follows a payment and offers an underlined link for publishing a post.
 * Tapping the link calls AuthUtil.checkAuth. If it passes, the publish screen opens; otherwise a
 * dialog asks for real-name verification. Every dialog choice closes this screen, and the right
 * button first opens Activity_RealAuth. The toolbar's left button also closes the screen.
 */
package com.valranex.dmd.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.post.Activity_PublishPost;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.util.auth.AuthUtil;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_PayResult extends BaseActivity implements OnToolBarListener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.tv_PublishPost)
    public TextView tv_PublishPost;
    /**
     * Takes no extras. It does nothing for a null context and animates only when called from an
     * Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent it = new Intent(context, Activity_PayResult.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(it);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Paint.setFlags replaces all of the paint's flags with UNDERLINE_TEXT_FLAG alone, so
        // anti-aliasing has to be switched back on in the next step.
        tv_PublishPost.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_PublishPost.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payresult;
    }

    @ClickEvent({R.id.tv_PublishPost})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_PublishPost:
                // When checkAuth returns false, the verification prompt appears instead of the
                // publish screen.
                if (AuthUtil.checkAuth(getContext(), false, false)) {
                    Activity_PublishPost.open(getContext());
                } else
                    showVipNotice();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a two-button prompt saying that real-name verification has not been passed and asking
     * the user to submit materials; the left button cancels and the right button goes to
     * verification.
     */
    private void showVipNotice() {
        SimpleDialog sd = new SimpleDialog(getContext());
        sd.setContextTex("您还未通过实名认证审核,请先提交资料!")
                .setContextTexColor(Color.parseColor("#3C3E45"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setLeftBtnStrColor(Color.parseColor("#666666"))
                .setRightBtnStr("去认证")
                .setRightBtnStrColor(Color.parseColor("#549CFF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog baseDialog, View view) {
                        // Closing the dialog through its exit control also closes this screen.
                        Activity_PayResult.this.finish();
                        baseDialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog baseDialog, int btnPostion, View view) {
                        // The dialog is dismissed before the switch and the screen is finished
                        // after it, so every bottom button leaves this screen; only position 2
                        // opens Activity_RealAuth first.
                        baseDialog.dismiss();
                        switch (btnPostion) {
                            // right button
                            case 2:
                                Activity_RealAuth.open(getContext());
                                break;
                            default:
                                break;
                        }
                        Activity_PayResult.this.finish();
                    }
                });
        sd.show();
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }
}
