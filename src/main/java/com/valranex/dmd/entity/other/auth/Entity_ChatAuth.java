/*
 * Groups a type string with four can_ flags, all kept as Strings rather than booleans, so callers
 * must compare text to decide each permission.
 */
package com.valranex.dmd.entity.other.auth;

public class Entity_ChatAuth {
  private String type;
  /**
   * Any flag that was never set comes back as null, so a caller that calls equals on the returned
   * value must guard against null first.
   */
  private String can_chat;
  private String can_picture;
  private String can_link;
  private String can_chat_history;
  
  public String getType() {
    return type;
  }
  
  public void setType(String type) {
    this.type = type;
  }
  
  public String getCan_chat() {
    return can_chat;
  }
  
  public void setCan_chat(String can_chat) {
    this.can_chat = can_chat;
  }
  
  public String getCan_picture() {
    return can_picture;
  }
  
  public void setCan_picture(String can_picture) {
    this.can_picture = can_picture;
  }
  
  public String getCan_link() {
    return can_link;
  }
  
  public void setCan_link(String can_link) {
    this.can_link = can_link;
  }
  
  public String getCan_chat_history() {
    return can_chat_history;
  }
  
  public void setCan_chat_history(String can_chat_history) {
    this.can_chat_history = can_chat_history;
  }
}
