/*
 * Contract for one kind of list row: build its view from a data item, fill that view through a
 * view holder, and wire its click events using the row's position, type and a tag.
 */
package com.bradatec.AFiyFrame.VariedItem;

import android.content.Context;
import android.view.View;

import com.bradatec.AFiyFrame.VariedItem.event.OnVariedItemEvent;
import com.bradatec.AFiyFrame.base.adpter.CommViewHoldView;

public interface IBaseItem<T> {

	/**
	 * 获取子项View
	 */
	View getItemView(Context context, T item);

	/**
	 * 绑定事件
	 */
	void setItemEvent(int postion, int itemType, CommViewHoldView hold,
			OnVariedItemEvent itemEvent, Object tag);

	/**
	 * 给View赋值
	 */
	void upItemView(View View, CommViewHoldView hold, T item);

}
