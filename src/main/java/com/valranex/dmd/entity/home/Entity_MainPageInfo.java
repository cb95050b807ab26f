/*
 * Gathers the lists a home page shows on top of Entity_CommonPage: slides, posts and recommended
 * doctors. The three lists are independent and any of them can be null if never set, so check
 * before iterating.
 */
package com.valranex.dmd.entity.home;

import com.valranex.dmd.entity.doctor.Entity_Doctor;
import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_MainPageInfo extends Entity_CommonPage {
    protected List<Entity_Slide> slide_list;
    /**
     * Uses the same Entity_Post element type as the post lists in Entity_DoctorDetail and
     * Entity_PostList.
     */
    protected List<Entity_Post> post_list;
    protected List<Entity_Doctor> recommend_doctor_list;

    public List<Entity_Slide> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<Entity_Slide> slide_list) {
        this.slide_list = slide_list;
    }

    public List<Entity_Doctor> getRecommend_doctor_list() {
        return recommend_doctor_list;
    }

    public void setRecommend_doctor_list(List<Entity_Doctor> recommend_doctor_list) {
        this.recommend_doctor_list = recommend_doctor_list;
    }

    public List<Entity_Post> getPost_list() {
        return post_list;
    }

    public void setPost_list(List<Entity_Post> post_list) {
        this.post_list = post_list;
    }
}
