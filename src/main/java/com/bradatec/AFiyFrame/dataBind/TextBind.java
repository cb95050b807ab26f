package com.bradatec.AFiyFrame.dataBind;

import android.databinding.BindingAdapter;
import android.widget.TextView;

public class TextBind {

    /**
     * other is always shown as a prefix; a null content leaves just other, not "null".
     */
    @BindingAdapter("content")
    public static void setText(TextView textView, String other, String content) {
        if (content != null)
            textView.setText(other + content);
        else {
            textView.setText(other);
        }
    }

}
