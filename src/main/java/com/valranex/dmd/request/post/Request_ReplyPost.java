/*
 * Carries a reply to a post for the ForumPost/replyPost path: the target post_id and reply_id, the
 * content, picture ids and link data. The uid comes from the logged-in user.
 */
package com.valranex.dmd.request.post;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_ReplyPost extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20031;
    }

    @Override
    public String getUrl() {
        return packageUrl("ForumPost/replyPost");
    }

    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    @RequestColumn("post_id")
    public String post_id;
    @RequestColumn("reply_id")
    public String reply_id;
    @RequestColumn("content")
    public String content;
    @RequestColumn("pic_ids")
    public String pic_ids;
    @RequestColumn("link_type")
    public String link_type;
    @RequestColumn("link_url")
    public String link_url;
    @RequestColumn("link_id")
    public String link_id;

    /**
     * Every argument is copied unchanged with no validation, so a null reply_id or link field
     * stays null.
     */
    public Request_ReplyPost(String post_id, String reply_id, String content, String pic_ids, String link_type, String link_url, String link_id) {
        this.post_id = post_id;
        this.reply_id = reply_id;
        this.content = content;
        this.pic_ids = pic_ids;
        this.link_type = link_type;
        this.link_url = link_url;
        this.link_id = link_id;
    }
}
