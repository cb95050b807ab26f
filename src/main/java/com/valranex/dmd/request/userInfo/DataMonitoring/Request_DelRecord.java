/*
 * Deletes one data-monitoring record by record_id for the logged-in user, using the
 * DataMonitor/delDataRecord path.
 */
package com.valranex.dmd.request.userInfo.DataMonitoring;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_DelRecord extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20044;
    }

    @Override
    public String getUrl() {
        return packageUrl("DataMonitor/delDataRecord");
    }

    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    @RequestColumn("record_id")
    public String record_id;

    public Request_DelRecord(String record_id) {
        this.record_id = record_id;
    }
}
