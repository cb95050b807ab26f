/*
 * Builds the request that changes whether the current user has collected one target, identified by
 * aim_id. The type id and endpoint path come from the two overrides, and type and relevance_type
 * default to "1".
 */
package com.valranex.dmd.request.post;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 收集或取消帖子的收藏状态
 */
public class Request_ChangeCollectStatus extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20029;
    }

    @Override
    public String getUrl() {
        return packageUrl("Collect/changeCollectStatus");
    }

    @RequestColumn("type")
    public String type = "1";
    @RequestColumn("relevance_type")
    public String relevance_type = "1";
    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    @RequestColumn("aim_id")
    public String aim_id;

    public Request_ChangeCollectStatus(String aim_id) {
        this.aim_id = aim_id;
    }
}
