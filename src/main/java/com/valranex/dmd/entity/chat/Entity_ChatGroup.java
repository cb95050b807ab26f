/*
 * Holds one conversation summary: the two party ids, names and picture URLs, the last chat time
 * and text as strings, an unread count and the permission flags. Values are only read and written
 * through plain accessors, and no getter derives a value or supplies a default.
 */
package com.valranex.dmd.entity.chat;

import java.io.Serializable;

/**
 * Implements Serializable, so every field type added here must also be serializable, or writing an
 * instance will fail.
 */
public class Entity_ChatGroup implements Serializable {

    /**
     * can_chat is a String while the other permission flags are ints, so callers compare it as
     * text and not as a number.
     */
    private String can_chat;
    /**
     * Primitive int fields start at 0 until set, so an unset flag reads as 0 and not as null.
     */
    private int can_picture;
    private int can_link;
    private int can_search;
    private int can_chat_history;
    private String uid;
    private String to_uid;
    private String type;
    private String pic_url;
    /**
     * pic_url, head_pic_url and to_user_pic_url are independent strings; no accessor falls back
     * from one to another.
     */
    private String head_pic_url;
    private String create_time_exp;
    private String to_user_pic_url;
    private String to_user_name;
    private String chat_time_exp;
    private String chat_text_exp;
    /**
     * Starts at 0 and changes only through setUnread_number; nothing here increments or clamps it,
     * so a negative value is kept as given.
     */
    private int unread_number;

    public String getCan_chat() {
        return can_chat;
    }

    public void setCan_chat(String can_chat) {
        this.can_chat = can_chat;
    }

    public int getCan_picture() {
        return can_picture;
    }

    public void setCan_picture(int can_picture) {
        this.can_picture = can_picture;
    }

    public int getCan_link() {
        return can_link;
    }

    public void setCan_link(int can_link) {
        this.can_link = can_link;
    }

    public int getCan_search() {
        return can_search;
    }

    public void setCan_search(int can_search) {
        this.can_search = can_search;
    }

    public int getCan_chat_history() {
        return can_chat_history;
    }

    public void setCan_chat_history(int can_chat_history) {
        this.can_chat_history = can_chat_history;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }

    public String getTo_user_pic_url() {
        return to_user_pic_url;
    }

    public void setTo_user_pic_url(String to_user_pic_url) {
        this.to_user_pic_url = to_user_pic_url;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getChat_time_exp() {
        return chat_time_exp;
    }

    public void setChat_time_exp(String chat_time_exp) {
        this.chat_time_exp = chat_time_exp;
    }

    public String getChat_text_exp() {
        return chat_text_exp;
    }

    public void setChat_text_exp(String chat_text_exp) {
        this.chat_text_exp = chat_text_exp;
    }

    public int getUnread_number() {
        return unread_number;
    }

    public void setUnread_number(int unread_number) {
        this.unread_number = unread_number;
    }
}
