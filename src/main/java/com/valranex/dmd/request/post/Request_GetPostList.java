/*
 * Builds a paged post-list request filtered by category. The constructor fixes the page number,
 * the page size and, if the user is online, the viewer. The other public filter fields are left
 * for the caller to assign after construction.
 */
package com.valranex.dmd.request.post;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetPostList extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20023;
    }

    @Override
    public String getUrl() {
        return packageUrl("ForumPost/getPostList");
    }

    /**
     * Shared page size. The constructor turns it into the string "10" for page_size.
     */
    public static final int PageSize = 10;

    @RequestColumn("page_size")
    public String page_size;
    @RequestColumn("p")
    public String p;
    @RequestColumn("current_uid")
    public String current_uid;
    /**
     * top_cate_id, uid and keyword are not set by the constructor and stay null unless the caller
     * assigns them.
     */
    @RequestColumn("top_cate_id")
    public String top_cate_id;
    @RequestColumn("cate_id")
    public String cate_id;
    @RequestColumn("uid")
    public String uid;
    @RequestColumn("keyword")
    public String keyword;

    public Request_GetPostList(String p, String cate_id) {
        // An offline user leaves current_uid null.
        if (UserComm.IsOnLine())
            this.current_uid = UserComm.userInfo.getUid();
        this.cate_id = cate_id;
        this.p = p;
        page_size = PageSize + "";
    }
}
