/*
 * Makes a ViewPager take the height of its current page, so pages of different heights, such as
 * WebViews, fit. Each measure pass measures the current page with no height limit and passes that
 * height on as an exact spec. Page changes and, through a proxied WebChromeClient, WebView load
 * progress both request a new layout so that this measuring runs again. The current page is found
 * only when the adapter is an Adpter_ViewPagerCoom.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bradatec.AFiyFrame.adpter.comm.Adpter_ViewPagerCoom;
import com.bradatec.AFiyFrame.utils.reflect.invocation.InvoComm;
import com.bradatec.AFiyFrame.utils.reflect.proxy.ProxyUtil;

public class WebViewViewPager extends ViewPager {

    public WebViewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // pageChangeListener is already assigned here, since field initializers run after super()
        // returns and before the rest of the constructor.
        addOnPageChangeListener(pageChangeListener);
    }

    public WebViewViewPager(Context context) {
        this(context, null);
    }

    OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // the new page may have a different height
            requestLayout();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // When this is null, measuring falls through to ViewPager's own logic with the caller's
        // height spec.
        View v = getCurrView();
        if (v != null) {
            // measure the current page unbounded and use its height as the pager's height
            v.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(v.getMeasuredHeight(),
                    MeasureSpec.EXACTLY);
            if (v instanceof WebView) {
                // Done on every measure pass; getWebChromeClient caches its proxy, so the same
                // client is set again each time.
                if (webChromeClientProxy != null) {
                    ((WebView) v)
                            .setWebChromeClient(webChromeClientProxy.getWebChromeClient());
                }
            }
        }
        super.onMeasure(widthMeasureSpec,
                heightMeasureSpec);

    }

    public View getCurrView() {
        PagerAdapter adapter = this.getAdapter();
        View view = null;
        if (adapter != null && adapter instanceof Adpter_ViewPagerCoom) {
            int item = this.getCurrentItem();
            // Guards against an index past the adapter's count, in which case no page is returned.
            if (item < adapter.getCount()) {
                view = ((Adpter_ViewPagerCoom) adapter).getItem(item);
            }

        }
        return view;
    }

    WebChromeClientProxy webChromeClientProxy;

    class WebChromeClientProxy extends WebChromeClient {

        public WebChromeClientProxy(WebChromeClient webChromeClient) {
            proxyObj = webChromeClient;
        }

        private WebChromeClient proxyObj;
        /**
         * Built lazily in getWebChromeClient and cached; it stays null if building it threw.
         */
        private WebChromeClient proxy;

        public WebChromeClient getWebChromeClient() {
            if (proxy == null) {
                // route onProgressChanged through this class, everything else to proxyObj
                InvoComm invoComm = new InvoComm(proxyObj)
                        .setInvoCationMethodName("onProgressChanged")
                        .setInvoCationMethodObj(WebChromeClientProxy.this);
                try {
                    proxy = (WebChromeClient) ProxyUtil
                            .proxy(WebChromeClient.class,
                                    WebChromeClientProxy.class, invoComm);
                } catch (IllegalAccessException e1) {
                    // On failure null is returned, and the next call tries to build the proxy
                    // again.
                    e1.printStackTrace();
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                }
            }
            return proxy;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Asks the pager to re-measure as the page loads, then hands the event to the wrapped
            // client.
            requestLayout();
            proxyObj.onProgressChanged(view, newProgress);
        }
    }
}
