// Stand-in for the UMeng analytics SDK (com.umeng.analytics); the UMeng statistics service is not rebuilt here.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Analytics client without a statistics service: page, sign-in and error events are sent
 * nowhere; in debug mode they are written to the log.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean debugMode;

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** App key, channel and scenario of this app. */
    public static class UMAnalyticsConfig {
        public final Context context;
        public final String appKey;
        public final String channelId;
        public final EScenarioType scenarioType;

        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType scenarioType) {
            this.context = context;
            this.appKey = appKey;
            this.channelId = channelId;
            this.scenarioType = scenarioType;
        }
    }

    private static void log(String event) {
        if (debugMode) {
            Log.d(TAG, event);
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
        log("start, channel " + config.channelId);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** There is no service to send crashes to, so uncaught exceptions are left to the system. */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String userId) {
        log("sign in " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        log("sign in " + provider + " " + userId);
    }

    public static void reportError(Context context, String error) {
        log("error " + error);
    }

    public static void reportError(Context context, Throwable error) {
        log("error " + error);
    }
}
