/*
 * Version-check request with a fixed endpoint URL, the type column preset to "2", and a constant
 * request type id of 107821 handed to the request framework.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;

public class Request_versionCheck extends Request_Base {
    public static final int UpAppTypeId = 107821;
    //请求访问类型
    @RequestColumn("type")
    public String type;

    public Request_versionCheck() {
        type = "2";
    }

    @Override
    public int getRequestTypeId() {
        return UpAppTypeId;
    }

    @Override
    public String getUrl() {
        return "http://www.appserver.example/api/Version/versionCheck";
    }

}
