package com.bradatec.AFiyFrame.view.XRefreshView;

import android.content.Context;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;

public class MyXRefreshView extends XRefreshView {

    protected HeadViewIOS headViewIOS;
    protected CustomHeader customHeader;
    public MyXRefreshView(Context context) {
        super(context);
        initView();
    }

    public MyXRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView(){
        headViewIOS = new HeadViewIOS(getContext());
        // Every constructor installs a HeadViewIOS header, whether the view is built from XML or
        // in code.
        setCustomHeaderView(headViewIOS);
    }

    public void setHeadBgColor(int colorId){
        // Negative ids are ignored; the same resource id goes to the custom header, when one is set,
        // and to this view's background.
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
        // Turns pull-up loading off and keeps the footer from moving while it is off.
        setMoveFootWhenDisablePullLoadMore(false);
        setPullLoadEnable(false);
    }
}
