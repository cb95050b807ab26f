/*
 * Logs in with third-party ids for the User/thirdPartyLogin path. All three openid fields are set
 * through the constructor, and no logged-in user is needed.
 */
package com.valranex.dmd.request.userInfo.bind;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 第三方登录
 */
public class Request_ThirdPartyLogin extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20039;
    }

    @Override
    public String getUrl() {
        return packageUrl("User/thirdPartyLogin");
    }

    @RequestColumn("wx_openid")
    public String wx_openid;
    @RequestColumn("qq_openid")
    public String qq_openid;
    @RequestColumn("wb_openid")
    public String wb_openid;

    /**
     * Values are stored as given, so ids that do not apply can be passed as null and stay null.
     */
    public Request_ThirdPartyLogin(String wx_openid, String qq_openid, String wb_openid) {
        this.wx_openid = wx_openid;
        this.qq_openid = qq_openid;
        this.wb_openid = wb_openid;
    }
}
