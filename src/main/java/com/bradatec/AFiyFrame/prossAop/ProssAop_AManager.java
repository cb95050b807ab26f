/*
 * Lazily created singleton with one hook per activity lifecycle event and a gate for starting
 * screens. Every hook body is empty and the gate returns true, so routing events here changes
 * nothing about the activity or its intent.
 */
package com.bradatec.AFiyFrame.prossAop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity 生命周期的切面管理：BaseActivity 在各生命周期把事件交给这里。
 * 本应用没有注册任何切面，所以各事件什么也不做，WillStart 放行。
 */
public class ProssAop_AManager {

    /**
     * Protected, so a subclass can place its own object here before obj() first runs.
     */
    protected static ProssAop_AManager Instance;

    protected ProssAop_AManager() {
    }

    /**
     * Synchronized, so threads calling at the same moment still end up sharing one instance.
     */
    public static synchronized ProssAop_AManager obj() {
        if (Instance == null)
            Instance = new ProssAop_AManager();
        return Instance;
    }

    public void Create(Activity activity, Class<?> cls, Intent intent, Bundle savedInstanceState) {
    }

    public void ReStart(Activity activity, Class<?> cls) {
    }

    public void Resum(Activity activity, Class<?> cls) {
    }

    public void Pause(Activity activity, Class<?> cls) {
    }

    public void SaveInstace(Activity activity, Class<?> cls, Bundle outState) {
    }

    public void Destory(Activity activity, Class<?> cls) {
    }

    /**
     * 即将打开另一个界面；没有切面拦截时总是放行
     */
    public boolean WillStart(Activity activity, Intent intent, Class<?> cls, int requestCode, Bundle options) {
        return true;
    }
}
