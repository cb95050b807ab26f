/*
 * Holds one process-wide SkinManager reached through getInstance, which must get initSkin before
 * getContext is used. initSkin keeps the application context behind a SoftReference and sets
 * mInitState; getContext goes through checkedInit, which throws a RuntimeException while that flag
 * is still false.
 */
package com.bradatec.AFiyFrame.utils.skin;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * 换肤主入口
 */

public class SkinManager {
    private SkinManager() {
    }

    protected SoftReference<Context> mContext;
    private static volatile SkinManager mInstance = null;

    /**
     * Double-checked locking: the volatile mInstance lets later calls skip the lock once the
     * object exists, while the inner check stops two racing threads from each building one.
     */
    public static SkinManager getInstance() {
        if (mInstance == null) {
            synchronized (SkinManager.class) {
                if (mInstance == null) {
                    mInstance = new SkinManager();
                }
            }
        }
        return mInstance;
    }

    protected boolean mInitState = false;

    public SkinManager initSkin(Context context) {
        if (context == null)
            throw new RuntimeException("initSkin Context is Null");

        mContext = new SoftReference<Context>(context.getApplicationContext());
        mInitState = true;
        return this;
    }

    public Context getContext() {
        checkedInit();
        return mContext.get();
    }

    protected SkinManager checkedInit() {
        if (mInitState)
            return this;
        else
            throw new RuntimeException("invoke function when found Manager is Not Init");
    }

}
