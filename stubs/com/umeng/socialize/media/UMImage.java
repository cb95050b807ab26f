// Stand-in for the UMeng share SDK (com.umeng.socialize); the UMeng share/sign-in service is not rebuilt here.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A picture to share: a URL or a drawable/mipmap resource.
 */
public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
