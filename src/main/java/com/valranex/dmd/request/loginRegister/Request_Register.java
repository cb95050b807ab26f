/*
 * Registers a new account through User/register. The caller supplies the mobile, verification code
 * and password, and the constructor fixes user_type and source_type.
 */
package com.valranex.dmd.request.loginRegister;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_Register extends Request_Base {


    @Override
    public int getRequestTypeId() {
        return 10001;
    }

    @Override
    public String getUrl() {
        return packageUrl("User/register");
    }

    @RequestColumn("mobile")
    public String mobile;

    @RequestColumn("verify")
    public String verify;

    @RequestColumn("password")
    public String password;

    @RequestColumn("user_type")
    public String user_type;

    @RequestColumn("source_type")
    public String source_type;

    @RequestColumn("qq_openid")
    public String qq_openid;

    @RequestColumn("wx_openid")
    public String wx_openid;

    @RequestColumn("wb_openid")
    public String wb_openid;

    public Request_Register(String Mobile,String verify,String password){
        // These two values are the same for every registration built here; only the three
        // arguments vary.
        user_type = "1";
        source_type = "android";
        // The parameter is named Mobile with a capital letter, so it does not shadow the field and
        // needs no this prefix.
        mobile = Mobile;
        this.verify = verify;
        this.password = password;
    }

}
