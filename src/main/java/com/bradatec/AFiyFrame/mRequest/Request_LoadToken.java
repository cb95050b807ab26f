/*
 * Describes the request for an upload token, with request type 20015 and a fixed absolute URL
 * rather than one built through packageUrl.
 */
package com.bradatec.AFiyFrame.mRequest;

import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//for-[获取上传云平台token]
public class Request_LoadToken extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20015;
    }

    @Override
    public String getUrl() {
        return "http://www.appserver.example/api/Qiniu/upLoadToken";
    }

}//end-->
