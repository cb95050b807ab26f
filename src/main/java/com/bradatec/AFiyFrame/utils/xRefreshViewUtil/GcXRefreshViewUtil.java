/*
 * Sets up an XRefreshView with both refresh and load-more, listens to it and relays gestures to an
 * OnRefreshViewLintener, while also managing an optional empty view. Paging state lives in a
 * caller-supplied Entity_PageInfo: refresh sets its page_now to "1" when a matching adapter was
 * registered, and load-more increments it. The listener, however, receives the page and pageSize
 * fields, which no method here changes from 1 and 10, so callers read the real page through
 * getPageInfo. Up to three adapter kinds can be registered at once, and empty-view visibility
 * follows them in a fixed order.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.MyBaseAdpter;
import com.bradatec.AFiyFrame.base.adpter.dataBinding.BaseDataBindRecycleAdapter;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.ref.WeakReference;

/**
 * 自定义XRefreshView
 */
@Deprecated
public class GcXRefreshViewUtil implements XRefreshView.XRefreshViewListener {
    protected XRefreshView xRefreshView;
    protected WeakReference<Context> weakReference;
    protected OnRefreshViewLintener onRefreshViewLintener;
    /**
     * Each setPageInfo overload sets one of these three and leaves the others, so more than one
     * can be non-null.
     */
    private BaseDataBindRecycleAdapter adapter;
    private BaseRecycleAdapter recycleAdapter;

    private MyBaseAdpter myAdapter;


    public void setOnRefreshViewLintener(OnRefreshViewLintener onRefreshViewLintener) {
        this.onRefreshViewLintener = onRefreshViewLintener;
    }

    /**
     * Shared by all three setPageInfo overloads; the last call replaces it.
     */
    private Entity_PageInfo pageInfo;

    //默认delayTime是700
    protected int delayTime = 700;
    protected int page = 1;
    protected int pageSize = 10;

    /**
     * xRefreshView must be non-null, since initXRefreshView dereferences it unchecked.
     */
    public GcXRefreshViewUtil(XRefreshView xRefreshView, Context context) {
        this.xRefreshView = xRefreshView;
        this.weakReference = new WeakReference<Context>(context);
        initXRefreshView();
    }


    /**
     * Applies delayTime at construction; setDelayTime also applies a later change to the view.
     */
    private void initXRefreshView() {
        //延迟
        xRefreshView.setPinnedTime(delayTime);
        //解决与ViewPager的滑动冲突
        xRefreshView.setMoveForHorizontal(true);
        //设置为可上拉加载
        xRefreshView.setPullLoadEnable(true);
        //设置为非自动加载
        xRefreshView.setAutoLoadMore(false);
        //设置Recycleview滚动到底部松开可以触发加载事件
        xRefreshView.enableReleaseToLoadMore(true);
        //设置RecycleViewpushView为true
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
    }


