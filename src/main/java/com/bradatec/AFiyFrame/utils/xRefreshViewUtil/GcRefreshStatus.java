package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

/**
 * 刷新控件当前所处的动作：下拉刷新中、上拉加载中、或已完成。
 */
public enum GcRefreshStatus {
    /** 下拉刷新中 */
    TopRefresh,
    /** 上拉加载中 */
    BottomLoad,
    /** 无动作（刷新/加载已结束） */
    Complete
}
