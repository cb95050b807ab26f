package com.bradatec.AFiyFrame.dataBind;

import android.databinding.BindingAdapter;
import android.widget.TextView;

public class TextBind {

    /**
     * other is the previously bound value and is not shown; a null content clears the text.
     */
    @BindingAdapter("content")
    public static void setText(TextView textView, String other, String content) {
        if (content != null)
            textView.setText(content);
        else {
            textView.setText("");
        }
    }

}
