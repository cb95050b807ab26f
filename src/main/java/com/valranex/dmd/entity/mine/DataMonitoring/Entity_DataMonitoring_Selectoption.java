package com.valranex.dmd.entity.mine.DataMonitoring;

import java.io.Serializable;

/**
 * One choice of a choose-one monitoring item (data_type "2"); value is the text shown and sent.
 */
public class Entity_DataMonitoring_Selectoption implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }
}
