/*
 * Callback through which ChatInputView reports sends, picture requests and link requests.
 */
package com.valranex.dmd.view.chat;

public interface OnChatInputListener {
    /**
     * 输入框点击响应
     * @param inputText 如果点击了发送，这里携带输入的文字
     */
    void onChatInput(ChatInputView fromView, String inputText, InputMsgtype inputMsgtype);
}
