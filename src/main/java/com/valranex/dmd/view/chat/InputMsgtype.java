/*
 * Kinds of chat input event passed with each onChatInput call.
 */
package com.valranex.dmd.view.chat;

public enum  InputMsgtype {
    /**
     * 输入文字
     */
    TEXT,
    /**
     * 输入图片
     */
    IMAGE,
    /**
     * 输入连接
     */
    LINK
}
