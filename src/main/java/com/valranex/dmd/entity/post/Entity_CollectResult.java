/*
 * Holds the reply to a collect action on a post: the is_collect flag, a user id and picture, the
 * count both as given and as a display string, and an error message. It is a plain bean with
 * getters and setters and no logic.
 */
package com.valranex.dmd.entity.post;

public class Entity_CollectResult {
    /**
     * A primitive int, unlike every other field here, so it reads 0 when never set instead of
     * null.
     */
    private int is_collect;
    private String head_pic;
    private String uid;
    private String collect_num;
    private String collect_num_exp;
    private String errmsg;

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getCollect_num_exp() {
        return collect_num_exp;
    }

    public void setCollect_num_exp(String collect_num_exp) {
        this.collect_num_exp = collect_num_exp;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
