/*
 * Holds ten String fields for one doctor, with plain getters and setters and no base class, so it
 * carries nothing from Entity_CommonPage. Every field is private and stays null until its setter
 * runs, and no getter substitutes a default.
 */
package com.valranex.dmd.entity.doctor;

public class Entity_StarDoctor {
    private String uid;
    /**
     * Held beside head_pic_url; the class stores both and derives neither from the other.
     */
    private String head_pic_id;
    private String realname;
    private String job_title;
    /**
     * brief_introduction and introduction are stored apart, so setting one leaves the other
     * unchanged.
     */
    private String brief_introduction;
    private String introduction;
    /**
     * native_place_id and native_place_exp are likewise independent, with no check that they
     * agree.
     */
    private String native_place_id;
    private String head_pic_url;
    /**
     * doctor_title sits beside job_title; both are free text with no link between them.
     */
    private String doctor_title;
    private String native_place_exp;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(String head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getBrief_introduction() {
        return brief_introduction;
    }

    public void setBrief_introduction(String brief_introduction) {
        this.brief_introduction = brief_introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNative_place_id() {
        return native_place_id;
    }

    public void setNative_place_id(String native_place_id) {
        this.native_place_id = native_place_id;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public String getNative_place_exp() {
        return native_place_exp;
    }

    public void setNative_place_exp(String native_place_exp) {
        this.native_place_exp = native_place_exp;
    }

}
