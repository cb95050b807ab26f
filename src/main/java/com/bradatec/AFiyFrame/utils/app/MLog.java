/*
 * Thin wrapper over android.util.Log at the debug, error, info and warn levels; the one-argument
 * debug and error overloads forward to the two-argument ones with TAG.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.util.Log;

/**
 * 日志工具：包一层 android.util.Log，无 tag 的方法使用默认 tag；null 消息按 "null" 输出。
 */
public class MLog {

    /**
     * 默认tag
     */
    public static final String TAG = "MLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf passes a null message on as the text "null" instead of passing null to
        // Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
