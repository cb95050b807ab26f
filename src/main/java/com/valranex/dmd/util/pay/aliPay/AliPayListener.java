/*
 * Callback taking one success flag; AlipayUtils implements it and forwards calls.
 */
package com.valranex.dmd.util.pay.aliPay;

public interface AliPayListener {
    void onAliPay(boolean isSucess);
}
