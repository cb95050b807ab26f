/*
 * Requests one page of a user's data records for a given frame. The uid comes from the logged-in
 * user at construction, and the page size is fixed by the constructor.
 */
package com.valranex.dmd.request.userInfo.DataMonitoring;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetUserDataRecord extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20019;
    }

    @Override
    public String getUrl() {
        return packageUrl("DataMonitor/getUserDataRecord");
    }

    /**
     * PageSize = 10;
     */
    public static final int PageSize = 10;

    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    @RequestColumn("frame_id")
    public String frame_id;
    @RequestColumn("p")
    public String p;
    @RequestColumn("page_size")
    public String page_size;

    /**
     * p is passed through as given. page_size becomes "10" from PageSize, so a different size
     * needs the public field reassigned afterwards.
     */
    public Request_GetUserDataRecord(String frame_id, String p) {
        this.frame_id = frame_id;
        this.p = p;
        page_size = PageSize + "";
    }
}
