/*
 * Builds the request for one post's details, identified by post_id and sent to the
 * ForumPost/getPostDetail path under its own request type id.
 */
package com.valranex.dmd.request.post;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetPostDetail extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20024;
    }

    @Override
    public String getUrl() {
        return packageUrl("ForumPost/getPostDetail");
    }

    @RequestColumn("post_id")
    public String post_id;
    @RequestColumn("current_uid")
    public String current_uid;

    public Request_GetPostDetail(String post_id) {
        // current_uid is filled only while the user is online. Otherwise it stays null and the
        // request carries only post_id.
        if (UserComm.IsOnLine())
            this.current_uid = UserComm.userInfo.getUid();
        this.post_id = post_id;
    }
}
