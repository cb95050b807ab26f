/*
 * A scroll view that stops handling a touch move once the gesture has travelled right by more than
 * ScrollMinX pixels from its down point, returning false for those moves instead of scrolling. The
 * start point is recorded only when this view's onTouchEvent receives the down event, and it is
 * cleared on up or cancel.
 */
package com.bradatec.AFiyFrame.view.backView;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class BackScrollView extends ScrollView {
    protected float currentX, downX = -1;
    public int ScrollMinX = 220;

    public BackScrollView(Context context) {
        super(context);
        initData();
    }

    public BackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public BackScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    private void initData() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;        // 屏幕密度（0.75 / 1.0 / 1.5）
        int width = dm.widthPixels;
        // This uses the same rule as the layout variant, 60% of the screen width, so a 720 px wide
        // screen gives 432.
        ScrollMinX = (int) (width * 0.6);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A leftward or vertical drag, or a move with no recorded down point, falls
                // through to normal scrolling.
                if (downX != -1 && currentX - downX > ScrollMinX) {
                    MLog.d("BackScrollView", "currentX=" + currentX + "@downX==" + downX + "@ScrollMinX==" + ScrollMinX);
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);//super方法不可省略，省略则无效。
    }


}
