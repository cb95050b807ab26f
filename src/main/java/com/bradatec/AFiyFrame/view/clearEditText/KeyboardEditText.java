/*
 * Plain EditText subclass that adds no behaviour of its own; its three constructors forward to
 * EditText so it can be built in code or inflated from XML, with or without a style.
 */
package com.bradatec.AFiyFrame.view.clearEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框基类（ClearEditText 继承它），可以在布局里直接使用。
 */
public class KeyboardEditText extends EditText {

    public KeyboardEditText(Context context) {
        super(context);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
