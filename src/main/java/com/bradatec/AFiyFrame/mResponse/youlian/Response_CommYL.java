/*
 * Extends the envelope reader with typed access to data through GsonUtil: as an object, as a
 * string, or as a list built from an array class or a TypeToken. Every getter first requires
 * succeed(), which is true only when the body parsed with code 0, so jsonObject is non-null inside
 * the branch. A failed request or a null data field returns null.
 */
package com.bradatec.AFiyFrame.mResponse.youlian;

import com.google.gson.reflect.TypeToken;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

public class Response_CommYL<T> extends Response_BaseYL {

    public Response_CommYL(BaseHttpResponse obj) {
        super(obj);
    }

    /**
     * If data is not a JSON object, optJSONObject yields null and the toString call throws; the
     * catch logs it and null is returned.
     */
    public <T> T getDataToObj(Class<T> type) {
        T t = null;
        if (succeed() && !jsonObject.isNull(Msg_Results)) {
            try {
                String info = jsonObject.optJSONObject(Msg_Results).toString();
                MLog.d("获取请求数据==" + info);
                t = (T) GsonUtil.getInstance().jsonToObj(info, type);
            } catch (Exception e) {
                MLog.e("获取请求数据异常==" + e.toString());
            }
        }
        return t;
    }

    public String getDataToString() {
        String info = null;
        if (succeed() && !jsonObject.isNull(Msg_Results)) {
            try {
                // optString renders any value as text, so an object or array in data comes back as
                // its JSON.
                info = jsonObject.optString(Msg_Results).toString();
                MLog.d("获取请求数据==" + info);
            } catch (Exception e) {
                MLog.e("获取请求数据异常==" + e.toString());
            }
        }
        return info;
    }


    /**
     * 将data数组解析为列表，使用方法:getDataToList(Tree[].class);
     */
    public <T> List<T> getDataToList(Class<T[]> type) {
        List<T> values = null;
        if (succeed() && !jsonObject.isNull(Msg_Results)) {
            try {
                String info = jsonObject.optJSONArray(Msg_Results).toString();
                MLog.d("获取请求数据==" + info);
                values = GsonUtil.getInstance().jsonToList(info, type);
            } catch (Exception e) {
                MLog.e("获取请求数据异常==" + e.toString());
            }
        }
        return values;
    }

    /**
     * Keeps the generic element type through the TypeToken, for element types that an array class
     * cannot express.
     */
    public List<T> getDataToList(TypeToken<List<T>> typeToken) {
        List<T> values = null;
        if (succeed() && !jsonObject.isNull(Msg_Results)) {
            String info = jsonObject.optJSONArray(Msg_Results).toString();
            MLog.d("获取请求数据=" + info);
            values = (ArrayList<T>) GsonUtil.getInstance().jsonToObj(info, typeToken.getType());
        }
        return values;
    }


}
