/*
 * Binds the root view that BaseFragment.onCreateView passes to dataBindingPross, keeps the binding
 * in public field B and returns the view unchanged.
 */
package com.bradatec.AFiyFrame.base.baseExpand;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

public abstract    class BindBaseFragment<B extends ViewDataBinding> extends BaseFragment {
    public B B;


    @Override
    public View dataBindingPross(View view){
        B= DataBindingUtil.bind(view);
        return view;
    }
}
