package com.valranex.dmd.entity.mine.DataMonitoring;

import java.util.List;

/**
 * Unpaged holder: unlike the other list wrappers, it does not extend Entity_CommonPage.
 */
public class Entity_DataMonitoringP {
    protected List<Entity_DataMonitoring> dataset;

    public List<Entity_DataMonitoring> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_DataMonitoring> dataset) {
        this.dataset = dataset;
    }
}
