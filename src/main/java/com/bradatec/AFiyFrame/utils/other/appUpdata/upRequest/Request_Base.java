/*
 * Base for the update requests. Each instance stamps its request time when constructed and derives
 * an access token from the app id and that time through AppUtil.getAccessToken. The three fields
 * are tagged with @RequestColumn names, and the refreshToken hook runs before the inherited
 * parameter collection so subclasses can renew fields first.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.TimeUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public abstract class Request_Base extends IRequest {

    public String packageUrl(String childUrl) {
        return "http://www.appserver.example/api/" + childUrl;
    }

    @RequestColumn("appid")
    public String appId = "YOUR_APP_ID";
    @RequestColumn("request_time")
    public String request_time;
    @RequestColumn("access_token")
    public String access_token;

    public Request_Base() {
        request_time = TimeUtil.getTimeStamp();
        access_token = AppUtil.getAccessToken(appId, request_time, "YOUR_APP_SECRET");
    }

    protected void refreshToken() {

    }

    @Override
    public void AutoAnntationParmeter() {
        refreshToken();
        super.AutoAnntationParmeter();
    }
}
