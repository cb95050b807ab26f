/*
 * Wraps one Entity_AboutUs object under the field info, with plain accessors.
 */
package com.valranex.dmd.entity.mine.other;

public class Entity_AboutUsInfo {
  
  
  protected Entity_AboutUs info;
  
  public Entity_AboutUs getInfo() {
    return info;
  }
  
  public void setInfo(Entity_AboutUs info) {
    this.info = info;
  }
  
}
