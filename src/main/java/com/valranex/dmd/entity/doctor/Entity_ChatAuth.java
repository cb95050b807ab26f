/*
 * Carries chat permission codes as strings; three of its getters turn a null or empty value into
 * "0", which under the field notes means not allowed.
 */
package com.valranex.dmd.entity.doctor;

import android.text.TextUtils;

public class Entity_ChatAuth {

    private String boss_auth_type;//b端权限 0：停用 1：正常 2：禁言 3：拉黑
    private String can_chat;//整体是否可以私信聊天 0：是 1：否
    private String can_picture;//是否可以发图片 0：否 1：是
    private String can_link;//是否可以发链接 0：否 1：是
    private String can_chat_history;//是否可以查看聊天记录 0：否 1：是

    public String getBoss_auth_type() {
        return boss_auth_type;
    }

    public void setBoss_auth_type(String boss_auth_type) {
        this.boss_auth_type = boss_auth_type;
    }

    /**
     * Returns the raw value, which may be null, and per its field note "0" here means allowed, the
     * reverse of the flags below.
     */
    public String getCan_chat() {
        return can_chat;
    }

    public void setCan_chat(String can_chat) {
        this.can_chat = can_chat;
    }

    /**
     * A missing can_picture reads as "0", so callers can call equals on the result without a null
     * check.
     */
    public String getCan_picture() {
        return TextUtils.isEmpty(can_picture) ? "0" : can_picture;
    }

    public void setCan_picture(String can_picture) {
        this.can_picture = can_picture;
    }

    public String getCan_link() {
        return TextUtils.isEmpty(can_link) ? "0" : can_link;
    }

    public void setCan_link(String can_link) {
        this.can_link = can_link;
    }

    public String getCan_chat_history() {
        return TextUtils.isEmpty(can_chat_history) ? "0" : can_chat_history;
    }

    public void setCan_chat_history(String can_chat_history) {
        this.can_chat_history = can_chat_history;
    }
}
