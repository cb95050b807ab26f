package com.bradatec.AFiyFrame.utils.net.net_Comm;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 应答解析的基类：包住一次应答（或一段应答文字），构造时调用一次 ResponseAnalysis，
 * 子类在其中按自己的数据格式解析。
 */
public abstract class ObserveRespone {
    /** 附加数据，由子类解析填入 */
    public Map<String, Object> extras;

    protected final BaseHttpResponse httpResponse;
    protected final String responseData;

    public ObserveRespone(BaseHttpResponse obj) {
        httpResponse = obj;
        responseData = obj == null ? null : obj.getDataByString();
        ResponseAnalysis();
    }

    public ObserveRespone(String responseData) {
        httpResponse = null;
        this.responseData = responseData;
        ResponseAnalysis();
    }

    /** 解析应答；构造时调用一次 */
    protected abstract void ResponseAnalysis();

    /** 应答文字 */
    public String getDataByString() {
        return responseData;
    }

    /** 应答文字解析成的 JSON 对象；不是 JSON 对象时为 null */
    public JSONObject getDataByJsonObject() {
        if (responseData == null)
            return null;
        try {
            return new JSONObject(responseData);
        } catch (JSONException e) {
            return null;
        }
    }

    /** HTTP 状态码；没有应答对象或没有连上服务器时为 -1 */
    public int getStatusCode() {
        return httpResponse == null ? -1 : httpResponse.statusCode;
    }

    /** 网络层的错误文字；请求本身成功时给出应答文字（用于日志） */
    public String getErrorMsg() {
        String msg = httpResponse == null ? null : httpResponse.getErrorMsg();
        return msg != null ? msg : String.valueOf(responseData);
    }
}
