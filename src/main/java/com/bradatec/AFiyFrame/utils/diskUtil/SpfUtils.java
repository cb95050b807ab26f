package com.bradatec.AFiyFrame.utils.diskUtil;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;

/**
 * SharedPreferences 读写工具。getInstance()/getInstance(Context) 使用同一个默认文件，
 * getInstance(Context, name) 使用指定文件。写入用 commit，值在重启后仍在。
 */
public class SpfUtils {
    /** 已登录账号的 key */
    public static final String Account = "Account";

    protected static final String DefaultName = "AFiyFrame_spf";

    protected final SharedPreferences spf;

    protected SpfUtils(Context context, String name) {
        spf = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 默认文件，使用框架的 Application */
    public static SpfUtils getInstance() {
        return getInstance(AFiyFrame.$());
    }

    /** 默认文件 */
    public static SpfUtils getInstance(Context context) {
        return getInstance(context, DefaultName);
    }

    /** 指定文件名 */
    public static SpfUtils getInstance(Context context, String name) {
        return new SpfUtils(context, name);
    }

    /** 保存字符串；value 为 null 时删除该 key */
    public boolean Save(String key, String value) {
        return spf.edit().putString(key, value).commit();
    }

    public String Read(String key, String defValue) {
        return spf.getString(key, defValue);
    }

    public boolean ReadBoolean(String key, boolean defValue) {
        return spf.getBoolean(key, defValue);
    }
}
