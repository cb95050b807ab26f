/*
 * Requests one page of results from Doctor/findDoctorPage. The page number and a page size of 10
 * are sent as strings, and uid is attached only for a logged-in user.
 */
package com.valranex.dmd.request.doctor;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetFindDoctor extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20025;
    }

    @Override
    public String getUrl() {
        return packageUrl("Doctor/findDoctorPage");
    }

    @RequestColumn("p")
    public String p;

    @RequestColumn("page_size")
    public String page_size;

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("keyword")
    public String keyword;

    public static final int PageSize = 10;

    public Request_GetFindDoctor(String page) {
        // The IsOnLine() guard lets this request be built without a login; uid then stays null.
        if(UserComm.IsOnLine()){
            uid = UserComm.userInfo.getUid();
        }
        p = page;
        // Concatenating with "" turns the int into a string, so 10 becomes "10".
        page_size = "" + PageSize;
    }
}
