/*
 * Entry activity for WeChat callbacks; all of its behaviour comes from Umeng's WXCallbackActivity.
 */
package com.valranex.dmd.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
