// Stand-in for the Alipay SDK (com.alipay.sdk.app); the Alipay billing service is not rebuilt here.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay client without a billing service: no payment can be made, so every order stays unpaid.
 * pay answers at once, the way the real client answers when the user backs out of the payment:
 * resultStatus 6001 (cancelled), which is not the paid status 9000.
 */
public class PayTask {
    /** The answer of every pay call. */
    public static final String RESULT_UNPAID = "resultStatus={6001};memo={支付服务不可用，订单未支付};result={}";

    protected final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String getVersion() {
        return "stand-in";
    }

    /**
     * @param orderInfo        the signed order string
     * @param isShowPayLoading whether the client would show its loading screen
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return RESULT_UNPAID;
    }
}
