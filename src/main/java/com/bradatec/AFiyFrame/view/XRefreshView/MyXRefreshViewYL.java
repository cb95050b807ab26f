package com.bradatec.AFiyFrame.view.XRefreshView;

import android.content.Context;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;

public class MyXRefreshViewYL extends XRefreshView {

    protected CustomHeader customHeader;
    public MyXRefreshViewYL(Context context) {
        super(context);
        initView();
    }

    public MyXRefreshViewYL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView(){
        // Every constructor installs a new YLHeadView as the custom header.
        setCustomHeaderView(new YLHeadView(getContext()));
    }

    public void setHeadBgColor(int colorId){
        // Negative ids are ignored; one resource id colors the custom header, when one is set, and
        // this view.
        if(colorId >= 0){
            if(customHeader != null){
                customHeader.setBgColor(colorId);
            }
            this.setBackgroundResource(colorId);
        }
    }

    /**
     * 禁止 上拉
     */
    public void enablePullUps(){
        setMoveFootWhenDisablePullLoadMore(false);
        setPullLoadEnable(false);
    }
}
