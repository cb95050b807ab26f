/*
 * Holds values for publishing as strings: a type, word and picture counts, a link flag and a daily
 * count. Only getWord_number substitutes an empty string for null.
 */
package com.valranex.dmd.entity.other.auth;

import android.text.TextUtils;

public class Entity_PostAuth {
  private String type;
  private String word_number;
  private String picture_number;
  private String can_insert_link;
  private String daily_post_number;
  
  public String getType() {
    return type;
  }
  
  public void setType(String type) {
    this.type = type;
  }
  
  public String getWord_number() {
    // A null or zero-length word_number both come back as an empty string, so callers that parse
    // it must handle empty text, which Integer.parseInt rejects with NumberFormatException.
    return TextUtils.isEmpty(word_number) ? "" : word_number;
  }
  
  public void setWord_number(String word_number) {
    this.word_number = word_number;
  }
  
  public String getPicture_number() {
    // This getter and the others except getWord_number return null when the field is unset.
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
  
  public String getDaily_post_number() {
    return daily_post_number;
  }
  
  public void setDaily_post_number(String daily_post_number) {
    this.daily_post_number = daily_post_number;
  }
}
