/*
 * Answers every image request from Html parsing with a transparent ColorDrawable after logging the
 * source string, so image tags show no picture.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class MyImageGetterUtil implements Html.ImageGetter {

    @Override
    public Drawable getDrawable(String source) {

        MLog.e("RGs", "source---?>>>" + source);

        ColorDrawable col = new ColorDrawable(Color.TRANSPARENT);
        return col;
    }
}
