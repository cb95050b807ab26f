/*
 * Adds one data-monitoring record for the logged-in user, holding a frame id and a JSON value
 * string, sent to the DataMonitor/addRecord path.
 */
package com.valranex.dmd.request.userInfo.DataMonitoring;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_AddRecord extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20020;
    }

    @Override
    public String getUrl() {
        return packageUrl("DataMonitor/addRecord");
    }

    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    @RequestColumn("frame_id")
    public String frame_id;
    /**
     * Not set by the constructor. It stays null unless the caller assigns it.
     */
    @RequestColumn("value_date")
    public String value_date;
    @RequestColumn("value_json")
    public String value_json;

    public Request_AddRecord(String frame_id, String value_json) {
        this.frame_id = frame_id;
        this.value_json = value_json;
    }
}
