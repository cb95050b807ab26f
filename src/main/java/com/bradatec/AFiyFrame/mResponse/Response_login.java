/*
 * Reads a login reply through the code and data conventions of Response_BaseJ and turns its data
 * object into an Entity_UserInfo.
 */
package com.bradatec.AFiyFrame.mResponse;

import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.javaInterface.Response_BaseJ;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

//for: 登陆
public class Response_login extends Response_BaseJ {

    public Response_login(BaseHttpResponse obj) {
        super(obj);
    }


    /**
     * Returns null unless code is 0 and data is present. If data is not a JSON object, or Gson
     * parsing fails, the exception is swallowed and null is still returned.
     */
    public Entity_UserInfo getUserInfo() {
        Entity_UserInfo data = null;
        try {
            if (getErrCode() == 0 && !this.jsonObject.isNull("data")) {
                String info = this.jsonObject.optJSONObject("data").toString();
                MLog.d("用户信息==" + info);
                data= GsonUtil.getInstance().jsonToObj(info,Entity_UserInfo.class);
            }
        } catch (Exception e) {
        }
        return data;
    }

}//end-->
