package com.bradatec.AFiyFrame.dialog.comm;

/**
 * 对话框关闭的监听，通过 BaseDialog.setOnDialogCloseListener 设置
 */
public interface OnDialogCloseListener {
}
