/*
 * Sets a GridView's column width and count and replaces its layout params with
 * LinearLayout.LayoutParams whose width is column width times count and whose height is
 * MATCH_PARENT; a null gridView is left alone.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

public class GridViewSizeUtil {

    public static void setGridViewSize(Context context, GridView gridView,
                                       int num, int visibleNum) {
        if (gridView != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Column width is the default display width split by visibleNum: 1080 px with
            // visibleNum 4 gives 270, and num 6 makes the grid 1620 px wide. visibleNum 0 throws
            // ArithmeticException.
            int cloumSize = width / visibleNum;
            gridView.setColumnWidth(cloumSize);
            gridView.setNumColumns(num);
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(cloumSize * num, ViewGroup.LayoutParams.MATCH_PARENT);
            gridView.setLayoutParams(params);
        }
    }

    public static void setGridViewSize(GridView gridView,
                                       int num, int cloumSize, int itemWidth) {
        if (gridView != null) {
            gridView.setColumnWidth(cloumSize);
            gridView.setNumColumns(num);
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(cloumSize * num, ViewGroup.LayoutParams.MATCH_PARENT);
            gridView.setLayoutParams(params);
        }
    }
}
