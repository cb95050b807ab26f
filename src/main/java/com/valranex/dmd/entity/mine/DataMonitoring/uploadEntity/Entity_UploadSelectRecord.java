/*
 * Holds one data_value string with plain accessors; it has no link to Entity_UploadRecord's field
 * of the same name.
 */
package com.valranex.dmd.entity.mine.DataMonitoring.uploadEntity;

public class Entity_UploadSelectRecord {
  
  protected String data_value;
  
  public String getData_value() {
    return data_value;
  }
  
  public void setData_value(String data_value) {
    this.data_value = data_value;
  }
  
}
