/*
 * Both touch overrides pass the event to ViewPager and turn an IllegalArgumentException into a
 * plain false result; any other exception still propagates.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片用的 ViewPager。页里的 PhotoView 双指缩放时，ViewPager 可能拿到已经抬起的手指的下标而抛出
 * IllegalArgumentException；这里把这个异常吞掉，只当作不拦截。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False tells the touch system this pager did not intercept, so the event keeps going
            // to the child view.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Only this one event is reported as unconsumed; the next event goes through super
            // again.
            return false;
        }
    }
}
