/*
 * A request for the list of purchasable membership packages and features that takes no parameters;
 * it supplies only a request type id and the PayPackage/getPackageList path.
 */
package com.valranex.dmd.request.userInfo.vip;

import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**会员套餐与功能列表：
 1、接口地址：/api/PayPackage/getPackageList
 2、接口描述：获取所有可购买的会员套餐以及功
 能信息
 */
public class Request_VipList extends Request_Base {

	@Override
    public int getRequestTypeId() {
        return 20013;
    }
    @Override
    public String getUrl() {
        return packageUrl("PayPackage/getPackageList");
    }
}
