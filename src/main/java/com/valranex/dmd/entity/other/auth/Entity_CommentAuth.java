/*
 * Holds a boss_auth_type string with a word count, a picture count and a link flag, all stored as
 * text with plain accessors.
 */
package com.valranex.dmd.entity.other.auth;

public class Entity_CommentAuth {
  private String boss_auth_type;
  
  /**
   * The counts are kept as text, and parsing them is left to callers, with no range checked here;
   * unlike Entity_PostAuth, getWord_number here returns null unchanged.
   */
  private String word_number;
  private String picture_number;
  private String can_insert_link;
  
  public String getBoss_auth_type() {
    return boss_auth_type;
  }
  
  public void setBoss_auth_type(String boss_auth_type) {
    this.boss_auth_type = boss_auth_type;
  }
  
  public String getWord_number() {
    return word_number;
  }
  
  public void setWord_number(String word_number) {
    this.word_number = word_number;
  }
  
  public String getPicture_number() {
    return picture_number;
  }
  
  public void setPicture_number(String picture_number) {
    this.picture_number = picture_number;
  }
  
  public String getCan_insert_link() {
    return can_insert_link;
  }
  
  public void setCan_insert_link(String can_insert_link) {
    this.can_insert_link = can_insert_link;
  }
}
