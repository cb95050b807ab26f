/*
 * Holds the data for one doctor's page on top of Entity_CommonPage: the doctor, a list of posts, a
 * post count kept as text, chat permission data and share data. Each field is read and written
 * only through its plain accessor, with no checks.
 */
package com.valranex.dmd.entity.doctor;

import com.valranex.dmd.entity.home.Entity_Post;
import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_DoctorDetail extends Entity_CommonPage {
    protected Entity_Doctor doctor_info;
    protected List<Entity_Post> post_list;
    /**
     * Kept as a String and set apart from post_list, so nothing makes it match post_list.size().
     */
    protected String post_number;
    protected Entity_ChatAuth chat_auth;
    protected Entity_Share share;

    public Entity_Share getShare() {
        return share;
    }

    public void setShare(Entity_Share share) {
        this.share = share;
    }

    public Entity_ChatAuth getChat_auth() {
        return chat_auth;
    }

    public void setChat_auth(Entity_ChatAuth chat_auth) {
        this.chat_auth = chat_auth;
    }

    public String getPost_number() {
        return post_number;
    }

    public void setPost_number(String post_number) {
        this.post_number = post_number;
    }
    public List<Entity_Post> getPost_list() {
        return post_list;
    }

    public void setPost_list(List<Entity_Post> post_list) {
        this.post_list = post_list;
    }

    public Entity_Doctor getDoctor_info() {
        return doctor_info;
    }

    public void setDoctor_info(Entity_Doctor doctor_info) {
        this.doctor_info = doctor_info;
    }

}
