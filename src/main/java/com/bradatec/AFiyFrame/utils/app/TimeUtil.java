/*
 * Returns the current Unix time in whole seconds as a decimal string; the milliseconds are
 * truncated away.
 */
package com.bradatec.AFiyFrame.utils.app;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 当前Unix时间戳（秒）
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
