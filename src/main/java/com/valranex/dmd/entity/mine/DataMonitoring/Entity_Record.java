/*
 * Holds one saved entry for a data frame through plain getters and setters: ids, the entered value
 * and date, descriptive text, and a list of Entity_UploadRecord values. Unlike
 * Entity_DataMonitoring it does not implement Serializable, so writing an instance with
 * ObjectOutputStream throws NotSerializableException. getValue_unit and getValue_description
 * substitute "" for null or empty; every other getter returns its field as stored.
 */
package com.valranex.dmd.entity.mine.DataMonitoring;

import android.text.TextUtils;

import com.valranex.dmd.entity.mine.DataMonitoring.uploadEntity.Entity_UploadRecord;

import java.util.List;

public class Entity_Record {
    private String id;
    private String uid;
    /**
     * Links the entry to a frame by id only; no Entity_DataMonitoring object is held here.
     */
    private String frame_id;
    private String data_number_type;
    private String data_value;
    private String value_date;
    private String has_date;
    private String data_title;
    private String value_description;
    private String value_unit;
    private String value_json;
    private String value_title;
    private String data_type;
    /**
     * date_md_exp and date_y_exp are stored as given beside value_date, and the class does not
     * derive them from it.
     */
    private String date_md_exp;
    private String date_y_exp;
    /**
     * The element type comes from the uploadEntity package, not Entity_DataMonitoring_Value as in
     * Entity_DataMonitoring.value_array.
     */
    private List<Entity_UploadRecord> value_array;

    public List<Entity_UploadRecord> getValue_array() {
        return value_array;
    }

    public void setValue_array(List<Entity_UploadRecord> value_array) {
        this.value_array = value_array;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFrame_id() {
        return frame_id;
    }

    public void setFrame_id(String frame_id) {
        this.frame_id = frame_id;
    }

    public String getData_title() {
        return data_title;
    }

    public void setData_title(String data_title) {
        this.data_title = data_title;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getData_number_type() {
        return data_number_type;
    }

    public void setData_number_type(String data_number_type) {
        this.data_number_type = data_number_type;
    }

    public String getHas_date() {
        return has_date;
    }

    public void setHas_date(String has_date) {
        this.has_date = has_date;
    }

    public String getValue_date() {
        return value_date;
    }

    public void setValue_date(String value_date) {
        this.value_date = value_date;
    }

    public String getValue_json() {
        return value_json;
    }

    public void setValue_json(String value_json) {
        this.value_json = value_json;
    }

    public String getValue_title() {
        return value_title;
    }

    public void setValue_title(String value_title) {
        this.value_title = value_title;
    }

    public String getData_value() {
        return data_value;
    }

    public void setData_value(String data_value) {
        this.data_value = data_value;
    }

    public String getValue_unit() {
        // Returns "" when value_unit is null or zero-length, so joining it to a value never yields
        // the text "null": with value_unit null, "5" + getValue_unit() gives "5", not "5null".
        return TextUtils.isEmpty(value_unit) ? "" : value_unit;
    }

    public void setValue_unit(String value_unit) {
        this.value_unit = value_unit;
    }

    public String getValue_description() {
        // Same rule as getValue_unit: null or zero-length becomes "", and any other string, even
        // spaces only, is returned unchanged.
        return TextUtils.isEmpty(value_description) ? "" : value_description;
    }

    public void setValue_description(String value_description) {
        this.value_description = value_description;
    }

    public String getDate_md_exp() {
        return date_md_exp;
    }

    public void setDate_md_exp(String date_md_exp) {
        this.date_md_exp = date_md_exp;
    }

    public String getDate_y_exp() {
        return date_y_exp;
    }

    public void setDate_y_exp(String date_y_exp) {
        this.date_y_exp = date_y_exp;
    }
}
