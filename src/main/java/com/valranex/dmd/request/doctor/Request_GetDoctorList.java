/*
 * Requests one page of the doctor list from Doctor/getDoctorList. The constructor sends the
 * current user's uid, the caller's page number and a fixed page size, all as strings.
 */
package com.valranex.dmd.request.doctor;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetDoctorList extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20017;
    }

    @Override
    public String getUrl() {
        return packageUrl("Doctor/getDoctorList");
    }

    @RequestColumn("p")
    public String p;

    @RequestColumn("page_size")
    public String page_size;

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("keyword")
    public String keyword;

    /**
     * The constructor turns this into the string "10" for page_size.
     */
    public static final int PageSize = 10;

    public Request_GetDoctorList(String page) {
        // getUid() is called here without the IsOnLine() guard that other requests use, so
        // UserComm.userInfo must be non-null when this request is built.
        uid = UserComm.userInfo.getUid();
        p = page;
        page_size = "" + PageSize;
    }
}
