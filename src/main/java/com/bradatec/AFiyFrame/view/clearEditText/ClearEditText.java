/*
 * A text input that shows a clear icon in the right compound-drawable slot while it is focused,
 * enabled and non-empty, and wipes the text when a touch ends on that icon. It registers itself as
 * its own touch and focus listener and as the target of a TextWatcherAdapter, so the overridden
 * setters only store outside listeners, which receive the events the internal handling passes on.
 * setFilter can also restrict input to allowed characters and cap its length by the max ems value.
 */
package com.bradatec.AFiyFrame.view.clearEditText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bradatec.AFiyFrame.R;

/**
 * 自带 清除按钮的输入框
 *
 */
public class ClearEditText extends KeyboardEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcherAdapter.TextWatcherListener {

    /**
     * Listener.
     */
    public interface Listener {
        /**
         * Invoked when clear text.
         */
        void didClearText();
    }

    /**
     * Listener
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Clear drawable image.
     */
    private Drawable clearIconDrawable;

    /**
     * Listeners set from outside, called after the internal handling.
     */
    private View.OnTouchListener touchListener;
    private View.OnFocusChangeListener focusChangeListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The listener is stored rather than registered, because the real listener slot holds this
     * view; it is consulted only for touches outside the clear icon.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.focusChangeListener = onFocusChangeListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The icon counts as hit only while it is shown and x lies within the icon's width inside
        // the right padding. For example, with a width of 600, right padding of 20 and a 48 px
        // icon, x must exceed 532.
        final boolean isClearIconTouched = getCompoundDrawables()[2] != null
                && event.getX() > (getWidth() - getPaddingRight() - clearIconDrawable.getIntrinsicWidth());
        if (isClearIconTouched) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
                if (listener != null) {
                    listener.didClearText();
                }
            }
            // Every event in the icon area is consumed, and the text is cleared only on the up
            // event.
            return true;
        }
        return touchListener != null && touchListener.onTouch(view, event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // While the view is disabled, neither the icon nor the outside focus listener is updated.
        if (this.isEnabled()) {
            if (hasFocus) {
                setClearIconVisible(!TextUtils.isEmpty(getText()));
            } else {
                setClearIconVisible(false);
            }
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(view, hasFocus);
            }
        }
    }

    @Override
    public void onTextChanged(EditText view, String text) {
        // Text changes toggle the icon only while the view is focused and enabled, so a setText on
        // an unfocused field leaves the icon hidden.
        if (isFocused() && isEnabled()) {
            setClearIconVisible(!TextUtils.isEmpty(text));
        }
    }

    /**
     * Initialize the control.
     */
    private void init() {
        // An icon given in the layout's right drawable slot takes precedence over the default one.
        clearIconDrawable = getCompoundDrawables()[2];
        if (clearIconDrawable == null) {
            clearIconDrawable = getResources().getDrawable(getDefaultClearIconId());
        }
        // Bounds must be set here because setCompoundDrawables draws using the drawable's own
        // bounds, not its intrinsic size.
        clearIconDrawable.setBounds(0, 0, clearIconDrawable.getIntrinsicWidth(), clearIconDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Registering through super means this view, not an outside listener, owns the touch and
        // focus slots.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcherAdapter(this, this));
    }

    /*
     * If developer doesn't set the icon, use the default one.
     */
    private int getDefaultClearIconId() {
        return R.mipmap.ic_circle_close;
    }

    /*
     * Set the clear icon visible or invisible.
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIconDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        setCompoundDrawablePadding(visible ? 15 : 0);
    }


    /**
     * 输入过滤允许的字符
     */
    protected String FilterStr = null;

    /**
     * 设置过滤
     *
     * @param str
     * @return
     */
    public ClearEditText setFilter(String str) {
        // A null string leaves the existing filters untouched. Otherwise every filter already set
        // is replaced by this one, and the method returns this for chaining.
        if (str != null) {
            FilterStr = str;
            setFilters(new InputFilter[]{
                    new InputFilter() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            int C1 = getText().toString().length();
                            // This branch handles replacements ending at offset 0, that is, input
                            // placed at the start of the text; here C1 is taken from dest.
                            if (end != 0 && dend == 0 && source.length() != 0) {//编辑框光标在头部
                                StringBuilder sb = new StringBuilder();
                                for (char c : source.toString().toCharArray()) {
                                    if (FilterStr.indexOf(c) != -1) {
                                        sb.append(c);
                                    }
                                }
                                C1 = dest.toString().length();
                                // getMaxEms() is -1 unless a maximum is set, so the cap applies
                                // only when one is set; a full field rejects the input by
                                // returning an empty string.
                                if (getMaxEms() >= 0 && C1 >= getMaxEms()) {
                                    return "";
                                }
                                if (sb.toString().equals(getText().toString())) {
                                    return sb.toString();
                                }
                                if (getMaxEms() >= 0 && C1 + end >= getMaxEms()) {
                                    int remaining = getMaxEms() - C1;
                                    if (remaining <= sb.length()) {
                                        sb.setLength(remaining);
                                    }
                                }
                                return sb.toString();
                            }
                            // Here each character of source is checked on its own against
                            // FilterStr, and only the allowed ones are kept.
                            StringBuilder kept = new StringBuilder();
                            for (char c : source.toString().toCharArray()) {
                                if (FilterStr.indexOf(c) != -1) {
                                    kept.append(c);
                                }
                            }
                            // Keeping the original source when nothing was removed preserves any
                            // spans it carries.
                            source = kept.length() == source.length() ? source : kept.toString();
                            if (getMaxEms() >= 0 && C1 >= getMaxEms()) {
                                return "";
                            }
                            // For example, with digits allowed, a max of 5, current text 123 (C1 =
                            // 3) and input 4a5 with start 0 and end 3, kept is 45. Since 3 + 3 >=
                            // 5, remaining is 2, so 45 is inserted.
                            if (getMaxEms() >= 0 && C1 + end >= getMaxEms()) {
                                int remaining = getMaxEms() - C1;
                                if (remaining <= source.length()) {
                                    source = source.subSequence(0, remaining);
                                }
                            }

                            return source;
                        }
                    }
            });
        }
        return this;
    }
}
