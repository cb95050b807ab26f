/*
 * Base class for activities that sign in through WeChat or QQ with the UMeng social SDK. A
 * subclass calls bindAccount, and the SDK reports back to authListener. authListener passes the
 * profile fields it reads from the SDK's map to the subclass's getUmengUserInfo. An authorization
 * (action 0) is chained into a profile fetch that reuses the same listener, so one listener sees
 * both steps. The lifecycle overrides pass activity results, saved state and destroy to the SDK,
 * and an authorization result restored from a saved bundle is replayed into authListener.
 */
package com.valranex.dmd.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

public abstract class Activity_BaseUMengLogin extends BaseFragmentActivity {

    /**
     * Called with the third-party openid, avatar URL and nickname once a profile fetch succeeds.
     * Any of them is null when the map lacks that key.
     */
    protected abstract void getUmengUserInfo(SHARE_MEDIA share_media, String openid, String third_head_url, String nickname);


    @Override
    protected void getSavedInstanceState(Bundle savedInstanceState) {
        super.getSavedInstanceState(savedInstanceState);
        // Picks up an authorization that completed while the activity was being recreated. On
        // success it shows a toast and forwards the result to authListener, so the same chain runs
        // as for a live login. Errors and cancels only show a toast.
        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Toast.makeText(Activity_BaseUMengLogin.this.getApplicationContext()
                        , "onRestoreInstanceState Authorize succeed", Toast.LENGTH_SHORT).show();
                authListener.onComplete(share_media, i, map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(Activity_BaseUMengLogin.this.getApplicationContext(),
                        "onRestoreInstanceState Authorize onError", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(Activity_BaseUMengLogin.this.getApplicationContext(),
                        "onRestoreInstanceState Authorize onCancel", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shared by bindAccount, the restore path and the profile request made inside onComplete. That
     * request passes this same field, so the second callback also lands here.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台类型
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only actions 0 and 2 are handled. Any other action goes straight to closing the
            // loading dialog.
            switch (action) {
                case 0://授权
                    UMShareAPI.get(Activity_BaseUMengLogin.this).getPlatformInfo(Activity_BaseUMengLogin.this, platform, authListener);
                    break;
                case 2://获取资料
                    // WeChat's nickname is read from screen_name, while the QQ branch below reads
                    // it from name.
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        // A null or empty map skips the subclass callback, so only the dialog is
                        // closed.
                        if (data != null && data.size() > 0) {
                            String access_token = data.get("access_token");
                            String unionId = data.get("unionid");
                            String openid = data.get("openid");
                            String third_head_url = data.get("profile_image_url");
                            String nickname = data.get("screen_name");
                            getUmengUserInfo(platform, openid, third_head_url, nickname);
                        }
                    } else if (platform == SHARE_MEDIA.QQ) {
                        Set<String> set = data.keySet();
                        // Logs every key and value of the QQ profile map at debug level before the
                        // fields are extracted.
                        for (String key : set) {
                            String value = (String) data.get(key);
                            MLog.d("aaaaa", "key= " + key + " and value= " + value);
                        }
                        String openid = data.get("openid");
                        String third_head_url = data.get("profile_image_url");
                        String nickname = data.get("name");
                        getUmengUserInfo(platform, openid, third_head_url, nickname);
                    }
                    break;
            }
            // Runs after both actions. After action 0 the dialog is therefore closed while the
            // profile request has only just started.
            showAndDismissLoadDialog(false);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台类型
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showAndDismissLoadDialog(false);
            Toast.makeText(Activity_BaseUMengLogin.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台类型
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showAndDismissLoadDialog(false);
            Toast.makeText(Activity_BaseUMengLogin.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };


    protected void bindAccount(SHARE_MEDIA platform) {
        // Both branches start the same OAuth flow. An already authorized platform only adds a
        // loading dialog first.
        boolean isauth = UMShareAPI.get(this).isAuthorize(this, platform);
        MLog.d("aaaaa", "isauth==" + isauth);
        if (isauth) {//已授权时显示加载框
            showAndDismissLoadDialog(true, "正在登录...");
            UMShareAPI.get(this).doOauthVerify(this, platform, authListener);
        } else {
            UMShareAPI.get(this).doOauthVerify(this, platform, authListener);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the SDK can finish an authorization whose result returns through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves SDK state so that getSavedInstanceState can restore it through
        // fetchAuthResultWithBundle on recreation.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }


}
