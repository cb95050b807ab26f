/*
 * Result of loading a post's detail: the post itself, the reply count as a string, and a list of
 * comments, plus whatever Entity_CommonPage adds.
 */
package com.valranex.dmd.entity.post;

import com.valranex.dmd.entity.home.Entity_Post;
import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_PostDetail extends Entity_CommonPage
{

  /**
   * Kept as the String it arrives as; nothing here derives it from reply_list or keeps the two in
   * step.
   */
  protected String reply_number;
  protected Entity_Post post_info;
  protected List<Entity_PostComment> reply_list;

  public Entity_Post getPost_info() {
    return post_info;
  }

  public void setPost_info(Entity_Post post_info) {
    this.post_info = post_info;
  }

  public String getReply_number() {
    return reply_number;
  }

  public void setReply_number(String reply_number) {
    this.reply_number = reply_number;
  }

  public List<Entity_PostComment> getReply_list() {
    return reply_list;
  }

  public void setReply_list(List<Entity_PostComment> reply_list) {
    this.reply_list = reply_list;
  }
}
