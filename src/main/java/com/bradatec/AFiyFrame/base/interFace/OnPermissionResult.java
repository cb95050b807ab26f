/*
 * Receives the outcome of a permission request; grantResults[i] is the grant code for
 * permissions[i].
 */
package com.bradatec.AFiyFrame.base.interFace;

import android.support.annotation.NonNull;

/**
 * 运行时权限申请结果，由 BaseActivity.onRequestPermissionsResult 转交给设置的监听者
 */
public interface OnPermissionResult {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
