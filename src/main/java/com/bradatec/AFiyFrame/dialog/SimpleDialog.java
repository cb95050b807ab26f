/*
 * A cancelable message dialog whose body is one centered TextView 262dp wide, with two static
 * helpers that show it with two buttons or with one. Text can be plain or, once
 * setSupportHtml(true) is called, parsed as HTML with tappable links. Images in the HTML are
 * loaded by imgGetter on a background thread and swapped in when ready. imgGetter keeps downloaded
 * drawables in the cache shared through ImageLoadUtil. Setters return the dialog so they can be
 * chained before show().
 */
package com.bradatec.AFiyFrame.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.ImagUtil.ImageCache_BDrawable;
import com.bradatec.AFiyFrame.utils.ImagUtil.ImageLoadUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.InputStream;
import java.net.URL;

public class SimpleDialog extends BaseDialog {
    protected boolean SupportHtml = false;

    protected TextView mtextView;

    public SimpleDialog(Context context) {
        super(context);
    }

    public boolean isSupportHtml() {
        return SupportHtml;
    }

    public SimpleDialog setSupportHtml(boolean supportHtml) {
        SupportHtml = supportHtml;
        // LinkMovementMethod makes links in the HTML tappable; turning HTML off removes it.
        mtextView.setMovementMethod(SupportHtml ? LinkMovementMethod.getInstance() : null);
        // When HTML is turned on, toString() drops the current spans and the string is parsed as
        // HTML without imgGetter.
        if (SupportHtml) {
            mtextView.setText(Html.fromHtml(mtextView.getText().toString()));
        }
        return this;
    }

    public SimpleDialog setTexIsSlide(boolean state) {
        // Replaces whatever movement method is set, so calling this after setSupportHtml(true)
        // ends link tapping, and a later setSupportHtml call replaces the scrolling.
        mtextView.setMovementMethod(state ? ScrollingMovementMethod.getInstance() : null);
        return this;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected View getContentView(LayoutInflater lif) {
        mtextView = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 262), LinearLayout.LayoutParams.WRAP_CONTENT);
        mtextView.setLayoutParams(lp);
        mtextView.setPadding(20, 20, 20, 20);
        // Keeps the current extra spacing and multiplies the line height by 1.3.
        mtextView.setLineSpacing(mtextView.getLineSpacingExtra(), 1.3f);
        mtextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        return mtextView;
    }

    public SimpleDialog setContextTex(final String text) {
        CharSequence msg = null;
        if (SupportHtml) {
            // imgGetter may download, which the main thread may not do: the text shows at once
            // without its images, and again with them once they are fetched.
            msg = Html.fromHtml(text);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final CharSequence withImages = Html.fromHtml(text, imgGetter, null);
                    mtextView.post(new Runnable() {
                        @Override
                        public void run() {
                            mtextView.setText(withImages);
                        }
                    });
                }
            }).start();
        } else {
            msg = text;
        }
        // This runs before the background thread's posted update, so with HTML the text without
        // images shows first and the version with images replaces it.
        mtextView.setText(msg);
        return this;
    }


    public String getContextTex() {
        // With HTML on, this is the rendered text without tags, not the string that was passed in.
        return mtextView.getText().toString();
    }

    public SimpleDialog setContextTexColor(int Color) {
        mtextView.setTextColor(Color);
        return this;
    }

    public SimpleDialog setContextTexSize(int spSize) {
        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
        return this;
    }


    public int getContextTexColor() {
        return mtextView.getCurrentTextColor();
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
                // A failed download, or a stream that cannot be decoded, returns null and is not
                // cached, so the next parse tries again.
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
            // Html sizes each image span from the drawable's bounds, so they are set to the
            // drawable's intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };


    /**
     * 静态调用 二按钮
     */
    public static SimpleDialog ShowDialogTow(Context context, String text) {
        SimpleDialog simpleDialog = new SimpleDialog(context);
        // The text is set before show(), with the top bar hidden and both buttons kept.
        simpleDialog.setContextTex(text).setTopVisibility(false).setAutoCLickButtonExit(true).show();
        return simpleDialog;
    }

    /**
     * 静态调用一个按钮
     */
    public static SimpleDialog ShowDialogOne(Context context, String text) {
        SimpleDialog simpleDialog = new SimpleDialog(context);
        // Same as ShowDialogTow but with the cancel button hidden, leaving one button.
        simpleDialog.setContextTex(text).setTopVisibility(false).setAutoCLickButtonExit(true).setCancleBtnVisibity(false).show();
        return simpleDialog;
    }

}
