/*
 * Bundles chat, reply and publish permission objects with a notice flag and notice text. The reply
 * permission uses Entity_CommentAuth and the publish permission uses Entity_PostAuth.
 */
package com.valranex.dmd.entity.other.auth;

import android.text.TextUtils;

public class Entity_MyAuth {
  protected Entity_ChatAuth chat_auth;
  
  protected Entity_CommentAuth reply_post_auth;
  
  /**
   * Because need_show_notice is an int, it reads 0 until it is set; this class checks no
   * particular values.
   */
  protected int need_show_notice;
  protected String notice_text;
  
  protected Entity_PostAuth publish_post_auth;
  
  public Entity_ChatAuth getChat_auth() {
    return chat_auth;
  }
  
  public void setChat_auth(Entity_ChatAuth chat_auth) {
    this.chat_auth = chat_auth;
  }
  
  public Entity_CommentAuth getReply_post_auth() {
    return reply_post_auth;
  }
  
  public void setReply_post_auth(Entity_CommentAuth reply_post_auth) {
    this.reply_post_auth = reply_post_auth;
  }
  
  public int getNeed_show_notice() {
    return need_show_notice;
  }
  
  public void setNeed_show_notice(int need_show_notice) {
    this.need_show_notice = need_show_notice;
  }
  
  public String getNotice_text() {
    // TextUtils.isEmpty is true for null and for zero-length text, so this getter never returns
    // null; for example, a null notice_text becomes an empty string.
    return TextUtils.isEmpty(notice_text) ? "" : notice_text;
  }
  
  public void setNotice_text(String notice_text) {
    this.notice_text = notice_text;
  }
  
  public Entity_PostAuth getPublish_post_auth() {
    return publish_post_auth;
  }
  
  public void setPublish_post_auth(Entity_PostAuth publish_post_auth) {
    this.publish_post_auth = publish_post_auth;
  }
}
