/*
 * Wraps a feedback submission. The constructor stores the feedback type, the text and the picture
 * ids, and the uid field takes the current user's id when the object is built; each value sits in
 * a @RequestColumn field sent to UserCenter/addFeedback.
 */
package com.valranex.dmd.request.userInfo.other;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_AddFeedback extends Request_Base {
	@Override
    public int getRequestTypeId() {
        return 20012;
    }
    @Override
    public String getUrl() {
        return packageUrl("UserCenter/addFeedback");
    }

    public Request_AddFeedback(String type, String content, String pic_ids) {
        this.type=type;
        this.content=content;
        this.pic_ids=pic_ids;
    }

    /**
     * This is read at construction with no IsOnLine check, unlike the requests that guard uid.
     */
    @RequestColumn("uid")
    public String uid=UserComm.userInfo.getUid();


    @RequestColumn("type")
    public String type;

    @RequestColumn("content")
    public  String content;

    @RequestColumn("pic_ids")
    public String pic_ids;
}
