/*
 * A ViewPager whose swiping can be switched off and which keeps its own page-change listener
 * installed. init registers an internal listener through the overridden setOnPageChangeListener,
 * and any listener set later is stored and called from the internal one. On each page selection
 * the internal listener also fetches the selected fragment and calls its onResume.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

//可禁止滑动的ViewPager
public class ViewPagerx  extends  ViewPager {


    /**
     * When false, touches are consumed without paging and are not intercepted from children.
     */
    private boolean Slide=true;
    public OnPageChangeListener set_pagelistener;
    private OnPageChangeListener sys_pagelistener;


    public ViewPagerx(Context context) {
        super(context);
        init();

    }

    public ViewPagerx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning true without calling super swallows the gesture, so no drag starts.
        if(Slide){
            return super.onTouchEvent(ev);
        }else
            return true;
    }

    public void SetSlide(boolean state){

        Slide=state;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
         // Returning false lets children still receive touches while paging is off.
         if(Slide) {

             return super.onInterceptTouchEvent(ev);
         }else
             return false;

    }


    /**
     * Works only with a FragmentPagerAdapter; any exception, such as a failed cast, is caught and
     * logged. instantiateItem returns the fragment already added for that position.
     */
    protected void CurrentItemChage(int index){
        try {
            FragmentPagerAdapter p=(FragmentPagerAdapter)getAdapter();
            if(p!=null){
                Log.e("index","index:"+index);
                p.startUpdate(this);
                Object item = p.instantiateItem(this, index);
                p.finishUpdate(this);
                ((Fragment) item).onResume();
            }
        }catch(Exception ex){
            Log.e("setError",ex.getMessage());
        }

    }


    @Override
    public void setOnPageChangeListener(OnPageChangeListener l) {
        // Identity check: only the internal listener reaches the base class, so callers cannot
        // replace it; a caller's listener is kept in set_pagelistener, one at a time.
        if(l==sys_pagelistener){
            super.setOnPageChangeListener(l);
        }
        else {//记录用户自定义事件！
            set_pagelistener = l;
        }
    }

    public void init(){
        sys_pagelistener=(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {

                if(set_pagelistener!=null) {
                    Log.e("xxx", "回调用户设置的事件");
                    set_pagelistener.onPageSelected(position);
                }
                // Runs after the caller's callback.
                CurrentItemChage(position);
            }


            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if(set_pagelistener!=null)
                    set_pagelistener.onPageScrolled(position,positionOffset,positionOffsetPixels);

            }

            @Override
            public void onPageScrollStateChanged(int state) {


                if(set_pagelistener!=null)
                    set_pagelistener.onPageScrollStateChanged(state);
            }
        });
        // Called from both constructors; passing this same instance lets the identity check
        // forward it to the base class.
        setOnPageChangeListener(sys_pagelistener);

    }
}
