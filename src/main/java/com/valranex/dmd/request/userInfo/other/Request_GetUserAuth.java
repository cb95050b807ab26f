/*
 * Asks whether the current user may act, with type choosing the action from the Type_ constants
 * (publish a post, comment or chat). uid is taken from the current user at construction. to_uid is
 * not set by the constructor, so it stays null unless the caller assigns it before the request is
 * sent.
 */
package com.valranex.dmd.request.userInfo.other;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetUserAuth extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20042;
    }
    @Override
    public String getUrl() {
        return packageUrl("User/getUserAuth");
    }


    //1发表帖子2回复评论3聊天

    public static final String Type_PublishPost="1";
    public static final String Type_Comment="2";
    public static final String Type_Chat="3";

    public Request_GetUserAuth(String type) {
        this.type=type;
    }

    @RequestColumn("to_uid")
    public  String  to_uid ;

    @RequestColumn("uid")
    public String uid=UserComm.userInfo.getUid();

    @RequestColumn("type")
    public String type;
}
