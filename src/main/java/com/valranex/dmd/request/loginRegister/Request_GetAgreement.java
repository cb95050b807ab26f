/*
 * Asks BaseInfo/getAgreement for an agreement, and type is always "1".
 */
package com.valranex.dmd.request.loginRegister;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetAgreement extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20041;
    }

    @Override
    public String getUrl() {
        return packageUrl("BaseInfo/getAgreement");
    }

    @RequestColumn("type")
    public String type;

    public Request_GetAgreement(){
        // This is fixed here, so getting another type means changing this constructor.
        type = "1";
    }
}
