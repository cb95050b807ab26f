/*
 * Submits real-name verification. The constructor stores the real name and the ID card number, and
 * uid takes the current user's id at construction; each value sits in a @RequestColumn field sent
 * to UserCenter/setRealnameInfo.
 */
package com.valranex.dmd.request.userInfo.updata;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_SetRealnameInfo extends Request_Base {
	@Override
    public int getRequestTypeId() {
        return 20008;
    }
    @Override
    public String getUrl() {
        return packageUrl("UserCenter/setRealnameInfo");
    }

    public Request_SetRealnameInfo(String true_realname,String id_card_no) {
        this.true_realname=true_realname;
        this.id_card_no=id_card_no;
    }
    /**
     * The initializer runs before the constructor body, so uid is set even though the constructor
     * never touches it.
     */
    @RequestColumn("uid")
    public String uid=UserComm.userInfo.getUid();

    @RequestColumn("true_realname")
    public String true_realname;

    @RequestColumn("id_card_no")
    public String id_card_no;
}
