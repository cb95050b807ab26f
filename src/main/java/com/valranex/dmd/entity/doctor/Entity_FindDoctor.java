/*
 * Carries two independent Entity_Doctor lists, star_doctor_list and doctor_list, on top of
 * Entity_CommonPage. Both hold Entity_Doctor, not Entity_StarDoctor, and each getter returns its
 * stored list as is, or null when never set.
 */
package com.valranex.dmd.entity.doctor;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_FindDoctor extends Entity_CommonPage {
    protected List<Entity_Doctor> star_doctor_list;
    protected List<Entity_Doctor> doctor_list;

    public List<Entity_Doctor> getStar_doctor_list() {
        return star_doctor_list;
    }

    public void setStar_doctor_list(List<Entity_Doctor> star_doctor_list) {
        this.star_doctor_list = star_doctor_list;
    }

    public List<Entity_Doctor> getDoctor_list() {
        return doctor_list;
    }

    public void setDoctor_list(List<Entity_Doctor> doctor_list) {
        this.doctor_list = doctor_list;
    }
}
