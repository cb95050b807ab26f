/*
 * Wraps a dataset list of Entity_Post on top of Entity_CommonPage, in the same shape as
 * Entity_DoctorList.
 */
package com.valranex.dmd.entity.home;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_PostList extends Entity_CommonPage {
    protected List<Entity_Post> dataset;

    public List<Entity_Post> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Post> dataset) {
        this.dataset = dataset;
    }
}
