/*
 * Builds each page on demand: a new PhotoView is added to the pager container filling it, its URL
 * is loaded through AppUtil, and the view itself is returned as the page key. destroyItem removes
 * that same view, and isViewFromObject matches pages by identity.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.photoview.PhotoView;

import java.util.List;

/**
 * 放大图片的页面适配器：一个网址一页，每页是一个可缩放的 PhotoView，图片完整显示（FIT_CENTER）。
 */
public class SamplePagerAdapter extends PagerAdapter {

    protected List<String> urls;
    protected Context context;

    public SamplePagerAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is not reached with a null list.
        return urls == null ? 0 : urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Position indexes urls directly, so the list must not shrink unless notifyDataSetChanged
        // follows.
        AppUtil.setImgByUrl(photoView, urls.get(position), ImageView.ScaleType.FIT_CENTER);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
