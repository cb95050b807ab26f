/*
 * Carries the fields of a new forum post for the ForumPost/publishPost path. The constructor
 * copies category, title, content, picture ids and link data unchanged, and uid comes from the
 * logged-in user.
 */
package com.valranex.dmd.request.post;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_PublishPost extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20021;
    }

    @Override
    public String getUrl() {
        return packageUrl("ForumPost/publishPost");
    }

    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    @RequestColumn("cate_id")
    public String cate_id;
    @RequestColumn("title")
    public String title;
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
     * Arguments are stored as given with no checks, so any null argument stays null in the
     * request.
     */
    public Request_PublishPost(String cate_id, String title, String content, String pic_ids, String link_type, String link_url, String link_id) {
        this.cate_id = cate_id;
        this.title = title;
        this.content = content;
        this.pic_ids = pic_ids;
        this.link_type = link_type;
        this.link_url = link_url;
        this.link_id = link_id;
    }

}
