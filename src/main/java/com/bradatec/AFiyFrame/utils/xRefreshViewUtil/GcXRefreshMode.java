package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

/**
 * 刷新控件允许的手势；回调 onRefreshLoad 时也用它说明是哪一种动作。
 */
public enum GcXRefreshMode {
    /** 下拉刷新和上拉加载都可用 */
    All,
    /** 只有下拉刷新 */
    TopRefresh,
    /** 只有上拉加载 */
    BottomLoad,
    /** 都不可用 */
    None
}
