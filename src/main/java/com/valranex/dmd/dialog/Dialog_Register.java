package com.valranex.dmd.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;

public class Dialog_Register extends BaseDialog {
    public Dialog_Register(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater lif) {
        return lif.inflate(R.layout.dialog_register_notice, null);
    }

    @Override
    protected void dialogInit() {
        super.dialogInit();
        setTopVisibility(false);
        setLeftBtnStr("我知道了");
        setRightBtnStr("去认证");
        // parseColor throws IllegalArgumentException on a malformed colour string.
        setLeftBtnStrColor(Color.parseColor("#686868"));
        setRightBtnStrColor(Color.parseColor("#529DFF"));
    }
}
