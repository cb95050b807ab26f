// Stand-in for the Aurora IMUI message-list library (cn.jiguang.imui), which is not served.
package cn.jiguang.imui.messages.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-down-to-refresh container around one content view (the message list). When the content
 * is scrolled to its top, a downward drag pulls the header in; letting go after the whole header
 * is visible starts a refresh (PtrHandler.onRefreshBegin), anything less springs back.
 * refreshComplete() closes the header again, but not before the loading minimum time has passed.
 * With pinContent the content stays in place and the header slides over it. A disabled layout
 * (setEnabled(false)) cannot be pulled.
 */
public class PullToRefreshLayout extends FrameLayout {
    private static final float RESISTANCE = 2f;
    private static final int DURATION_TO_HEADER = 200;

    private View headerView;
    private final List<PtrDefaultHeader> uiHandlers = new ArrayList<>();
    private PtrHandler ptrHandler;
    private int loadingMinTime = 500;
    private int durationToCloseHeader = 1000;
    private boolean pinContent;

    private final int touchSlop;
    private int offset;
    private boolean refreshing;
    private long refreshStartTime;
    private boolean dragging;
    private float downY, lastY;
    private ValueAnimator animator;

    private final Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            performRefreshComplete();
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        // Added last, so it is drawn over the content; as tall as its content unless set otherwise.
        ViewGroup.LayoutParams params = header.getLayoutParams();
        addView(header, params != null ? params : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrDefaultHeader handler) {
        if (!uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /** Shortest time (ms) the refreshing header stays open. */
    public void setLoadingMinTime(int loadingMinTime) {
        this.loadingMinTime = loadingMinTime;
    }

    /** Time (ms) the header takes to close after a refresh. */
    public void setDurationToCloseHeader(int durationToCloseHeader) {
        this.durationToCloseHeader = durationToCloseHeader;
    }

    public void setPinContent(boolean pinContent) {
        this.pinContent = pinContent;
        applyOffset();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh; does nothing when no refresh is running. */
    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        removeCallbacks(completeRunnable);
        long left = loadingMinTime - (SystemClock.uptimeMillis() - refreshStartTime);
        if (left > 0) {
            postDelayed(completeRunnable, left);
        } else {
            performRefreshComplete();
        }
    }

    private void performRefreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        for (PtrDefaultHeader handler : uiHandlers) {
            handler.onUIRefreshComplete(this);
        }
        animateOffsetTo(0, durationToCloseHeader);
    }

    private void startRefresh() {
        refreshing = true;
        refreshStartTime = SystemClock.uptimeMillis();
        animateOffsetTo(getHeaderHeight(), DURATION_TO_HEADER);
        for (PtrDefaultHeader handler : uiHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private int getHeaderHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private boolean canContentScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private void applyOffset() {
        if (headerView != null) {
            headerView.setTranslationY(offset - getHeaderHeight());
        }
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(pinContent ? 0 : offset);
        }
    }

    private void setOffset(int newOffset) {
        offset = Math.max(0, newOffset);
        applyOffset();
        int height = getHeaderHeight();
        float percent = height == 0 ? 0 : offset / (float) height;
        for (PtrDefaultHeader handler : uiHandlers) {
            handler.onUIPositionChange(this, refreshing, percent);
        }
        if (offset == 0 && !refreshing && !dragging) {
            for (PtrDefaultHeader handler : uiHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    private void animateOffsetTo(int to, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getY() - downY)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private boolean canStartDrag(float dy) {
        return isEnabled() && !refreshing && ptrHandler != null && headerView != null
                && dy > touchSlop && !canContentScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getY() - downY)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    // The pull moves half as far as the finger (RESISTANCE 2) in this stub; the
                    // library's default resistance is 1.7.
                    setOffset(offset + (int) ((ev.getY() - lastY) / RESISTANCE));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // This stub starts the refresh once the whole header is pulled in; by default
                    // the library waits until the pull reaches 1.2 times the header's height.
                    if (offset >= getHeaderHeight() && getHeaderHeight() > 0) {
                        startRefresh();
                    } else {
                        animateOffsetTo(0, DURATION_TO_HEADER);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
