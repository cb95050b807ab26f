/*
 * Plain data holder whose snake_case field names are the keys it is filled from, so renaming a
 * field cuts it off from its data. No constructor assigns anything. Only collect_num,
 * collect_num_exp and is_collect have setters, so these are the only fields that can change after
 * the object is filled. Screens receive it as an Intent extra, which means they get a deserialized
 * copy: a change made to it on one screen does not reach the instance held by another.
 */
package com.valranex.dmd.entity.home;

import com.valranex.dmd.entity.doctor.Entity_Share;

import java.io.Serializable;
import java.util.List;

/**
 * One post as the server sends it: a row of the post lists and the post_info of a post detail.
 * It is passed between screens as an Intent extra, so it is Serializable and so is share_box.
 * sign_type is 0 none, 1 精选, 2 热帖; is_collect is 1 when the viewer collected the post.
 */
public class Entity_Post implements Serializable {
    private String id;
    private String uid;
    private String title;
    private String content;
    private String content_exp;
    /**
     * An int that is never set keeps Java's default 0, which the class comment reads as no sign.
     */
    private int sign_type;
    private String sign_exp;
    private String collect_num;
    private String collect_num_exp;
    /**
     * An int that is never set stays 0, which reads as not collected.
     */
    private int is_collect;
    private String reply_num;
    private String reply_num_exp;
    private String create_time_exp;
    /**
     * This may be null if no pictures were sent. The getter hands out this list itself, so any
     * change made through it alters this post.
     */
    private List<String> picture_array;
    private String first_pic_url;
    private String is_vip;
    private String head_pic_url;
    private String name_title;
    private String doctor_title;
    private String user_type;
    private String link_type;
    private String link_url;
    private String link_id;
    private String link_show_title;
    private String post_detail_h5_url;
    /**
     * This must itself be Serializable, or writing the post into an Intent extra fails with
     * NotSerializableException.
     */
    private Entity_Share share_box;
    /**
     * Only rows of the reply lists carry these; post_id is the post replied to.
     */
    private String post_id;
    private String post_is_vip;
    private String reply_time_exp;
    private String post_time_exp;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContent_exp() {
        return content_exp;
    }

    public int getSign_type() {
        return sign_type;
    }

    public String getSign_exp() {
        return sign_exp;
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

    public int getIs_collect() {
        return is_collect;
    }

    /**
     * Per the class comment, 1 marks the post as collected by the viewer.
     */
    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getReply_num() {
        return reply_num;
    }

    public String getReply_num_exp() {
        return reply_num_exp;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public List<String> getPicture_array() {
        return picture_array;
    }

    public String getFirst_pic_url() {
        return first_pic_url;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public String getName_title() {
        return name_title;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getLink_id() {
        return link_id;
    }

    public String getLink_show_title() {
        return link_show_title;
    }

    public String getPost_detail_h5_url() {
        return post_detail_h5_url;
    }

    public Entity_Share getShare_box() {
        return share_box;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_is_vip() {
        return post_is_vip;
    }

    public String getReply_time_exp() {
        return reply_time_exp;
    }

    public String getPost_time_exp() {
        return post_time_exp;
    }
}
