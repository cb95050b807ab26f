/*
 * Starts Alipay payments from either explicit arguments or an order entity. Each path checks the
 * merchant fields, builds a quoted key=value order string, appends the sign and sign type, and
 * calls PayTask.pay on a new thread. The raw result is posted as message 1 to the handler of the
 * PayResult created in the constructor, which holds this object as its listener. onAliPay then
 * forwards the outcome to whatever listener setAliPayListener stored, so the listener should be
 * set before paying; instances come only from getObject.
 */
package com.valranex.dmd.util.pay.aliPay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valranex.dmd.R;

public class AlipayUtils implements AliPayListener{

    /**
     * Shows the version reported by a new PayTask in a short toast, using the passed activity
     * rather than the stored one.
     */
    public void getSDKVersion(Activity context) {
        PayTask payTask = new PayTask(context);
        String version = payTask.getVersion();
        Toast.makeText(context, version, Toast.LENGTH_SHORT).show();
    }

    private Activity context;
    private PayResult payResult;
    /**
     * Receives the forwarded result; while it is null, results are dropped.
     */
    protected AliPayListener aliPayListener;
    public void setAliPayListener(AliPayListener l){
        aliPayListener = l;
    }
    public static AlipayUtils getObject(Activity context) {
        return new AlipayUtils(context);
    }

    private AlipayUtils(Activity context) {
        this.context = context;

        // Registering this object with PayResult is what routes payment results back through
        // onAliPay.
        payResult = new PayResult(context);
        payResult.setAliPayListener(this);
    }

    public void goPay(final String outTradeNo, final String price, final String title, final String partner,final String rsa_private,final String seller) {

        // An empty partner, key or seller stops the payment with a long toast before any order
        // string is built.
        if (TextUtils.isEmpty(partner) || TextUtils.isEmpty(rsa_private) || TextUtils.isEmpty(seller)) {
            Toast.makeText(context, "缺少订单信息", Toast.LENGTH_LONG).show();
            return;
        }

        // The title becomes the subject, and the body is the app name followed by a fixed suffix.
        String orderInfo = getOrderInfo(title, context.getString(R.string.app_name)+"APP支付", price, outTradeNo,partner,seller);
        String sign = rsa_private;
        // The final string is the order fields, then &sign="...", then &sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay runs on this worker thread, and its result string goes to
                // PayResult's handler as message 1.
                PayTask alipay = new PayTask(context);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payResult.mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void goPay(final Entity_Order_PInfo entityOrderPInfo) {
        // A null entity returns with no feedback, unlike missing fields, which show a dialog.
        if (entityOrderPInfo == null)
            return;
        // 判断是否配置了PARTNER||SELLER，没有配置给予提示
        if (TextUtils.isEmpty(entityOrderPInfo.getPartner()) || TextUtils.isEmpty(entityOrderPInfo.getSign()) || TextUtils.isEmpty(entityOrderPInfo.getSeller_id())) {
            // The dialog's only button just dismisses it, and no payment starts.
            new AlertDialog.Builder(context).setTitle("警告").setMessage("需要配置PARTNER || SELLER").setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {

                        }
                    }).show();
            return;
        }

        String orderInfo = getOrderInfo(entityOrderPInfo);
        String sign = entityOrderPInfo.getSign();
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payResult.mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static String getOrderInfo(Entity_Order_PInfo entityOrderPInfo) {

        // Keys are written in alphabetical order, with each value wrapped in double quotes and
        // inserted as is, joined by &.
        String orderInfo = "_input_charset=\"" + entityOrderPInfo.get_input_charset() + "\"";
        orderInfo += "&body=\"" + entityOrderPInfo.getBody() + "\"";
        orderInfo += "&it_b_pay=\"" + entityOrderPInfo.getIt_b_pay() + "\"";
        orderInfo += "&notify_url=\"" + entityOrderPInfo.getNotify_url() + "\"";
        orderInfo += "&out_trade_no=\"" +entityOrderPInfo.getOut_trade_no() + "\"";
        orderInfo += "&partner=\"" + entityOrderPInfo.getPartner() + "\"";
        orderInfo += "&payment_type=\"" + entityOrderPInfo.getPayment_type() + "\"";
        orderInfo += "&seller_id=\"" + entityOrderPInfo.getSeller_id() + "\"";
        orderInfo += "&service=\"" + entityOrderPInfo.getService() + "\"";
        orderInfo += "&subject=\"" + entityOrderPInfo.getSubject() + "\"";
        orderInfo += "&total_fee=\"" + entityOrderPInfo.getTotal_fee() + "\"";

        return orderInfo;
    }

    public static String getOrderInfo(String subject, String body, String price, String orderNo,String partner,String seller) {

        // Uses the same keys and order as the entity version, but the charset, it_b_pay, notify
        // address, payment type and service values are fixed here.
        String orderInfo = "_input_charset=\"utf-8\"";
        orderInfo += "&body=\"" + body + "\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&notify_url=" + "\"http://shop.example/Mobile/Order/notify\"";
        orderInfo += "&out_trade_no=" + "\""+ orderNo + "\"";
        orderInfo += "&partner=" + "\"" + partner + "\"";
        orderInfo += "&payment_type=" + "\"1\"";
        orderInfo += "&seller_id=" + "\"" + seller + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        return orderInfo;
    }

    public static String getOutTradeNo() {
        return "";
    }


    public static String sign(String content,String rsa_private) {
        // Delegates signing of the content with the given key to SignUtils.
        return SignUtils.sign(content, rsa_private);
    }

    /**
     * Supplies the trailing sign_type pair that both goPay methods append after the sign.
     */
    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }



    @Override
    public void onAliPay(boolean isSucess) {
        // Without a listener the result is dropped.
        if(aliPayListener!=null){
            aliPayListener.onAliPay(isSucess);
        }
    }
}
