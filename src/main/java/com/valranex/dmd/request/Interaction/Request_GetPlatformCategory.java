/*
 * Describes a request to the Public/getPlatformCategory endpoint with cate_id as its one annotated
 * parameter and a fixed request type id.
 */
package com.valranex.dmd.request.Interaction;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetPlatformCategory extends Request_Base {
    @RequestColumn("cate_id")
    public String cate_id;

    @Override
    public int getRequestTypeId() {
        return 20022;
    }

    @Override
    public String getUrl() {
        return packageUrl("Public/getPlatformCategory");
    }
}
