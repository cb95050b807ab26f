/*
 * Serializable data bean for one comment on a post, tied to its post and forum ids and, for
 * replies, to the id and uid it answers. Besides plain getters and setters it offers hasReply,
 * which checks a single back_info first and falls back to the first entry of back_list, and
 * getUser_type, which turns null or empty into an empty string. It also carries picture lists,
 * link fields, review state and author display data.
 */
package com.valranex.dmd.entity.post;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a whole comment be written out as one object; for that to succeed, every field
 * type, including Entity_BackInfo and the list contents, must be serializable as well.
 */
public class Entity_PostComment implements Serializable
{
  private String id;
  private String uid;
  private String forum_id;
  private String post_id;
  private String reply_id;
  private String reply_uid;
  private String content;
  /**
   * Protected rather than private, so subclasses can reach the picture lists directly.
   */
  protected List<String> picture_array;
  protected List<String> picture_short_array;

  public String getLink_show_title() {
    return link_show_title;
  }

  public void setLink_show_title(String link_show_title) {
    this.link_show_title = link_show_title;
  }

  private String  link_show_title;
  private String pic_ids;
  private String create_time;
  private String update_time;
  private String status;
  private String is_glanced;
  private String link_type;
  private String link_url;
  private String link_id;
  private String check_status;
  private String parse;
  private String user_type;

  public void setUser_type(String user_type) {
    this.user_type = user_type;
  }

  public void setCheck_fail_reason(String check_fail_reason) {
    this.check_fail_reason = check_fail_reason;
  }

  private String check_fail_reason;
  private String check_pass_time;
  private String head_pic_url;
  private String realname;
  private String author;
  private String create_time_exp;
  /**
   * A single attached reply; hasReply checks it before back_list.
   */
  private Entity_BackInfo back_info;

  public List<Entity_BackInfo> getBack_list() {
    return back_list;
  }

  public void setBack_list(List<Entity_BackInfo> back_list) {
    this.back_list = back_list;
  }

  /**
   * Protected like the picture lists; hasReply only looks at its first entry.
   */
  protected List<Entity_BackInfo> back_list;
  public List<String> getPicture_short_array() {
    return picture_short_array;
  }

  public void setPicture_short_array(List<String> picture_short_array) {
    this.picture_short_array = picture_short_array;
  }

  public List<String> getPicture_array() {
    return picture_array;
  }

  public void setPicture_array(List<String> picture_array) {
    this.picture_array = picture_array;
  }

  public String getReply_uid() {
    return reply_uid;
  }

  public void setReply_uid(String reply_uid) {
    this.reply_uid = reply_uid;
  }

  public String getParse() {
    return parse;
  }

  public void setParse(String parse) {
    this.parse = parse;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getCheck_fail_reason() {
    return check_fail_reason;
  }


  public Entity_BackInfo getBack_info() {
    return back_info;
  }

  /**
   * True when back_info is set, or when it is null and back_list has a first entry. For example,
   * back_info null with back_list of size 2 gives true, and null back_info with a null or empty
   * list gives false. Neither field is changed by this call.
   */
  public boolean hasReply() {
    boolean result=false;
    Entity_BackInfo backInfo =getBack_info();
    // back_list is read only when back_info is null, and the size check keeps get(0) from throwing
    // on an empty list; if that first entry is itself null the result is still false.
    if (backInfo==null&&getBack_list() != null&&getBack_list().size()>0) {
      backInfo=getBack_list().get(0);
    }
    if (backInfo != null   ) {
      result= true;
    }
    return result;
  }

  public void setBack_info(Entity_BackInfo back_info) {
    this.back_info = back_info;
  }



  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public String getForum_id() {
    return forum_id;
  }

  public void setForum_id(String forum_id) {
    this.forum_id = forum_id;
  }

  public String getPost_id() {
    return post_id;
  }

  public void setPost_id(String post_id) {
    this.post_id = post_id;
  }

  public String getReply_id() {
    return reply_id;
  }

  public void setReply_id(String reply_id) {
    this.reply_id = reply_id;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getPic_ids() {
    return pic_ids;
  }

  public void setPic_ids(String pic_ids) {
    this.pic_ids = pic_ids;
  }

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public String getUpdate_time() {
    return update_time;
  }

  public void setUpdate_time(String update_time) {
    this.update_time = update_time;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getIs_glanced() {
    return is_glanced;
  }

  public void setIs_glanced(String is_glanced) {
    this.is_glanced = is_glanced;
  }

  public String getLink_type() {
    return link_type;
  }

  public void setLink_type(String link_type) {
    this.link_type = link_type;
  }

  public String getLink_url() {
    return link_url;
  }

  public void setLink_url(String link_url) {
    this.link_url = link_url;
  }

  public String getLink_id() {
    return link_id;
  }

  public void setLink_id(String link_id) {
    this.link_id = link_id;
  }

  public String getCheck_status() {
    return check_status;
  }

  public void setCheck_status(String check_status) {
    this.check_status = check_status;
  }

  public String getCheck_pass_time() {
    return check_pass_time;
  }

  public void setCheck_pass_time(String check_pass_time) {
    this.check_pass_time = check_pass_time;
  }

  public String getHead_pic_url() {
    return head_pic_url;
  }

  public void setHead_pic_url(String head_pic_url) {
    this.head_pic_url = head_pic_url;
  }

  public String getRealname() {
    return realname;
  }

  public void setRealname(String realname) {
    this.realname = realname;
  }

  public String getCreate_time_exp() {
    return create_time_exp;
  }

  public void setCreate_time_exp(String create_time_exp) {
    this.create_time_exp = create_time_exp;
  }

  /**
   * Never returns null: TextUtils.isEmpty treats null and "" alike, so both come back as "". The
   * setter stores the value unchanged, so the field itself may still be null.
   */
  public String getUser_type() {

    return TextUtils.isEmpty(user_type)?"":user_type;
  }
}
