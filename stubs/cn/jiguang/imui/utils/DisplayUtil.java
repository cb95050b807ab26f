// Stand-in for the Aurora IMUI message-list library (cn.jiguang.imui), which is not served.
package cn.jiguang.imui.utils;

import android.content.Context;

/**
 * Density conversions.
 */
public class DisplayUtil {
    /** dp to whole pixels for this screen, rounded to the nearest pixel. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
