/*
 * Base for a self-contained view block owned by a fragment. The constructor resolves a context,
 * inflates the subclass layout with no parent, runs AnnotationUtil on itself, then calls the two
 * hooks. getLayoutId, DataInit and onBind therefore all run before any subclass constructor body.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;

/**
 * Fragment 中一块独立视图的辅助类：构造时加载 getLayoutId() 的布局，注入 @ViewInject / @ClickEvent，
 * 然后依次调用 DataInit 和 onBind（与 BaseFragment 的顺序相同）。子类字段的初始值在构造完成后才赋上，
 * 所以 DataInit / onBind 中不能依赖它们。
 */
public abstract class ViewInjectHelp {
    protected BaseFragment mFragment;
    protected Context context;
    protected View view;

    public ViewInjectHelp(BaseFragment mfragment) {
        this.mFragment = mfragment;
        // Falls back to the fragment's own context field when getContext() returns null, as it
        // does while the fragment is not attached.
        this.context = mfragment.getContext() != null ? mfragment.getContext() : mfragment.context;
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // getRootView in AnnotationUtil recognises this type and searches the view inflated just
        // above, so inflation must come first.
        AnnotationUtil.ViewInject(this, true);
        DataInit();
        onBind();
    }

    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected void DataInit() {
    }

    /**
     * 绑定事件
     */
    protected void onBind() {
    }

    /**
     * 加载的根布局
     */
    public View getView() {
        return view;
    }
}
