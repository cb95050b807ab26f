/*
 * A ViewPager subclass adding no behaviour; the one-argument constructor passes null attributes to
 * the two-argument one.
 */
package com.bradatec.AFiyFrame.view.ImageViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图片轮播
 */
public class ImageViewPaer extends ViewPager {
    public ImageViewPaer(Context context) {
        this(context,null);
    }

    public ImageViewPaer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
