// Stand-in for the UMeng share SDK (com.umeng.socialize); the UMeng share/sign-in service is not rebuilt here.
package com.umeng.socialize.bean;

/**
 * The platforms the app shares to and signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
