/*
 * A cancelable dialog whose body is a single white EditText, and getContextTex returns what was
 * entered, trimmed. Text and hint can be set as plain strings or, when SupportHtml is true,
 * rendered as HTML whose img tags are fetched by imgGetter through a shared drawable cache.
 * Setters return the dialog so calls can be chained.
 */
package com.bradatec.AFiyFrame.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.ImagUtil.ImageCache_BDrawable;
import com.bradatec.AFiyFrame.utils.ImagUtil.ImageLoadUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.InputStream;
import java.net.URL;

public class RefuseDialog extends BaseDialog {
    /**
     * This class has no setter for it, so it stays false unless a subclass or same-package code
     * changes it, and it must be set before the text or hint setters to take effect.
     */
    protected boolean SupportHtml = false;
    protected EditText mEditText;

    public RefuseDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater lif) {
        mEditText = new EditText(getContext());
        // Full width and 90dp high, converted to pixels for this screen; the padding is in raw
        // pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,90));
        mEditText.setLayoutParams(lp);
        mEditText.setPadding(20, 20, 20, 20);
        mEditText.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return mEditText;
    }

    public RefuseDialog setContextTex(String text) {
        CharSequence msg = null;
        if (SupportHtml) {
            // Here imgGetter runs on the calling thread, so any image download happens inside this
            // call.
            msg = Html.fromHtml(text, imgGetter, null);
        } else {
            msg = text;
        }
        mEditText.setText(msg);
        return this;
    }

    public RefuseDialog setContextHintTex(final String text) {
        CharSequence msg = null;
        if (SupportHtml) {
            // As in SimpleDialog: the hint's images are fetched off the main thread.
            msg = Html.fromHtml(text);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final CharSequence withImages = Html.fromHtml(text, imgGetter, null);
                    mEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            mEditText.setHint(withImages);
                        }
                    });
                }
            }).start();
        } else {
            msg = text;
        }
        // This runs before the background thread's posted update, so the plain hint shows first
        // and the version with images replaces it later.
        mEditText.setHint(msg);
        return this;
    }


    public String getContextTex() {
        // Leading and trailing whitespace is removed, e.g. "  late  " gives "late".
        return mEditText.getText().toString().trim();
    }

    public RefuseDialog setContextTexColor(int Color) {
        mEditText.setTextColor(Color);
        return this;
    }


    public int getContextTexColor() {
        return mEditText.getCurrentTextColor();
    }


    @Override
    protected boolean getCancelable() {
        return true;
    }

    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            MLog.i("RG", "source---?>>>" + source);
            ImageCache_BDrawable cache = ImageLoadUtil.getInstance().getimgCache_DrawableObj();
            // Drawables are cached by their source string, so a repeated URL is served from the
            // cache instead of being downloaded again.
            Drawable drawable = cache.get(source);
            if (null == drawable) {
                try {
                    URL url = new URL(source);
                    MLog.i("RG", "url---?>>>" + url);
                    InputStream is = url.openStream();
                    try {
                        drawable = Drawable.createFromStream(is, "");
                    } finally {
                        is.close();
                    }
                    // 无法解码为图片时不显示
                    if (null == drawable) {
                        return null;
                    }
                    cache.put(source, drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // Html sizes an image span from the drawable's bounds, so they are set to the
            // drawable's intrinsic size; a cached drawable gets the same bounds each time.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };


}
