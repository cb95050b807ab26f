/*
 * Describes the request that fetches a user's info. It is identified by request type 10031, and
 * its URL comes from passing the User/getUserInfo path to packageUrl.
 */
package com.bradatec.AFiyFrame.mRequest;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//for-[获取用户信息]
public class Request_GetUserInfo extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 10031;
    }

    @Override
    public String getUrl() {
        return packageUrl("User/getUserInfo");
    }

    @RequestColumn("uid") public String uid;

    /**
     * Defaults uid to the logged-in user's id; when IsOnLine is false, uid stays null unless it is
     * set later.
     */
    public Request_GetUserInfo()
    {
        if (UserComm.IsOnLine()){
            uid= UserComm.userInfo.getUid();
        }
    }

    /**
     * 获取用户信息
     * @param UserId 用户id
     */
    public Request_GetUserInfo(String UserId)
    {
        uid=UserId;
    }
}//end-->
