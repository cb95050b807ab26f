// Stand-in for the UMeng share SDK (com.umeng.socialize); the UMeng share/sign-in service is not rebuilt here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party sign-in without the sign-in service: nothing is ever authorized. A sign-in or
 * profile request reports onStart, then onError on the main thread: the platform's client is not
 * installed, or, if it is, the sign-in service is not available here. isInstall really looks for
 * the WeChat / QQ client on the device.
 */
public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Package of the client app a platform needs. */
    static String clientPackage(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
    }

    static String clientName(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "QQ" : "微信";
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(clientPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(activity, platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(activity, platform, ACTION_GET_PROFILE, listener);
    }

    private void fail(Activity activity, final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final String reason = isInstall(activity, platform)
                ? clientName(platform) + "登录服务不可用" : "未安装" + clientName(platform) + "客户端";
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, action, new Throwable(reason));
            }
        });
    }

    /** Restores a sign-in left open when the activity was destroyed; none can be open here. */
    public void fetchAuthResultWithBundle(Activity activity, Bundle savedInstanceState, UMAuthListener listener) {
    }

    /** A platform client's answer would arrive here; no client is ever started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
