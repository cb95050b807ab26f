/*
 * Wraps an XRefreshView and configures it once for pull-down refresh and release-to-load-more. It
 * registers itself as the view's listener, then enables only the gestures that the chosen
 * GcXRefreshMode allows. The listener callbacks record the gesture in progress in nowActionStatus,
 * and completeRefresh stops both animations and resets that status to Complete. Subclasses read
 * the status to decide how to merge new data. The Context is held weakly, so get() can return null
 * once it is released.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;

import com.andview.refreshview.XRefreshView;

import java.lang.ref.WeakReference;

/**
 * 自定义XRefreshView基类
 */
public abstract class GcBaseXRefreshViewUtil implements XRefreshView.XRefreshViewListener {
    //默认delayTime是700
    protected int delayTime = 700;
    /**
     * Must be non-null when passed to a constructor, since initXRefreshView dereferences it
     * unchecked; later methods do check for null.
     */
    protected XRefreshView xRefreshView;
    /**
     * Starts as Complete, so no gesture counts as pending until the view reports one.
     */
    protected GcRefreshStatus nowActionStatus = GcRefreshStatus.Complete;
    protected WeakReference<Context> weakReference;
    /**
     * The two-argument constructor sets All; the mode constructor overwrites it afterwards.
     */
    protected  GcXRefreshMode gcXRefreshMode;


    /**
     * Uses mode All and fully configures the view before returning.
     */
    public GcBaseXRefreshViewUtil(XRefreshView xRefreshView, Context context) {
        this.xRefreshView = xRefreshView;
        this.weakReference = new WeakReference<>(context);
        this.gcXRefreshMode = GcXRefreshMode.All;
        initXRefreshView();
    }

    /**
     * The delegated constructor first configures the view for All; re-running initXRefreshView
     * below is what applies the given mode, and each run registers this as listener again.
     */
    public GcBaseXRefreshViewUtil(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, Context context) {
        this(xRefreshView, context);
        this.gcXRefreshMode = gcXRefreshMode;
        initXRefreshView();

    }

    /**
     * delayTime is applied here at construction; setDelayTime also applies a later change to the
     * view.
     */
    private void initXRefreshView() {
        //延迟
        xRefreshView.setPinnedTime(delayTime);
        //解决与ViewPager的滑动冲突
        xRefreshView.setMoveForHorizontal(true);
        //设置为非自动加载
        xRefreshView.setAutoLoadMore(false);
        //设置Recycleview滚动到底部松开可以触发加载事件
        xRefreshView.enableReleaseToLoadMore(true);
        //设置RecycleViewpushView为true
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);

        // Runs after the general defaults so the mode can override them, e.g. TopRefresh turns off
        // the release-to-load-more set just above.
        initXRefreshMode();
    }

    protected void initXRefreshMode() {
        switch (gcXRefreshMode) {
            case All:
                xRefreshView.setPullRefreshEnable(true);
                xRefreshView.setPullLoadEnable(true);
                break;
            // Only this mode also clears release-to-load and pull-up-when-completed; BottomLoad
            // keeps those defaults.
            case TopRefresh:
                xRefreshView.setPullRefreshEnable(true);
                xRefreshView.setPullLoadEnable(false);
                xRefreshView.enableReleaseToLoadMore(false);
                xRefreshView.enablePullUpWhenLoadCompleted(false);
                break;
            case BottomLoad:
                xRefreshView.setPullRefreshEnable(false);
                xRefreshView.setPullLoadEnable(true);
                break;
            case None:
                xRefreshView.setPullRefreshEnable(false);
                xRefreshView.setPullLoadEnable(false);
                xRefreshView.enablePullUpWhenLoadCompleted(false);
                break;

        }


    }


    //自动刷新
    public void setAutoRefresh(boolean autoRefresh) {
        xRefreshView.setAutoRefresh(autoRefresh);
    }


    //锁定内容不动
    public void setPinnedContent(boolean bidScroll) {
        xRefreshView.setPinnedContent(bidScroll);
    }

    /**
     * Pushes the value to the view at once, because initXRefreshView reads delayTime only during
     * construction.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        xRefreshView.setPinnedTime(delayTime);
    }

    /**
     * Stops header and footer whichever is running, and resets to Complete only when a view
     * exists.
     */
    public void completeRefresh() {
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
            //修改状态
            nowActionStatus = GcRefreshStatus.Complete;
        }
    }

    public void startRefresh() {
        if (xRefreshView != null)
            xRefreshView.startRefresh();
    }

    /**
     * Both onRefresh overloads mark TopRefresh; subclasses override the boolean one to fire
     * callbacks.
     */
    @Override
    public void onRefresh() {
        nowActionStatus = GcRefreshStatus.TopRefresh;
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        nowActionStatus = GcRefreshStatus.TopRefresh;
    }

    /**
     * BottomLoad tells subclasses to append rather than replace.
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        nowActionStatus = GcRefreshStatus.BottomLoad;
    }

    /**
     * No-op hooks that the listener interface requires.
     */
    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

}
