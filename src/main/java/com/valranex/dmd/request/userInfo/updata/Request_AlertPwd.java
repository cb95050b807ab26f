/*
 * Changes the password. The constructor takes the old password, the new one and its repeat, and
 * uid takes the current user's id when the object is built. Each value sits in a @RequestColumn
 * field sent to User/changePassword.
 */
package com.valranex.dmd.request.userInfo.updata;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 更换密码
 * */
public class Request_AlertPwd extends Request_Base {
	@Override
    public int getRequestTypeId() {
        return 20009;
    }
    @Override
    public String getUrl() {
        return packageUrl("User/changePassword");
    }

    public Request_AlertPwd(String old, String password, String repassword) {
        this.old=old;
        this.password=password;
        // Both new values are passed on as given, and nothing here checks that they match.
        this.repassword =repassword;
    }


    @RequestColumn("uid")
    public String uid=UserComm.userInfo.getUid();


    @RequestColumn("old")
    public String old;

    @RequestColumn("password")
    public  String password;

    @RequestColumn("repassword")
    public String repassword;

}
