/*
 * Request for the WeChat OAuth2 access_token endpoint. Each @RequestColumn field supplies the
 * parameter named in its annotation; the app id, secret and grant type are preset, and code is
 * passed in.
 */
package com.valranex.dmd.wxapi.wxRequest;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public class Request_WX extends IRequest {
	
	@RequestColumn(value="appid")
	public String appid="YOUR_WX_APP_ID";
	@RequestColumn(value="secret")
	public String secret="YOUR_WX_APP_SECRET";
	@RequestColumn(value="grant_type")
	public String grant_type="authorization_code";
	@RequestColumn(value="code")
	public String code;
	
	@Override
	public int getRequestTypeId() {
		return 20002;
	}
	
	@Override
	public String getUrl() {
		return "https://api.weixin.qq.com/sns/oauth2/access_token";
	}
	
	public Request_WX() {
		super();
	}

	/**
	 * code is the authorization code that the endpoint exchanges for an access token under the
	 * authorization_code grant set in grant_type.
	 */
	public Request_WX(String code) {
		super();
		this.code = code;
	}
}
