package com.valranex.dmd.entity.mine.DataMonitoring;

import java.io.Serializable;

/**
 * One input box of a monitoring item: its title, unit and description. Entity_UploadRecord adds
 * the entered value and is sent as JSON, so these field names are also the upload keys.
 */
public class Entity_DataMonitoring_Value implements Serializable {
    protected String value_title;
    protected String value_unit;
    protected String value_description;

    public String getValue_title() {
        return value_title;
    }

    public void setValue_title(String value_title) {
        this.value_title = value_title;
    }

    public String getValue_unit() {
        return value_unit;
    }

    public void setValue_unit(String value_unit) {
        this.value_unit = value_unit;
    }

    public String getValue_description() {
        return value_description;
    }

    public void setValue_description(String value_description) {
        this.value_description = value_description;
    }
}
