/*
 * Holds string codes that chat entities match by string equality, for example the ContentType_
 * values used in the switches of Entity_Chat's getType and getText.
 */
package com.valranex.dmd.entity.chat;

public class ChatType {
    public static final String ChatType_ASK = "1";
    public static final String ChatType_PRIVATEMSG = "2";
    /**
     * 1：文字 2：图片 3：链接
     */
    public static final String ContentType_TEXT = "1";
    public static final String ContentType_IMAGE = "2";
    public static final String ContentType_LINK = "3";
    /**
     * 1：URL链接 2：ID编号
     */
    public static final String LINKType_H5 = "1";
    public static final String LINKType_POST = "2";
}
