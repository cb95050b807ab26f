/*
 * Base for this API's requests: stamps each request with a creation-time timestamp, builds
 * endpoint URLs from a fixed base plus a path, and lets subclasses refresh a token before
 * annotated parameters are collected.
 */
package com.bradatec.AFiyFrame.mResponse.youlian;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.app.TimeUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public abstract class Request_BaseYL extends IRequest {
    @RequestColumn(value = "request_time")
    public String request_time = TimeUtil.getTimeStamp();

    public String packageUrl(String urlc) {
        return "http://www.app-server.example/api/" + urlc;
    }

    /**
     * 更新token的钩子，默认不做处理
     */
    protected void refreshToken() {
    }

    @Override
    public void AutoAnntationParmeter() {
        // The hook runs before the base collection so any token field it updates is included.
        refreshToken();
        super.AutoAnntationParmeter();
    }
}
