/*
 * Routes the activity's content view through data binding and keeps the generated binding in the
 * public field B. bindState lets only the first setContentView call act, and it is set before the
 * calls because DataBindingUtil.setContentView calls back into setContentView, which the flag
 * turns into a no-op.
 */
package com.bradatec.AFiyFrame.base.baseExpand;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.bradatec.AFiyFrame.base.activity.BaseActivity;

/**
 * 绑定DataBind的父Activity
 *
 * @param <B>
 */
public abstract class BindBaseActivity<B extends ViewDataBinding> extends BaseActivity {
    public B B;
    private boolean bindState = false;


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (!bindState) {
            bindState = true;
            super.setContentView(layoutResID);
            B = DataBindingUtil.setContentView(this, layoutResID);
        }

    }


    @Override
    public void setContentView(View view) {
        if (!bindState) {
            bindState = true;
            B = DataBindingUtil.bind(view);
            super.setContentView(view);
        }
    }
}
