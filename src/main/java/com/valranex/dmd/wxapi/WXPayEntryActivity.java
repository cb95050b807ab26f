/*
 * Receives the result of a WeChat payment. The WeChat SDK is handed the launch intent and reports
 * the outcome through onResp. A toast shows success or failure, and an EventUpdate tagged
 * Action_WXPay is posted on the default EventBus carrying true or false so subscribers elsewhere
 * learn the result. The activity finishes right after onResp, and the toolbar's left button also
 * closes it.
 */
package com.valranex.dmd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, OnToolBarListener {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
	public ToolCommBar toolTopBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//透明状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.pay_result);

    	// Must be created before handleIntent and kept in the field, because onNewIntent reuses
    	// it.
    	api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);

		toolTopBar = (ToolCommBar) findViewById(R.id.toolTopBar_PaySucess);
		toolTopBar.setOnToolBarListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest intent before that intent is handed
		// to the SDK.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		MLog.d("aaaaa","getType==="+resp.getType()+"@errCode="+resp.errCode);
		// Success needs both type 5 and errCode 0. Any other type or code takes the failure
		// branch.
		if (resp.getType() == 5 && resp.errCode == 0) {
			EventUpdate eventUpdataOrder = new EventUpdate(EventUpdate.Action_WXPay);
			Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_LONG).show();
			eventUpdataOrder.setData(true);
			EventBus.getDefault().post(eventUpdataOrder);
		} else {
			String errorStr = resp.errStr;
			// The SDK's error text is appended only when present, so an empty errStr gives the
			// bare failure message.
			Toast.makeText(WXPayEntryActivity.this, "支付失败" + (TextUtils.isEmpty(errorStr) ? "" : "：" + errorStr), Toast.LENGTH_LONG).show();
			EventUpdate payFail = new EventUpdate(EventUpdate.Action_WXPay);
			payFail.setData(false);
			EventBus.getDefault().post(payFail);
		}


		// Runs after both branches, so every response closes the activity once its event has been
		// posted.
		finish();
	}

	@Override
	public void onLeftEvent(View view) {
		finish();
	}

	@Override
	public void onRightEvent(View view, ToolBarType toolBarType) {

	}
}
