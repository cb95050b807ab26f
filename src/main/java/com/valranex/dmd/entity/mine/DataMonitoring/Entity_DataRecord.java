/*
 * Holds a frame's detail on top of Entity_CommonPage: the frame as an Entity_DataMonitoring, a
 * record count in two forms, and the list of Entity_Record rows.
 */
package com.valranex.dmd.entity.mine.DataMonitoring;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

/**
 * 数据详情
 */
public class Entity_DataRecord extends Entity_CommonPage {
    protected Entity_DataMonitoring frame_info;
    /**
     * An int, so it reads 0 until set. It is stored apart from record_number_exp and dataset, with
     * nothing tying it to dataset.size().
     */
    protected int record_number;
    protected String record_number_exp;
    protected List<Entity_Record> dataset;

    public Entity_DataMonitoring getFrame_info() {
        return frame_info;
    }

    public void setFrame_info(Entity_DataMonitoring frame_info) {
        this.frame_info = frame_info;
    }

    public int getRecord_number() {
        return record_number;
    }

    public void setRecord_number(int record_number) {
        this.record_number = record_number;
    }

    public String getRecord_number_exp() {
        // Returns the raw field, possibly null, unlike Entity_DataMonitoring.getRecord_number_exp,
        // which returns "" instead.
        return record_number_exp;
    }

    public void setRecord_number_exp(String record_number_exp) {
        this.record_number_exp = record_number_exp;
    }

    public List<Entity_Record> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Record> dataset) {
        this.dataset = dataset;
    }
}
