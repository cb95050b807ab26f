package com.valranex.dmd.util.pay.wxPay;

import com.valranex.dmd.util.pay.aliPay.Entity_Order_PInfo;

/**
 * A created order: the Alipay order data and the WeChat Pay data; the one for the chosen pay
 * type is used.
 */
public class Entity_Order {
    private Entity_Order_PInfo alipay_sign_info;
    private Entity_WXPayInfo wx_pay_info;

    public Entity_Order_PInfo getAlipay_sign_info() {
        return alipay_sign_info;
    }

    public Entity_WXPayInfo getWx_pay_info() {
        return wx_pay_info;
    }
}
