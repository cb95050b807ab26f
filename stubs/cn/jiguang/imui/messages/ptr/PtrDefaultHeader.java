// Stand-in for the Aurora IMUI message-list library (cn.jiguang.imui), which is not served.
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jiguang.imui.utils.DisplayUtil;

/**
 * Header of a PullToRefreshLayout: a circular progress ring that grows with the pull and spins,
 * cycling through the colour scheme, while the refresh runs.
 */
public class PtrDefaultHeader extends FrameLayout {
    private final CircularProgressDrawable progress;
    private PullToRefreshLayout ptrFrameLayout;

    public PtrDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        progress.setArrowEnabled(true);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(progress);
        int size = DisplayUtil.dp2px(context, 40);
        addView(imageView, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL));
    }

    public void setColorSchemeColors(int[] colors) {
        progress.setColorSchemeColors(colors);
    }

    public void setPtrFrameLayout(PullToRefreshLayout layout) {
        ptrFrameLayout = layout;
    }

    void onUIReset(PullToRefreshLayout layout) {
        progress.stop();
        progress.setArrowEnabled(true);
        progress.setStartEndTrim(0f, 0f);
        progress.setProgressRotation(0f);
    }

    void onUIPositionChange(PullToRefreshLayout layout, boolean isRefreshing, float percent) {
        if (!isRefreshing && !progress.isRunning()) {
            float p = Math.min(1f, percent);
            progress.setArrowScale(p);
            progress.setStartEndTrim(0f, 0.8f * p);
            progress.setProgressRotation(0.5f * p);
        }
    }

    void onUIRefreshBegin(PullToRefreshLayout layout) {
        progress.setArrowEnabled(false);
        progress.start();
    }

    void onUIRefreshComplete(PullToRefreshLayout layout) {
        progress.stop();
    }
}
