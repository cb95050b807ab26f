/*
 * Checks that a string is non-null and made only of ASCII digits, ASCII letters and ideographs
 * U+4E00 to U+9FA5.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.util.regex.Pattern;

/**
 * 字符串合法性判断
 */
public class JudgeUtil {

    /**
     * 数字、字母、汉字
     */
    protected static final Pattern NAC = Pattern.compile("^[0-9a-zA-Z\\u4e00-\\u9fa5]+$");

    /**
     * 是否只由数字、字母、汉字组成（空串为false）
     */
    public static boolean isNAC(String str) {
        return str != null && NAC.matcher(str).matches();
    }
}
