/*
 * Drop-down popup that, on API 24 and up, replaces a MATCH_PARENT height (-1) with the screen
 * height left below the anchor, then lets PopupWindow show it.
 */
package com.bradatec.AFiyFrame.popwind.base;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 的基类。Android 7.0 起，高度为 MATCH_PARENT 的弹窗用 showAsDropDown 显示时会盖住整个屏幕，
 * 这里在显示前把高度改为锚点下方剩余的高度，使弹窗只占锚点以下的区域。
 */
public class BasePopwindow extends PopupWindow {

    public BasePopwindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == -1) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a 1920 px screen with the anchor's visible bottom at 300 px gives a height
            // of 1620. The new height stays set, so the -1 check passes only on the first show.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
