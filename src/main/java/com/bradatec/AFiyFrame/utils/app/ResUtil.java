/*
 * Looks up resource ids by name and type within the app's own package, through
 * Resources.getIdentifier.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;

/**
 * 按名字查找资源id（找不到时返回0）。
 */
public class ResUtil {

    public static int getMipmapId(Context context, String name) {
        return getResId(context, name, "mipmap");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    protected static int getResId(Context context, String name, String type) {
        // getIdentifier gives 0 when nothing matches, so callers must check for 0 before using the
        // id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
