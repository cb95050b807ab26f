/*
 * Callback that receives a single flag telling whether the Alipay payment succeeded.
 */
package com.bradatec.AFiyFrame.thirdPay.aliPay;

/**
 * 支付宝支付结果回调，isSucess 表示是否支付成功
 */
public interface AliPayListener {
    void onAliPay(boolean isSucess);
}
