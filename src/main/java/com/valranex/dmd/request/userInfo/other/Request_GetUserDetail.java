/*
 * Requests a user's detail profile. The constructor takes the uid of the user to show and stores
 * the signed-in user as current_uid, so both the viewed user and the viewing user are sent.
 */
package com.valranex.dmd.request.userInfo.other;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetUserDetail extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20043;
    }
    @Override
    public String getUrl() {
        return packageUrl("User/getUserDetail");
    }

    public Request_GetUserDetail(String uid) {
        this.uid=uid;
        // This read has no IsOnLine check.
        this.current_uid=UserComm.userInfo.getUid();
    }

    @RequestColumn("uid")
    public  String  uid ;

    @RequestColumn("current_uid")
    public String current_uid;
}
