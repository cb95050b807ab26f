/*
 * A non-cancelable loading dialog that shows only a message and a progress bar. initView hides
 * BaseDialog's title, top and bottom bars, sets a loading background, turns off outside-touch
 * cancel and sets the AllNoDismiss close type. The message comes from the constructor or from
 * show(String), with a default text used when the message is empty.
 */
package com.bradatec.AFiyFrame.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.dialog.comm.DialogCloseType;

public class LoadingDialog extends BaseDialog {
    protected TextView content;
    private ProgressBar progressBar;
    private String loadingText = "正在加载中";

    public LoadingDialog(Context context) {
        super(context);
        initView();
    }

    public LoadingDialog(Context context, String text) {
        super(context);
        initView();
        // Null or empty text falls back to the built-in loading message.
        if (text != null && !"".equals(text)) {
            content.setText(text);
        } else {
            content.setText(loadingText);
        }
    }

    @Override
    protected boolean getCancelable() {
        return false;
    }

    @Override
    protected View getContentView(LayoutInflater lif) {
        return lif.inflate(R.layout.layout_aflyframe_dialog_loading_dialog, null);
    }

    /**
     * Expects a value within the bar's max, which is 100 unless the layout sets another.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public boolean getDialogShadeState() {
        return false;
    }

    private void initView() {
        content = (TextView) findViewById(R.id.content);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        setTopTitleVisibility(false);
        setBottomVisibility(false);
        setTopVisibility(false);
        setBgColor(R.drawable.shape_aflyframe_dialog_loading);

        setExternalCancel(false);
        setCloseType(DialogCloseType.AllNoDismiss);
    }

    public void setContent(String content) {
        this.content.setText(content);
    }


    public void show(String text) {
        // The dialog is shown before the text is set; an empty text loads the str_DataLoading1
        // string resource, which replaces loadingText.
        show();
        if (text != null && !"".equals(text)) {
            content.setText(text);
        } else {
            loadingText = getContext().getString(R.string.str_DataLoading1);
            content.setText(loadingText);
        }
    }


    @Override
    public boolean getDialogAnimationState() {
        return false;
    }

}
