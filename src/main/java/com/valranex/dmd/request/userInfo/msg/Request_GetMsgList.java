/*
 * Builds a paged message-list request. The constructor takes a page and a category filter and
 * fixes the page size. The uid is filled in when the object is created, and the values sit in
 * @RequestColumn fields keyed uid, type, p and page_size.
 */
package com.valranex.dmd.request.userInfo.msg;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/** 消息列表 */
public class Request_GetMsgList extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20028;
    }
    @Override
    public String getUrl() {
        return packageUrl("Message/getMessageList");
    }

    //全部
    public static final int AllMsg=0;
    //系统
    public static final int SysMsg=1;

    public Request_GetMsgList(String page, String cate_ids) {
        // The category argument goes out under the key type, not under cate_ids.
        this.type=cate_ids;
        this.p =page;
        this.page_size="10";
    }

    public final static int PageSize=10;

    @RequestColumn("uid")
    public String uid=UserComm.userInfo.getUid();

    @RequestColumn("type")
    public String type;

    @RequestColumn("p")
    public  String p;
    @RequestColumn("page_size")
    public String page_size;
}
