/*
 * A ViewPager that wraps around: dragging far enough past the last page jumps to the first, and
 * past the first jumps to the last. isMove and downX carry the drag start from the first move
 * event across later moves and are reset on up or cancel. When there is more than one page, it
 * asks its parent, or a given outer ViewPager, not to intercept touches.
 */
package com.bradatec.AFiyFrame.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class ViewPagerX extends ViewPager {
    private boolean isCatchEvent = false;
    protected ViewPager parentVp;
    protected boolean isMove = false;

    protected float downX = -1;
    protected float downY = -1;
    /**
     * The drag distance, in pixels, needed before a wrap-around jump.
     */
    protected float moveLength = 120f;

    public ViewPagerX(Context context) {
        super(context);
    }

    public ViewPagerX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPager getParentVp() {
        return parentVp;
    }

    public void setParentVp(ViewPager parentVp) {
        this.parentVp = parentVp;
    }

    public void initListener() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The start point is taken from the first ACTION_MOVE, not from ACTION_DOWN, so
                // distance counts from where movement began.
                if (!isMove) {
                    isMove = true;
                    downX = ev.getX();
                    downY = ev.getY();
                } else {//滑动中……
                    int num = getChildNum();
                    if (num > 1) {
                        // On the last page, a leftward drag wraps to page 0; e.g. downX 500 and x
                        // 350 give 150 > 120. On page 0, a rightward drag of over 120 wraps to the
                        // last page.
                        if (getCurrentItem() == num - 1) {
                            if ((downX - ev.getX()) > 0 && (downX - ev.getX()) > moveLength) {
                                this.setCurrentItem(0);
                            }
                        } else if (getCurrentItem() == 0) {
                            if ((ev.getX() - downX) > 0 && (ev.getX() - downX) > moveLength) {
                                this.setCurrentItem(num - 1);
                            }
                        }
                    }
                }
                MLog.d("aaaaa", "ACTION_MOVE==" + downX + "@=" + ev.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the state makes the next gesture record a fresh start point.
                isMove = false;
                downX = -1;
                downY = -1;
                MLog.d("aaaaa", "ACTION_UP");
                break;
        }
        // Events always go on to ViewPager, so normal paging still runs alongside the wrap check.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int num = getChildNum();
        // With no adapter the count is -1, so no request is made.
        if (num > 1) {//多页
            if (parentVp == null) {//获取请求父类中断事件
                // Without setParentVp the direct parent is asked; set it to target an outer
                // ViewPager instead.
                this.getParent().requestDisallowInterceptTouchEvent(true);
            } else {//获取请求嵌套父类中断事件
                parentVp.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the adapter's page count, or -1 when no adapter is set.
     */
    private int getChildNum() {
        int num = -1;
        PagerAdapter pagerAdapter = this.getAdapter();
        if (pagerAdapter != null) {
            num = this.getAdapter().getCount();
        }
        return num;
    }
}
