package com.bradatec.AFiyFrame.utils.viewUtil;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * webview处理类
 */
public class WebView$Util {
	/**
	 * -1 until the first page finishes loading.
	 */
	protected int newMeasureH = -1;
	
	protected WebView webView;// webview
	/**
	 * Held weakly so this object does not keep the Context alive; reMeasure needs it to still be
	 * reachable.
	 */
	protected WeakReference<Context> weakReference;
	protected View parentView;
	protected OnLoadFinishListener onLoadFinishListener;
	
	protected Map<Integer, Boolean> loadResult;

	public WebView$Util(WebView webView, View parentView, Context context) {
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

                // reMeasure passes this same content height to DisplayUtil.dip2px.
                newMeasureH = view.getContentHeight();
                // 加载完毕，记录内容高度并通知监听
				if (onLoadFinishListener != null) {
					onLoadFinishListener.obLoadFinish();
				}

            }

        });

	}

	public void reMeasure() {
		// parentView's layout params must be LinearLayout.LayoutParams.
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

	/**
	 * Called from onPageFinished each time a page finishes loading, after newMeasureH is updated.
	 */
	public interface OnLoadFinishListener {

		public void obLoadFinish();

	}

}
