/*
 * Sets the avatar by picture id. The constructor fills uid only when the user is online and always
 * stores head_pic_id.
 */
package com.valranex.dmd.request.userInfo.updata;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 *
 * 用户上传 ／ 修改头像：
 1、接口名称：/api/User/updateHeadPic
 2、传参：uid、图片ID
 */

public class Request_UpdateHeadPic extends Request_Base {
	@Override
    public int getRequestTypeId() {
        return 20004;
    }
    @Override
    public String getUrl() {
        // This returns a fixed absolute address instead of calling packageUrl as the other
        // requests do.
        return "http://www.apphost.example/api/User/updateHeadPic";
    }

    public Request_UpdateHeadPic(String head_pic_id) {
        // When the user is offline, uid stays null.
        if (UserComm.IsOnLine()){
            this.uid=UserComm.userInfo.getUid();
        }
        this.head_pic_id=head_pic_id;
    }

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("head_pic_id")
    public  String  head_pic_id ;
}
