/*
 * Extends a monitoring value with a data_value string and a method that fills this record from
 * another value.
 */
package com.valranex.dmd.entity.mine.DataMonitoring.uploadEntity;

import com.valranex.dmd.entity.mine.DataMonitoring.Entity_DataMonitoring_Value;

public class Entity_UploadRecord extends Entity_DataMonitoring_Value {
  
  protected String data_value;
  
  public String getData_value() {
    return data_value;
  }
  
  public void setData_value(String data_value) {
    this.data_value = data_value;
  }
  
  /**
   * Sets data_value before reading the argument, so a null argument throws NullPointerException
   * after data_value has already changed; only the title, unit and description are copied from it.
   */
  public void setValue(Entity_DataMonitoring_Value dataMonitoringValue,
      String value) {
    setData_value(value);
    setValue_title(dataMonitoringValue.getValue_title());
    setValue_unit(dataMonitoringValue.getValue_unit());
    setValue_description(dataMonitoringValue.getValue_description());
  }
}
