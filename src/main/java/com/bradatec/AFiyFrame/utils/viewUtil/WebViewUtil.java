/*
 * Has two roles. An instance wraps a WebView and a parent view: its client records the content
 * height in newMeasureH each time a page finishes and calls the listener, and reMeasure resizes
 * the parent, which must be in a LinearLayout, to that height converted from dp to px. The context
 * is held only through a weak reference. The static helpers build a full-size MyWebView, apply
 * common settings with a link-handling client, load non-empty URLs, and pass activity lifecycle
 * calls on to the WebView. Calling the static initWebView on a wrapped WebView replaces the
 * instance's client, which ends the page-finish tracking.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.view.MyWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * webview处理类
 */
public class WebViewUtil {
	/**
	 * Stays -1 until the first page finishes loading.
	 */
	protected int newMeasureH = -1;
	
	protected WebView webView;// webview
	protected WeakReference<Context> weakReference;
	protected View parentView;
	protected OnLoadFinishListener onLoadFinishListener;
	
	protected Map<Integer, Boolean> loadResult;

	public WebViewUtil(WebView webView, View parentView, Context context) {
		super();
		this.webView = webView;
		this.parentView = parentView;
		this.weakReference = new WeakReference<Context>(context);
		loadResult = new HashMap<Integer, Boolean>();
		initWebView();
		
	}

	/**
	 * 初始化 webview
	 */
	private void initWebView() {
		webView.setWebViewClient(new WebViewClient() { // 监听

            @Override

            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                // getContentHeight gives the HTML content height in CSS pixels, which reMeasure
                // treats as dp.
                newMeasureH = view.getContentHeight();
                // 加载完毕，记录内容高度并通知监听
				if (onLoadFinishListener != null) {
					onLoadFinishListener.obLoadFinish();
				}

            }

        });

	}

	public void reMeasure() {
		LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) parentView.getLayoutParams();
		// 需要被重置的高度
		paramss.height = DisplayUtil.dip2px(weakReference.get(), webView.getContentHeight());
		parentView.setLayoutParams(paramss);
	}

	/**
	 * 按内容高度加上额外高度重新设置父布局高度
	 * 
	 * @param h
	 *            额外增加的高度(dp)
	 */
	public void reMeasure(int h) {
		// h is added in dp before the conversion to pixels.
		LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) parentView.getLayoutParams();
		// 需要被重置的高度
		paramss.height = DisplayUtil.dip2px(weakReference.get(),
				webView.getContentHeight() + h);
		parentView.setLayoutParams(paramss);
	}

	public int getNewMeasureH() {
		return newMeasureH;
	}
	public void setNewMeasureH(int newMeasureH) {
		this.newMeasureH = newMeasureH;
	}

	public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
		this.onLoadFinishListener = onLoadFinishListener;
	}

	//-------------------------界面中WebView的创建、设置与生命周期-------------------------//

	/**
	 * 在代码中创建WebView（宽高充满父布局），由调用者加入布局
	 */
	public static MyWebView newWebView(Activity activity) {
		MyWebView webView = new MyWebView(activity);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return webView;
	}

	/**
	 * 常用设置：启用JavaScript和DOM存储、UTF-8、页面适应宽度
	 *
	 * @param IsOutOpen true：页面中点击的链接用外部浏览器打开；false：在本WebView中打开
	 */
	public static void initWebView(WebView webView, final boolean IsOutOpen) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// A wide viewport together with overview mode zooms the page out so that it fits the
		// view's width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (IsOutOpen) {
					AppUtil.goUrl(view.getContext(), url);
				} else {
					view.loadUrl(url);
				}
				// Returning true stops the WebView from loading the URL by itself; in-place
				// loading goes only through view.loadUrl above.
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * 加载地址，地址为空时不加载
	 */
	public static void loadUrl(WebView webView, String url) {
		// TextUtils.isEmpty covers both null and "".
		if (webView != null && !TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * 在界面 onResume 中调用；WebView 还没创建（null）时不处理
	 */
	public static void onWebViewResume(WebView webView) {
		if (webView != null) {
			webView.onResume();
		}
	}

	/**
	 * 在界面 onPause 中调用
	 */
	public static void onWebViewPause(WebView webView) {
		if (webView != null) {
			webView.onPause();
		}
	}

	/**
	 * 在界面 onDestroy 中调用：从父布局移除并销毁WebView
	 */
	public static void webViewDestroy(WebView webView, ViewGroup parent) {
		if (webView != null) {
			if (parent != null) {
				// The view is detached from its parent before it is stopped and destroyed; it must
				// not be used afterwards.
				parent.removeView(webView);
			}
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
		}
	}

	/**
	 * Called from the instance client's onPageFinished, after newMeasureH has been updated.
	 */
	public interface OnLoadFinishListener {

		public void obLoadFinish();

	}

}
