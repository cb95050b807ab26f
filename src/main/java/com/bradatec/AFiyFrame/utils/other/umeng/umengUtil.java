/*
 * Wraps the Umeng analytics and online-config agents behind static calls: init stores the context
 * and starts both agents, activity hooks forward resume and pause, and error reports and online
 * parameters reuse the stored context.
 */
package com.bradatec.AFiyFrame.utils.other.umeng;

import android.content.Context;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class umengUtil
{
	protected static Context mContext;

	public static void init(Context context, String appkey)
	{
		// Starts analytics with an empty channel id.
		init(context, appkey, "");
	}

	public static void init(Context context, String appkey, String channelId)
	{
		mContext = context;
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, appkey, channelId,
				MobclickAgent.EScenarioType.E_UM_NORMAL));
		OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);


		MobclickAgent.setDebugMode(false);
		MobclickAgent.setCatchUncaughtExceptions(true);
	}

	public static void onResume(Context context)
	{
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context)
	{
		MobclickAgent.onPause(context);
	}

	//--------------------------帐号相关--------------------------------------------------
	public static void setCOUNTUser(String userName)
	{
		MobclickAgent.onProfileSignIn(userName);
	}

	public static void setCOUNTUser(String topsName, String userName)
	{
		MobclickAgent.onProfileSignIn(topsName, userName);
	}
	//上传错误日志

	/**
	 * 自定义错误日志的上传API
	 * @param context
	 * @param errorStr
	 */
	public static void SendErrorMsg(Context context,String errorStr)
	{
		// This overload uses the caller's context rather than the stored one, so it works before
		// init but skips the report when context is null.
		if (context != null) {
			MobclickAgent.reportError(context, errorStr);
		}
	}

	public static void SendErrorMsg(Throwable e)
	{
		if (mContext != null) {
			MLog.e("msge","up error to uemng");
			MobclickAgent.reportError(mContext,e);
		}
	}

	/**
	 * 获取在线参数
	 * @param key
	 */
	public static String getOnlineParme(String key)
	{
		// The marker "@null" is returned when init has not stored a context, so callers can tell
		// that case from a fetched value.
		String prame = "@null";
		if (mContext != null) {
			prame = OnlineConfigAgent.getInstance().getConfigParams(mContext, key);
		}
		return prame;
	}
}
