/*
 * Combines paging data inherited from Entity_CommonPage with one user's Entity_UserInfoDetail, a
 * chat permission object, a post count string and a list of Entity_Post items. Each member is a
 * stored reference, with no copying or cross-checking.
 */
package com.valranex.dmd.entity.other.userDetail;

import com.valranex.dmd.entity.doctor.Entity_ChatAuth;
import com.valranex.dmd.entity.home.Entity_Post;
import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_UserDetail extends Entity_CommonPage {
  protected Entity_UserInfoDetail user_info;
  /**
   * This is com.valranex.dmd.entity.doctor.Entity_ChatAuth, not the Entity_ChatAuth in the auth
   * package.
   */
  protected Entity_ChatAuth chat_auth;
  /**
   * Nothing recomputes post_number from post_list.size(), so each of the two must be set
   * separately.
   */
  protected String post_number;
  protected List<Entity_Post> post_list;
  
  public Entity_UserInfoDetail getUser_info() {
    return user_info;
  }
  
  public void setUser_info(Entity_UserInfoDetail user_info) {
    this.user_info = user_info;
  }
  
  public Entity_ChatAuth getChat_auth() {
    return chat_auth;
  }
  
  public void setChat_auth(Entity_ChatAuth chat_auth) {
    this.chat_auth = chat_auth;
  }
  
  public String getPost_number() {
    return post_number;
  }
  
  public void setPost_number(String post_number) {
    this.post_number = post_number;
  }
  
  public List<Entity_Post> getPost_list() {
    // Returns the stored list itself; a list that was never set stays null.
    return post_list;
  }
  
  public void setPost_list(List<Entity_Post> post_list) {
    this.post_list = post_list;
  }
}
