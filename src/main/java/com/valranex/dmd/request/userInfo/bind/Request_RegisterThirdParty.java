/*
 * Registers an account from third-party information for the User/registerThirdParty path. It never
 * reads UserComm, so it can be built when no user is logged in.
 */
package com.valranex.dmd.request.userInfo.bind;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 20038 ： 注册第三方信息
 */
public class Request_RegisterThirdParty extends Request_Base {
    @Override
    public int getRequestTypeId() {
        return 20038;
    }

    @Override
    public String getUrl() {
        return packageUrl("User/registerThirdParty");
    }

    @RequestColumn("mobile")
    public String mobile;
    @RequestColumn("verify")
    public String verify;
    @RequestColumn("nickname")
    public String nickname;
    @RequestColumn("third_head_url")
    public String third_head_url;
    @RequestColumn("qq_openid")
    public String qq_openid;
    @RequestColumn("wx_openid")
    public String wx_openid;
    @RequestColumn("wb_openid")
    public String wb_openid;

    /**
     * Only mobile and verify are set here. nickname, third_head_url and the openid fields are
     * public and stay null unless the caller assigns them.
     */
    public Request_RegisterThirdParty(String mobile, String verify) {
        this.mobile = mobile;
        this.verify = verify;
    }
}
