/*
 * Pages a fixed list of ready-made Views: each is added to the container when shown and removed
 * when destroyed, with optional titles from a parallel array. Each page's key object is the View
 * itself, and isViewFromObject compares by identity. getItemPosition reports POSITION_NONE for
 * views no longer in the list, so a data-set refresh drops them.
 */
package com.bradatec.AFiyFrame.adpter.comm;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * View的通用适配器 该类的list是由View组成的；
 */
public class Adpter_ViewPagerCoom extends PagerAdapter {
	protected List<View> list_view;
	String[] Arr_title;

	public Adpter_ViewPagerCoom(List<View> list_view) {
		this.list_view = list_view;
	}

	public Adpter_ViewPagerCoom(List<View> list_view, String[] arr_title) {
		this.list_view = list_view;
		this.Arr_title = arr_title;
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object result=null;
		// Positions past the list end return the adapter itself as the key, which matches no view
		// in isViewFromObject.
		if(position<list_view.size()){
			View val=list_view.get(position);
			result=val;
			container.addView(val);
		}else{
			result=this;
		}
		return result;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Mirrors instantiateItem: positions past the end added nothing, so nothing is removed.
		if(position<list_view.size()){
			container.removeView(list_view.get(position));
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A missing title array, or a position past its end, yields the literal text "null".
		return (Arr_title != null && position < Arr_title.length) ? Arr_title[position]
				: "null";
	}

	@Override
	public int getCount() {
		return list_view.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	public List<View> getList(){
		return list_view;
	}

	public View getItem(int postion) {
		// Null for a missing list or an out-of-range position, instead of throwing.
		return (list_view != null && list_view.size() > postion) ? list_view
				.get(postion) : null;
	}
	
	/**
	 * 刷新时需要的方法，已移除的View返回POSITION_NONE<br/>
	 * –2：item已被删除 –1：item未改变顺序 0~：item改变位置后的新位置
	 */
	@Override
	public int getItemPosition(Object object) {
		return (!list_view.contains(object)) ? POSITION_NONE : super
				.getItemPosition(object);
	}
}
