package com.valranex.dmd.entity.interaction.Platform;

import java.io.Serializable;

/**
 * A category node (id and name) of the platform tree. select is a client-side flag for the
 * category pickers and is not sent by the server. Serializable because Entitiy_Platform1 is
 * passed in fragment arguments.
 */
public class Entitiy_BasePlatform implements Serializable {
    protected String id;
    protected String name;
    protected boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
