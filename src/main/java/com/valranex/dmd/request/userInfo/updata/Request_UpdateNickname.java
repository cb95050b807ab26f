/*
 * Renames the user. The constructor stores the new nickname, and uid comes from the current user
 * when the object is built; both go out as @RequestColumn fields to UserCenter/update_nickname.
 */
package com.valranex.dmd.request.userInfo.updata;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**  修改昵称：
 1、接口地址：/api/UserCenter/update_nickname
 2、接口描述：修改用户的昵称信息
 */
public class Request_UpdateNickname extends Request_Base {
	@Override
    public int getRequestTypeId() {
        return 20010;
    }
    @Override
    public String getUrl() {
        return packageUrl("UserCenter/update_nickname");
    }

    public Request_UpdateNickname(String nickname) {
        this.nickname=nickname;
    }

    /**
     * No IsOnLine check guards this read.
     */
    @RequestColumn("uid")
    public String uid=UserComm.userInfo.getUid();

    @RequestColumn("nickname")
    public  String  nickname ;

}
