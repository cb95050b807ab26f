/*
 * Asks User/sendVerifyCode to send a code to a mobile number. The type column tells which flow the
 * code is for, and the current uid is added when someone is logged in.
 */
package com.valranex.dmd.request.loginRegister;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_SendMsgCode extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 10002;
    }

    @Override
    public String getUrl() {
        return packageUrl("User/sendVerifyCode");
    }

    @RequestColumn("mobile")
    public String mobile;

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("type")
    public String type;

    /**
     * These are the values expected for the msgType argument; the constructor copies msgType into
     * type unchecked.
     */
    public static final String Type_Register = "1";
    public static final String Type_ForgetPwd = "2";
    public static final String Type_SetPwd = "3";
    public static final String Type_ChangeTel = "4";
    public static final String Type_LoginByCode = "5";

    public Request_SendMsgCode(String Mobile,String msgType){
        mobile = Mobile;
        type = msgType;
        // For flows such as registration, nobody may be online yet, so uid stays null.
        if(UserComm.IsOnLine()){
            uid = UserComm.userInfo.getUid();
        }
    }
}
