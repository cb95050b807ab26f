/*
 * A titled dialog around the dialog_addrecord layout with the bottom bar hidden. It closes from
 * the back key or from the exit control, whose click it handles itself by registering as its own
 * callback.
 */
package com.valranex.dmd.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.dialog.comm.DialogCloseType;

/**
 * 添加记录 弹窗
 */

public class Dialog_AddRecord extends BaseDialog implements BaseDialog.ExDialogCallBack {
    public Dialog_AddRecord(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater lif) {
        View view = lif.inflate(R.layout.dialog_addrecord, null);
        return view;
    }

    @Override
    protected void dialogInit() {
        super.dialogInit();
        // With the bottom bar hidden, OnBottomBtnClick has no buttons to report.
        setBottomVisibility(false).setTitle("添加记录");

        setCloseType(DialogCloseType.BackDismiss);
        // Zero padding lets the inflated layout fill the content area to its edges.
        setContentViewPadding(0, 0, 0, 0);
        setCallBack(this);
    }

    @Override
    public void OnExitClick(BaseDialog dialog, View clickView) {
        dialog.dismiss();
    }

    @Override
    public void OnBottomBtnClick(BaseDialog dialog, int type, View clickView) {

    }
}
