/*
 * Stacks a TitleBar above a MyRecyclerView from one inflated layout. Its adapter, layout manager,
 * item animator and title-bar listener methods delegate to those inner views. TitleBar attributes
 * written on this view are read in ViewInit and applied to the inner title bar, replacing what
 * that bar read from the inflated layout.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * @描述:带有TitleBar视图的RecyclerView
 */
public class TitleRecyclerView extends LinearLayout {
    protected LayoutInflater _lif;
    @ViewInject(strId = "titlerRecyclerView_titleBar")
    public TitleBar titleBar;
    @ViewInject(strId = "titlerRecyclerView_recyclerView")
    public MyRecyclerView recyclerView;

    public TitleRecyclerView(Context context) {
        this(context, null);
    }

    public TitleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ViewInit(context, attrs);
    }

    private void ViewInit(Context context, AttributeSet attr) {
        // Matches the 40dp height the title bar gives its own content.
        this.setMinimumHeight(DisplayUtil.dip2px(getContext(), 40f));
        View result = LayoutInflater.from(context).inflate(R.layout.exview_aflyframe_titlerecyclerview,null);
        addView(result,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fills the titleBar and recyclerView fields, so it has to run before either is used
        // below.
        AnnotationUtil.ViewInject(this, true);
        // Reads the TitleBar styleable from this view's own attributes; dataInit recycles the
        // array, and upDataShow then applies the values.
        titleBar.dataInit(context.obtainStyledAttributes(attr, R.styleable.TitleBar));
        titleBar.upDataShow();
        // Defaults to a vertical linear list with the standard animator; setLayoutManager and
        // setItemAniamtion replace these.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 设置适配器
     * @param adapter
     * @return
     */
    public TitleRecyclerView setAdapter(RecyclerView.Adapter adapter){
        // Passed straight to the inner list, and getAdapter reads it back from there.
        recyclerView.setAdapter(adapter);
        return this;
    }

    public  TitleRecyclerView setItemAniamtion(RecyclerView.ItemAnimator itemAniamtion){
        recyclerView.setItemAnimator(itemAniamtion);
        return this;
    }

    public RecyclerView.Adapter getAdapter(){
       return recyclerView.getAdapter();
    }

    public TitleRecyclerView setLayoutManager(RecyclerView.LayoutManager manager){
        recyclerView.setLayoutManager(manager);
        return this;
    }

    public RecyclerView.LayoutManager getLayoutManager(){
        return recyclerView.getLayoutManager();
    }

    public TitleRecyclerView setTitleBarEvent(TitleBar.TitleBarEvent event){
        this.titleBar.setTitleBarEvent(event);
        return this;
    }

    public TitleBar.TitleBarEvent getTitleBarEvent(){
        return this.titleBar.getTitleBarEvent();
    }
}
