/*
 * Wraps the JPush SDK behind a lazily created singleton whose methods return this for chaining.
 * JpushInit must run first: it initialises the SDK and stores the Context that the other methods
 * pass on, all except SetDebugMode. Alias and tag setters report back through an optional
 * JPushEvent, which gets true only when the SDK result code is 0.
 */
package com.valranex.dmd.jiGuang;

import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JPushUtil {

    /**
     * volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * instance.
     */
    protected static volatile JPushUtil Instance;
    protected        Context   mContext;

    protected JPushUtil() {
    }

    /**
     * Double-checked creation: the unlocked null test avoids locking once the instance exists, and
     * createObj tests again under the class lock so two racing callers still create only one
     * object.
     */
    public static JPushUtil getInstance() {
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null) {
            Instance = new JPushUtil();
        }
    }

    public JPushUtil JpushInit(Context context) {
        JPushInterface.init(context);
        // The stored context is reused by every later SDK call here, and a second JpushInit
        // replaces it.
        mContext = context;
        return this;
    }

    public JPushUtil SetDebugMode(boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
        return this;
    }

    public JPushUtil StopJPush() {
        JPushInterface.stopPush(mContext);
        return this;
    }

    /**
     * True while push is not stopped, the inverse of the SDK's isPushStopped.
     */
    public boolean IsJPushRunState() {
        return !JPushInterface.isPushStopped(mContext);
    }

    public JPushUtil ResumJPush() {
        JPushInterface.resumePush(mContext);
        return this;
    }

    public JPushUtil SetAliasAndTags(String alias, Set<String> tags) {
        return SetAliasAndTags(alias, tags, null);
    }

    /**
     * event may be null, in which case the result callback does nothing.
     */
    public JPushUtil SetAliasAndTags(String alias, Set<String> tags, final JPushEvent event) {
        JPushInterface.setAliasAndTags(mContext, alias, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (event != null)
                    event.PushRegisterEvent(i == 0);
            }
        });
        return this;
    }

    public JPushUtil setAlias(String alias, final JPushEvent event) {
        JPushInterface.setAlias(mContext, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (event != null)
                    event.PushRegisterEvent(i == 0);
            }
        });
        return this;
    }

    public JPushUtil setAlias(String alias) {
        return setAlias(alias, null);
    }

    public JPushUtil setTags(Set<String> data) {
        return setTags(data, null);
    }

    public JPushUtil setTags(Set<String> data, final JPushEvent event) {
        JPushInterface.setTags(mContext, data, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (event != null)
                    event.PushRegisterEvent(i == 0);
            }
        });
        return this;
    }

    public String getRegistrationID() {
        return JPushInterface.getRegistrationID(mContext);
    }

    public JPushUtil clearAllNotifications() {
        JPushInterface.clearAllNotifications(mContext);
        return this;
    }

    public JPushUtil Toa(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
        return this;
    }


    /**
     * Receives whether a tag or alias registration succeeded, judged by a zero result code.
     */
    public interface JPushEvent {
        void PushRegisterEvent(boolean isSuccess);
    }
}
