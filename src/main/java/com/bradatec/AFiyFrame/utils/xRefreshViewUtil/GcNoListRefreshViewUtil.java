/*
 * Forwards refresh and load-more gestures to an OnRefreshViewLintener without holding any list. It
 * passes -1 for page and page size because it keeps no paging state, and it fires callbacks only
 * when the configured mode allows that gesture.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;

import com.andview.refreshview.XRefreshView;

/**
 * 下拉刷新基类修改，只做刷新监听回调
 **/
public  class GcNoListRefreshViewUtil extends GcBaseXRefreshViewUtil {
    /**
     * While null, gestures still update nowActionStatus but nobody is told.
     */
    protected OnRefreshViewLintener onRefreshViewLintener;

    public GcNoListRefreshViewUtil(XRefreshView xRefreshView, Context context) {
        super(xRefreshView, context);
    }

    public GcNoListRefreshViewUtil(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, Context context) {
        super(xRefreshView, gcXRefreshMode, context);
    }

    public void setOnRefreshViewLintener(OnRefreshViewLintener onRefreshViewLintener) {
        this.onRefreshViewLintener = onRefreshViewLintener;
    }





    @Override
    public void onRefresh(boolean isPullDown) {
        super.onRefresh(isPullDown);
    // In BottomLoad or None mode the status still becomes TopRefresh, but no callback fires.
    if (gcXRefreshMode == GcXRefreshMode.All || gcXRefreshMode == GcXRefreshMode.TopRefresh) {
        if (onRefreshViewLintener != null)
            onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.TopRefresh, -1, -1);
    }
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        super.onLoadMore(isSilence);
        // In TopRefresh or None mode only the status changes to BottomLoad.
        if (gcXRefreshMode == GcXRefreshMode.All || gcXRefreshMode == GcXRefreshMode.BottomLoad) {

            if (onRefreshViewLintener != null)
                onRefreshViewLintener.onRefreshLoad(xRefreshView, GcXRefreshMode.BottomLoad, -1, -1);
        }
    }





    public void setEnableRecyclerViewPullUp(boolean isCanPullUp){

    }



}
