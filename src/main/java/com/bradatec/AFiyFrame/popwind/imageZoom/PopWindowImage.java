/*
 * Shows one picture full screen in a PopupWindow over a half-transparent black backdrop, with a
 * zoomable PhotoView loaded from a network address through AppUtil. The constructor inflates the
 * layout and builds the window at once. An address given to the constructor or later to
 * setImgByUrl is drawn into that same PhotoView, and show and hide then only toggle the window,
 * each guarded so a repeated call does nothing.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.photoview.PhotoView;

/**
 * 图片放大的显示控件
 */
public class PopWindowImage implements View.OnClickListener {

    protected Context context; // 上下文

    protected View ShowView;// 显示的视图对象
    protected PopupWindow popupWindow;
    protected PhotoView imageView; // 图片

    //网络图片
    protected String url = "";

    /**
     * 点击外部是否隐藏掉
     */
    boolean isOutCancle = true;

    public PopWindowImage(Context context, View ShowView) {
        this.context = context;
        this.ShowView = ShowView;
        initPopWindows(ShowView);
    }

    public PopWindowImage(Context context, View ShowView, String url) {
        this.context = context;
        this.ShowView = ShowView;
        // url must be assigned before initPopWindows runs, because that method loads the picture
        // only when url is non-empty; the two-argument constructor leaves url as "" and so loads
        // nothing until setImgByUrl is called.
        this.url = url;
        initPopWindows(ShowView);
    }


    @SuppressWarnings("deprecation")
    private void initPopWindows(View ShowView) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popzoom, null);
        LinearLayout relativeLayout = (LinearLayout) view.findViewById(R.id.relativeLayout);
        // "#80000000" is black with alpha 0x80 of 0xFF, so the backdrop behind the picture is
        // about half transparent.
        relativeLayout.setBackgroundColor(Color.parseColor("#80000000"));
        imageView = (PhotoView) view.findViewById(R.id.photoView);
        imageView.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        // The window fills the screen in both directions, so the backdrop layout covers everything
        // and takes the taps that close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        if (url != null && !"".equals(url)) {
            AppUtil.setImgByUrl(imageView, url, ImageView.ScaleType.FIT_CENTER);
        }

    }

    /**
     * 设置要显示的网络图片
     *
     * @param url
     */
    public void setImgByUrl(String url) {
        this.url = url;
        // A null or empty address is still stored in url but triggers no load; otherwise the
        // picture reloads into the PhotoView that the constructor created.
        if (url != null && !"".equals(url)) {
            if (imageView != null)
                AppUtil.setImgByUrl(imageView, url, ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * 显示大图
     */
    public void show() {
        // ShowView only anchors the window to its screen; the popup is centred with zero offsets,
        // and a second call while it is showing is skipped.
        if (popupWindow != null && !popupWindow.isShowing() && ShowView != null) {
            popupWindow.showAtLocation(ShowView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 隐藏大图
     */
    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShow() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        ShowView = null;
        popupWindow = null;
        imageView = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any clicked view whose id is not R.id.img closes the window while isOutCancle is true;
        // the first branch does nothing.
        if (id == R.id.img) {

        } else if (isOutCancle) {
            popupWindow.dismiss();
        }
    }

}
