/*
 * Lets the user pay for a package, identified by the "pay_package_id" extra, with Alipay or WeChat
 * Pay, and shows the "money" extra on the pay button. Pressing the button sends
 * Request_CreateOrder with "alipay" or "wxpay". The response for request type 20014 yields an
 * Entity_Order, and its Alipay sign info or WeChat pay info is passed to AlipayUtils or WxPayUtil.
 * Alipay reports back through onAliPay, and WeChat through an Action_WXPay EventBus event. On
 * success, both paths post user-info-refresh and pay-success events, open Activity_PayResult and
 * finish; on failure they only show a toast.
 */
package com.valranex.dmd.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.request.userInfo.vip.Request_CreateOrder;
import com.valranex.dmd.util.pay.aliPay.AlipayUtils;
import com.valranex.dmd.util.pay.aliPay.Entity_Order_PInfo;
import com.valranex.dmd.util.pay.payment.WxPayUtil;
import com.valranex.dmd.util.pay.wxPay.Entity_Order;
import com.valranex.dmd.util.pay.wxPay.Entity_WXPayInfo;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.thirdPay.aliPay.AliPayListener;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both the framework's and the app's AliPayListener; onAliPay is the callback that
 * sendAliPay registers with AlipayUtils.
 */
public class Activity_SelectPayType extends BaseActivity implements OnToolBarListener, AliPayListener, com.valranex.dmd.util.pay.aliPay.AliPayListener {

    @ViewInject(R.id.toolTopBar_SelectPayType)
    public ToolCommBar toolTopBar;
    @ViewInject(R.id.cb_AliPay)
    public CheckBox cbAliPay;
    @ViewInject(R.id.cb_WXPay)
    public CheckBox cbWXPay;
    @ViewInject(R.id.tv_ToPay)
    public TextView tvToPay;
    /**
     * Package id read from the intent in DataInit and sent with each order request.
     */
    protected String pay_package_id;
    /**
     * Created on the first WeChat payment and reused for later attempts on this screen.
     */
    protected WxPayUtil wxPayUtil;

    /**
     * money is used only in the button label; the order itself is identified by pay_package_id.
     */
    public static void open(Context context, String pay_package_id, String money) {
        if (context != null) {
            Intent it = new Intent(context, Activity_SelectPayType.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            it.putExtra("pay_package_id", pay_package_id);
            it.putExtra("money", money);
            context.startActivity(it);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_paytype;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        pay_package_id = getIntent().getStringExtra("pay_package_id");
        String money = getIntent().getStringExtra("money");
        // Alipay is preselected, so the pay button works even if the user never chooses a method.
        tvToPay.setText("确认支付:" + getString(R.string.RMB) + money);
        cbAliPay.setChecked(true);
        cbWXPay.setChecked(false);

    }

    @Override
    protected void onBind() {
        super.onBind();
        toolTopBar.setOnToolBarListener(this);
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }

    @ClickEvent({R.id.lin_AliPay, R.id.lin_WXPay, R.id.tv_ToPay})
    public void click(View v) {
        switch (v.getId()) {
            // The two rows act like a radio group: choosing one checks its box and clears the
            // other, so these clicks never leave both boxes checked.
            case R.id.lin_AliPay:
                cbAliPay.setChecked(true);
                cbWXPay.setChecked(false);
                break;
            case R.id.lin_WXPay:
                cbAliPay.setChecked(false);
                cbWXPay.setChecked(true);
                break;
            case R.id.tv_ToPay:
                // Whenever the Alipay box is unchecked, the order is created for WeChat Pay.
                String payType = cbAliPay.isChecked() ? "alipay" : "wxpay";
                sendCreateOrderReq(payType);
                break;
            default:
                break;

        }
    }

    private void sendCreateOrderReq(String payType) {
        Request_CreateOrder mrequest = new Request_CreateOrder(pay_package_id, payType);
        // The loading dialog shown here is dismissed in both onResponseOk and onResponseError.
        showAndDismissLoadDialog(true, "正在提交订单...");
        SendRequest(mrequest);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            // create order request
            case 20014:
                MLog.d("aaaaa", "订单提交的结果==" + Responedata.getDataByString());
                if (response.succeed()) {
                    //订单提交成功，接着支付
                    boolean isAliPay = cbAliPay.isChecked();
                    Entity_Order order = (Entity_Order) response.getDataToObj(Entity_Order.class);
                    // A successful response that yields no order object is dropped silently: no
                    // payment starts and no toast appears.
                    if (order != null) {
                        if (isAliPay)
                            sendAliPay(order.getAlipay_sign_info());
                        else
                            sendWeChatPay(order.getWx_pay_info());
                    }

                } else {
                    Toa(response.getErrMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        // A network error only dismisses the dialog and shows the error text; the screen stays
        // open so the user can try again.
        Toa(Responedata.getErrorMsg());
    }

    private void sendAliPay(Entity_Order_PInfo payInfo) {
        AlipayUtils ap = AlipayUtils.getObject(Activity_SelectPayType.this);
        // The listener is set on the object returned by AlipayUtils.getObject, so the payment
        // result comes back to onAliPay.
        ap.goPay(payInfo);
        ap.setAliPayListener(this);
    }

    private void sendWeChatPay(Entity_WXPayInfo payInfo) {
        if (wxPayUtil==null)
            wxPayUtil=new WxPayUtil(Activity_SelectPayType.this);
        wxPayUtil.onProcessPay(payInfo);
    }

    @Override
    public void onAliPay(boolean isSucess) {
        // A successful payment posts Action_GetUserInfoFromNet and then Action_PaySucess before it
        // opens the result screen and closes this one.
        if (isSucess) {
            EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
            EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_PaySucess));
            Activity_PayResult.open(Activity_SelectPayType.this);
            finish();
        } else {
            Toa("支付失败");
        }
    }
    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(EventUpdate event) {
        if (event != null) {
            // Only Action_WXPay is acted on; other statuses, including the events this class posts
            // itself, fall through to default.
            switch (event.getStatus()) {
                // For Action_WXPay, the event data must be a non-null Boolean, or the cast and
                // unboxing throw.
                case EventUpdate.Action_WXPay:
                    boolean isSuccess = (boolean) event.getData();
                    // Uses the same success path as onAliPay, so both payment channels end on
                    // Activity_PayResult.
                    if (isSuccess) {
                        EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                        EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_PaySucess));
                        Activity_PayResult.open(Activity_SelectPayType.this);
                        finish();
                    } else {
                        Toa("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }

    }


}
