/*
 * Wraps an HTTP reply whose JSON carries errcode, errmsg and results keys. The body is parsed into
 * jsonObject on first use and reused afterwards. getErrCode drives the success checks:
 * getRequestState and getMsg map its value to a fixed error text, and the results getters read the
 * payload with defaults when it is absent.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse;

import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_Base extends ObserveRespone {

	protected final String Msg_Code="errcode";
	protected final String Msg_Value="errmsg";
	protected final String Msg_Results="results";

    protected final String Err_RegFail_DataError = "获取数据失败";
    protected final String Err_RegFail_NetError = "获取数据失败(网络存在问题)";

	protected String ErrorMSg;
	protected JSONObject jsonObject=null;


	@Override
    protected void ResponseAnalysis(){
		// Parses only once; if getDataByJsonObject yields null, parsing is tried again on the next
		// call.
		if (jsonObject == null)jsonObject=getDataByJsonObject();
	}

	/**
	 * For example, errcode 0 gives true. Errcode 5 gives false with the data-error text. A missing
	 * body or a missing errcode both give -1, which gives false with the network-error text.
	 */
	public boolean getRequestState() {
        boolean reslut=true;
        int temp=getErrCode();
        if (temp == -1){
            ErrorMSg=Err_RegFail_NetError;reslut=false;
        }
        else if (temp != 0){
            ErrorMSg=Err_RegFail_DataError;reslut=false;
        }
        return reslut;
	}

	public Response_Base(BaseHttpResponse obj) {
		super(obj);
	}

	public Response_Base(String responseData){
		super(responseData);
	}

	public boolean succeed(){
        return getErrCode()==0;
    }

    /**
     * Returns -1 when there is no parsed body or errcode is absent or not an integer, so a literal
     * errcode of -1 looks the same as those cases.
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

    public String getErrMsg(){
        ResponseAnalysis();String result=Err_RegFail_DataError;
        try {
            if (jsonObject!=null) result= jsonObject.getString(Msg_Value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getMsg(){
        // ErrorMSg is set only on failure, so after a success this returns whatever an earlier
        // call left, or null.
        getRequestState();return ErrorMSg;
    }

    /**
     * Returns an empty string when there is no body or results is absent or JSON null.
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
     * Returns 0 in the same cases, and also when results cannot be read as an int.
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



}
