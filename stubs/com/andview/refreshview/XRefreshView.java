// Stand-in for the XRefreshView library (com.andview.refreshview), written for this project.
package com.andview.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Pull-to-refresh and load-more container for one content child (a list or any scrolling view).
 * Pulling down at the top shows the header; released past its height it starts a refresh
 * ({@link XRefreshViewListener#onRefresh(boolean)}). Pulling up at the bottom shows the footer and
 * starts a load-more ({@link XRefreshViewListener#onLoadMore(boolean)}). The owner ends them with
 * {@link #stopRefresh()} and {@link #stopLoadMore()}. An empty view can stand in for the content.
 */
public class XRefreshView extends LinearLayout {

    /** Callbacks of the refresh and load-more gestures. */
    public interface XRefreshViewListener {
        /** A refresh started (called right before {@link #onRefresh(boolean)}). */
        void onRefresh();

        /** A refresh started; isPullDown is true when the user pulled, false for startRefresh. */
        void onRefresh(boolean isPullDown);

        /** A load-more started; isSilence is true when it came from scrolling to the end (auto load). */
        void onLoadMore(boolean isSilence);

        /** The finger left after a pull: 1 for a pull down, -1 for a pull up. */
        void onRelease(float direction);

        /** The header moved; percent is offset / header height. */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private View mHeaderView;
    private IHeaderCallBack mHeader;
    private final FooterView mFooter;
    private View mEmptyView;
    private boolean mEmptyShown;
    private XRefreshViewListener mListener;

    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = false;
    private boolean mAutoRefresh = false;
    private boolean mAutoLoadMore = false;
    private boolean mReleaseToLoadMore = true;
    private boolean mRecyclerViewPullUp = true;
    private boolean mPullUpWhenLoadCompleted = true;
    private boolean mMoveFootWhenDisablePullLoadMore = true;
    private boolean mMoveForHorizontal = false;
    private boolean mPinnedContent = false;
    private int mPinnedTime = 0;

    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mHeaderReady;
    private boolean mFooterReady;
    /** Positive: header pulled into view by this many pixels; negative: footer pulled up. */
    private int mOffset;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX, mDownY, mLastY;
    /** 1 while this view owns a pull down, -1 a pull up, 0 otherwise. */
    private int mPulling;
    private boolean mHorizontal;

    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    mHeaderReady = false;
                    if (mHeader != null) mHeader.onStateNormal();
                }
            });
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = getTarget();
            // Auto load: the content was scrolled to its end without a pull.
            if (mAutoLoadMore && mPullLoadEnable && !mLoading && !mRefreshing && target != null
                    && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                startLoadMore(true);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        DefaultHeader header = new DefaultHeader(context);
        mHeaderView = header;
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter = new FooterView(context);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter.setState(FooterView.COMPLETE);
    }

    // ------------------------------------------------------------------ settings

    /** Replaces the header; the view must implement {@link IHeaderCallBack}. */
    public void setCustomHeaderView(View header) {
        if (mHeaderView != null) removeView(mHeaderView);
        if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
        mHeaderView = header;
        mHeader = (IHeaderCallBack) header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mPinnedContent) header.bringToFront();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    /** Turns load-more on or off; when off the footer reads "no more data". */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!mLoading) mFooter.setState(enable ? FooterView.NORMAL : FooterView.COMPLETE);
    }

    /** Milliseconds the header stays in view after stopRefresh before it slides away. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = Math.max(0, pinnedTime);
    }

    /** When true, mostly sideways drags stay with the children (e.g. a ViewPager). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    /** When true, reaching the end of the content by scrolling starts a load-more by itself. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /** When true, a pull-up loads on release; when false, as soon as the footer is fully shown. */
    public void enableReleaseToLoadMore(boolean enable) {
        mReleaseToLoadMore = enable;
    }

    /** When false, the content does not move up: an upward drag at the end starts the load at once. */
    public void enableRecyclerViewPullUp(boolean enable) {
        mRecyclerViewPullUp = enable;
    }

    /** Whether the content may still be pulled up (to show "no more data") once load-more is off. */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
        mPullUpWhenLoadCompleted = enable;
    }

    /** Whether the footer moves with a pull-up while load-more is off. */
    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
        mMoveFootWhenDisablePullLoadMore = move;
    }

    /** When true, the content stays in place and only the header moves over it. */
    public void setPinnedContent(boolean pinned) {
        mPinnedContent = pinned;
        if (pinned && mHeaderView != null) mHeaderView.bringToFront();
        applyOffset(mOffset, 0);
    }

    /** When true, a refresh starts as soon as the view is attached to a window. */
    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
        if (autoRefresh && isAttachedToWindow()) {
            mAutoRefresh = false;
            startRefresh();
        }
    }

    // ------------------------------------------------------------------ empty view

    /** Sets the view shown instead of the content when {@link #enableEmptyView(boolean)} is on. */
    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) removeView(mEmptyView);
        mEmptyView = emptyView;
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mEmptyShown = false;
        showEmpty();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /** Shows the empty view in place of the content (true) or the content again (false). */
    public void enableEmptyView(boolean enable) {
        mEmptyShown = enable && mEmptyView != null;
        showEmpty();
    }

    private void showEmpty() {
        View content = getContentView();
        if (mEmptyView != null) mEmptyView.setVisibility(mEmptyShown ? VISIBLE : GONE);
        if (content != null) content.setVisibility(mEmptyShown ? GONE : VISIBLE);
        applyOffset(mOffset, 0);
    }

    // ------------------------------------------------------------------ refresh / load more

    /** Starts a refresh from code: the header comes into view and the listener's onRefresh runs. */
    public void startRefresh() {
        if (mLoading) {
            mLoading = false;
            mFooter.setState(mPullLoadEnable ? FooterView.NORMAL : FooterView.COMPLETE);
        }
        refresh(false);
    }

    private void refresh(boolean isPullDown) {
        removeCallbacks(mHideHeader);
        mRefreshing = true;
        mHeaderReady = false;
        if (mHeader != null) mHeader.onStateRefreshing();
        animateTo(getHeaderHeight(), null);
        if (mListener != null) {
            mListener.onRefresh();
            mListener.onRefresh(isPullDown);
        }
    }

    /** Ends the refresh: the header shows it finished, waits the pinned time, then slides away. */
    public void stopRefresh() {
        if (!mRefreshing) return;
        mRefreshing = false;
        long now = System.currentTimeMillis();
        if (mHeader != null) {
            mHeader.onStateFinish(true);
            mHeader.setRefreshTime(now);
        }
        removeCallbacks(mHideHeader);
        if (mPinnedTime > 0) postDelayed(mHideHeader, mPinnedTime);
        else mHideHeader.run();
    }

    private void startLoadMore(boolean isSilence) {
        mLoading = true;
        mFooterReady = false;
        mFooter.setState(FooterView.LOADING);
        if (!isSilence) animateTo(-mFooter.getMeasuredHeight(), null);
        if (mListener != null) mListener.onLoadMore(isSilence);
    }

    /** Ends the load-more and puts the footer away. */
    public void stopLoadMore() {
        if (!mLoading) return;
        mLoading = false;
        mFooter.setState(mPullLoadEnable ? FooterView.NORMAL : FooterView.COMPLETE);
        if (mOffset < 0) animateTo(0, null);
    }

    // ------------------------------------------------------------------ layout

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooter && child != mEmptyView) return child;
        }
        return null;
    }

    private View getTarget() {
        return mEmptyShown ? mEmptyView : getContentView();
    }

    private int getHeaderHeight() {
        if (mHeaderView == null) return 0;
        int h = mHeader != null ? mHeader.getHeaderHeight() : 0;
        return h > 0 ? h : mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0, maxH = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int hPad = getPaddingLeft() + getPaddingRight(), vPad = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child == mHeaderView || child == mFooter) {
                // Header and footer keep their own height; they sit outside the visible area.
                child.measure(getChildMeasureSpec(widthMeasureSpec, hPad + lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(unspecified, 0, lp.height));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                maxW = Math.max(maxW, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxH = Math.max(maxH, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(Math.max(maxW + hPad, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxH + vPad, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop(), left = getPaddingLeft();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == mHeaderView) {
                child.layout(cl, top - h, cl + w, top);
            } else if (child == mFooter) {
                child.layout(cl, bottom, cl + w, bottom + h);
            } else {
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + w, ct + h);
            }
        }
        // A refresh started before the first layout shows its header now that its height is known.
        if (mRefreshing && mAnimator == null && mOffset == 0) applyOffset(getHeaderHeight(), 0);
        else applyOffset(mOffset, 0);
    }

    private void applyOffset(int offset, int delta) {
        int previous = mOffset;
        mOffset = offset;
        if (mHeaderView != null) mHeaderView.setTranslationY(Math.max(offset, 0));
        mFooter.setTranslationY(Math.min(offset, 0));
        float contentY = mPinnedContent && offset > 0 ? 0 : offset;
        View content = getContentView();
        if (content != null) content.setTranslationY(contentY);
        if (mEmptyView != null) mEmptyView.setTranslationY(contentY);
        if (offset != previous && (offset > 0 || previous > 0)) {
            int headerHeight = getHeaderHeight();
            int shown = Math.max(offset, 0);
            double percent = headerHeight > 0 ? shown / (double) headerHeight : 0;
            if (previous <= 0 && offset > 0 && mHeader != null) mHeader.show();
            if (mHeader != null) mHeader.onHeaderMove(percent, shown, delta);
            if (mListener != null) mListener.onHeaderMove(percent, shown);
            if (previous > 0 && offset <= 0 && mHeader != null) mHeader.hide();
        }
    }

    private void animateTo(int target, final Runnable end) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = null;
        if (mOffset == target) {
            if (end != null) end.run();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                applyOffset(value, value - mOffset);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) mAnimator = null;
                if (!canceled && end != null) end.run();
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
        if (mAutoRefresh) {
            mAutoRefresh = false;
            startRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        removeCallbacks(mHideHeader);
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ touch

    private boolean canPullDown(View target) {
        return mPullRefreshEnable && !mRefreshing && !mLoading && mOffset >= 0
                && (target == null || !target.canScrollVertically(-1));
    }

    private boolean canPullUp(View target) {
        if (mRefreshing || mLoading || mOffset > 0 || (target != null && target.canScrollVertically(1))) return false;
        return mPullLoadEnable || (mPullUpWhenLoadCompleted && mMoveFootWhenDisablePullLoadMore);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mPulling = 0;
                mHorizontal = false;
                // A bounce-back still running is taken over by the new gesture.
                if (mAnimator != null && !mRefreshing && !mLoading) {
                    mAnimator.cancel();
                    mAnimator = null;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = y - mLastY;
                mLastY = y;
                if (mPulling == 0) {
                    if (mHorizontal) break;
                    float totalX = x - mDownX, totalY = y - mDownY;
                    if (mMoveForHorizontal && Math.abs(totalX) > mTouchSlop && Math.abs(totalX) > Math.abs(totalY)) {
                        mHorizontal = true;
                        break;
                    }
                    if (Math.abs(totalY) <= mTouchSlop) break;
                    View target = getTarget();
                    if (totalY > 0 && canPullDown(target)) {
                        mPulling = 1;
                    } else if (totalY < 0 && canPullUp(target)) {
                        if (mPullLoadEnable && !mRecyclerViewPullUp) {
                            startLoadMore(false);
                            break;
                        }
                        mPulling = -1;
                    } else {
                        break;
                    }
                    // The children lose this gesture from here on.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                moveBy((int) (dy * DRAG_RATE));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling != 0) {
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void moveBy(int delta) {
        if (mPulling > 0) {
            int offset = Math.max(0, mOffset + delta);
            applyOffset(offset, offset - mOffset);
            boolean ready = getHeaderHeight() > 0 && offset >= getHeaderHeight();
            if (ready != mHeaderReady) {
                mHeaderReady = ready;
                if (mHeader != null) {
                    if (ready) mHeader.onStateReady();
                    else mHeader.onStateNormal();
                }
            }
        } else if (mPulling < 0) {
            int offset = Math.min(0, mOffset + delta);
            applyOffset(offset, offset - mOffset);
            if (!mPullLoadEnable) return;
            boolean ready = mFooter.getMeasuredHeight() > 0 && -offset >= mFooter.getMeasuredHeight();
            if (ready && !mReleaseToLoadMore) {
                mPulling = 0;
                startLoadMore(false);
                return;
            }
            if (ready != mFooterReady) {
                mFooterReady = ready;
                mFooter.setState(ready ? FooterView.READY : FooterView.NORMAL);
            }
        }
    }

    private void release() {
        int pulling = mPulling;
        mPulling = 0;
        if (mListener != null) mListener.onRelease(pulling);
        if (pulling > 0) {
            if (mHeaderReady) {
                refresh(true);
            } else {
                animateTo(0, null);
            }
        } else {
            if (mPullLoadEnable && mFooterReady) {
                startLoadMore(false);
            } else {
                if (mPullLoadEnable) mFooter.setState(FooterView.NORMAL);
                animateTo(0, null);
            }
        }
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Header used until a custom one is set: one line of state text. */
    private static class DefaultHeader extends TextView implements IHeaderCallBack {
        DefaultHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = dp(context, 15);
            setPadding(0, pad, 0, pad);
            onStateNormal();
        }

        @Override
        public void onStateNormal() {
            setText("下拉刷新");
        }

        @Override
        public void onStateReady() {
            setText("松开刷新");
        }

        @Override
        public void onStateRefreshing() {
            setText("正在刷新...");
        }

        @Override
        public void onStateFinish(boolean success) {
            setText(success ? "刷新成功" : "刷新失败");
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        }

        @Override
        public void setRefreshTime(long lastRefreshTime) {
        }

        @Override
        public void hide() {
        }

        @Override
        public void show() {
        }

        @Override
        public int getHeaderHeight() {
            return getMeasuredHeight();
        }
    }

    /** Footer: one line of state text below the content. */
    private static class FooterView extends TextView {
        static final int NORMAL = 0, READY = 1, LOADING = 2, COMPLETE = 3;

        FooterView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = dp(context, 15);
            setPadding(0, pad, 0, pad);
        }

        void setState(int state) {
            switch (state) {
                case READY:
                    setText("松开加载更多");
                    break;
                case LOADING:
                    setText("正在加载...");
                    break;
                case COMPLETE:
                    setText("没有更多数据了");
                    break;
                default:
                    setText("上拉加载更多");
                    break;
            }
        }
    }
}
