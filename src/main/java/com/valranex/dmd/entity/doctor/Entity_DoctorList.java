/*
 * Wraps a dataset list of Entity_Doctor on top of Entity_CommonPage; the getter returns the stored
 * list as is, or null if it was never set.
 */
package com.valranex.dmd.entity.doctor;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_DoctorList extends Entity_CommonPage {
    protected List<Entity_Doctor> dataset;

    public List<Entity_Doctor> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Doctor> dataset) {
        this.dataset = dataset;
    }
}
