/*
 * A request for the about-us content that takes no parameters; it supplies only a request type id
 * and the BaseInfo/getAboutUs path.
 */
package com.valranex.dmd.request.userInfo.other;

import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetAboutUs extends Request_Base {
	@Override
    public int getRequestTypeId() {
        return 20026;
    }
    @Override
    public String getUrl() {
        return packageUrl("BaseInfo/getAboutUs");
    }
}
