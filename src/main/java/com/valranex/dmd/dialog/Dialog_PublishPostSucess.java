/*
 * A notice shown after publishing, with the top and bottom bars hidden and closable with the back
 * key. Callers pass a countdown through setCloseTime, which writes it into a fixed sentence with
 * the number in a highlighted colour.
 */
package com.valranex.dmd.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.dialog.comm.DialogCloseType;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;

/**
 * 发布成功提示浮层
 */

public class Dialog_PublishPostSucess extends BaseDialog {


    public Dialog_PublishPostSucess(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater lif) {
        View view = lif.inflate(R.layout.dialog_publishpost_sucess, null);
        return view;
    }

    @Override
    protected void dialogInit() {
        super.dialogInit();
        setTopVisibility(false);
        setBottomVisibility(false);

        setCloseType(DialogCloseType.BackDismiss);
    }

    /**
     * 提示关闭倒计时
     */
    @ViewInject(R.id.tv_CloseTime)
    public TextView tv_CloseTime;

    /**
     * Does nothing for a null or empty string, or while the injected tv_CloseTime is still null.
     * For example, "3" shows the sentence with 3 coloured #529DFF.
     */
    public void setCloseTime(String timeStr) {
        if (!TextUtils.isEmpty(timeStr) && tv_CloseTime != null) {
            // Html.fromHtml turns the font tag into a coloured span, and timeStr is inserted as
            // given.
            tv_CloseTime.setText(Html.fromHtml("页面将在 <font color='#529DFF'>" + timeStr + "</font> 秒钟后自动跳转"));
        }
    }
}
