/*
 * Describes a paged request to Chat/getChatList. The constructor takes the page number and fixes
 * page_size to PageSize, and the caller sets to_uid, type and aim_id.
 */
package com.valranex.dmd.request.chat;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetChatList extends Request_Base {
    public static final int PageSize = 20;

    public Request_GetChatList(String newP) {
        // Unlike the other chat requests, uid is filled only when UserComm.IsOnLine() is true;
        // otherwise it stays null.
        if(UserComm.IsOnLine()){
            uid = UserComm.userInfo.getUid();
        }
        p = newP;
        // PageSize 20 becomes the string "20".
        page_size = PageSize + "";
    }

    @Override
    public int getRequestTypeId() {
        return 20034;
    }

    @Override
    public String getUrl() {
        return packageUrl("Chat/getChatList");
    }

    //当前用户id
    @RequestColumn("uid")
    public String uid;
    //聊天归属
    @RequestColumn("to_uid")
    public String to_uid;
    //0：用户聊天 1：系统通知 2：官方公告 3：活动通知 4：客服消息
    @RequestColumn("type")
    public String type;
    //跳转的id
    @RequestColumn("aim_id")
    public String aim_id;
    //当前页数
    @RequestColumn("p")
    public String p;
    //每页数量
    @RequestColumn("page_size")
    public String page_size;
}
