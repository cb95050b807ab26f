/*
 * Request for a WeChat user's profile, built from an access token and openid, each sent under its
 * RequestColumn name. It is sent by POST to the userinfo endpoint.
 */
package com.bradatec.AFiyFrame.wxapi.wxRequest;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * desction: 微信登陆获取微信登陆用户的个人信息
 * 微信后台提供
 */
public class Request_WX_UserInfo extends Request_Base {
    @RequestColumn("access_token")
    public String access_token;
    @RequestColumn("openid")
    public String openid;

    @Override
    public int getRequestTypeId() {
        return 20001;
    }

    @Override
    public String getUrl() {
        return "https://api.weixin.qq.com/sns/userinfo";
    }

    @Override
    public IRequest.HttpRequestMode getHttpRequestMode() {
        // This override sets POST for this request, whatever Request_Base returns.
        return IRequest.HttpRequestMode.POST;
    }


    public Request_WX_UserInfo(String access_token, String openid) {
        this.access_token = access_token;
        this.openid = openid;
    }

    /**
     * The no-argument form leaves access_token and openid null until they are set.
     */
    public Request_WX_UserInfo() {
    }
}
