/*
 * Root of a three-level tree: dataset holds Entitiy_Platform1 nodes, each holds Entitiy_Platform2
 * children, and each of those holds Entitiy_BasePlatform leaves.
 */
package com.valranex.dmd.entity.interaction.Platform;

import java.util.List;

public class Entitiy_Platform {
    protected List<Entitiy_Platform1> dataset;

    public List<Entitiy_Platform1> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entitiy_Platform1> dataset) {
        this.dataset = dataset;
    }
}
