/*
 * Binds a push registration id to a user through UserCenter/bandJpushRegid, sending the uid and
 * the jpush_id.
 */
package com.valranex.dmd.request.other;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_BindApp extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20036;
    }

    @Override
    public String getUrl() {
        return packageUrl("UserCenter/bandJpushRegid");
    }

    /**
     * 用户id
     */
    @RequestColumn("uid")
    public String uid;


    @RequestColumn("jpush_id")
    public String jpush_id;

    /**
     * The arguments come in the order jpush_id then uid, the reverse of the field order, so
     * callers must not swap them.
     */
    public Request_BindApp(String jpush_id,String uid){
       this.uid = uid;
       this.jpush_id = jpush_id;
    }
}
