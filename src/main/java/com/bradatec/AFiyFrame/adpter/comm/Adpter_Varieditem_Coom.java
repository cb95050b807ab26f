/*
 * List adapter over mixed Object items that hands row creation, filling and event binding to the
 * shared VariedItemFactory, keyed by item-type id. MyBaseAdpter supplies the position, type and
 * holder, and this class only forwards them, passing the row's data item as the event tag.
 * getItemType answers 0 for every row and getViewTypeCount answers 1, so all rows go to the
 * factory under the same id.
 */
package com.bradatec.AFiyFrame.adpter.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bradatec.AFiyFrame.VariedItem.VariedItemFactory;
import com.bradatec.AFiyFrame.VariedItem.event.OnVariedItemEvent;
import com.bradatec.AFiyFrame.base.adpter.CommViewHoldView;
import com.bradatec.AFiyFrame.base.adpter.MyBaseAdpter;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;

import java.util.List;

public class Adpter_Varieditem_Coom extends MyBaseAdpter<Object> {

	protected OnVariedItemEvent itemEvent;

	public OnVariedItemEvent getItemEvent() {
		return itemEvent;
	}

	public void setItemEvent(OnVariedItemEvent itemEvent) {
		this.itemEvent = itemEvent;
	}

	/**
	 * Use this constructor or setItemEvent to get row clicks; the two-argument constructor leaves
	 * itemEvent null.
	 */
	public Adpter_Varieditem_Coom(Context context, List<Object> list_data, OnVariedItemEvent itemEvent) {
		super(context, list_data);
		this.itemEvent = itemEvent;
	}

	public Adpter_Varieditem_Coom(Context context, List<Object> list_data) {
		super(context, list_data);
	}

	@Override
	protected void ViewByDataUp(int postion, int TypeId, Object data, CommViewHoldView CurrHold) {
		// The holder supplies both the row view and itself, so the handler fills views held by the
		// holder.
		VariedItemFactory.getInstance().upItemView(TypeId, CurrHold.getItemView(), CurrHold, data);
	}

	@Override
	protected int getItemType(int postion, Object data) {
		return 0;
	}

	@Override
	protected View getItemView(int TypeId, int postion, LayoutInflater lif) {
		// context and list_data are inherited from MyBaseAdpter. The result is null when the
		// factory holds no handler for TypeId.
		View itemView = VariedItemFactory.getInstance().getItemView(TypeId, context, list_data.get(postion));
		return itemView;
	}

	@Override
	protected AnimationUtil.MyAnimationType getItemAnimation(int postion, int TypeId) {
		return AnimationUtil.MyAnimationType.SlideLeft_in;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	protected MyBaseAdpter.LoadAnimationMode getLoadAnimationMode() {
		return MyBaseAdpter.LoadAnimationMode.DownglideLoadAnimation;
	}

	@Override
	protected void onNewsItemBindEvent(int TypeId, int postion,CommViewHoldView CurrHold) {
		// Without a listener no events are bound. Otherwise the row's data item goes along as tag,
		// so the click handler receives the item it clicked.
		if(itemEvent!=null){
			VariedItemFactory.getInstance().setItemEvent(TypeId, postion, CurrHold, itemEvent, list_data.get(postion));
		}
	}
}
