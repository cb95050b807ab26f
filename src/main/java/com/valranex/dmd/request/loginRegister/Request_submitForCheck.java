/*
 * Submits the current user for checking at UserCenter/submitForCheck, and uid is the only column
 * sent.
 */
package com.valranex.dmd.request.loginRegister;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_submitForCheck extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20045;
    }

    @Override
    public String getUrl() {
        return packageUrl("UserCenter/submitForCheck");
    }

    @RequestColumn("uid")
    public String uid;

    public Request_submitForCheck() {
        // UserComm.userInfo must be set before construction, because getUid() is called unguarded.
        uid = UserComm.userInfo.getUid();
    }
}
