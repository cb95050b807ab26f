// Stand-in for the UMeng share SDK (com.umeng.socialize); the UMeng share/sign-in service is not rebuilt here.
package com.umeng.socialize;

/**
 * The app's keys for the WeChat and QQ platforms.
 */
public class PlatformConfig {
    static String weixinAppId, weixinAppSecret, qqAppId, qqAppKey;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    /** The WeChat app id set by setWeixin (the WeChat callback screen registers with it). */
    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
