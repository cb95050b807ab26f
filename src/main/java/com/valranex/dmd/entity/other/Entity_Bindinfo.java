/*
 * Holds three openid strings, a third-party head image URL and a nickname, each read and written
 * through plain accessors without checks or defaults.
 */
package com.valranex.dmd.entity.other;

public class Entity_Bindinfo {
  /**
   * Each openid field is independent, so any of them may be null while others are set, and the
   * getters return null rather than an empty string.
   */
  private String wx_openid;
  private String qq_openid;
  private String wb_openid;
  private String third_head_url;
  private String nickname;
  
  public String getWx_openid() {
    return wx_openid;
  }
  
  public void setWx_openid(String wx_openid) {
    this.wx_openid = wx_openid;
  }
  
  public String getQq_openid() {
    return qq_openid;
  }
  
  public void setQq_openid(String qq_openid) {
    this.qq_openid = qq_openid;
  }
  
  public String getWb_openid() {
    return wb_openid;
  }
  
  public void setWb_openid(String wb_openid) {
    this.wb_openid = wb_openid;
  }
  
  public String getThird_head_url() {
    return third_head_url;
  }
  
  public void setThird_head_url(String third_head_url) {
    this.third_head_url = third_head_url;
  }
  
  public String getNickname() {
    return nickname;
  }
  
  public void setNickname(String nickname) {
    this.nickname = nickname;
  }
}
