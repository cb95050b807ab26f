/*
 * Creates a membership package order. The constructor takes the package id and the payment code
 * and sets source_device to "android", while uid is taken from the current user at construction.
 * pay_password stays null unless it is assigned afterwards.
 */
package com.valranex.dmd.request.userInfo.vip;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 创建会员套餐订单：
 1、接口地址：/api/Order/createPayPackageOrder
 2、接口描述：创建会员充值套餐订单
 */
public class Request_CreateOrder extends Request_Base {

	@Override
    public int getRequestTypeId() {
        return 20014;
    }
    @Override
    public String getUrl() {
        return packageUrl("Order/createPayPackageOrder");
    }

    public Request_CreateOrder(String pay_package_id,String pay_code) {
        this.pay_package_id=pay_package_id;
        this.pay_code=pay_code;
        // The device tag is fixed here rather than passed in, so every order built by this class
        // reports the same source.
        this.source_device="android";
    }

    @RequestColumn("uid")
    public  String uid=UserComm.userInfo.getUid();

    @RequestColumn("pay_password")
    public  String pay_password ;

    @RequestColumn("pay_package_id")
    public String pay_package_id;

    @RequestColumn("pay_code")
    public  String pay_code;

    @RequestColumn("source_device")
    public String source_device;
}
