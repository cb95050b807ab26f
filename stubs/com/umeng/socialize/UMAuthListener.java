// Stand-in for the UMeng share SDK (com.umeng.socialize); the UMeng share/sign-in service is not rebuilt here.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Result of a third-party sign-in (action 0 = authorize, 2 = fetch the user's profile).
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
