/*
 * WebView subclass that adds nothing over WebView; its three constructors only forward, covering
 * creation in code, inflation from XML, and inflation with a default style attribute.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用里使用的 WebView（WebViewUtil 在代码里创建它，设置和加载也由 WebViewUtil 完成）。
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
