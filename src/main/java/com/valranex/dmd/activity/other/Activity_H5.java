/*
 * Shows a web page at a given URL with a titled toolbar. open passes the title and URL as intent
 * extras, and DataInit reads them back, creates the web view in code and loads the URL. The web
 * view is placed in frame_Container rather than declared in the layout. The activity's resume,
 * pause and destroy callbacks are forwarded to WebViewUtil for that view. The back key moves back
 * through the page history before it closes the screen.
 */
package com.valranex.dmd.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;


public class Activity_H5 extends BaseActivity implements OnToolBarListener {

    @ViewInject(R.id.toolTopBar_H5)
    public ToolCommBar toolCommBar;

    @ViewInject(R.id.frame_Container)
    public FrameLayout frame_Container;

    protected String title;
    protected String url;

    protected MyWebView webView;

    /**
     * @param context context
     * @param title   H5名
     * @param url     H5路径
     */
    public static void open(Context context, String title, String url) {
        // A null context does nothing, so no screen opens.
        if (context != null) {
            Intent intent = new Intent(context, Activity_H5.class);
            // The transition animation is set only when the caller is an Activity; other contexts
            // start the screen without it.
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        toolCommBar.setTitle(title);
        // webView is created here, so the lifecycle and key methods below depend on DataInit
        // having run first.
        webView = WebViewUtil.newWebView(this);
        frame_Container.addView(webView);
        WebViewUtil.initWebView(webView, false);
        WebViewUtil.loadUrl(webView, url);
    }

    @Override
    protected void onBind() {
        super.onBind();
        toolCommBar.setOnToolBarListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewUtil.onWebViewResume(webView);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container is passed along with the view because the view was added to it at runtime.
        WebViewUtil.webViewDestroy(webView, frame_Container);
    }

    @Override
    public void onLeftEvent(View view) {
        // The toolbar's left button closes the page outright, without first walking back through
        // the web history.
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // Shows the error message as a toast in addition to the base class handling.
        Toa(Responedata.getErrorMsg());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history, back goes to the previous page and the key is consumed.
        // Otherwise the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
