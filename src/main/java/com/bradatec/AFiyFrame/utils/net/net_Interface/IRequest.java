/*
 * Describes one HTTP request that subclasses specialize by URL, type id, method and response mode.
 * Callers fill a shared parameter map and a header map that is created on first use. Adding a file
 * or byte array marks the request as multipart, which forces string responses. The full URL is
 * built from the current network configuration's root, and two timing fields measure how long the
 * request took.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.NetAnnotationUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class IRequest {

	protected boolean AutoDisposeNetError = false;
    public long StartTime = -1;
    public long EndTime = -1;

    public int AutoParameterCount = 0,SendCount = 0;

	public boolean IsMultipar = false;

	public Object tag;

	public boolean isAutoDisposeNetError() {
		return AutoDisposeNetError;
	}

	public IRequest setAutoDisposeNetError(boolean autoDisposeNetError) {
		AutoDisposeNetError = autoDisposeNetError;
		return this;
	}

	/**
	 * Sets EndTime to now on the first call if it is unset, so later calls report the same
	 * duration; for example, StartTime 1000 and a first call at 1250 give 250.
	 */
	public long getExpendTime()
    {
        if(EndTime == -1)
            EndTime = System.currentTimeMillis();
        return EndTime - StartTime;
    }

	/**
	 * Joins the current config's RootUrl() and getUrl() by plain concatenation with no separator,
	 * so root "R/" and path "p" give "R/p"; a null or empty root returns getUrl() alone.
	 */
	public String _url()
	{
		String rootKey = NetUtilFactory.$().getCurrNetConfig().RootUrl();
		return TextUtils.isEmpty(rootKey) ? getUrl() : rootKey + getUrl();
	}

	public HttpRequestMode getHttpRequestMode() {
		return HttpRequestMode.POST;
	}

	/**
	 * Multipart requests always read the response as a string, overriding whatever
	 * getHttpResponseMode() a subclass returns.
	 */
	public HttpResponseMode _ResponseMode()
    {
        return (IsMultipar?HttpResponseMode.mString:getHttpResponseMode());
    }

	public HttpResponseMode getHttpResponseMode() {
		return HttpResponseMode.mString;
	}

	public Map<String, Object> getHttpRequestParameter() {
		return Parameter;
	}

	public Class dataClass() {
		return null;
	};

	/** return 请求类型id **/
	public abstract int getRequestTypeId();
	/** return 网络访问的地址 * */
	public abstract String getUrl();

	/**
	 * Holds String, File or byte[] values keyed by parameter name; putting a key again replaces
	 * the earlier value.
	 */
	protected Map<String, Object> Parameter = new HashMap<String, Object>();

	public void putStringParmeter(String key,String value)
	{
		Parameter.put(key, value);
        MLog.e("IRequest-String",key+"="+value);
	}
	public void putFileParmeter(String key,File value)
	{
		Parameter.put(key, value);
		// File and byte parameters switch the request to multipart; clearParmeter resets this flag
		// along with the map.
		IsMultipar = true;
		MLog.e("IRequest-file",key+"="+value.getAbsoluteFile());
	}
	public void putBytesParmeter(String key,byte[] value)
	{
		Parameter.put(key, value);
		IsMultipar = true;
        MLog.e("IRequest-byte",key+"={length="+value.length+"}");
	}

    public void clearParmeter()
    {
        Parameter.clear();
		IsMultipar = false;
        MLog.e("IRequest-Anntation","clearParmeter By "+this.getClass().getSimpleName()+"\n");
    }
    protected void ParameterInit()
    {

    }

	protected  Map<String, String> mHead;

	/**
	 * Creates the header map on first use, so the header accessors can run before any header is
	 * added.
	 */
	private void HeadInit()
	{
		if(mHead == null)
			mHead = new HashMap<String, String>();
	}

	public IRequest addHead(String key,String value)
	{
		HeadInit();
		mHead.put(key,value);
		return this;
	}
	public IRequest removeHead(String key,String value)
	{
		HeadInit();
		mHead.remove(key);
		return this;
	}
	public IRequest removeAllHead()
	{
		HeadInit();
		mHead.clear();
		return this;
	}

	public IRequest setHeads(Map<String,String> heads)
	{
		HeadInit();
		// Replaces the map reference outright, so later addHead calls write into the caller's map.
		mHead = heads;
		return this;
	}

	public Map<String, String> getHeads() {
		HeadInit();
		return mHead;
	}
	public String getHead(String key) {
		HeadInit();
		return mHead.get(key);
	}
	public boolean useLocalCookie()
	{
		return true;
	}
	public Iterator<Map.Entry<String, String>> getHeadsIter()
	{
		HeadInit();
		return mHead.entrySet().iterator();
	}

    //--------------AutoAnntation----------------------------//
    public void AutoAnntationParmeter()
    {
        MLog.e("IRequest-Anntation","\n"+this.getClass().getSimpleName());
        // Passes this request to NetAnnotationUtil.IRequestToParmes, then counts the call; if that
        // call throws, the count stays unchanged.
        NetAnnotationUtil.IRequestToParmes(this,this);
        ++AutoParameterCount;
    }
    // ---------------Enum----------------//

	public enum HttpRequestMode
	{
		GET,
		POST
	}


	public enum HttpResponseMode
	{
		mJsonObject,
		mJsonArray,
		mString,
		mBytes
	}

	public enum RequestParameterType
	{
		mFile,
		mString,
		mBytes
	}


}
