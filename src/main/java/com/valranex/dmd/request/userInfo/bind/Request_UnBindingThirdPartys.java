/*
 * Unbinds third-party accounts from the logged-in user. There is no constructor, so the caller
 * sets the is_* flags after creation and any left unset stay null.
 */
package com.valranex.dmd.request.userInfo.bind;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//20040
public class Request_UnBindingThirdPartys extends Request_Base {
    //uid,is_weixin,is_qq,is_weibo
    @Override
    public int getRequestTypeId() {
        return 20040;
    }

    @Override
    public String getUrl() {
        return packageUrl("User/unBindingThirdPartys");
    }

    @RequestColumn("uid")
    public String uid = UserComm.userInfo.getUid();
    @RequestColumn("is_weixin")
    public String is_weixin;
    @RequestColumn("is_qq")
    public String is_qq;
    @RequestColumn("is_weibo")
    public String is_weibo;
}
