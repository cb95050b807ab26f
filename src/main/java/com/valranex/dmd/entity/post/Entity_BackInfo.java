package com.valranex.dmd.entity.post;

import java.io.Serializable;

/**
 * A reply quoted under another reply: who wrote it, when, and its text. Serializable because
 * Entity_PostComment holds it.
 */
public class Entity_BackInfo implements Serializable {
    private String head_pic_url;
    private String realname;
    private String create_time_exp;
    private String content;

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public String getRealname() {
        return realname;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public String getContent() {
        return content;
    }
}
