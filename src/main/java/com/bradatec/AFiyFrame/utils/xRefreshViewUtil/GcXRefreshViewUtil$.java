/*
 * Drives a paginated RecyclerView adapter from refresh gestures. A pull-down resets to page 1 and
 * asks the listener for it, and a load-more asks for pageNow. The caller hands results back
 * through addList, which clears the list on a top refresh, appends on either gesture and ends the
 * animation. setxRecyclerViewStatus then compares the server's current page with the page count,
 * either turning pull-load off at the last page or advancing pageNow. Each constructor sets one
 * adapter, plain or data-binding, and the empty-view count comes from whichever is set.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;

import com.andview.refreshview.XRefreshView;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.dataBinding.BaseDataBindRecycleAdapter;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.ArrayList;
import java.util.List;

public class GcXRefreshViewUtil$<T, B extends ViewDataBinding> extends GcXRefreshViewEmptyViewUtil {


    protected BaseRecycleAdapter<T> baseRecycleAdapter;

    protected BaseDataBindRecycleAdapter<T, B> bindRecycleAdapter;


    /**
     * The 1-based number of the next page to request.
     */
    protected int pageNow = 1;
    protected int pageSize = DefaultPageSize;
    /**
     * Stays 0 until a non-null Entity_PageInfo reaches addList.
     */
    protected int pageCount = 0;
    protected static final int DefaultPageSize = 10;
    protected OnRefreshViewLintener onRefreshViewLintener;

    public GcXRefreshViewUtil$(XRefreshView xRefreshView, Context context,BaseRecycleAdapter<T> baseRecycleAdapter) {
        super(xRefreshView, context);
        this.baseRecycleAdapter = baseRecycleAdapter;
    }


    public GcXRefreshViewUtil$(XRefreshView xRefreshView, Context context,BaseDataBindRecycleAdapter<T,B> bindRecycleAdapter) {
        super(xRefreshView, context);
        this.bindRecycleAdapter = bindRecycleAdapter;
    }

    public GcXRefreshViewUtil$(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, Context context,BaseRecycleAdapter<T> baseRecycleAdapter) {
        super(xRefreshView, gcXRefreshMode, context);
        this.baseRecycleAdapter = baseRecycleAdapter;
    }

    public GcXRefreshViewUtil$(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, Context context,BaseDataBindRecycleAdapter<T,B> bindRecycleAdapter) {
        super(xRefreshView, gcXRefreshMode, context);
        this.bindRecycleAdapter = bindRecycleAdapter;
    }

    public void setOnRefreshViewLintener(OnRefreshViewLintener onRefreshViewLintener) {
        this.onRefreshViewLintener = onRefreshViewLintener;
    }


    /**
     * A null data list becomes empty, so the clearing, addAll and completeRefresh steps still run.
     */
    public void addList(List<T> data, Entity_PageInfo pageInfo) {
        if (pageInfo != null) {
            pageCount = pageInfo.getPage_count();
            // page_size arrives as a string; an empty one falls back to 10, and a non-numeric one
            // throws NumberFormatException.
            pageSize = TextUtils.isEmpty(pageInfo.getPage_size()) ? DefaultPageSize : Integer.parseInt(pageInfo.getPage_size());
        }
        if (data == null)
            data = new ArrayList<>();
        // TopRefresh comes from onRefresh; the old rows are cleared so page 1 replaces them.
        if (nowActionStatus == GcRefreshStatus.TopRefresh) {
            if (baseRecycleAdapter!=null) {
                baseRecycleAdapter.getList().clear();
                baseRecycleAdapter.notifyDataSetChanged();
            }
            if (bindRecycleAdapter!=null) {
                bindRecycleAdapter.getList().clear();
                bindRecycleAdapter.notifyDataSetChanged();
            }
        } else if (nowActionStatus == GcRefreshStatus.BottomLoad) {

        }
        // With status Complete, for example before any gesture or on a second addList after
        // completeRefresh has reset it, the data is not added and no animation is stopped; paging
        // is still updated below.
        if (nowActionStatus != GcRefreshStatus.Complete) {
            if (baseRecycleAdapter!=null)
            baseRecycleAdapter.addAll(data);
            if (bindRecycleAdapter!=null)
                bindRecycleAdapter.addAll(data);

            completeRefresh();
        }
        // Does nothing when pageInfo is null.
        setxRecyclerViewStatus(pageInfo);


    }


    /**
     * Example in All mode with pageCount 5: page_now "2" keeps pull-load on and sets pageNow to 3,
     * while page_now "5" turns it off and leaves pageNow unchanged.
     */
    public void setxRecyclerViewStatus(Entity_PageInfo pageInfo) {
        if (xRefreshView != null && pageInfo != null) {
            switch (gcXRefreshMode) {
                case All:
                    // This local shadows the field; the pre-increment below stores page_now + 1
                    // into the field.
                    int pageNow = Integer.parseInt(pageInfo.getPage_now());
                    if (pageNow >= pageCount) {
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.enablePullUpWhenLoadCompleted(false);
                    } else {
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.enablePullUpWhenLoadCompleted(true);
                        this.pageNow = ++pageNow;
                    }
                    break;
                // Ignores the page numbers, because this mode never loads more.
                case TopRefresh:
                    xRefreshView.setPullRefreshEnable(true);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.enablePullUpWhenLoadCompleted(false);
                    break;
                // Same page check as All, but pull-down refresh stays off.
                case BottomLoad:
                    xRefreshView.setPullRefreshEnable(false);
                    int bottomPageNow = Integer.parseInt(pageInfo.getPage_now());
                    if (bottomPageNow >= pageCount) {
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.enablePullUpWhenLoadCompleted(false);
                    } else {
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.enablePullUpWhenLoadCompleted(true);
                        this.pageNow = ++bottomPageNow;
                    }
                    break;
                case None:
                    xRefreshView.setPullRefreshEnable(false);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.enablePullUpWhenLoadCompleted(false);
                    break;

            }
        }


    }

    @Override
    public void onRefresh(boolean isPullDown) {
        super.onRefresh(isPullDown);
        //设置为下拉刷新模式 需要默认为第一页数据
        pageNow = 1;
        if (onRefreshViewLintener != null)
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.TopRefresh, pageNow, pageSize);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        super.onLoadMore(isSilence);
        // pageNow was advanced by the last setxRecyclerViewStatus; if no addList ran since, the
        // same page is requested again.
        if (onRefreshViewLintener != null)
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.BottomLoad, pageNow, pageSize);
    }

    //通过适配器Count获取数据条数，无适配器时返回-1
    @Override
    protected int getDataCount() {
        // The plain adapter wins when both are set; -1 tells notifyEmptyStatus to leave the empty
        // view alone.
        return baseRecycleAdapter!=null?baseRecycleAdapter.getItemCount():bindRecycleAdapter!=null?bindRecycleAdapter.getItemCount():-1;
    }

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The next addList with a non-empty page_size overwrites this value.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }


}
