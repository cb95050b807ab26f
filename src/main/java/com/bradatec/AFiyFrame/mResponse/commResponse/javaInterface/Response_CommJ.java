/*
 * Extends Response_BaseJ with Gson-based readers for the data payload and a reader that turns the
 * extras object into a map. The data readers are gated on isSucessReq rather than on code, and
 * each returns null when the reply is unsuccessful or data is missing.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse.javaInterface;

import com.google.gson.reflect.TypeToken;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Response_CommJ<T> extends Response_BaseJ {

    public Response_CommJ(BaseHttpResponse obj) {
        super(obj);
    }

    /**
     * The method-level T shadows the class's T. data must be a JSON object; otherwise
     * optJSONObject returns null, the resulting exception is logged, and null is returned.
     */
    public <T> T getDataToObj(Class<T> t){
        T data = null;
        if (isSucessReq() && !jsonObject.isNull(Msg_Results)) {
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
     * data must be a JSON array; its text and cls go to jsonToList, and any failure is logged and
     * gives null.
     */
    public <T> List<T> getDataToList(Class<T[]> cls){
        List<T> data = null;
        if (isSucessReq() && !jsonObject.isNull(Msg_Results)) {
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
     * Uses the class-level T. There is no try here, so a parse error propagates to the caller.
     */
    public List<T> getDataToList(TypeToken<List<T>> typeToken){
        List<T> data = null;
        if (isSucessReq() && !jsonObject.isNull(Msg_Results)) {
            String info = jsonObject.optJSONArray(Msg_Results).toString();
            MLog.d("获取请求数据="+info);
            data= (ArrayList<T>) GsonUtil.getInstance().jsonToObj(info, typeToken.getType());
        }
        return data;
    }

    /**
     * Parses the body first if needed, then converts extras with getExtrasMapData and stores the
     * result in the inherited extras field. When extras is absent or null, the field is left as it
     * was, so the method returns its earlier value.
     */
    public Map<String,Object> getExtrasData(){
        if (jsonObject == null)jsonObject=getDataByJsonObject();
        if (jsonObject != null && !jsonObject.isNull(Msg_Extras)) {
            String info = jsonObject.opt(Msg_Extras).toString();
            MLog.d("获取请求数据="+info);
            extras=GsonUtil.getInstance().getExtrasMapData(info);
        }
        return extras;
    }


}
