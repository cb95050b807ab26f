/*
 * Once it is registered on a WebView, page JavaScript can call run, which hands back the height
 * string exactly as it was passed.
 */
package com.bradatec.AFiyFrame.jsUtil;

import android.webkit.JavascriptInterface;

public class HeightGetter
{

    @JavascriptInterface
    public String run(String height)
    {
        return height;
    }
}
