/*
 * Pages through the posts the user has replied to. The constructor sets p from the caller and
 * page_size to "10", which matches PageSize, and it fills uid only when UserComm.IsOnLine() is
 * true.
 */
package com.valranex.dmd.request.userInfo.post;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/** 回复过的帖子 */
public class Request_GetReplyList extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20032;
    }
    @Override
    public String getUrl() {
        return packageUrl("ForumPost/getReplyList");
    }

    public final static int PageSize=10;

    public Request_GetReplyList( String page) {
        // When the user is offline, uid stays null. The constructor never sets type.
        if (UserComm.IsOnLine()){
            this.uid=UserComm.userInfo.getUid();
        }
        this.p =page;
        this.page_size="10";
    }

    @RequestColumn("uid")
    public  String uid ;
    @RequestColumn("type")
    public String type;
    @RequestColumn("p")
    public  String p;
    @RequestColumn("page_size")
    public String page_size;
}
