package com.bradatec.AFiyFrame.prossAop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 生命周期的切面管理：BaseActivity 在各生命周期把事件交给这里，再转给注册的 ProssAop_A。
 * 没有注册任何切面时，各事件什么也不做，WillStart 放行。
 */
public class ProssAop_AManager {

    /**
     * Activity 切面
     */
    public interface ProssAop_A {
        void Create(Activity activity, Class<?> cls, Intent intent, Bundle savedInstanceState);

        void ReStart(Activity activity, Class<?> cls);

        void Resum(Activity activity, Class<?> cls);

        void Pause(Activity activity, Class<?> cls);

        void SaveInstace(Activity activity, Class<?> cls, Bundle outState);

        void Destory(Activity activity, Class<?> cls);

        /**
         * 即将打开另一个界面；返回 false 则不打开
         */
        boolean WillStart(Activity activity, Intent intent, Class<?> cls, int requestCode, Bundle options);
    }

    protected static ProssAop_AManager Instance;
    protected final List<ProssAop_A> aops = new ArrayList<>();

    protected ProssAop_AManager() {
    }

    public static synchronized ProssAop_AManager obj() {
        if (Instance == null)
            Instance = new ProssAop_AManager();
        return Instance;
    }

    public ProssAop_AManager addAop(ProssAop_A aop) {
        if (aop != null && !aops.contains(aop))
            aops.add(aop);
        return this;
    }

    public void Create(Activity activity, Class<?> cls, Intent intent, Bundle savedInstanceState) {
        for (ProssAop_A aop : aops)
            aop.Create(activity, cls, intent, savedInstanceState);
    }

    public void ReStart(Activity activity, Class<?> cls) {
        for (ProssAop_A aop : aops)
            aop.ReStart(activity, cls);
    }

    public void Resum(Activity activity, Class<?> cls) {
        for (ProssAop_A aop : aops)
            aop.Resum(activity, cls);
    }

    public void Pause(Activity activity, Class<?> cls) {
        for (ProssAop_A aop : aops)
            aop.Pause(activity, cls);
    }

    public void SaveInstace(Activity activity, Class<?> cls, Bundle outState) {
        for (ProssAop_A aop : aops)
            aop.SaveInstace(activity, cls, outState);
    }

    public void Destory(Activity activity, Class<?> cls) {
        for (ProssAop_A aop : aops)
            aop.Destory(activity, cls);
    }

    /**
     * 所有切面都放行时返回 true
     */
    public boolean WillStart(Activity activity, Intent intent, Class<?> cls, int requestCode, Bundle options) {
        for (ProssAop_A aop : aops)
            if (!aop.WillStart(activity, intent, cls, requestCode, options))
                return false;
        return true;
    }
}
