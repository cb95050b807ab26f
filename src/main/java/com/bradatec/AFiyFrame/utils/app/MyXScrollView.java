/*
 * Subclass of MyScrollView that adds no behaviour of its own; the three constructors only forward
 * to the matching superclass constructors, so it can be built from code, from XML attributes, or
 * with a default style.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;
import android.util.AttributeSet;

import com.bradatec.AFiyFrame.view.MyScrollView;

/**
 * 供 ViewXSAlphaUtil 绑定的滚动控件：即 MyScrollView，滚动监听 OnScrollChangeListenerx 与
 * addOnScrollChangeListenerx 都继承自它。
 */
public class MyXScrollView extends MyScrollView {

    public MyXScrollView(Context context) {
        super(context);
    }

    public MyXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyXScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
