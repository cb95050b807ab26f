// Stand-in for the UMeng online-parameter SDK (com.umeng.onlineconfig); the UMeng service is not rebuilt here.
package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Online parameters without a server: there are none, so every parameter reads as "".
 */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /** Nothing to fetch. */
    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }
}
