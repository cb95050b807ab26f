package com.valranex.dmd.util.pay.aliPay;

/**
 * The Alipay order the server prepared and signed: each field is one key of the order string
 * that AlipayUtils.getOrderInfo builds, sign is the server's signature of it.
 */
public class Entity_Order_PInfo {
    private String _input_charset;
    private String body;
    private String it_b_pay;
    private String notify_url;
    private String out_trade_no;
    private String partner;
    private String payment_type;
    private String seller_id;
    private String service;
    private String sign;
    private String subject;
    private String total_fee;

    public String get_input_charset() {
        return _input_charset;
    }

    public String getBody() {
        return body;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPartner() {
        return partner;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getService() {
        return service;
    }

    public String getSign() {
        return sign;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }
}
