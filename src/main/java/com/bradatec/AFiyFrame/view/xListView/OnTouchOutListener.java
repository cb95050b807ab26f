/*
 * A single void callback that receives each raw MotionEvent of the list.
 */
package com.bradatec.AFiyFrame.view.xListView;

import android.view.MotionEvent;

/**
 * 列表触摸事件的旁听者：MyListView 在自己处理之前把每个触摸事件都交给它，它不能改变处理结果。
 */
public interface OnTouchOutListener {
    void OnTouchOut(MotionEvent ev);
}
