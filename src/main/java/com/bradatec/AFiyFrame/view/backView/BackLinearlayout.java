/*
 * Watches every touch event passing through this layout and calls the registered OnFinishListener
 * once a single gesture has moved right by more than ScrollMinX pixels from where it went down.
 * The check sits in dispatchTouchEvent, so it sees events even when a child consumes them, and
 * each event is still passed on to the normal dispatch afterwards.
 */
package com.bradatec.AFiyFrame.view.backView;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 侧滑关闭
 */
public class BackLinearlayout extends LinearLayout {
    /**
     * downX holds the x of the current gesture's down event, and -1 means no gesture is armed; it
     * is reset on up, on cancel and after the listener fires, so one gesture triggers at most one
     * callback.
     */
    protected float currentX, downX = -1;
    public int ScrollMinX = 220;
    protected OnFinishListener onFinishListener;

    public BackLinearlayout(Context context) {
        super(context);
        initData();
    }

    public BackLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public BackLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    private void initData() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;        // 屏幕密度（0.75 / 1.0 / 1.5）
        int width = dm.widthPixels;
        // The threshold is 60% of the screen width in pixels, so a 1080 px wide screen gives 648;
        // the public field can be reassigned after construction.
        ScrollMinX = (int) (width * 0.6);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
                MLog.d("aaaaa", "dispatchTouchEvent==" + currentX + "@downX=" + downX);
                // Only rightward travel counts, because the difference is not taken as an absolute
                // value.
                if (downX != -1 && currentX - downX > ScrollMinX && onFinishListener != null) {
                    downX = -1;
                    onFinishListener.onFinish(this);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);//super方法不可省略，省略则无效。
    }


    /**
     * 侧滑关闭 监听
     */
    public interface OnFinishListener {
        /**
         * 向右滑动距离超过 ScrollMinX 时回调
         *
         * @param view
         */
        void onFinish(BackLinearlayout view);
    }
}
