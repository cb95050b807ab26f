/*
 * Combines BaseLoadFragment's load-on-top-stack hooks with data binding, keeping the binding of
 * the root view in public field B.
 */
package com.bradatec.AFiyFrame.base.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BaseLoadBindFragment<B extends ViewDataBinding> extends BaseLoadFragment {
    public B B;

    @Override
    public View dataBindingPross(View view) {
        B = DataBindingUtil.bind(view);
        return view;
    }
}
