/*
 * A compound form field built by inflating a layout that holds a title, a required-mark image, an
 * input box and a notice line into this frame, then applying the title, hint and notice visibility
 * from XML attributes. initView must run before initTypedArray, because the attribute step writes
 * straight into the child views that initView looks up. The one-argument constructor skips
 * attributes, leaving the layout's own defaults.
 */
package com.bradatec.AFiyFrame.view.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;

public class EditTextX extends FrameLayout {

    protected View parentView;

    /**
     * 标题
     */
    protected TextView tv_Title;

    /**
     * 必填
     */
    protected ImageView img_BiTian;

    /**
     * 输入框
     */
    protected EditText edit_Input;

    /**
     * 底部通知
     */
    protected TextView tv_Notice;

    public EditTextX(@NonNull Context context) {
        super(context);
        initView();
    }

    public EditTextX(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initTypedArray(context, attrs);
    }

    public EditTextX(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initTypedArray(context, attrs);
    }

    private void initView() {
        // Inflating with a null root discards the inflated root's layout params, so addView gives
        // it the frame's default match_parent size in both directions.
        parentView = LayoutInflater.from(getContext()).inflate(R.layout.view_edittext_x, null);
        addView(parentView);
        tv_Title = parentView.findViewById(R.id.tv_Title);
        img_BiTian = parentView.findViewById(R.id.img_BiTian);
        edit_Input = parentView.findViewById(R.id.edit_Input);
        tv_Notice = parentView.findViewById(R.id.tv_Notice);
    }

    protected void initTypedArray(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextX);

            /** 标题 */
            String titleStr = typedArray.getString(R.styleable.EditTextX_edit_Title);
            if (titleStr != null) {
                tv_Title.setText(titleStr);
            }

            /** 输入框Hint */
            String editHintStr = typedArray.getString(R.styleable.EditTextX_edit_Hint);
            if (editHintStr != null) {
                edit_Input.setHint(editHintStr);
            }

            // Without the attribute the notice is INVISIBLE rather than GONE, so its space is
            // still reserved.
            boolean isShowNotice = typedArray.getBoolean(R.styleable.EditTextX_edit_ShowNotice, false);
            tv_Notice.setVisibility(isShowNotice ? VISIBLE : INVISIBLE);
            // recycle returns the typed array for reuse and must come after the last read.
            typedArray.recycle();
        }
    }

}
