/*
 * Sends each list-row operation to the IBaseItem handler stored under an integer item-type id in
 * one shared instance. getItemView, upItemView and setItemEvent all resolve the handler through
 * getDisposeObj. When no handler is found they do nothing, and getItemView returns null.
 */
package com.bradatec.AFiyFrame.VariedItem;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bradatec.AFiyFrame.VariedItem.event.OnVariedItemEvent;
import com.bradatec.AFiyFrame.base.adpter.CommViewHoldView;

import java.util.HashMap;
import java.util.Map;

public class VariedItemFactory {
	/**
	 * Volatile so that the double-checked creation in getInstance and createObj hands other
	 * threads a fully built instance.
	 */
	protected static volatile VariedItemFactory Instance;
	/**
	 * Raw IBaseItem values let each handler receive the untyped Object items the adapters pass in.
	 */
	Map<Integer, IBaseItem> VariedItemObjs = new HashMap<Integer, IBaseItem>();

	private VariedItemFactory() {
	}

	public static VariedItemFactory getInstance() {
		if (Instance == null) {
			createObj();
		}
		return Instance;
	}

	/**
	 * Synchronized and checks null again, so two threads that both pass the unsynchronized check
	 * in getInstance still create only one instance.
	 */
	protected static synchronized void createObj() {
		if (Instance == null) {
			Instance = new VariedItemFactory();
		}
	}
	public View getItemView(int ItemTypeId, Context context, Object item) {

		View view = null;
		IBaseItem iBaseItem = getDisposeObj(ItemTypeId);
		if (iBaseItem != null) {
			view = iBaseItem.getItemView(context, item);
		}

		return view;
	}

	public void upItemView(int ItemTypeId, View View, CommViewHoldView hold,
			Object item) {
		IBaseItem iBaseItem = getDisposeObj(ItemTypeId);
		if (iBaseItem != null) {
			iBaseItem.upItemView(View, hold, item);
		}
	}

	/**
	 * This method takes itemType before postion, while the handler takes postion first; the
	 * arguments are swapped when forwarded.
	 */
	public void setItemEvent(int itemType, int postion, CommViewHoldView hold,
			OnVariedItemEvent itemEvent, Object tag) {
		IBaseItem iBaseItem = getDisposeObj(itemType);
		if (iBaseItem != null) {
			iBaseItem.setItemEvent(postion, itemType, hold, itemEvent, tag);
		}
	}

	/**
	 * Looks the handler up by type id and logs an error when none is stored; the caller then gets
	 * null and skips its work.
	 */
	protected IBaseItem getDisposeObj(int ItemTypeId) {
		IBaseItem ibaseitem = VariedItemObjs.get(ItemTypeId);
		if (ibaseitem == null) {
			Log.e("VariedItemFactory", "未寻找到相对应的TypeItem的处理对象;ItemTypeId:"
					+ ItemTypeId);
			VariedItemObjs.put(ItemTypeId, ibaseitem);
		}
		return ibaseitem;
	}

}
