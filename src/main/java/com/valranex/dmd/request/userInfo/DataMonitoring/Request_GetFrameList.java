/*
 * Requests the frame list for the logged-in user. Its only parameter is uid, read from
 * UserComm.userInfo when the object is created, and the class has only the default constructor.
 */
package com.valranex.dmd.request.userInfo.DataMonitoring;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetFrameList extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20016;
    }

    @Override
    public String getUrl() {
        return packageUrl("DataMonitor/getFrameList");
    }

    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();

}
