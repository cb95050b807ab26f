/*
 * Sends WeChat Pay requests. The constructor creates and registers an IWXAPI. onProcessPay then
 * checks that WeChat is installed and supports payment, copies the fields of an Entity_WXPayInfo
 * into a PayReq, and hands it to sendReq.
 */
package com.valranex.dmd.util.pay.payment;

import android.content.Context;
import android.widget.Toast;

import com.valranex.dmd.util.pay.wxPay.Entity_WXPayInfo;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付封装类
 */
public class WxPayUtil {
    IWXAPI msgApi;
    protected Context activity;


    public void onProcessPay(Entity_WXPayInfo orderPayInfoEntity) {
        // Stops with a toast when WeChat is missing; a null entity then returns without feedback.
        if (msgApi != null && !msgApi.isWXAppInstalled()) {
            Toast.makeText(activity, "您未安装微信客户端,支付失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (orderPayInfoEntity==null){
            return;
        }
        MLog.d("aaaaa","wxOayInfo=="+orderPayInfoEntity.toString());

        // minimum WeChat API level that supports payment
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 0x22000001;
        // Below that level the request is only logged, not sent, and the caller gets no other
        // signal.
        if (!isPaySupported) {
            MLog.d("aaaaa","Not support WeChat Pay!");
        } else {
            PayReq request = new PayReq();
           request.appId = orderPayInfoEntity.getAppid();
            request.partnerId = orderPayInfoEntity.getPartnerid();
            request.prepayId= orderPayInfoEntity.getPrepayid();
            request.packageValue = orderPayInfoEntity.getPackageX();
            request.nonceStr= orderPayInfoEntity.getNoncestr();
            // The numeric timestamp is turned into a string by concatenation.
            request.timeStamp= orderPayInfoEntity.getTimestamp()+"";
            request.sign= orderPayInfoEntity.getSign();
            msgApi.sendReq(request);
        }

    }
    public WxPayUtil(Context act) {
        this.activity = act;
       // The API is created without an app id and then registered with one; onProcessPay relies on
       // this being done first.
       msgApi = WXAPIFactory.createWXAPI(act,null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
