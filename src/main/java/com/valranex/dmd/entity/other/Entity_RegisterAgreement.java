/*
 * Holds a single string field h5 with a plain getter and setter.
 */
package com.valranex.dmd.entity.other;

public class Entity_RegisterAgreement {
  private String h5;
  
  public String getH5() {
    return h5;
  }
  
  public void setH5(String h5) {
    this.h5 = h5;
  }
}
