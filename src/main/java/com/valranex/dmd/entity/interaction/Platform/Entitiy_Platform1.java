/*
 * Second tree level: inherits Entitiy_BasePlatform's members and adds child1, the list of
 * Entitiy_Platform2 nodes below it.
 */
package com.valranex.dmd.entity.interaction.Platform;

import java.util.List;

public class Entitiy_Platform1 extends Entitiy_BasePlatform {
    protected List<Entitiy_Platform2> child1;

    public List<Entitiy_Platform2> getChild1() {
        return child1;
    }

    public void setChild1(List<Entitiy_Platform2> child1) {
        this.child1 = child1;
    }
}
