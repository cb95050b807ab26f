/*
 * Describes a request that posts one chat message to Chat/addChat. Each public field annotated
 * with RequestColumn becomes a parameter under the annotation's name. The sender uid is filled
 * from the logged-in user when the object is created, and the caller sets the other fields.
 */
package com.valranex.dmd.request.chat;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_AddChat extends Request_Base {
    public Request_AddChat() {
    }

    @Override
    public int getRequestTypeId() {
        return 20033;
    }

    @Override
    public String getUrl() {
        return packageUrl("Chat/addChat");
    }

    //发布聊天id
    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    //聊天内容
    @RequestColumn("content")
    public String content;
    //聊天归属
    @RequestColumn("to_uid")
    public String to_uid;
    //	0：用户聊天 1：系统通知 2：官方公告 3：活动通知 4：客服消息
    @RequestColumn("type")
    public String type;
    //	聊天内容的提醒类型（1：图片消息 2：链接消息 3：链接图片消息）
    @RequestColumn("content_type")
    public String content_type;
    //发送链接的图片
    @RequestColumn("pic_id")
    public String pic_id;
    //发送链接的地址
    @RequestColumn("link_url")
    public String link_url;
    //链接id（跳转列表id）
    @RequestColumn("link_id")
    public String link_id;
    //	3：医院 4：专家（点对应的精准id，不做任何判断）
    @RequestColumn("link_type")
    public String link_type;

}