    /**
     * Applied to the view at once, because initXRefreshView reads delayTime only during
     * construction.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        xRefreshView.setPinnedTime(delayTime);
    }

    /**
     * Unlike the mode-based classes, no gesture status is tracked or reset.
     */
    public void completeRefresh() {
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
        }
    }

    /**
     * Does nothing; refresh handling lives in the boolean overload.
     */
    @Override
    public void onRefresh() {

    }


    /**
     * These three helpers differ only in which adapter must be set, and each resets page_now to
     * "1".
     */
    private void RefreshPageInfo() {
        if (pageInfo != null && adapter != null) {
            pageInfo.setPage_now("1");
        }
    }

    private void RePageInfo() {
        if (pageInfo != null && recycleAdapter != null) {
            pageInfo.setPage_now("1");
        }
    }

    private void ReMyPageInfo() {
        if (pageInfo != null && myAdapter != null) {
            pageInfo.setPage_now("1");
        }
    }

    /**
     * The net effect is page_now "1" whenever pageInfo and at least one registered adapter exist.
     */
    @Override
    public void onRefresh(boolean isPullDown) {
        if (adapter != null)
            RefreshPageInfo();
        if (recycleAdapter != null)
            RePageInfo();
        if (myAdapter != null)
            ReMyPageInfo();
        // Sends the page field, not pageInfo's page_now.
        if (onRefreshViewLintener != null)
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.TopRefresh, page, pageSize);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Increments before the callback, whether or not any adapter was registered.
        LoadMorePageInfo();
        if (onRefreshViewLintener != null)
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.BottomLoad, page, pageSize);
    }

    private void LoadMorePageInfo() {
        if (pageInfo != null) {
            // page_now is a string; "3" becomes "4", and a non-numeric value throws
            // NumberFormatException.
            int page_now = Integer.parseInt(pageInfo.getPage_now());
            page_now++;
            pageInfo.setPage_now(page_now + "");
        }
    }


    public Entity_PageInfo getPageInfo() {
        return pageInfo;
    }

    @Override
    public void onRelease(float direction) {

    }


    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * Registers the data-binding adapter for refresh reset and empty-state checks.
     */
    public void setPageInfo(Entity_PageInfo pageInfo, BaseDataBindRecycleAdapter adapter) {
        this.pageInfo = pageInfo;
        this.adapter = adapter;
    }

    /**
     * Registers the plain RecyclerView adapter.
     */
    public void setPageInfo(Entity_PageInfo pageInfo, BaseRecycleAdapter adapter) {
        this.pageInfo = pageInfo;
        this.recycleAdapter = adapter;
    }

    /**
     * Registers a MyBaseAdpter, whose row count comes from getCount.
     */
    public void setPageInfo(Entity_PageInfo pageInfo, MyBaseAdpter adapter) {
        this.pageInfo = pageInfo;
        this.myAdapter = adapter;
    }

    /**
     * The Context must still be alive, because get() is dereferenced directly.
     */
    public GcXRefreshViewUtil setEmptyView() {
        this.setEmptyView(weakReference.get().getString(R.string.str_NoValue), R.mipmap.ic_logoicons);
        return this;
    }

    /**
     * 初始化空View
     * @param content
     * @return
     */
    public GcXRefreshViewUtil setEmptyView(String content, int imgId) {
        if (xRefreshView != null) {
            View view = AppUtil.getNoValueView(weakReference.get(), content);
            view.setVisibility(View.VISIBLE);
            // An imgId of 0 or -1 means no image.
            if (view != null && imgId != 0 && imgId != -1) {
                view.findViewById(R.id.img).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.img)).setImageResource(imgId);
            }
            xRefreshView.setEmptyView(view);
        }
        return this;
    }


    /**
     * 通知EmptyView状态
     */
    public GcXRefreshViewUtil notifyEmptyStatus() {

            // Each non-null adapter overwrites the previous result, so the last one in the order
            // data-binding, plain, MyBaseAdpter decides: a data-binding adapter with 0 rows and a
            // plain adapter with 3 rows leave the view hidden.
            if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
                if (adapter != null){
                    // Logs the count through MLog at error level on every call.
                    MLog.e("adapter.getItemCount() ="+adapter.getItemCount());
                    xRefreshView.enableEmptyView(adapter.getItemCount() == 0);
                }
                if (recycleAdapter != null) {
                    xRefreshView.enableEmptyView(recycleAdapter.getItemCount() == 0);
                }
                if (myAdapter != null) {
                    xRefreshView.enableEmptyView(myAdapter.getCount() == 0);
                }
        }
        return this;
    }




    /**
     * @param title EmpteView 提示语
     * @return
     */
    public GcXRefreshViewUtil setEmptyViewStr(String title) {
        // Unlike the newer variant, this does not re-check visibility; call notifyEmptyStatus
        // afterwards if needed.
        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            View emptyView = xRefreshView.getEmptyView();
            if (title != null && emptyView != null) {
                ((TextView) emptyView.findViewById(R.id.layout_novalue_title)).setText(title);
            }
        }
        return this;
    }


    /**
     * Empty点击事件
     *
     * @param clickListener
     * @return
     */
    public GcXRefreshViewUtil setEmptyViewClick(View.OnClickListener clickListener) {
        // Skipped when no empty view is attached yet, so call setEmptyView first.
        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            View emptyView = xRefreshView.getEmptyView();
            if (emptyView != null) {
                emptyView.setOnClickListener(clickListener);
            }

        }
        return this;
    }


}
