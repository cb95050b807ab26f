/*
 * Updates the user's home region. Only province_id comes from the constructor, and uid is read at
 * construction. city_id and area_id stay null unless the caller assigns these public fields before
 * sending.
 */
package com.valranex.dmd.request.userInfo.updata;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 修改常住地区
 1、接口名称：/api/UserCenter/changeArea
 2、接口描述：用户修改区域城市，对应个人中心“常住地区”
 3、传参：省、市、县对应的ID
 */
public class Request_ChangeArea extends Request_Base {
	@Override
    public int getRequestTypeId() {
        return 20011;
    }
    @Override
    public String getUrl() {
        return packageUrl("UserCenter/changeArea");
    }

    public Request_ChangeArea(String province_id) {
        this.province_id=province_id;
    }

    /**
     * This is read when the object is created, with no IsOnLine check.
     */
    @RequestColumn("uid")
    public String uid=UserComm.userInfo.getUid();

    @RequestColumn("area_id")
    public String area_id;

    @RequestColumn("city_id")
    public  String city_id;

    @RequestColumn("province_id")
    public String province_id;

}
