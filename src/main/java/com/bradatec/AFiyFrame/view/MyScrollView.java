/*
 * A ScrollView that passes each touch event and a one-time reached-bottom signal to a single
 * MyScrollViewListener. It also forwards every scroll position change to a list of
 * OnScrollChangeListenerx listeners. Every constructor creates that list, so add and remove calls
 * work right after construction.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @title: ScrollView的封装
 */
public class MyScrollView extends ScrollView {

    protected MyScrollViewListener myScrollViewListener;

    public void setMyScrollViewListener(MyScrollViewListener myScrollViewListener) {
        this.myScrollViewListener = myScrollViewListener;
    }

    protected View childView;
    public MyScrollView(Context context) {
        super(context);
        initView();

    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    /**
     * 初始化view
     */
    private void initView() {
        childView=getChildAt(0);
        mEvent=new ArrayList<OnScrollChangeListenerx>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees every touch event before ScrollView handles it and has no way to
        // consume it.
        if (myScrollViewListener != null) {

            myScrollViewListener.onMyScroll(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 子view的高度等于可见高度加已滑动的高度时即到达底部
        View view =getChildAt(0);
        // Example: a view 800 pixels high with a 2000-pixel child is at the bottom at scrollY
        // 1200. This check assumes a first child is present. _calCount counts consecutive calls at
        // the bottom, so srollToBottom fires once per arrival and fires again only after scrolling
        // away resets the count.
        if (getHeight() + getScrollY() == view.getHeight()) {
            // 到达底部就执行
            _calCount++;
            if(_calCount==1) {
                if (myScrollViewListener != null) {
                    myScrollViewListener.srollToBottom();
                }
            }
        } else	{
            _calCount=0;
        }
        // Listeners are called in the order added. A null entry is removed in place without
        // advancing i, and the loop stops once i reaches the current size.
        if(mEvent!=null&&mEvent.size()>0){
            int i=0;
            while (true) {
                OnScrollChangeListenerx  event=mEvent.get(i);
                if(event!=null){
                    event.onScrollChange(this, l, t, oldl, oldt);
                    ++i;
                }else{
                    this.mEvent.remove(i);
                }
                if(i>=mEvent.size()){
                    break;
                }
            }

        }

    }
    /**
     * 自定义MyScrollViewListener赖监听MyScrollView类中onTouchEvent触摸
     * 事件以及onScrollChanged等类方法
     */
    public static interface MyScrollViewListener{
        void onMyScroll(MotionEvent event);
        void srollToBottom();
    }

    public static interface OnScrollChangeListenerx {
        /**
         * Called when the scroll position of a view changes.
         *
         * @param v The view whose scroll position has changed.
         * @param scrollX Current horizontal scroll origin.
         * @param scrollY Current vertical scroll origin.
         * @param oldScrollX Previous horizontal scroll origin.
         * @param oldScrollY Previous vertical scroll origin.
         */
        void onScrollChange(View v, int scrollX, int scrollY,
                            int oldScrollX, int oldScrollY);
    }
    List<OnScrollChangeListenerx> mEvent;
    /**
     * Null is ignored. Adding the same listener twice makes it fire twice, and remove drops only
     * its first occurrence.
     */
    public void addOnScrollChangeListenerx(OnScrollChangeListenerx  event){
        if(event!=null){
            mEvent.add(event);
        }
    }
    public void removeOnScrollChangeListenerx(OnScrollChangeListenerx  event){
        if(event!=null){
            mEvent.remove(event);
        }
    }
    /**
     * Counts consecutive scroll changes at the bottom; only its change to 1 triggers
     * srollToBottom.
     */
    private int _calCount;
}
