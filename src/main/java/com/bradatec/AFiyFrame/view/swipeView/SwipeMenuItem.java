/*
 * Stores the settings of one menu entry until SwipeMenuListView's SwipeRow builds a centred
 * TextView from them. Setters are public and the getters package-private. Width is in pixels and
 * becomes the entry's fixed layout width, the title size is applied in sp, and the title colour
 * and size default to white and 15.
 */
package com.bradatec.AFiyFrame.view.swipeView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单里的一项：背景、宽度（像素）、标题、标题颜色和标题字号（sp）。
 */
public class SwipeMenuItem {

    private Drawable background;
    /**
     * Defaults to 0, which gives the entry no width and adds nothing to the row's menu width.
     */
    private int width;
    private String title;
    private int titleColor = Color.WHITE;
    private int titleSize = 15;

    /**
     * @param context 建菜单的界面（菜单项本身只保存设置，视图由 SwipeMenuListView 创建）
     */
    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }
}
