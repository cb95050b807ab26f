/*
 * Runs repeating timers on the main looper; each one sends a message to a caller-supplied Handler
 * once per period until it is stopped. addTimer stores a self-rescheduling Runnable under a new
 * key and posts it. Each run checks that the key is still in the map, sends a message, and posts
 * itself again. stopTimer removes the key and any pending post, and the shared object lock keeps
 * the map consistent across threads.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 定时器：按周期在主线程向指定Handler发送消息（what 为添加时给的值，obj 为定时器标识），
 * 直到 stopTimer。第一条消息在一个周期之后发出。
 */
public class TimerUtil {

    /**
     * Created lazily on first getInstance; volatile, so the unlocked null check sees a fully built
     * instance.
     */
    protected static volatile TimerUtil Instance;

    /**
     * 在主线程上调度的Handler
     */
    protected Handler mainHandler;
    /**
     * Maps each live timer key to its Runnable; a timer keeps rescheduling only while its key is
     * present here.
     */
    protected Map<String, Runnable> timers;
    protected int keyIndex = 0;

    protected TimerUtil() {
        mainHandler = new Handler(Looper.getMainLooper());
        timers = new HashMap<String, Runnable>();
    }

    public static TimerUtil getInstance() {
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null) {
            Instance = new TimerUtil();
        }
    }

    /**
     * 添加一个定时器
     *
     * @param handler 接收消息的Handler
     * @param period  周期(ms)
     * @param what    消息的what
     * @return 定时器标识，用于 stopTimer
     */
    public synchronized String addTimer(final Handler handler, final long period, final int what) {
        // Keys run "Timer_1", "Timer_2" and so on and are never reused, because keyIndex only
        // grows.
        final String key = "Timer_" + (++keyIndex);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // 停止后不再发送
                if (!isRunning(key)) {
                    return;
                }
                Message msg = handler.obtainMessage(what, key);
                handler.sendMessage(msg);
                // Reposting after the send spaces runs by period: with period 1000, messages go
                // out at about 1000 ms, 2000 ms, and so on.
                mainHandler.postDelayed(this, period);
            }
        };
        timers.put(key, task);
        mainHandler.postDelayed(task, period);
        return key;
    }

    /**
     * 停止定时器，未知的标识不做处理
     */
    public synchronized void stopTimer(String key) {
        if (key != null) {
            Runnable task = timers.remove(key);
            if (task != null) {
                mainHandler.removeCallbacks(task);
            }
        }
    }

    protected synchronized boolean isRunning(String key) {
        return timers.containsKey(key);
    }
}
