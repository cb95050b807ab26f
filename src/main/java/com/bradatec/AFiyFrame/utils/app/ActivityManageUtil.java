/*
 * Tracks open screens in two lists, class records and live instances, guarded by synchronized
 * methods on a lazily built singleton. pushToStatic records the class; for SingleTask it first
 * finishes any existing instance of that class and everything above it. pushActivityObj then adds
 * the instance, and finishObj and finishActivity trim both lists as screens close.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 界面栈管理：BaseActivity 在 onCreate 时压栈（pushToStatic + pushActivityObj），在 finish 时出栈
 * （finishActivity + qiutActivityObj）。
 * <p>
 * 启动模式 SingleTask：新界面创建时，若栈中已有同类界面，则把它及其上面的界面全部关闭，
 * 新界面取代它，栈中只留一个该类界面。
 */
public class ActivityManageUtil {

    /**
     * 界面启动模式
     */
    public enum ACTIVITY_START_TYPE {
        Standard,   //标准：每次新建
        SingleTask  //栈内唯一
    }

    /**
     * volatile makes the double-checked creation in getInstance and createObj publish a fully
     * built instance.
     */
    protected static volatile ActivityManageUtil Instance;

    /**
     * 已创建界面的类（栈底在前）
     */
    protected List<Class<?>> classStack;
    /**
     * 存活的界面对象（栈底在前）
     */
    protected List<Activity> activityStack;

    protected ActivityManageUtil() {
        classStack = new ArrayList<Class<?>>();
        activityStack = new ArrayList<Activity>();
    }

    public static ActivityManageUtil getInstance() {
        // Unsynchronized first check; createObj checks again under the class lock, so only one
        // instance is built.
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null) {
            Instance = new ActivityManageUtil();
        }
    }

    /**
     * 记录即将创建的界面类，按启动模式处理栈
     *
     * @param cls  界面类
     * @param type 启动模式
     */
    public synchronized ActivityManageUtil pushToStatic(Class<?> cls, ACTIVITY_START_TYPE type) {
        if (type == ACTIVITY_START_TYPE.SingleTask) {
            int index = -1;
            for (int i = 0; i < activityStack.size(); i++) {
                // Exact class match only, so a subclass of cls is not treated as the same screen.
                // The bottom-most match is used.
                if (activityStack.get(i).getClass() == cls) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // 从栈顶往下关闭到已有的实例（含）
                List<Activity> closeList = new ArrayList<Activity>(activityStack.subList(index, activityStack.size()));
                for (int i = closeList.size() - 1; i >= 0; i--) {
                    finishObj(closeList.get(i));
                }
            }
        }
        // The class is recorded even when nothing was closed, so classStack can hold repeats under
        // Standard mode.
        classStack.add(cls);
        return this;
    }

    /**
     * 压入界面对象
     */
    public synchronized ActivityManageUtil pushActivityObj(Activity activity) {
        // 不经 finish 而销毁的界面（如 recreate）已不存活，顺带移除
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            // Scanning from the end keeps indices valid while removing; finishActivity then drops
            // the matching class record.
            if (activityStack.get(i).isDestroyed()) {
                finishActivity(activityStack.remove(i));
            }
        }
        // A null activity or one already listed is skipped, so pushing the same instance twice is
        // harmless.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
        return this;
    }

    /**
     * 界面结束时移除它的类记录
     */
    public synchronized ActivityManageUtil finishActivity(Activity activity) {
        if (activity != null) {
            // lastIndexOf drops the newest record of that class; for example, classStack [A, B, A]
            // losing an A becomes [A, B].
            int index = classStack.lastIndexOf(activity.getClass());
            if (index != -1) {
                classStack.remove(index);
            }
        }
        return this;
    }

    /**
     * 移除界面对象
     *
     * @param activity 界面
     * @param IsFinish 是否同时关闭该界面
     */
    public synchronized ActivityManageUtil qiutActivityObj(Activity activity, boolean IsFinish) {
        if (activity != null) {
            activityStack.remove(activity);
            // The isFinishing check keeps finish from being called a second time on a screen
            // already closing.
            if (IsFinish && !activity.isFinishing()) {
                activity.finish();
            }
        }
        return this;
    }

    /**
     * 关闭除该类之外的所有界面
     */
    public void finishOtherActivity(Class<?> cls) {
        finishOtherListActivity(cls);
    }

    /**
     * 关闭除列表中的类之外的所有界面
     */
    public synchronized void finishOtherListActivity(Class<?>... classes) {
        List<Class<?>> keep = Arrays.asList(classes);
        // Works on a copy because finishObj removes from activityStack, and walks top-down so
        // newer screens close first.
        List<Activity> temp = new ArrayList<Activity>(activityStack);
        for (int i = temp.size() - 1; i >= 0; i--) {
            Activity activity = temp.get(i);
            // Exact class comparison, so subclasses of a kept class are still closed.
            if (!keep.contains(activity.getClass())) {
                finishObj(activity);
            }
        }
    }

    /**
     * 关闭一个界面；BaseActivity.finish 会自己出栈，其他界面在这里出栈
     */
    protected void finishObj(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
        // remove returns false when the screen's own finish already took it out, so its class
        // record is not removed a second time.
        if (activityStack.remove(activity)) {
            finishActivity(activity);
        }
    }
}
