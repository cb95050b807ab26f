package com.bradatec.AFiyFrame.base.activity;

/**
 * 需要运行时权限的 Fragment 容器界面的基类。申请结果经 BaseActivity.onRequestPermissionsResult
 * 交给 setOnPermissionResult 设置的监听者（如选图弹窗申请相机、存储权限）。
 */
public abstract class Activity_Permiss extends BaseFragmentActivity {
}
