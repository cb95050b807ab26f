/*
 * Binds third-party account ids to the logged-in user. There is no constructor, so the caller
 * fills whichever openid fields apply and the rest stay null.
 */
package com.valranex.dmd.request.userInfo.bind;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//20037
public class Request_BindingThirdPartys extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20037;
    }

    @Override
    public String getUrl() {
        return packageUrl("User/bindingThirdPartys");
    }

    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    @RequestColumn("qq_openid")
    public String qq_openid;
    @RequestColumn("wx_openid")
    public String wx_openid;
    @RequestColumn("wb_openid")
    public String wb_openid;
}
