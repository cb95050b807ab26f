/*
 * Four named toolbar variants; the constants carry no data or behavior.
 */
package com.bradatec.AFiyFrame.view.toolBar;

public enum ToolBarType {
    RightTvL,
    RightTvR,
    RightImg,
    RightTvC,
}
