/*
 * Delegates Base64 encoding and decoding to android.util.Base64 and passes flags through
 * unchanged, so output and accepted input follow that class.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

/**
 * Base64 编解码。flags 与 android.util.Base64 的标志位含义相同（NO_PADDING、NO_WRAP、CRLF、
 * URL_SAFE…），编码和解码须传同一个值。
 */
public class Base64 {

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    /**
     * @throws IllegalArgumentException 输入不是合法的Base64
     */
    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
