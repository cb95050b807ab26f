/*
 * Formats the current time or a given date with a SimpleDateFormat pattern in the default locale,
 * and renders a millisecond duration as a clock string.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtil {

    /**
     * 当前时间按格式输出，如 "yyyy/MM/dd HH:mm"
     */
    public static String getCurrTime(String format) {
        return TimeParse(new Date(), format);
    }

    /**
     * 日期按格式输出，如 "yyyy-MM-dd"
     */
    public static String TimeParse(Date date, String format) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 毫秒时长转为 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String getTimeStr(int timeMs) {
        // Negative input counts as zero and leftover milliseconds are dropped: 3,725,000 ms is
        // 3725 s, which splits into 1 h, 2 min and 5 s, giving "01:02:05"; 59,999 ms gives
        // "00:59".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
