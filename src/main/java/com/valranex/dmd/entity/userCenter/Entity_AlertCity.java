package com.valranex.dmd.entity.userCenter;

/**
 * Result of changing the native place: the new place's display name and the message to show.
 */
public class Entity_AlertCity {
    private String address_exp;
    private String ret;

    public String getAddress_exp() {
        return address_exp;
    }

    public String getRet() {
        return ret;
    }
}
