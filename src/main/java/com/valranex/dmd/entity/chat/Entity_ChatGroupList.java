/*
 * Pairs the paging data inherited from Entity_CommonPage with a list of Entity_ChatGroup
 * conversation summaries held in dataset.
 */
package com.valranex.dmd.entity.chat;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_ChatGroupList extends Entity_CommonPage {

    protected List<Entity_ChatGroup> dataset;

    public List<Entity_ChatGroup> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_ChatGroup> dataset) {
        this.dataset = dataset;
    }

}
