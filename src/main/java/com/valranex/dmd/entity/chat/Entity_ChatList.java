/*
 * Pairs the paging data inherited from Entity_CommonPage with a list of Entity_Chat messages held
 * in dataset.
 */
package com.valranex.dmd.entity.chat;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_ChatList extends Entity_CommonPage {

    protected List<Entity_Chat> dataset;

    public List<Entity_Chat> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Chat> dataset) {
        this.dataset = dataset;
    }

}
