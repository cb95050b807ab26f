package com.valranex.dmd.util.pay.aliPay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * Reads the answer of PayTask.pay on the main thread. The pay thread sends it to mHandler as a
 * Message with what = 1 and the result string in obj, made of parts like
 * resultStatus={9000};memo={...};result={...}. Only resultStatus 9000 counts as paid; every other
 * status (6001 cancelled, 4000 failed, 8000 still being confirmed, ...) is reported as not paid.
 */
public class PayResult {
    protected static final int SDK_PAY_FLAG = 1;
    protected static final String STATUS_PAID = "9000";

    protected Activity activity;
    protected AliPayListener aliPayListener;

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                String resultStatus = getValue(msg.obj == null ? null : msg.obj.toString(), "resultStatus");
                if (aliPayListener != null) {
                    aliPayListener.onAliPay(STATUS_PAID.equals(resultStatus));
                }
            }
        }
    };

    public PayResult(Activity activity) {
        this.activity = activity;
    }

    public void setAliPayListener(AliPayListener aliPayListener) {
        this.aliPayListener = aliPayListener;
    }

    /**
     * The value between the braces of key={value} in the result string, or null.
     */
    protected static String getValue(String rawResult, String key) {
        if (TextUtils.isEmpty(rawResult)) {
            return null;
        }
        for (String part : rawResult.split(";")) {
            String prefix = key + "={";
            if (part.startsWith(prefix) && part.endsWith("}")) {
                return part.substring(prefix.length(), part.length() - 1);
            }
        }
        return null;
    }
}
