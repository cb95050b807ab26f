/*
 * Extends Response_Base with typed access to the results payload, deserialising it with Gson only
 * when errcode is 0.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse;

import com.google.gson.reflect.TypeToken;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

public class Response_Comm<T> extends Response_Base {

	public Response_Comm(BaseHttpResponse obj) {
		super(obj);
	}

	/**
	 * This method's T is its own type parameter, separate from the class's T. Returns null when
	 * errcode is non-zero, results is missing or not an object, or parsing fails; failures are
	 * logged.
	 */
	public <T> T getDataToObj(Class<T> t) {
		T data = null;
		if (getErrCode() == 0 && !jsonObject.isNull(Msg_Results)) {
			try {
				String info = jsonObject.optJSONObject(Msg_Results).toString();
                MLog.d("获取请求数据==" + info);
				data= GsonUtil.getInstance().jsonToObj(info, t);
			} catch (Exception e) {
				MLog.e("获取请求数据异常==" + e.toString());
			}
		}
		return data;
	}

	/**
	 * Expects results to be a JSON array. Its text and cls are passed to jsonToList, and any
	 * failure is logged and gives null.
	 */
	public <T> List<T> getDataToList(Class<T[]> cls){
		List<T> data = null;
		if (getErrCode() == 0 && !jsonObject.isNull(Msg_Results)) {
			try {
				String info = jsonObject.optJSONArray(Msg_Results).toString();
                MLog.d("获取请求数据==" + info);
				data=GsonUtil.getInstance().jsonToList(info,cls);
			} catch (Exception e) {
                MLog.e("获取请求数据异常==" + e.toString());
			}
		}
		return data;
	}

    /**
     * Uses the class-level T and a full generic type. This reader has no try, so parse errors
     * reach the caller.
     */
    public List<T> getDataToList(TypeToken<List<T>> typeToken){
        List<T> data = null;
        if (getErrCode() == 0 && !jsonObject.isNull(Msg_Results)) {
            String info = jsonObject.optJSONArray(Msg_Results).toString();
            MLog.d("获取请求数据="+info);
            data= (ArrayList<T>) GsonUtil.getInstance().jsonToObj(info, typeToken.getType());
        }
        return data;
    }

}
