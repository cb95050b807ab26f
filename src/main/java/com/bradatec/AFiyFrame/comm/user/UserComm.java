/*
 * Keeps the signed-in user as static state shared by the whole app. It persists that user in the
 * "userInfo" preferences file as Gson JSON wrapped in Base64. SetUserInfo and SaveUserInfo write
 * the static userInfo out, ReadUserInfo restores it, and ClearUserInfo, OutLogin and loginOut drop
 * it. IsOnLine gates saving, so a user must be held in memory, or an account saved, before
 * SaveUserInfo writes anything. The version name and code are read from the package once and then
 * cached.
 */
package com.bradatec.AFiyFrame.comm.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.Base64;
import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;

import java.io.UnsupportedEncodingException;

public class UserComm {

	public static Entity_UserInfo userInfo;

	protected static String appVersion, appVersionCode;  //版本号
	public static String AppCity=null;
	public static final String CitySpfKey="CitySpfKey";
	/**
	 * Updates the in-memory city and persists it under CitySpfKey in the "userInfo" file.
	 */
	public static void setAppCity(String city){
		AppCity=city;
		SpfUtils.getInstance(AFiyFrame.$(), "userInfo").Save(CitySpfKey,city);
	}
	public final static String  safeState = "SafeState";
	/**
	 * 手势密码
	 */
	public static final String TAG_SPF_GESTURE_PWD = "tag_spf_gesture_pwd";

	/**
	 * 获取当前应用程序的版本名称
	 *
	 * @return 当前应用的版本号
	 */
	public static String currVersion() {
		// Cached after the first success; if the package lookup fails, the field stays null and
		// the next call tries again.
		if (appVersion == null) {
			PackageManager manager = AFiyFrame.$()
					.getPackageManager();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(AFiyFrame.$()
						.getPackageName(), 0);
				appVersion = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}
		return appVersion;
	}

	/**
	 * 获取当前应用程序的版本号
	 *
	 * @return 当前应用的版本号
	 */
	public static String currVersionCode() {
		if (appVersionCode == null) {
			PackageManager manager = AFiyFrame.$()
					.getPackageManager();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(AFiyFrame.$()
						.getPackageName(), 0);
				// An int code such as 12 becomes the string "12".
				appVersionCode = info.versionCode + "";
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return appVersionCode;
	}

	//只要保存过用户就当做登录过了
	public static boolean IsOnLine() {
		String account = SpfUtils.getInstance().Read(SpfUtils.Account,"");
		// True when a user is held in memory or a non-empty account is saved in the default
		// preferences, so a remembered account counts as signed in even before ReadUserInfo runs.
		if (userInfo != null || !TextUtils.isEmpty(account)) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * 设置用户信息并保存
	 *
	 * @param Info
	 * @return 是否成功
	 */
	public static boolean SetUserInfo(Entity_UserInfo Info) {
		userInfo = Info;
		return SaveUserInfo();
	}

	public static void SetUserInfo(Entity_UserInfo Info, boolean isSave) {
		userInfo = Info;
		if (isSave) {
			SaveUserInfo();
		}
	}

	/**
	 * 用户退出登录
	 */
	public static void OutLogin() {
		// Unlike loginOut, this keeps the saved account, so IsOnLine can still return true
		// afterwards.
		userInfo = null;
		ClearUserInfo();
	}

	//保存用户
	public static boolean SaveUserInfo() {
		return SaveUserInfo(userInfo, AFiyFrame.$());
	}

	public static boolean SaveUserInfo(Context context) {
		return SaveUserInfo(userInfo, context);
	}

	/**
	 * 只有在登录状态下才能保存
	 *
	 * @return 是否成功
	 */
	public static boolean SaveUserInfo(Entity_UserInfo userInfo, Context context) {
		boolean result = false;
		// IsOnLine looks at the static userInfo, not this parameter: with no user in memory and no
		// saved account, passing a user here still returns false.
		if (IsOnLine() && userInfo != null) {
			String data = GsonUtil.getInstance().ObjToJson(userInfo, userInfo.getClass());
			// The same flags value, UserSpfKey.hashCode(), is passed to decode in ReadUserInfo, so
			// the two calls must stay in step.
			data = Base64.encodeToString(data.getBytes(), UserSpfKey.hashCode());
			SpfUtils.getInstance(context, "userInfo").Save(UserSpfKey, data);
			result = true;
		}
		return result;
	}

	public static boolean ReadUserInfo() {
		return ReadUserInfo(AFiyFrame.$());
	}

	public static boolean ReadUserInfo(Context context) {
		boolean result = false;
		String data = SpfUtils.getInstance(context, "userInfo").Read(UserSpfKey, null);
		if (data != null) {
			try {
				data = new String(Base64.decode(data, UserSpfKey.hashCode()), "UTF-8");
				MLog.d("aaaaa","用户信息1==");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				MLog.e("转码失败");
			}
			result = true;
			userInfo = GsonUtil.getInstance().jsonToObj(data, Entity_UserInfo.class);
		}
		return result;
	}

	public static void ClearUserInfo() {
		ClearUserInfo(AFiyFrame.$());
	}

	public static void ClearUserInfo(Context context) {
		userInfo = null;
		SpfUtils.getInstance(context, "userInfo").Save(UserSpfKey, null);
	}

	protected static String UserSpfKey = "UserSpfKey";
	/**
	 * app id
	 */
	public static String getAppId() {
		return "123456";
	}

	public static void loginOut() {
		UserComm.userInfo = null;
		UserComm.ClearUserInfo();
		SpfUtils.getInstance().Save(SpfUtils.Account,"");
	}
}
