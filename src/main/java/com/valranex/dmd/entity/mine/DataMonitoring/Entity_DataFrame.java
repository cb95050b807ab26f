/*
 * Holds one data frame's settings and its entered values, mostly as Strings with plain getters and
 * setters, and is marked @Deprecated. Its fields match Entity_DataMonitoring's with two
 * differences: select_option_array is typed Object rather than a list of
 * Entity_DataMonitoring_Selectoption, and getRecord_number_exp returns the raw field, possibly
 * null, where Entity_DataMonitoring returns "". It implements Serializable without declaring
 * serialVersionUID, so the JVM computes the ID from the class shape, and changing fields or
 * non-private methods stops older serialized copies from being read back.
 */
package com.valranex.dmd.entity.mine.DataMonitoring;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class Entity_DataFrame implements Serializable {
    private String id;
    private String data_title;
    private String data_description;
    private String data_type;
    private String data_number_type;
    private String has_date;
    /**
     * value_json, value_serialize and value_array are set separately, and setting one does not
     * update the others.
     */
    private String value_json;
    private String value_serialize;
    /**
     * select_option_json, select_option_serialize and select_option_array are three independent
     * fields that nothing here keeps consistent.
     */
    private String select_option_json;
    private String select_option_serialize;
    private String status;
    private String create_time;
    private String update_time;
    /**
     * Typed Object, so any value can be stored, but Java serialization of this object throws
     * NotSerializableException if the stored value is not Serializable.
     */
    private Object select_option_array;
    private String record_number_exp;

    /**
     * These accessors come before value_array's declaration, which Java allows because field order
     * in a class does not affect access from methods.
     */
    public List<Entity_DataMonitoring_Value> getValue_array() {
        return value_array;
    }

    public void setValue_array(List<Entity_DataMonitoring_Value> value_array) {
        this.value_array = value_array;
    }
    private List<Entity_DataMonitoring_Value> value_array;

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

    public Object getSelect_option_array() {
        return select_option_array;
    }

    public void setSelect_option_array(Object select_option_array) {
        this.select_option_array = select_option_array;
    }

    public String getRecord_number_exp() {
        return record_number_exp;
    }

    public void setRecord_number_exp(String record_number_exp) {
        this.record_number_exp = record_number_exp;
    }
}
