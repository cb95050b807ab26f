/*
 * Pages through the user's collected posts. The constructor sets p and a fixed page_size of "10",
 * equal to PageSize, and sets uid only when the user is online. type and relevance_type default to
 * "1", and keywords stays null unless the caller sets it.
 */
package com.valranex.dmd.request.userInfo.post;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/** 收藏的帖子 */
public class Request_GetUserCollectList extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20030;
    }
    @Override
    public String getUrl() {
        return packageUrl("Collect/getUserCollectList");
    }
    public final static int PageSize=10;


    public Request_GetUserCollectList( String page) {
        // When the user is offline, uid is left null.
        if (UserComm.IsOnLine()){
            this.uid=UserComm.userInfo.getUid();
        }
        this.p =page;
        this.page_size="10";
    }

    @RequestColumn("uid")
    public  String uid ;

    @RequestColumn("type")
    public String type="1";

    @RequestColumn("keywords")
    public String keywords;

    @RequestColumn("relevance_type")
    public String relevance_type="1";


    @RequestColumn("p")
    public  String p;

    @RequestColumn("page_size")
    public String page_size;
}
