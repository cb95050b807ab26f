/*
 * Third tree level: inherits Entitiy_BasePlatform's members and adds child2, whose elements are
 * declared as plain Entitiy_BasePlatform, so the declared types end the tree there.
 */
package com.valranex.dmd.entity.interaction.Platform;

import java.util.List;

public class Entitiy_Platform2 extends Entitiy_BasePlatform {
    protected List<Entitiy_BasePlatform> child2;

    public List<Entitiy_BasePlatform> getChild2() {
        return child2;
    }

    public void setChild2(List<Entitiy_BasePlatform> child2) {
        this.child2 = child2;
    }
}
