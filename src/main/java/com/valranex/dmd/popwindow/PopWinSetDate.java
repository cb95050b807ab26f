/*
 * Shows a full-screen popup with three wheels for year, month and day, fills them from a start
 * date, and keeps the chosen date from falling before today. Construction inflates the layout,
 * wires the buttons and wheels to this object, reads today's date as the upper bounds, then fills
 * the lists. The three data lists and the wheels' current positions are the shared state that the
 * getters, getSelectStr and the wheel callback all index into. Each wheel scroll comes back
 * through onSelect, which may move wheels forward to today and rebuilds the day list for the shown
 * year and month, while confirm reports the three wheel positions to the listener.
 */
package com.valranex.dmd.popwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.timePicker.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PopWinSetDate implements View.OnClickListener, WheelView.SelectListener {

	/**
	 * Identifies which wheel an event came from; initView stores one value as each wheel's tag,
	 * and onSelect casts the tag back.
	 */
	public static enum Type {
		Left, Center, Right
	}

	public Type type;
	public Object tag;

	public interface OnSelectedListener {
		public void onSelect(PopWinSetDate popWin, int index1, int index2,
							 int index3);

		public void onItemSlect(PopWinSetDate popWin, Type type, int index,
								String select);
	}

	/**
	 * Receives the three wheel positions on confirm; it may stay null, in which case confirm only
	 * closes the popup.
	 */
	public OnSelectedListener onSelectedListener;

	private PopupWindow popupWindow;

	private View popupView;

	/**
	 * The context must be an Activity, because show casts it to find the root view.
	 */
	public PopWinSetDate(Context context) {
		this.context = context;
		popupView = LayoutInflater.from(context).inflate(
				R.layout.dialog_address_wheel_select, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
		initView();
	}

	private WheelView leftWeelView, centerWeelView, rightWeelView;

	private void initView() {
		leftWeelView = (WheelView) popupView.findViewById(R.id.leftWeelView);
		centerWeelView = (WheelView) popupView
				.findViewById(R.id.centerWeelView);
		rightWeelView = (WheelView) popupView.findViewById(R.id.rightWeelView);

		popupView.findViewById(R.id.cancle).setOnClickListener(this);
		popupView.findViewById(R.id.confirm).setOnClickListener(this);
		popupView.findViewById(R.id.cancleText).setOnClickListener(this);

		leftWeelView.setTag(Type.Left);
		centerWeelView.setTag(Type.Center);
		rightWeelView.setTag(Type.Right);

		leftWeelView.setOnSelectListener(this);
		centerWeelView.setOnSelectListener(this);
		rightWeelView.setOnSelectListener(this);


		// Replaces the field defaults with today's year, month and day, so the lists and the
		// forward jumps in onSelect are bounded by today; this must run before initTime, which
		// reads these values.
		String[] s = getCurrDate().split("-");
		maxYear = Integer.valueOf(s[0]);
		maxMonth = Integer.valueOf(s[1]);
		maxDay = Integer.valueOf(s[2]);

		// Fixed start date; with a start year below the current year the month wheel gets all
		// twelve months and the day wheel gets 01 to 31.
		initTime("1901-01-01");
	}

	Context context;
	private int maxYear = 2100;
	private int maxMonth = 12;
	private int maxDay = 31;

	@SuppressLint("SimpleDateFormat")
	private String getCurrDate(){
		// Zero-padded year-month-day in the device's default time zone, so splitting on '-' yields
		// the year, month and day parts.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Date now = new Date();
		return formatter.format(now);
	}
	/**
	 * getYear, getMonth and getDay expect a string of the form year-month-day; fewer parts throw
	 * ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException.
	 */
	private int getYear(String parrenTime){
		String[] ss= parrenTime.split("-");
		return Integer.parseInt(ss[0]);
	}
	private int getMonth(String parrenTime){
		String[] ss= parrenTime.split("-");
		return Integer.parseInt(ss[1]);
	}
	private int getDay(String parrenTime){
		String[] ss= parrenTime.split("-");
		return Integer.parseInt(ss[2]);
	}

	/**
	 * 获取年月日
	 */
	private void initTime(String parrenTime) {
		// The lists and wheels are filled together, since each wheel's position is later read back
		// as an index into its own list.
		leftData = getAfterYear(parrenTime);
		leftWeelView
				.setWheelItemList(leftData);
		centerData = getAfterMonth(parrenTime);
		centerWeelView.setWheelItemList(centerData);
		rightData = getAfterDay(parrenTime);
		rightWeelView.setWheelItemList(rightData);
	}

	private List<String> leftData;
	private List<String> centerData;
	private List<String> rightData;

	private List<String> getAfterYear(String parrenTime) {
		int minYear = getYear(parrenTime);
		List<String> s = new ArrayList<String>();
		// Consecutive year strings counting up from the start year, so the first entry is the
		// start year itself.
		for (int i = 0; i < maxYear ; i++) {
			s.add(minYear + i + "");
		}
		leftWeelView.setCurrentItem(0);
		return s;
	}

	/**
	 * 获取月
	 */
	private List<String> getAfterMonth(String parrenTime) {
		int minYear = getYear(parrenTime);
		List<String> s = new ArrayList<String>();

		// Exclusive upper bound: 13 gives 01 to 12, and when the start year is at or beyond
		// maxYear the bound is maxMonth instead.
		int m=minYear>=maxYear?maxMonth:13;
		for (int i = 1; i < m; i++) {
			// Single digits get a leading zero so entries match the two-digit strings that
			// onSelect looks up through getNeedIndex.
			if (i < 10) {
				s.add("0" + i);
			} else {
			s.add(i + "");
			}
		}
		return s;
	}

	/**
	 * 获取日
	 */
	private List<String> getAfterDay(String parrenTime) {
		int minYear = getYear(parrenTime);
		int minMonth= getMonth(parrenTime);
		List<String> s = new ArrayList<String>();
		// Normally getDays plus one as an exclusive bound, so for 1901 and month 1 the bound is 32
		// and the list runs 01 to 31.
		int m=(minYear>=maxYear&&minMonth==maxMonth)?maxMonth:getDays(minYear,minMonth)+1;
		for (int i = 1; i <m; i++) {
			if (i < 10) {
				s.add("0" + i);
			} else {
				s.add(i + "");
			}

		}
		return s;
	}
	/**
	 * Returns 0 for a month outside 1 to 12, which leaves any day list built from it empty.
	 */
	private int getDays(int year, int month){
		int days = 0;
		switch (month){
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days=31;
				break;
			case 2:
				days=isLeapYeay(year)?29:28;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				days=30;
				break;
		}
		return days;
	}
	private boolean isLeapYeay(int year){
		// Gregorian rule: a century year is leap only when divisible by 400, so 1900 gives false
		// and 2000 true; other years are leap when divisible by 4.
		return (year%100==0)?(year%400==0):(year%4==0);
	}

	/**
	 * These three getters index straight into the current lists; a position outside the list
	 * throws IndexOutOfBoundsException.
	 */
	public String getLeftStr(int pos) {
		String s = leftData.get(pos);
		return s;
	}

	public String getCenStr(int pos) {
		return centerData.get(pos);
	}

	public String getRigStr(int pos) {
		return rightData.get(pos);
	}

	public boolean isShow() {
		return popupWindow.isShowing();
	}

	public void show() {
		if (!isShow()) {
			// Casting context to Activity throws ClassCastException when the popup was built with
			// another kind of Context.
			popupWindow.showAtLocation(
					AppUtil.getRootView((Activity) context), Gravity.CENTER, 0,
					0);
		}
	}

	public void dismiss() {
		if (isShow()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Returns the index of the first entry equal to def, or 0 when the list is null or holds no
	 * match, so an unknown default lands on the first entry; def must not be null because equals
	 * is called on it.
	 */
	public int getCurrentIndex(String def, Type t) {
		switch (t) {
		case Left:
			if (leftData != null) {
				for (String s : leftData) {
					if (def.equals(s)) {
						return leftData.indexOf(s);
					}
				}
			}
			break;
		case Center:
			if (centerData != null) {
				for (String s : centerData) {
					if (def.equals(s)) {
						return centerData.indexOf(s);
					}
				}
			}
			break;
		case Right:
			if (rightData != null) {
				for (String s : rightData) {
					if (def.equals(s)) {
						return rightData.indexOf(s);
					}
				}
			}
			break;
		}
		return 0;
	}

	/**
	 * Toggles the popup: when hidden it positions the year wheel from def1 and then shows, and
	 * when showing it dismisses and ignores def1; the two- and three-argument forms do the same
	 * for more wheels.
	 */
	public void showAndMiss(String def1) {
		if (!isShow()) {
			leftWeelView.setCurrentItem(getCurrentIndex(def1, Type.Left));
			show();
		} else {
			dismiss();
		}
	}

	public void showAndMiss(String def1, String def2, String def3) {
		if (!isShow()) {
			leftWeelView.setCurrentItem(getCurrentIndex(def1, Type.Left));
			centerWeelView.setCurrentItem(getCurrentIndex(def2, Type.Center));
			rightWeelView.setCurrentItem(getCurrentIndex(def3, Type.Right));
			show();
		} else {
			dismiss();
		}
	}

	public void showAndMiss(String def1, String def2) {
		if (!isShow()) {
			leftWeelView.setCurrentItem(getCurrentIndex(def1, Type.Left));
			centerWeelView.setCurrentItem(getCurrentIndex(def2, Type.Center));
			show();
		} else {
			dismiss();
		}
	}

	public void showAndMiss() {
		if (!isShow()) {
			show();
		} else {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Every registered button closes the popup first; only confirm then reports the wheel
		// positions, which the caller can turn back into strings with getLeftStr, getCenStr and
		// getRigStr.
		dismiss();
		switch (v.getId()) {
		case R.id.confirm:
			if (onSelectedListener != null) {
				onSelectedListener.onSelect(this, leftWeelView.getCurrentItem(),
						centerWeelView.getCurrentItem(),
						rightWeelView.getCurrentItem());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds year-month-day with a trailing space, e.g. entries 1999, 05 and 07 give "1999-05-07
	 * ".
	 */
	public String getSelectStr() {
		StringBuilder sb = new StringBuilder();
		sb.append(getLeftStr(leftWeelView.getCurrentItem())).append("-");
		sb.append(getCenStr(centerWeelView.getCurrentItem())).append("-");
		sb.append(getRigStr(rightWeelView.getCurrentItem())).append(" ");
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

	@SuppressWarnings("unused")
	@Override
	public void onSelect(Object index, int select, String dataStr) {
		// All three wheel values are read before any correction, so every comparison below uses
		// the selection as it was when the event arrived.
		int currYear=Integer.parseInt(leftData.get(leftWeelView.getCurrentItem()));
		int selectMonth=Integer.parseInt(centerData.get(centerWeelView.getCurrentItem()));
		int selectDay=Integer.parseInt(rightData.get(rightWeelView.getCurrentItem()));
		// Today's month and day zero-padded to match list entries, so getNeedIndex can find them.
		String currM=getMonth(getCurrDate())<10?"0"+getMonth(getCurrDate()):""+getMonth(getCurrDate());
		String currD=getDay(getCurrDate())<10?"0"+getDay(getCurrDate()):""+getDay(getCurrDate());
		MLog.e("currYear =="+currYear);
		MLog.e("selectMonth =="+selectMonth);
		MLog.e("selectDay =="+selectDay);
		// The cast holds because initView tagged each wheel with a Type; a wheel with any other
		// tag would throw ClassCastException.
		Type type= (Type) index;
		switch (type){
			case Left:
				// An earlier year moves the year wheel to the current year. In the current year, a month or
				// day before today moves that wheel to today's value.
				if(currYear<getYear(getCurrDate())){
					leftWeelView.setCurrentItem(getNeedIndex(Type.Left,String.valueOf(getYear(getCurrDate()))));
				}
				else if(currYear==getYear(getCurrDate())){
					if(selectMonth<getMonth(getCurrDate())){
						centerWeelView.setCurrentItem(getNeedIndex(Type.Center,currM));
					}
					else if(selectMonth==getMonth(getCurrDate())) {
						if (selectDay < getDay(getCurrDate())) {
							rightWeelView.setCurrentItem(getNeedIndex(Type.Right,currD));
						}
					}
				}
				break;
			// A month change can pull the month or day forward to today only in the current year;
			// other years are left as chosen.
			case Center:
				if(currYear==getYear(getCurrDate())){
					if(selectMonth<getMonth(getCurrDate())){
						centerWeelView.setCurrentItem(getNeedIndex(Type.Center,currM));
					}
					else if(selectMonth==getMonth(getCurrDate())){
							if(selectDay<getDay(getCurrDate())){
								rightWeelView.setCurrentItem(getNeedIndex(Type.Right,currD));
							}
					}
				}
				break;
			case Right:
					// A day change is corrected only inside the current year and month.
					if(currYear==getYear(getCurrDate())&&selectMonth==getMonth(getCurrDate())){
						if(selectDay<getDay(getCurrDate())){
							rightWeelView.setCurrentItem(getNeedIndex(Type.Right,currD));
						}
					}
				break;
		}
		// The day list follows the year and month now shown on the wheels.
		if(type!=Type.Right){
			int showYear=Integer.parseInt(leftData.get(leftWeelView.getCurrentItem()));
			int showMonth=Integer.parseInt(centerData.get(centerWeelView.getCurrentItem()));
			int dayIndex=rightWeelView.getCurrentItem();
			List<String> days = new ArrayList<String>();
			for (int i = 1; i <= getDays(showYear,showMonth); i++) {
				days.add(i < 10 ? "0" + i : i + "");
			}
			rightData = days;
			rightWeelView.setWheelItemList(rightData);
			// Keeps the previous day position but clamps it to the new list, e.g. index 30 (day
			// 31) on a 28-day February becomes index 27, day 28.
			rightWeelView.setCurrentItem(Math.min(dayIndex, rightData.size() - 1));
		}
	}
	/**
	 * Scans the whole list without stopping, so it returns the last matching index, or 0 when
	 * nothing matches; with unique entries that is the only match.
	 */
	public int getNeedIndex(Type type,String date){
		int i=0;
		switch (type){
			case Left:
				for(String s:leftData){
					if(s.equals(date)){
						i=leftData.indexOf(s);
					}
				}
				break;
			case Center:
				for(String s:centerData){
					if(s.equals(date)){
						i=centerData.indexOf(s);
					}
				}
				break;

			case Right:
				for(String s:rightData){
					if(s.equals(date)){
						i=rightData.indexOf(s);
					}
				}
				break;
		}
		return i;
	}
}
