/*
 * Fetches a token from the server, saves it locally under the key "token" through SpfUtils, and
 * reports the outcome to an optional UpdataListener. The constructor is private, so instances come
 * only from CreateObj. Callers chain setUpdataListener before sendRequest, because the response
 * callbacks read the listener field when they run. The Context given at creation is used only for
 * the local save.
 */
package com.bradatec.AFiyFrame.comm.user;

import android.content.Context;
import android.widget.Toast;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.mRequest.Request_LoadToken;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Base;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public class RequestLoadToken  implements INetEvent{

	private Context context;
	private RequestLoadToken( Context context) {
		this.context = context;
	}
	
	
	public void sendRequest(){
		 IRequest request = new Request_LoadToken();
		 // 用于刷新获取token
		 NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
	 }
	
	
	@Override
	public void onResponseOk(BaseHttpResponse Responedata) {
		MLog.d("aaaaa", "获取七牛云上传TOKEN");
		Response_Base res = new Response_Base(Responedata);
			// On success the token is saved before the listener runs, so updateSucess receives the
			// same value that is now stored. On failure nothing is saved and the server's error
			// text is logged.
			if (res.succeed()) {
				String token = res.getResultsByString();
				SpfUtils.getInstance(context).Save("token", token);
				if(updataListener!=null){
					updataListener.updateSucess(token);
				}
			} else {
				if(updataListener!=null){
					updataListener.updateFail();
				}
				MLog.e("Up Cache Info", res.getErrorMsg());
			}
	}

	@Override
	public void onResponseError(BaseHttpResponse Responedata) {
		// Shows a toast through AFiyFrame.$(), then signals failure the same way a rejected
		// response does.
		Toast.makeText(AFiyFrame.$(), "获取网络信息失败", Toast.LENGTH_SHORT).show();
		if(updataListener!=null){
			updataListener.updateFail();
		}
	}

	@Override
	public void onResponseComple(IRequest request) {
	}

	@Override
	public void onCancel(BaseHttpResponse Responedata) {
	}

	
	
	public static RequestLoadToken CreateObj(Context context){
			return new RequestLoadToken(context);
	}
	
	
	
	public interface UpdataListener{
		void updateSucess(String token);
		void updateFail();
	}
	
	private UpdataListener updataListener;
	/**
	 * Returns this so creation, listener setup and sendRequest can be chained in one expression.
	 */
	public RequestLoadToken setUpdataListener(UpdataListener updataListener) {
		this.updataListener = updataListener;
		return this;
	}

}
