/*
 * Response wrapper for replies keyed success, code, msg, data and extras; the body is parsed into
 * jsonObject lazily and cached. isSucessReq reads the boolean success key and is the documented
 * success test, while the older succeed still compares code with 0. Error text comes from msg, and
 * the data getters return empty-string or zero defaults when data is missing.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse.javaInterface;

import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_BaseJ extends ObserveRespone {
    protected final String Msg_Success="success";
    protected final String Msg_Code="code";
    protected final String Msg_Msg="msg";
    protected final String Msg_Results="data";
    protected final String Msg_Extras="extras";

    protected final String Err_RegFail_DataError = "获取数据失败";
    protected final String Err_RegFail_NetError = "获取数据失败(网络存在问题)";

    protected String ErrorMSg;
    protected JSONObject jsonObject=null;

    public Response_BaseJ(BaseHttpResponse obj) {
        super(obj);
    }

    public Response_BaseJ(String responseData){
        super(responseData);
    }

    /**
     * Returns an empty string if there is no body or data is absent or JSON null.
     */
    public String getResultsByString(){
        String result="";
        if (jsonObject==null)jsonObject=getDataByJsonObject();
        if (jsonObject==null || jsonObject.isNull(Msg_Results))return result;
        try {
            result=jsonObject.getString(Msg_Results);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 if there is no body, data is absent or null, or data cannot be read as an int.
     */
    public int getResultsByInt(){
        int result=0;
        if (jsonObject==null)jsonObject=getDataByJsonObject();
        if (jsonObject==null || jsonObject.isNull(Msg_Results))return result;
        try {
            result=jsonObject.getInt(Msg_Results);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取错误结果
     */
    public String getErrMsg(){
        // Falls back to the generic data-error text when there is no body. If msg is missing, the
        // exception is printed and the same fallback is returned.
        ResponseAnalysis();String result=Err_RegFail_DataError;
        try {
            if (jsonObject!=null) result= jsonObject.getString(Msg_Msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *  判断请求是否执行成功，只有本方法返回true，那么请求才算成功，否则请调用getErrMsg获取失败后信息
     * @return  true成功，否则失败
     */
    public boolean isSucessReq(){
        // A missing body, a missing success key, or a value that cannot be read as a boolean all
        // give false, so only a true success value counts.
        ResponseAnalysis();boolean isSucess=false;
        try {
            if (jsonObject!=null) isSucess= jsonObject.getBoolean(Msg_Success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSucess;
    }

    /**
     * @deprecated  请用{@link  #isSucessReq()}判断是否访问成功
     * @return      true成功，否则失败
     */
    @Deprecated
    public boolean succeed(){
        return getErrCode()==0;
    }

    /**
     * Returns -1 when the body or the code key is missing or not an int; Response_login treats 0
     * here as success.
     */
    public int getErrCode(){
        ResponseAnalysis();int result=-1;
        try {
            if (jsonObject!=null) result= jsonObject.getInt(Msg_Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void ResponseAnalysis(){
        if (jsonObject == null)jsonObject=getDataByJsonObject();
    }
}
