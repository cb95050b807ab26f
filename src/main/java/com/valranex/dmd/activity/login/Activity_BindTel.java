/*
 * Carries third-party account details into a phone-binding screen. open packs five strings into
 * intent extras, and DataInit reads them back into fields under the same keys. The toolbar's back
 * button finishes the activity and its right button does nothing. The key strings in open and
 * DataInit must match exactly; a mismatched key leaves its field null.
 */
package com.valranex.dmd.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * @dw 该类不再使用
 */
@Deprecated
public class Activity_BindTel extends BaseActivity implements OnToolBarListener {

    /**
     * Any of the five values may be null, and getStringExtra then returns null for that key. A
     * null context makes this a no-op, and the animation applies only when the context is an
     * Activity.
     */
    public static void open(Context ctx, String wx_openid, String qq_openid, String wb_openid, String third_head_url, String nickname) {
        if (ctx == null) return;
        Intent infent = new Intent(ctx, Activity_BindTel.class);
        if (ctx instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) ctx, AnimationUtil.MyAnimationType.Breathe);
        }
        infent.putExtra("wx_openid", wx_openid);
        infent.putExtra("qq_openid", qq_openid);
        infent.putExtra("wb_openid", wb_openid);
        infent.putExtra("third_head_url", third_head_url);
        infent.putExtra("nickname", nickname);
        ctx.startActivity(infent);
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar toolCommBar;

    private String wx_openid;
    private String qq_openid;
    private String wb_openid;
    private String third_head_url;
    private String nickname;

    @Override
    protected void DataInit() {
        super.DataInit();
        // Reads back the extras put by open, using the same five keys in the same order.
        wx_openid = getIntent().getStringExtra("wx_openid");
        qq_openid = getIntent().getStringExtra("qq_openid");
        wb_openid = getIntent().getStringExtra("wb_openid");
        third_head_url = getIntent().getStringExtra("third_head_url");
        nickname = getIntent().getStringExtra("nickname");
    }

    @Override
    protected void onBind() {
        super.onBind();
        toolCommBar.setOnToolBarListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindtel;
    }

    @Override
    public void onLeftEvent(View v) {
        // Back finishes this activity directly, while the fragment-hosting login activities go
        // through AutoQuitStack.
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {
    }

    private void bingTelReq(String wx_openid, String qq_openid, String wb_openid, String third_head_url, String nickname) {


    }

}
