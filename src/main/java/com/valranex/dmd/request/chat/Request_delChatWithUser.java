/*
 * Describes a request to Chat/delChatWithUser for the conversation with the given user. to_uid
 * comes from the constructor and uid from the current user at construction.
 */
package com.valranex.dmd.request.chat;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_delChatWithUser extends Request_Base {
    public Request_delChatWithUser(String newTo_uid) {
        to_uid = newTo_uid;
    }

    @Override
    public int getRequestTypeId() {
        return 20046;
    }

    @Override
    public String getUrl() {
        return packageUrl("Chat/delChatWithUser");
    }

    //发布聊天id
    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    //聊天归属
    @RequestColumn("to_uid")
    public String to_uid;
}
