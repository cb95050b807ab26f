/*
 * Holds one data frame's settings, its selectable options and the values entered into it, with
 * plain getters and setters. It implements Serializable, so it can be written with Java
 * serialization. No serialVersionUID is declared, so the ID is derived from the class shape, and
 * changing fields or non-private methods breaks reading back older serialized copies. Only
 * getRecord_number_exp substitutes a default; every other getter returns its field as stored, null
 * included.
 */
package com.valranex.dmd.entity.mine.DataMonitoring;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Entity_DataMonitoring implements Serializable {
    private String id;
    private String data_title;
    private String data_description;
    private String data_type;
    private String data_number_type;
    private String has_date;
    /**
     * value_json, value_serialize and value_array are set independently, so nothing keeps them
     * describing the same values.
     */
    private String value_json;
    private String value_serialize;
    /**
     * The three select_option fields are likewise independent of each other.
     */
    private String select_option_json;
    private String select_option_serialize;
    private String status;
    private String create_time;    //创建时间
    private String update_time;
    private String record_number_exp;
    /**
     * Typed as a list of Entity_DataMonitoring_Selectoption, while Entity_DataFrame stores its
     * same-named field as Object. Serializing this object succeeds only if the list and its
     * elements are Serializable.
     */
    private List<Entity_DataMonitoring_Selectoption> select_option_array;
    private List<Entity_DataMonitoring_Value> value_array;  //数据框填写内容

    public List<Entity_DataMonitoring_Value> getValue_array() {
        return value_array;
    }

    public void setValue_array(List<Entity_DataMonitoring_Value> value_array) {
        this.value_array = value_array;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData_title() {
        return data_title;
    }

    public void setData_title(String data_title) {
        this.data_title = data_title;
    }

    public String getData_description() {
        return data_description;
    }

    public void setData_description(String data_description) {
        this.data_description = data_description;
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

    public String getValue_json() {
        return value_json;
    }

    public void setValue_json(String value_json) {
        this.value_json = value_json;
    }

    public String getValue_serialize() {
        return value_serialize;
    }

    public void setValue_serialize(String value_serialize) {
        this.value_serialize = value_serialize;
    }

    public String getSelect_option_json() {
        return select_option_json;
    }

    public void setSelect_option_json(String select_option_json) {
        this.select_option_json = select_option_json;
    }

    public String getSelect_option_serialize() {
        return select_option_serialize;
    }

    public void setSelect_option_serialize(String select_option_serialize) {
        this.select_option_serialize = select_option_serialize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getRecord_number_exp() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so null gives "", ""
        // gives "", and "3" comes back as "3". A string of spaces is not empty and is returned
        // unchanged.
        return TextUtils.isEmpty(record_number_exp) ? "" : record_number_exp;
    }

    public void setRecord_number_exp(String record_number_exp) {
        // Stores the value as given, null included; the getter is what maps null to "".
        this.record_number_exp = record_number_exp;
    }

    public List<Entity_DataMonitoring_Selectoption> getSelect_option_array() {
        return select_option_array;
    }

    public void setSelect_option_array(List<Entity_DataMonitoring_Selectoption> select_option_array) {
        this.select_option_array = select_option_array;
    }
}
