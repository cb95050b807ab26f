/*
 * Request parameters for trading a WeChat login code for an access token at the OAuth token
 * endpoint. Each field goes out under its RequestColumn name, and grant_type is fixed to
 * "authorization_code" unless changed.
 */
package com.bradatec.AFiyFrame.wxapi.wxRequest;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * desction: 微信登陆获取 access_token
 */
public class Request_WX extends IRequest {
    @RequestColumn("code")
    public String code;
    @RequestColumn("grant_type")
    public String grant_type = "authorization_code";

    @Override
    public int getRequestTypeId() {
        // Request type id 20002, which differs from the 20001 of the user-info request.
        return 20002;
    }

    @Override
    public String getUrl() {
        return "https://api.weixin.qq.com/sns/oauth2/access_token";
    }

    /**
     * 默认的无参构造
     */
    public Request_WX() {
    }

    public Request_WX(String code) {
        this.code = code;
    }
}
