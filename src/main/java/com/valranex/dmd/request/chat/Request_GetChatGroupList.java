/*
 * Describes a paged request to Chat/getChatGroupList. The constructor takes the page number as a
 * string and fixes page_size to PageSize, while uid comes from the current user at construction.
 */
package com.valranex.dmd.request.chat;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetChatGroupList extends Request_Base {
    public static final int PageSize = 10;

    public Request_GetChatGroupList(String newP) {
        p = newP;
        // String concatenation turns 10 into "10", since every parameter is sent as a string.
        page_size = PageSize + "";
    }

    @Override
    public int getRequestTypeId() {
        return 20035;
    }

    @Override
    public String getUrl() {
        return packageUrl("Chat/getChatGroupList");
    }

    //	0：用户聊天 1：系统通知 2：官方公告 3：活动通知 4：客服消息
    @RequestColumn("type")
    public String type;
    //当前用户id
    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    //	当前页数
    @RequestColumn("p")
    public String p;
    //	每页数量
    @RequestColumn("page_size")
    public String page_size;
}
