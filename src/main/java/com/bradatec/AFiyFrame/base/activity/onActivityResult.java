/*
 * Callback contract: each listener gets every activity result's request code, result code and
 * data.
 */
package com.bradatec.AFiyFrame.base.activity;

import android.content.Intent;

/**
 * 界面返回结果的监听，通过 BaseActivity.addOnActivityResult 注册，每个结果都会转交给所有监听者
 */
public interface onActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
