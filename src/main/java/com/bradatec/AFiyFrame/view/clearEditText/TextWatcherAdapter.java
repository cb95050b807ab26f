/*
 * Turns the three-method TextWatcher into one callback that carries the EditText it was built for
 * and the full text as a String. Only onTextChanged forwards; the before and after hooks do
 * nothing.
 */
package com.bradatec.AFiyFrame.view.clearEditText;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 文字变化监听的适配器：只转发 onTextChanged，告诉监听者是哪个输入框、现在的全部文字。
 */
public class TextWatcherAdapter implements TextWatcher {

    public interface TextWatcherListener {
        void onTextChanged(EditText view, String text);
    }

    /**
     * Passed back with every change so one listener shared by several fields can tell which field
     * changed.
     */
    private final EditText view;
    private final TextWatcherListener listener;

    public TextWatcherAdapter(EditText editText, TextWatcherListener listener) {
        this.view = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole text after the change, not only the changed part.
        if (listener != null) {
            listener.onTextChanged(view, s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
