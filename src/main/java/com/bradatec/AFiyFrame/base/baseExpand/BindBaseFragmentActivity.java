/*
 * Applies the same one-shot data binding of the content view as BindBaseActivity to
 * BaseFragmentActivity hosts, keeping the binding in public field B.
 */
package com.bradatec.AFiyFrame.base.baseExpand;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;

public abstract  class BindBaseFragmentActivity<B extends ViewDataBinding> extends BaseFragmentActivity {
    public B B;
    private boolean bindState=false;
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if(!bindState) {
            // Set before binding so that the nested setContentView call made by
            // DataBindingUtil.setContentView returns at once.
            bindState=true;
            super.setContentView(layoutResID);
            B = DataBindingUtil.setContentView(this, layoutResID);
        }
    }


    @Override
    public void setContentView(View view) {
       if(!bindState) {
           bindState=true;
           super.setContentView(view);
           B = DataBindingUtil.bind(view);
       }
    }
}
