package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import com.andview.refreshview.XRefreshView;

/**
 * 刷新/加载回调：页面在这里按页码发请求。
 */
public interface OnRefreshViewLintener {
    /**
     * @param xRefreshView  触发的刷新控件
     * @param refreshMode   TopRefresh=下拉刷新，BottomLoad=上拉加载
     * @param page          要请求的页码（不分页的工具类传 -1）
     * @param pageSize      每页条数（不分页的工具类传 -1）
     */
    void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int page, int pageSize);
}
