/*
 * Holds one push payload as plain get/set properties. The push receiver builds it from the push's
 * extra JSON value and passes it to the silent and click handlers, which read these fields.
 */
package com.valranex.dmd.jiGuang.entity;

// 极光推送结果
public class Entity_JG_Result {
    /**
     * type and mini_type are primitive ints, so they read 0 until set, while every String field
     * here reads null until set.
     */
    private int type;
    private int mini_type;
    private String msg;
    private String uid;
    private String send_uid;
    private String chat_id;
    private String chat_type;
    /**
     * The can_* permission flags are Strings, not booleans, so an unset flag reads null rather
     * than false.
     */
    private String can_chat;// 是否可以发送消息
    private String can_picture;// 是否可以发图片
    private String can_link;// 是否可以发链接
    private String can_chat_history;// 是否可以发历史消息

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getCan_chat() {
        return can_chat;
    }

    public void setCan_chat(String can_chat) {
        this.can_chat = can_chat;
    }

    public String getCan_picture() {
        return can_picture;
    }

    public void setCan_picture(String can_picture) {
        this.can_picture = can_picture;
    }

    public String getCan_link() {
        return can_link;
    }

    public void setCan_link(String can_link) {
        this.can_link = can_link;
    }

    public String getCan_chat_history() {
        return can_chat_history;
    }

    public void setCan_chat_history(String can_chat_history) {
        this.can_chat_history = can_chat_history;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public int getMini_type() {
        return mini_type;
    }

    public void setMini_type(int mini_type) {
        this.mini_type = mini_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
