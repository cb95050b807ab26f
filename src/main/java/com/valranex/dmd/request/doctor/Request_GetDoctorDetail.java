/*
 * Builds the detail request for one doctor. The constructor puts the given doctor id in uid.
 * getUrl passes the Doctor/getDoctorDetail path through the inherited packageUrl.
 */
package com.valranex.dmd.request.doctor;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetDoctorDetail extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20018;
    }

    @Override
    public String getUrl() {
        return packageUrl("Doctor/getDoctorDetail");
    }

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("current_uid")
    public String current_uid;

    public Request_GetDoctorDetail(String doctorid) {
        uid = doctorid;
        // current_uid is filled only when UserComm.IsOnLine() is true; otherwise it stays null and
        // only uid is set.
        if(UserComm.IsOnLine()){
            current_uid = UserComm.userInfo.getUid();
        }
    }
}
