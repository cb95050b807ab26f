/*
 * Sends a mobile-and-password login to User/login, and each request is tagged with source_type
 * "android".
 */
package com.valranex.dmd.request.loginRegister;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_Login extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20005;
    }

    @Override
    public String getUrl() {
        return packageUrl("User/login");
    }

    @RequestColumn("mobile")
    public String mobile;

    @RequestColumn("password")
    public String password;

    @RequestColumn("source_type")
    public String source_type;

    @RequestColumn("qq_openid")
    public String qq_openid;

    @RequestColumn("wx_openid")
    public String wx_openid;

    @RequestColumn("wb_openid")
    public String wb_openid;

    public Request_Login(String mobile,String pwd){
        // The constructor never sets qq_openid, wx_openid or wb_openid, so they stay null for this
        // mobile login.
        source_type = "android";
        this.mobile = mobile;
        password = pwd;
    }
}
