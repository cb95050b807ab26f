/*
 * Carries a password reset by mobile number to User/resetPasswordByMobile. The constructor copies
 * the mobile, the verification code and the new password into their fields.
 */
package com.valranex.dmd.request.loginRegister;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_ForgetPwd extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 10003;
    }

    @Override
    public String getUrl() {
        return packageUrl("User/resetPasswordByMobile");
    }

    @RequestColumn("mobile")
    public String mobile;

    @RequestColumn("verify")
    public String verify;

    @RequestColumn("new_password")
    public String new_password;

    public Request_ForgetPwd(String mobile,String authCode,String pwd){
        this.mobile = mobile;
        // The authCode argument is stored under the verify column, the same column name
        // Request_Register uses for its code.
        this.verify = authCode;
        new_password = pwd;
    }


}
