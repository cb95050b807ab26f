/*
 * A LinearLayout holding one list whose rows scroll upward on a timer. start() queues a Handler
 * message; each message runs RollPross, which slides the list's top margin up by the height of
 * mRollCount rows through SlideAnimation. SlideAnimation calls back AnimationExecuteOk, which
 * moves the first rows of the adapter's list to its end, resets the margin to 0 and queues the
 * next message. Attach and detach re-queue or drop pending messages, and stop() cancels the slide
 * and clears the margin. Item clicks on the inner list are passed on to every registered listener.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.base.adpter.MyBaseAdpter;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.AutoSlideView.utils.animationUtils.SlideAnimation;
import com.bradatec.AFiyFrame.view.AutoSlideView.utils.viewUtils.ViewRect;
import com.bradatec.AFiyFrame.view.MyListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 自动滚动的Listview
 */
public class AutoRollListView extends LinearLayout implements AdapterView.OnItemClickListener,SlideAnimation.AniMationEvent {

    /**
     * Last message obtained in sendMsg; pending rolls are removed by their what code, not through
     * this reference.
     */
    Message CurrMessage;
    /**View高度*/
    protected int mHeight = -1;
    /**View宽度*/
    protected int mWidth = -1;
    /**
     * The only child, created once in ViewInit; its top margin is what each roll animates.
     */
    protected MyListView myListView ;
    /**
     * Listeners are called in the order added; a listener added twice is kept twice and called
     * twice.
     */
    protected LinkedList<AdapterView.OnItemClickListener> mItemClickEvents = null;
    /**整个滚动的间隔时间*/
    protected long mRollIntervalTime = 4000;
    /**ItemView进行上移的时间 动画时间*/
    protected long mRollTime = 2400;
    /**
     * The what code of roll messages, so removeMessages(HandlerTag) drops every pending roll at
     * once.
     */
    protected final int HandlerTag  =  7201;
    /**Handler处理事件*/
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only HandlerTag triggers a roll; any other what code is ignored.
            switch (msg.what){
                case HandlerTag:
                    /**滚动处理*/
                    RollPross();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**上边距*/
    protected int mtopMargin = -1;
    /**The slide now or last running; stop() cancels it.*/
    protected ValueAnimator mSlideAnimator = null;
    /**滚动状态*/
    protected boolean mRollState = false;
    /**每次滚动的条数**/
    protected int mRollCount = 1;

    public int getmRollCount() {
        return mRollCount;
    }

    /**
     * Applies from the next roll and rotation; a roll needs more rows than this count (getCount()
     * > mRollCount), or RollPross does nothing.
     */
    public void setmRollCount(int mRollCount) {
        this.mRollCount = mRollCount;
    }

    /**ListItem的大小**/
    protected ViewRect mItemViewRect = null;

    /**Listview要显示的适配器**/
    protected MyBaseAdpter mAdapter = null;


    /**
     * All constructors chain down to the three-argument one, so ViewInit runs however the view is
     * built.
     */
    public AutoRollListView(Context context) {
        this(context,null);
    }

    public AutoRollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewInit();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the size carried by the specs, that is the parent's limit, not the size measured
        // for the children.
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    protected void ViewInit(){
        // The null guard keeps a repeated call from adding a second list.
        if(myListView == null){
            mItemClickEvents = new LinkedList<AdapterView.OnItemClickListener>();
            myListView = new MyListView(getContext());
            // Zero-height, transparent dividers leave rows flush, so the row height alone sets how
            // far each roll slides.
            myListView.setDividerHeight(0);
            myListView.setDivider(new ColorDrawable(0x0));
            // LinearLayout.LayoutParams extends MarginLayoutParams, which the casts in RollPross
            // and SpecialHandling rely on.
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            addView(myListView,lp);
            // This view receives the list's clicks and fans them out in onItemClick.
            myListView.setOnItemClickListener(this);
        }
    }
    /**
     * 设置适配器
     * @param adpter
     */
    public AutoRollListView setAdpter(MyBaseAdpter adpter){
        // Without the inner list the adapter is not stored, so getAdapter() stays null.
        if(myListView!= null){
            myListView.setAdapter(adpter);
            adpter.notifyDataSetChanged();
            mAdapter = adpter;
        }
        return this;
    }

    /**
     * 适配器数据更改此方法通知listview刷新
     */
    public void notifyDataSetChanged(){
        if(mAdapter != null && myListView != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    public MyBaseAdpter getAdapter(){
        return mAdapter;
    }

    public  int getCount(){
        // Gives 0 when no adapter is set.
        int result =0 ;
        if(mAdapter!= null){
            result = mAdapter.getCount();
        }
        return result;
    }

    /**
     * 增加一个单击事件监听
     * @param event
     * @return
     */
    public AutoRollListView addOnItemClick(AdapterView.OnItemClickListener event){
        if(mItemClickEvents != null){
            mItemClickEvents.add(event);
        }
        return this;
    }

    /**
     * 删除一个OnItem触摸事件
     * @param event
     */
    public boolean removeOnItemClickEvent(AdapterView.OnItemClickListener event){
        boolean result = false;
        if(mItemClickEvents != null){
            // LinkedList.remove drops only the first matching listener and returns false when none
            // matches.
            result = mItemClickEvents.remove(event);
        }
        return result;
    }

    public AutoRollListView clearOnItemClickEvent(){
        if(mItemClickEvents != null){
            mItemClickEvents.clear();
        }
        return  this;
    }
    public AutoRollListView addHeadView(View view){
        if(myListView != null){
            myListView.addHeaderView(view);
        }
        return  this;
    }

    public AutoRollListView addFootertView(View view){
        if(myListView != null){
            myListView.addFooterView(view);
        }
        return  this;
    }

    //实现 OnItemClickListener接口方法

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mItemClickEvents != null){
            for (AdapterView.OnItemClickListener event:
                    mItemClickEvents) {
                // Each listener gets the same parent, view, position and id.
                event.onItemClick(parent,view,position,id);
            }
        }
    }
    //--end 接口方法----------------------------------------------

    public boolean IsMyListViewMode(){
        boolean result = false;
        if(myListView != null){
            result = myListView.isMyListView();
        }
        return  result;
    }

    /**
     * 设置内部listview展示模式
     * @param state
     * @return state为true listview 完全展示  fals为MyListview 不自行展示 而作为普通子控件展示
     */
    public boolean setMyListViewMode(boolean state){
        // Returns true whenever the inner list exists. false gives the list MATCH_PARENT height,
        // true gives WRAP_CONTENT; either way the new params carry a top margin of 0.
        boolean result = false;
        if(myListView != null){
            result = true;
            LinearLayout.LayoutParams lp;
            if(!state){
                lp= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            }else{
                lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            }
            //重置大小
            myListView.setLayoutParams(lp);
            myListView.setMyListView(state);
        }
        return  result;
    }

    //----------------------
    /**
     * 设置整个滚动的间隔时间
     * @param RollIntervalTime
     * @return
     */
    public AutoRollListView setRollIntervalTime(long RollIntervalTime) {
        // A roll already queued keeps its time; the new interval applies from the next sendMsg.
        this.mRollIntervalTime = RollIntervalTime;
        return this;
    }

    /**
     * 设置itemView向上移动的时间 动画时间
     * @param RollTime
     * @return
     */
    public AutoRollListView setRollTime(long RollTime) {
        // Read by the next RollPross, so a slide already running keeps its old duration.
        this.mRollTime = RollTime;
        return this;
    }
    //----------------------

    /**滚动第一次条目的情况特殊*/
    protected boolean isFirst = true;
    /**开始滚动*/
    public void start(){
        // A second call while rolling does nothing, so rolls are not queued twice; before attach,
        // sendMsg returns early and onAttachedToWindow queues the first roll.
        if(!mRollState){
            mRollState = true;
            //启动下一次滚动
            sendMsg();
        }
    }

    /**
     * 发送滚动事件
     */
    protected void sendMsg(){
        // A null window token means the view is not attached; the roll waits for
        // onAttachedToWindow.
        if(getWindowToken() == null){
            return;
        }
        CurrMessage = mHandler.obtainMessage();
        CurrMessage.what = HandlerTag;
        // Uptime-based delay, so time in deep sleep is not counted. The first roll comes
        // mRollIntervalTime after start or attach, 4000 ms by default.
        mHandler.sendMessageAtTime(CurrMessage,SystemClock.uptimeMillis()+mRollIntervalTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mRollState){
            // Pending rolls are dropped first, so attaching never leaves two queued.
            mHandler.removeMessages(HandlerTag);
            sendMsg();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // mRollState is kept, so rolling resumes on the next attach.
        mHandler.removeMessages(HandlerTag);
        super.onDetachedFromWindow();
    }

    /**
     * 停止滚动
     */
    public void stop(){
        // Pending rolls are removed first, and a slide still running is cancelled, so it no longer
        // sets its margin on the list.
        mHandler.removeMessages(HandlerTag);
        if(mSlideAnimator != null){
            mSlideAnimator.cancel();
        }
        mRollState = false;
        //回到列表顶部
        myListView.setLayoutParams(new LayoutParams(myListView.getLayoutParams().width,myListView.getLayoutParams().height));
        mtopMargin = -1;
        SlideAnimation.AnimationState = false;
    }
    /**动画结束事件回调*/
    @Override
    public void AnimationExecuteOk() {
        // SlideAnimation calls this on a slide's first frame (the slide runs upward, so its end is
        // passed at once): the previous slide's rows are rotated as this one starts, and the next
        // roll is queued mRollIntervalTime after it starts.
        if(mRollState){
            // With more than one row per roll, the rows are rotated on every callback, the first
            // one included.
            if(mRollCount>1){
                SpecialHandling();
            }else{
                // With one item per roll, the first slide leaves data and margin as they are;
                // later ones rotate the data and reset the margin.
                if(!isFirst){
                    SpecialHandling1();
                }
                isFirst = false;
            }
            // Queued whether or not rows were rotated; this is the only place that keeps rolls
            // coming after the first.
            sendMsg();
        }
    }

    /**
     * 滚动完成后 对数据进行位移
     */
    protected void SpecialHandling(){
        // Needs more rows than mRollCount and a measured item size; otherwise data and margin are
        // left as they are.
        if(mRollState && myListView != null && mAdapter != null && mAdapter.getCount()>mRollCount && mItemViewRect != null){
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) myListView.getLayoutParams();
            //这里处理动画效果
            mtopMargin = 0;
            lp.topMargin = mtopMargin;
            List list = mAdapter.getList();
            // Moves the first mRollCount entries to the end one at a time; with [A,B,C,D] and a
            // count of 2 the list becomes [C,D,A,B].
            for(int i=0;i<mRollCount;i++){
                Object o = list.remove(0);
                list.add(o);
            }
            //恢复原来状态
            myListView.setLayoutParams(lp);
            // Applied after setLayoutParams, so the rows are redrawn in the new order at margin 0.
            mAdapter.notifyDataSetChanged();
        }
    }



    /**
     * 第一次滚动完成后 对数据进行位移
     */
    protected void SpecialHandling1(){
        // Unlike SpecialHandling it does not check the row count here; RollPross has already
        // required more rows than mRollCount.
        if(mRollState && myListView != null && mAdapter != null  && mItemViewRect != null){
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) myListView.getLayoutParams();
            //这里处理动画效果
            mtopMargin = 0;
            lp.topMargin = mtopMargin;
            List list = mAdapter.getList();
            for(int i=0;i<mRollCount;i++){
                Object o = list.remove(0);
                list.add(o);
            }

            //恢复原来状态
            /**重新计算Listview高度*/
            myListView.measure(0,0);
            MLog.d("aaaaa","height=="+myListView.getMeasuredHeight());
            myListView.setLayoutParams(lp);
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void RollPross(){
        // If there are not more rows than mRollCount, the message is used up with no slide, and as
        // only AnimationExecuteOk queues the next roll, rolling waits for a re-attach or a stop()
        // and start().
        if(mRollState && myListView != null && mAdapter != null && mAdapter.getCount()>mRollCount){
            if(mItemViewRect == null){
                // Item 0 is measured once, with no parent and UNSPECIFIED specs; its height is
                // used for every row in every later slide.
                mItemViewRect = ViewRect.getViewRect(mAdapter.getView(0,null,null));
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) myListView.getLayoutParams();
            // -1 marks an unknown margin, at first and after stop(); it is read from the current
            // params, or taken as 0 when there are none.
            if(mtopMargin == -1){
                if(lp != null){
                    mtopMargin = lp.topMargin;
                }else{
                    mtopMargin = 0;
                }
            }

            // With margin 0, 60-pixel rows and a count of 1, the slide runs from 0 to -60 over
            // mRollTime, 2400 ms by default.
            int end = mtopMargin-mItemViewRect.height*mRollCount;
            // The returned animator is kept so stop() can cancel it.
            mSlideAnimator = SlideAnimation.SlideAniamtion(SlideAnimation.SlideType.YSlide,myListView,mtopMargin,
                    end, mRollTime,this);
        }
    }

    /**动画执行进度回调*/
    @Override
    public void AnimationExecutePross(int pross) {
    }

    public void setMyListViewID(int id){
        // Gives the inner list an id, for example for lookup by findViewById.
        myListView.setId(id);
    }
}
