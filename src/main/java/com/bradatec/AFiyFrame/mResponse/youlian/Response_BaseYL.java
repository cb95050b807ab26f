/*
 * Reads this API's JSON envelope, whose code, msg and data fields come from a JSONObject parsed
 * once from the base response and cached in jsonObject. getErrCode is the hub: getRequestState,
 * getMsg and succeed all go through it. It returns -1 when the body could not be parsed or has no
 * code field. When the code equals OutTimeCode it posts an EventUpdate carrying the data string on
 * the default EventBus, and it does so on every call, so each status check can post again. The
 * getResultsBy methods read data as a string, boolean or int, falling back to an empty string,
 * false or 0.
 */
package com.bradatec.AFiyFrame.mResponse.youlian;

import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class Response_BaseYL extends ObserveRespone {

    public Response_BaseYL(BaseHttpResponse obj) {
        super(obj);
    }

    public Response_BaseYL(String responseData) {
        super(responseData);
    }

    protected final int OutTimeCode = 1001;//过期code

    protected final String Msg_Code = "code";
    protected final String Msg_Value = "msg";
    protected final String Msg_Results = "data";

    protected final String Err_RegFail_DataError = "获取数据失败";
    protected final String Err_RegFail_NetError = "获取数据失败(网络存在问题)";
    protected String ErrorMSg;

    protected JSONObject jsonObject = null;

    /**
     * Maps the code to a result and an error text. A code of -1 (unparsed body or no code field)
     * gives the network message, any other non-zero code gives the data message, and 0 returns
     * true without touching ErrorMSg.
     */
    public boolean getRequestState() {
        boolean b = true;
        int reCode = getErrCode();

        if (reCode == -1) {//网络错误
            ErrorMSg = Err_RegFail_NetError;
            b = false;
        } else if (reCode != 0) { //数据错误
            ErrorMSg = Err_RegFail_DataError;
            b = false;
        }

        return b;
    }


    public String getResultsByString() {
        String info = "";
        if (jsonObject == null)
            jsonObject = getDataByJsonObject();

        if (jsonObject != null
                && !jsonObject.isNull(Msg_Results)) {
            try {
                info = jsonObject.getString(Msg_Results) + "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public boolean getResultsByBoolean() {
        boolean info = false;
        if (jsonObject == null)
            jsonObject = getDataByJsonObject();

        if (jsonObject != null
                && !jsonObject.isNull(Msg_Results)) {
            try {
                info = jsonObject.getBoolean(Msg_Results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public int getResultsByInt() {
        int info = 0;
        if (jsonObject == null)
            jsonObject = getDataByJsonObject();

        if (jsonObject != null
                && !jsonObject.isNull(Msg_Results)) {
            try {
                info = jsonObject.getInt(Msg_Results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Only meaningful after a failure; on success ErrorMSg keeps its previous value, which is null
     * if no failure has been seen.
     */
    public String getMsg() {
        getRequestState();
        return ErrorMSg;
    }

    /**
     * Returns the server's msg field, or the generic data-error text if the body did not parse or
     * has no msg.
     */
    public String getErrMsg() {
        ResponseAnalysis();
        String errMsg = Err_RegFail_DataError;
        try {
            if (jsonObject != null)
                errMsg = jsonObject.getString(Msg_Value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errMsg;
    }

    public boolean succeed() {
        return getErrCode() == 0;
    }

    public int getErrCode() {
        ResponseAnalysis();
        int reCode = -1;
        try {
            if (jsonObject != null)
                reCode = jsonObject.getInt(Msg_Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (reCode == OutTimeCode)//token过期
        {
            EventUpdate eventUpdate = new EventUpdate(26);
            eventUpdate.setData(getResultsByString());
            EventBus.getDefault().post(eventUpdate);
        }
        return reCode;
    }

    /**
     * Caches the parsed body so later reads reuse the same object instead of parsing again.
     */
    @Override
    protected void ResponseAnalysis() {
        if (jsonObject == null)
            jsonObject = getDataByJsonObject();
    }


}
