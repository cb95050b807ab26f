package com.bradatec.AFiyFrame.view.swipeView;

/**
 * 为 SwipeMenuListView 的每一行建侧滑菜单：每建一行调用一次 create，往 menu 里加菜单项。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
