/*
 * Row helpers for varied lists. fastBindEvent sets a click listener on one view of a row holder;
 * the listener reports the row's position, type, view id and tag to an OnVariedItemEvent.
 * VariedGoActivity packs a data object and two ints into a Bundle and starts the activity named by
 * VariedTypeToGoActivity with a slide-right animation.
 */
package com.bradatec.AFiyFrame.VariedItem;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bradatec.AFiyFrame.VariedItem.event.OnVariedItemEvent;
import com.bradatec.AFiyFrame.base.adpter.CommViewHoldView;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;

import java.io.Serializable;

public class VariedItemUtil {

	/**
	 * rootId must name a view inside CurrHold. All values are captured when binding, so a recycled
	 * holder must be bound again to report its new position; setOnClickListener replaces the
	 * previous listener.
	 */
	public static void fastBindEvent(final int postion, final int ItemType,
			CommViewHoldView CurrHold, final OnVariedItemEvent event,
			final int rootId, final Object tag) {
		CurrHold.setPostion(postion);
		final View root_view = CurrHold.getView(rootId);
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				event.ClickEvent(postion, root_view, ItemType, rootId, tag);
			}
		};
		root_view.setOnClickListener(clickListener);
	}
	
	
    /**
     * 内容跳转
     */
    static public void VariedGoActivity(Activity activity,String VariedType,Serializable DataObj,int From,int FragmentType){
    	String goActivity = VariedTypeToGoActivity(VariedType);
    	// The target activity reads these keys: "DataObj" for the payload, "flag" for From and
    	// "flag2" for FragmentType.
    	Bundle bundle = new Bundle();
		bundle.putSerializable("DataObj", DataObj);
		bundle.putInt("flag", From);
		bundle.putInt("flag2", FragmentType);
    	ActivityUtil.StatrtActivity(activity, goActivity, bundle, AnimationUtil.MyAnimationType.SlideRight, false);
    }
    
    /**
     * 内容的跳转类型转化
     */
    static public String VariedTypeToGoActivity(String datatType){
    	return null;
    }
}
