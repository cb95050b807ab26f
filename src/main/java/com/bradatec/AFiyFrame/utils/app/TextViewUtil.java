/*
 * Sets or clears the underline, strike-through and anti-alias bits in a TextView's paint flags.
 * Each setter ORs its bits into the current flags, so flags that are already set survive and calls
 * can be combined.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * TextView 的下划线、中划线等画笔标记。
 */
public class TextViewUtil {

    /**
     * 下划线
     */
    public static void addButtomLine(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 中划线
     */
    public static void addCenterLine(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 中划线（抗锯齿，线更清晰）
     */
    public static void addCenterLineT(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 抗锯齿
     */
    public static void addjuchiLine(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 去掉下划线和中划线
     */
    public static void removeLine(TextView textView) {
        // Clears only the underline and strike-through bits, so anti-aliasing added by the other
        // methods stays on.
        textView.setPaintFlags(textView.getPaintFlags() & ~(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
    }
}
