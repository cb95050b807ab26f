package com.valranex.dmd.util.pay.wxPay;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat Pay request data the server prepared (copied into a PayReq by WxPayUtil).
 * "package" is a Java keyword, so that key fills packageX.
 */
public class Entity_WXPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName(value = "package", alternate = {"packageX"})
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "Entity_WXPayInfo{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                + ", package=" + packageX + ", noncestr=" + noncestr + ", timestamp=" + timestamp + "}";
    }
}
