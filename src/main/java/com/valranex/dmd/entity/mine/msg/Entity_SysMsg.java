package com.valranex.dmd.entity.mine.msg;

/**
 * One system message; is_read is the server's read flag as a string.
 */
public class Entity_SysMsg {
    private String title;
    private String content;
    private String create_time;
    private String is_read;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_read() {
        return is_read;
    }
}
