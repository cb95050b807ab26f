/*
 * Converts dp and sp sizes to pixels from the context's display metrics, and reads the screen
 * width from an activity's default display; each method is a stateless static call.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/sp 与 px 的换算，屏幕尺寸。
 */
public class DisplayUtil {

    /**
     * dp 转 px（四舍五入，负值仍为负：调用方以 -1 表示未设置）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounding adds ±0.5 and then truncates, so at density 2.0 a value of 1.3dp gives 3.1 and
        // becomes 3, and -1dp gives -2.5 and becomes -2, so it stays negative.
        return (int) (dpValue * scale + (dpValue < 0 ? -0.5f : 0.5f));
    }

    /**
     * sp 转 px（四舍五入，负值仍为负）
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value maps to more
        // pixels when system text is enlarged.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + (spValue < 0 ? -0.5f : 0.5f));
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
