/*
 * Builds a labelled single-field form row: a title TextView beside a ClearEditText, both inflated
 * from one layout into this FrameLayout. Every constructor inflates the layout, so the setters can
 * be called as soon as the view exists. Each setter ignores null and leaves the current label,
 * text or hint unchanged, while an empty string is applied as given. getRightStr reads back the
 * field's current text.
 */
package com.valranex.dmd.view.recordView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;

/**
 * 编辑框
 */

public class EditRecordView extends FrameLayout {
    protected View parentView;
    protected ClearEditText edit_ValueTitle;
    protected TextView tv_ValueTitle;
    public EditRecordView(Context context) {
        super(context);
        initEditAttr();
    }

    public EditRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditAttr();
    }

    public EditRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditAttr();
    }

    private void initEditAttr() {
        // A null root drops the layout_ attributes on the layout's root, and addView then gives it
        // default FrameLayout params.
        parentView = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_record, null);
        addView(parentView);
        tv_ValueTitle = (TextView) parentView.findViewById(R.id.tv_ValueTitle);
        edit_ValueTitle = (ClearEditText) parentView.findViewById(R.id.edit_ValueTitle);

    }

    public void setLeftTitle(String title) {
        if (title != null) {
            tv_ValueTitle.setText(title);
        }
    }

    public void setEditValue(String title) {
        if (title != null) {
            edit_ValueTitle.setText(title);
        }
    }

    public void setEditHintValue(String title) {
        if (title != null) {
            edit_ValueTitle.setHint(title);
        }
    }

    /**
     * Returns the text exactly as typed, without trimming; an empty field gives an empty string.
     */
    public String getRightStr() {
        return edit_ValueTitle.getText().toString();
    }

}
