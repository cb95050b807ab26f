package com.bradatec.AFiyFrame.dialog.comm;

/**
 * 对话框的关闭方式，见 BaseDialog.setCloseType
 */
public enum DialogCloseType {
    /** 点击外部和返回键都可关闭 */
    AllDismiss,
    /** 只有点击外部可关闭 */
    TouchOutDismiss,
    /** 只有返回键可关闭 */
    BackDismiss,
    /** 都不可关闭 */
    AllNoDismiss
}
