/*
 * Two callbacks for the title bar, each given the tapped View.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.view.View;

/**
 * 标题栏按钮事件：左边按钮（返回）和右边按钮，右边按钮用 ToolBarType 区分是哪一个。
 */
public interface OnToolBarListener {
    void onLeftEvent(View v);

    void onRightEvent(View v, ToolBarType barType);
}
