/*
 * Turns a version-check reply into an Entity_NewRes. ResponseAnalysis stores the result of
 * getDataByJsonObject, and dataInit maps its "results" object through GsonUtil. When that JSON is
 * null, an empty object and a blank entity are used instead, so getErrCode then returns -1 and
 * getNewDatas yields default values.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upResponse;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity.Entity_NewRes;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_versionCheck extends ObserveRespone {
    public static final String results = "results";
    public static final String errcode = "errcode";

    protected JSONObject jsonObject;

    protected Entity_NewRes NewDatas;

    /**
     * Creates a blank entity on demand, so callers get a non-null result even when parsing left
     * NewDatas unset.
     */
    public Entity_NewRes getNewDatas() {
        if (NewDatas == null) {
            NewDatas = new Entity_NewRes();
        }
        return NewDatas;
    }

    public Response_versionCheck(BaseHttpResponse obj) {
        super(obj);
    }

    /**
     * Returns -1 whenever errcode is absent or not an int, and logs the JSONException.
     */
    public int getErrCode() {
        int code = -1;
        try {
            code = jsonObject.getInt(errcode);
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.e("getErrCode Error:" + e.getMessage());
        }
        return code;
    }

    @Override
    protected void ResponseAnalysis() {
        jsonObject = getDataByJsonObject();
        dataInit();
    }

    protected void dataInit() {
        try {
            if (jsonObject != null) {
                // A missing or non-object "results" value throws here; the exception is only
                // printed and NewDatas stays as it was.
                String newdata = jsonObject.getJSONObject(results).toString();
                NewDatas = GsonUtil.getInstance().jsonToObj(newdata, Entity_NewRes.class);
            } else {
                jsonObject = new JSONObject();
                NewDatas = new Entity_NewRes();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
