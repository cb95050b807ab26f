/*
 * A ListView that by default measures itself tall enough for every row, so it can sit inside
 * another scrolling layout. It also fans its scroll callbacks out to any number of registered
 * listeners. The constructor registers the list as its own OnScrollListener, and
 * onScrollStateChanged and onScroll then walk mEvent in order. Every touch is also reported to an
 * optional OnTouchOutListener before the normal ListView handling.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.bradatec.AFiyFrame.view.xListView.OnTouchOutListener;

import java.util.ArrayList;
import java.util.List;

public class MyListView extends ListView implements OnScrollListener {
	
	/**
	 * When true, onMeasure expands the list to show all rows; toggling it through setMyListView
	 * calls invalidate.
	 */
	protected boolean IsMyListView=true;

	List<OnScrollListener> mEvent=new ArrayList<OnScrollListener>();
	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Because the list is its own scroll listener, outside code should use
		// addOnScrollListener; a setOnScrollListener call would replace this fan-out.
		this.setOnScrollListener(this);
	}
	public boolean isMyListView() {
		return IsMyListView;
	}
	public void setMyListView(boolean isMyListView) {
		this.IsMyListView = isMyListView;
		invalidate();
	}
	public MyListView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	public MyListView(Context context) {
		this(context, null);
	}
	public OnTouchOutListener onTouchOutListener;
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE>>2 (536870911) is used because MeasureSpec keeps the mode in the top
		// two bits, so the size must fit in the remaining 30. AT_MOST with that size makes
		// ListView measure every row instead of one screen's worth.
		if (IsMyListView) {
			// 展开全部条目，以便嵌套在可滚动布局中
			heightMeasureSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		if(onTouchOutListener!=null){
			onTouchOutListener.OnTouchOut(ev);
		}
		return super.onTouchEvent(ev);
	}
	
	public void setOnTouchOutListener(OnTouchOutListener onTouchOutListener){
		this.onTouchOutListener=onTouchOutListener;
	}
	/**
	 * Null is rejected. The same listener added twice is called twice, and removeScrollListener
	 * drops only its first occurrence.
	 */
	public void addOnScrollListener(OnScrollListener  event){
		if(event!=null){
			mEvent.add(event);
		}
	}
	public void removeScrollListener(OnScrollListener  event){
		if(event!=null){
			mEvent.remove(event);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(mEvent!=null&&mEvent.size()>0){
			int i=0;
			// A null entry is removed in place without advancing i, so the next entry slides into
			// the same index. The loop ends once i reaches the current size.
			while (true) {
				OnScrollListener  event=mEvent.get(i);
				if(event!=null){
					event.onScrollStateChanged(view, scrollState);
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
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(mEvent!=null&&mEvent.size()>0){
			int i=0;
			while (true) {
				OnScrollListener  event=mEvent.get(i);
				if(event!=null){
					event.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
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


}
