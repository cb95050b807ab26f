/*
 * Applies queued width and height changes to views on a timer tick instead of at once. addQuery
 * puts a view and its target size into two parallel lists; each MsgCode message reaching
 * DynamicSetHandler writes those sizes into views that already have layout params and drops them
 * from the queue. After SleepMaxCount ticks in a row with an empty queue the instance closes
 * itself, and getInstance then builds a new one.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.bradatec.AFiyFrame.utils.app.TimerUtil;

import java.util.LinkedList;

/**
 * 动态设置view宽度高度的工具类
 *
 */

public class DynamicSetViewUtil {
    protected DynamicSetViewUtil() {
    }//禁止外部new

    protected static volatile DynamicSetViewUtil Instance;
    protected static final int MsgCode = 107762;
    protected int SleepMaxCount = 10;
    protected int mSleepCount = 0;
    /**
     * new Handler() binds to the Looper of the thread creating the instance, so the first
     * getInstance call must come from a thread that has one.
     */
    protected Handler mHandler = new DynamicSetHandler();
    /**
     * mViewQurey and mViewRect stay index-aligned: entry i of one belongs to entry i of the other,
     * and every add or remove touches both under the mViewQurey lock.
     */
    protected LinkedList<View> mViewQurey = new LinkedList<View>();
    protected LinkedList<Rect> mViewRect = new LinkedList<Rect>();
    protected String TimeStr;

    {
        // Runs after the field initializers, so mHandler is already set when passed to TimerUtil;
        // the returned key is kept in TimeStr for stopTimer in closeObj.
        TimeStr = TimerUtil.getInstance().addTimer(mHandler, 2000, MsgCode);
    }

    public static DynamicSetViewUtil getInstance() {
        if (Instance == null) {
            crateObj();
        }
        return Instance;
    }

    protected static synchronized void crateObj() {
        if (Instance == null) {
            Instance = new DynamicSetViewUtil();
        }
    }

    /**
     * 添加等待设置宽高的view
     *
     * @param view
     * @param w    设置宽
     * @param h    高
     */
    public void addQuery(View view, Integer w, Integer h) {
        // A null w or h becomes -1993 in right or bottom, which the handler reads as leave that
        // dimension unchanged; for example addQuery(v, 200, null) later sets only lp.width = 200.
        Rect temp = new Rect();
        temp.left = 0;
        temp.top = 0;
        if (w != null)
            temp.right = w;
        else
            temp.right = -1993;

        if (h != null)
            temp.bottom = h;
        else
            temp.bottom = -1993;

        // A closed instance has no queue or timer left; the view goes to the current one.
        if (TimeStr == null) {
            getInstance().addQuery(view, w, h);
            return;
        }
        synchronized (mViewQurey) {
            mViewQurey.add(view);
            mViewRect.add(temp);
        }
    }

    /**
     * 移除设置
     */
    public void remove(View view) {
        if (TimeStr == null) {
            getInstance().remove(view);
            return;
        }
        synchronized (mViewQurey) {
            // Only the first occurrence is removed if the view was queued more than once.
            if (mViewQurey.contains(view)) {
                int index = mViewQurey.indexOf(view);
                mViewQurey.remove(index);
                mViewRect.remove(index);
            }
        }
    }

    /**
     * Clears Instance, so the next getInstance() builds a fresh object with its own timer; calls
     * on this closed one are passed on to that object.
     */
    protected void closeObj() {
        TimerUtil.getInstance().stopTimer(TimeStr);
        TimeStr = null;

        Instance = null;
        mViewRect.clear();
        mViewQurey.clear();

        mViewQurey = null;
        mViewRect = null;
        mHandler = null;
        mSleepCount = 0;
    }

    class DynamicSetHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MsgCode:
                    synchronized (mViewQurey) {
                    int tempSize = mViewQurey.size();
                    if (tempSize == 0) {
                        mSleepCount++;
                    } else {
                        mSleepCount = 0;
                        View view;
                        ViewGroup.LayoutParams lp;
                        Rect rTemp;
                        // After a removal the lists shift left, so i and tempSize are both
                        // decremented; with queue [a, b], applying a leaves b at index 0 and the
                        // loop visits it next. Views whose layout params are still null stay
                        // queued for a later tick.
                        for (int i = 0; i < tempSize; i++) {
                            view = mViewQurey.get(i);
                            if (view == null) {
                                mViewQurey.remove(i);
                                mViewRect.remove(i);
                                i--;
                                tempSize--;
                                continue;
                            }
                            lp = view.getLayoutParams();
                            if (lp != null) {
                                rTemp = mViewRect.get(i);
                                if (rTemp.right != -1993) {
                                    lp.width = rTemp.right;
                                }
                                if (rTemp.bottom != -1993) {
                                    lp.height = rTemp.bottom;
                                }
                                view.setLayoutParams(lp);
                                mViewQurey.remove(i);
                                mViewRect.remove(i);
                                i--;
                                tempSize--;
                            }
                        }
                    }
                    // With the default of 10, ten empty ticks in a row trigger closeObj; any
                    // non-empty tick has already reset the count.
                    if (mSleepCount >= SleepMaxCount) {
                        closeObj();
                    }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
