/*
 * Request for the WeChat sns/userinfo endpoint, sent by POST, with access_token and openid as its
 * annotated parameters. It extends Request_Base rather than IRequest directly and reports type id
 * 20001.
 */
package com.valranex.dmd.wxapi.wxRequest;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_WX_UserInfo extends Request_Base {
	
	@RequestColumn(value="access_token")
	public String access_token;
	@RequestColumn(value="openid")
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
		return IRequest.HttpRequestMode.POST;
	}
	/**
	 * access_token and openid are the pair returned by the OAuth2 access_token endpoint, which
	 * Request_WX calls.
	 */
	public Request_WX_UserInfo(String access_token, String openid) {
		super();
		this.access_token = access_token;
		this.openid = openid;
	}

	public Request_WX_UserInfo() {
		super();
	}
}
