/*
 * Carries an errmsg and a uid string side by side; nothing here ties them, so both, either or
 * neither may be set.
 */
package com.valranex.dmd.entity.other;

public class Entity_Register {
  private String errmsg;
  private String uid;
  
  public String getErrmsg() {
    return errmsg;
  }
  
  public void setErrmsg(String errmsg) {
    this.errmsg = errmsg;
  }
  
  public String getUid() {
    return uid;
  }
  
  public void setUid(String uid) {
    this.uid = uid;
  }
}
