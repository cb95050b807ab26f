/*
 * The application class stores itself in a static field, then initialises AFiyFrame, the Umeng
 * helper, the image loader's placeholder and failure images, and JPush with debug mode off. WeChat
 * and QQ sharing keys are registered earlier, in an instance initializer.
 */
package com.valranex.dmd.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.valranex.dmd.R;
import com.valranex.dmd.jiGuang.JPushUtil;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.info.ImageLoadInfo;
import com.bradatec.AFiyFrame.utils.other.umeng.umengUtil;
import com.umeng.socialize.PlatformConfig;

public class MyApplication extends MultiDexApplication {

    //保存上下文
    public static MyApplication instance;

    //初始化设置QQ和微信 appid,AppSecret
    {
        // Instance initializers run during construction, before attachBaseContext and onCreate.
        String weiXinAppId = "YOUR_WEIXIN_APP_ID", weiXinAppSecret = "YOUR_WEIXIN_APP_SECRET";
        PlatformConfig.setWeixin(weiXinAppId, weiXinAppSecret);
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext lets classes from secondary dex files load
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance reads null until this line runs.
        instance = this;
        AFiyFrame.init(instance);

        //初始化umeng
        umengUtil.init(this, "YOUR_UMENG_APP_KEY", "tencent_YingYongBao");

        //初始化图片加载器 加载框 加载失败
        ImageLoadInfo.setting(R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        //初始化极光推送JPush
        JPushUtil.getInstance().JpushInit(this).SetDebugMode(false);
    }
}
