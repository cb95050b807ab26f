package com.bradatec.AFiyFrame.comm.app;

import android.app.Application;

/**
 * 框架入口：应用在 onCreate 中调用 init 保存 Application，框架各处通过 $() 取得全局上下文。
 */
public class AFiyFrame {

    /**
     * 持有 init 传入的 Application；init 之前 get() 返回 null。
     */
    public static class Instance {
        static Application application;

        public static Application get() {
            return application;
        }
    }

    /**
     * 初始化框架，需在 Application.onCreate 中最先调用
     */
    public static void init(Application application) {
        Instance.application = application;
    }

    /**
     * 获取全局的 Application 上下文
     */
    public static Application $() {
        return Instance.get();
    }
}
