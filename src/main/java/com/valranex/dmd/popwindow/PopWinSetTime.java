/*
 * Shows a full-screen popup with wheels for hour and minute, keeps the third wheel hidden, and
 * reports picks to a listener. Construction inflates the same wheel layout as the date picker,
 * wires the buttons and wheels to this object and fills the hour and minute lists. setInitData can
 * later replace any list and hide wheels that get no data. Each wheel scroll is forwarded straight
 * to the listener's onItemSlect, and confirm reports all three wheel positions through onSelect.
 */
package com.valranex.dmd.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.timePicker.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PopWinSetTime implements View.OnClickListener ,WheelView.SelectListener{
	
	public static enum Type{
		Left,Center,Right
	}
	
	public Type type;
	public Object tag;
	
	public interface OnSelectedListener{
		public void onSelect(PopWinSetTime popWin, int index1, int index2, int index3);
		public void  onItemSlect(PopWinSetTime popWin, Type type,int index,String select);
	}
	
	public OnSelectedListener onSelectedListener;
	
	private PopupWindow popupWindow;
	
	private View popupView;
	
	/**
	 * Same as the two-argument form with isFrsetDate true, so both lists start with the
	 * placeholder entry.
	 */
	public PopWinSetTime(Context context) {
		popupView=LayoutInflater.from(context).inflate(R.layout.dialog_address_wheel_select, null);
		popupWindow=new PopupWindow(popupView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
		initView(true);
		// context is set after initView, which does not use it; it is needed only when show looks
		// up the Activity root view.
		this.context=context;
	}
	public PopWinSetTime(Context context,boolean isFrsetDate) {
		popupView=LayoutInflater.from(context).inflate(R.layout.dialog_address_wheel_select, null);
		popupWindow=new PopupWindow(popupView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
		initView(isFrsetDate);
		this.context=context;
	}
	private WheelView leftWeelView,centerWeelView,rightWeelView;
	
	Context context;
	
	private void initView(boolean isFrsetDate) {
		leftWeelView=(WheelView) popupView.findViewById(R.id.leftWeelView);
		centerWeelView=(WheelView) popupView.findViewById(R.id.centerWeelView);
		rightWeelView=(WheelView) popupView.findViewById(R.id.rightWeelView);
		
		popupView.findViewById(R.id.cancle).setOnClickListener(this);
		popupView.findViewById(R.id.confirm).setOnClickListener(this);
		popupView.findViewById(R.id.cancleText).setOnClickListener(this);
		
		leftWeelView.setTag(Type.Left);
		centerWeelView.setTag(Type.Center);
		rightWeelView.setTag(Type.Right);
		
		leftWeelView.setOnSelectListener(this);
		centerWeelView.setOnSelectListener(this);
		rightWeelView.setOnSelectListener(this);
		
		initTime(isFrsetDate);
	}

	/**
	 * 获取小时和分钟
	 */
	private void initTime(boolean isFrsetDate) {
		leftData=getHours(isFrsetDate);
		leftWeelView.setWheelItemList(leftData);
		centerData=getMinaute(isFrsetDate);
		centerWeelView.setWheelItemList(centerData);
		// Only hours and minutes are filled here; rightData stays null until setInitData supplies
		// a list.
		rightWeelView.setVisibility(View.GONE);
	}

	private List<String> leftData;
	private List<String> centerData;
	private List<String> rightData;
	
	public String getLeftStr(int pos) {
		return leftData.get(pos);
	}
	
	public String getCenStr(int pos) {
		 return centerData.get(pos);
	}

	/**
	 * 获取小时
	 */
	public List<String> getHours(boolean isFrsetDate) {
		List<String> s = new ArrayList<String>();
		// With the flag, a placeholder string is entry 0 and hour h sits at index h+1, e.g. "08"
		// at index 9; without it hour h is at index h, and listeners reading raw indices must
		// allow for this shift.
		if(isFrsetDate){
			s.add("未设置");
		}
		for (int i=0; i<24; i++) {
			if(i<10){
				s.add("0"+i);
			}else{
			s.add(i+"");
			}
		}
		return s;
	}
	/**
	 * 获取分钟
	 */
	public List<String> getMinaute(boolean isFrsetDate) {
		List<String> s = new ArrayList<String>();
		if(isFrsetDate){
			s.add("未设置");
		}
		// Same placeholder shift as getHours, applied to the 60 minute entries.
		for (int i=0; i<60; i++) {
			if(i<10){
				s.add("0"+i);
			}else{
			s.add(""+i);
			}
		}
		return s;
	}

	/**
	 * A null or empty left list keeps the current hour list; a null or empty center or right list
	 * hides that wheel but leaves its old data field in place.
	 */
	public void setInitData(List<String> leftData,List<String> centerData,
			List<String> rightData) {
		if(leftData!=null&&leftData.size()>0){
			this.leftData=leftData;
			leftWeelView.setWheelItemList(leftData);
		}
		if(centerData!=null&&centerData.size()>0){
			centerWeelView.setVisibility(View.VISIBLE);
			this.centerData=centerData;
			centerWeelView.setWheelItemList(centerData);
		}else {
			centerWeelView.setVisibility(View.GONE);
		}
		if(rightData!=null&&rightData.size()>0){
			rightWeelView.setVisibility(View.VISIBLE);
			this.rightData=rightData;
			rightWeelView.setWheelItemList(rightData);
		}else {
			rightWeelView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Single-wheel mode: replaces the left list only when it is non-empty and always hides the
	 * other two wheels.
	 */
	public void setInitData(List<String> leftData) {
		if(leftData!=null&&leftData.size()!=0){
			this.leftData=leftData;
			leftWeelView.setWheelItemList(leftData);
		}
		centerWeelView.setVisibility(View.GONE);
		rightWeelView.setVisibility(View.GONE);
	}
	
	public boolean isShow(){
		return popupWindow.isShowing();
	}
	
	public void show(){
		if(!isShow()){
			// Requires the constructor's context to be an Activity; otherwise the cast throws
			// ClassCastException.
			popupWindow.showAtLocation(AppUtil.getRootView((Activity)context), Gravity.CENTER, 0, 0);
		}
	}
	
	public void dismiss(){
		if(isShow()){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Index of the first entry equal to def, or 0 when the list is null or has no match; def must
	 * be non-null because equals is called on it.
	 */
	public int getCurrentIndex(String def,Type t){
		switch (t) {
		case Left:
			if(leftData!=null){
				for(String s:leftData){
					if(def.equals(s)){
						return leftData.indexOf(s);
					}
				}
			}
			break;
		case Center:
			if(centerData!=null){
				for(String s:centerData){
					if(def.equals(s)){
						return centerData.indexOf(s);
					}
				}
			}
			break;
		case Right:
			if(rightData!=null){
				for(String s:rightData){
					if(def.equals(s)){
						return rightData.indexOf(s);
					}
				}
			}
			break;
		}
		return 0;
	}
	
	/**
	 * Toggles visibility; wheel positions are set from the defaults only when opening, and the
	 * defaults are ignored when closing.
	 */
	public void showAndMiss(String def1){
		if(!isShow()){
			leftWeelView.setCurrentItem(getCurrentIndex(def1, Type.Left));
			show();
		}else{
			dismiss();
		}
	}
	
	public void showAndMiss(String def1,String def2,String def3){
		if(!isShow()){
			leftWeelView.setCurrentItem(getCurrentIndex(def1, Type.Left));
			centerWeelView.setCurrentItem(getCurrentIndex(def2, Type.Center));
			rightWeelView.setCurrentItem(getCurrentIndex(def3, Type.Right));
			show();
		}else{
			dismiss();
		}
	}
	public void showAndMiss(String def1,String def2){
		if(!isShow()){
			leftWeelView.setCurrentItem(getCurrentIndex(def1, Type.Left));
			centerWeelView.setCurrentItem(getCurrentIndex(def2, Type.Center));
			show();
		}else{
			dismiss();
		}
	}
	
	public void showAndMiss(){
		if(!isShow()){
			show();
		}else{
			dismiss();
		}
	}
	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		case R.id.confirm:
			if(onSelectedListener!=null){
				// The right wheel's position is reported even while that wheel is hidden.
				onSelectedListener.onSelect(this, leftWeelView.getCurrentItem(), centerWeelView.getCurrentItem(),
						rightWeelView.getCurrentItem());
			}
			break;
		}
		
	}
	
	/**
	 * Gives hour:minute, e.g. entries 08 and 30 give "08:30"; with the placeholder selected its
	 * text appears in place of a number.
	 */
	public String getSelectStr(){
		StringBuilder sb=new StringBuilder();
		sb.append(getLeftStr(leftWeelView.getCurrentItem())).append(":");
		sb.append(getCenStr(centerWeelView.getCurrentItem()));
		return sb.toString();
	}

	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
	
	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	public void onSelect(Object index, int select, String dataStr) {

		if(onSelectedListener!=null){
			// index is the wheel's tag, which initView set to a Type, so the cast holds for all
			// three wheels.
			onSelectedListener.onItemSlect(this, (Type) index, select, dataStr);
		}

	}
}
