/*
 * Requests the current user's profile, but only when UserComm.IsOnLine is true. On a successful
 * reply it stores the parsed Entity_UserInfo with UserComm.SetUserInfo, posts EventUpdate(10) on
 * the default EventBus, and calls the optional listener. Create an instance with CreateObj, chain
 * setUpdataUserInfoListener, then call sendGetUserInfo. A call made while offline sends nothing
 * and never reaches the listener.
 */
package com.bradatec.AFiyFrame.comm.user;

import android.widget.Toast;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mRequest.Request_GetUserInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取用户信息
 */
public class RequestUserInfo  implements INetEvent{
	
	public void sendGetUserInfo(){
		 sendGetUserInfo(false);
	}
	
	public void sendGetUserInfo(boolean AutoSaveLocation){
		// When offline the method returns without a request, so no callback, event or listener
		// call follows.
		if(UserComm.IsOnLine()) {
			IRequest request = new Request_GetUserInfo();
			// 获取用户信息
			NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
		}
	 }
	
	
	@Override
	public void onResponseOk(BaseHttpResponse Responedata) {
		MLog.d("aaaaa", "从网络读取个人信息");
		Response_Comm<Entity_UserInfo> res = new Response_Comm<Entity_UserInfo>(Responedata);
			if (res.succeed()) {
				Entity_UserInfo userEntity = (Entity_UserInfo) res.getDataToObj(Entity_UserInfo.class);
				// A successful status with no parsable data counts as failure: the stored user
				// info stays as it was and updateFail is called.
				if(userEntity!=null) {
					UserComm.SetUserInfo(userEntity);
					// Posted only after SetUserInfo has run, and before the listener's
					// updateSucess.
					EventBus.getDefault().post(new EventUpdate(10));
					if(updataUserInfoListener!=null){
						updataUserInfoListener.updateSucess();
					}
				}else{
					if(updataUserInfoListener!=null){
						updataUserInfoListener.updateFail();
					}
				}
			} else {
				if(updataUserInfoListener!=null){
					updataUserInfoListener.updateFail();
				}
			}
	}

	@Override
	public void onResponseError(BaseHttpResponse Responedata) {
		// Only request type id 10031 is handled. For any other id the error is dropped silently
		// and the listener is not called.
		switch (Responedata.getRequestTypeId()){
			case 10031:
				Toast.makeText(AFiyFrame.$(), "更新用户数据失败", Toast.LENGTH_SHORT).show();
				if(updataUserInfoListener!=null){
					updataUserInfoListener.updateFail();
				}
				break;
		}
	}

	@Override
	public void onResponseComple(IRequest request) {
	}

	@Override
	public void onCancel(BaseHttpResponse Responedata) {
	}

	
	
	public static RequestUserInfo CreateObj(){
			return new RequestUserInfo();
	}
	
	public interface UpdataUserInfoListener{
		void updateSucess();
		void updateFail();
	}
	
	private UpdataUserInfoListener updataUserInfoListener;
	public RequestUserInfo setUpdataUserInfoListener(UpdataUserInfoListener updataUserInfoListener) {
		this.updataUserInfoListener = updataUserInfoListener;
		return this;
	}

}
