/*
 * Holds one row's menu items in the order they were added, skipping null items; getMenuItems hands
 * out the list itself.
 */
package com.bradatec.AFiyFrame.view.swipeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按添加顺序从左到右排列的菜单项。
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        if (item != null) {
            menuItems.add(item);
        }
    }

    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
