/*
 * Shows a list of platform types as a drop-down below an anchor view and lets the user toggle
 * several of them. initData builds the list adapter and registers this class for item clicks, and
 * each click flips that item's select flag. Reset clears all flags and closes, OK notifies
 * onSelectOk with null and closes, and the bg view only closes. Closing reaches onDismiss through
 * the listener set in the constructor, and that is where the selected ids from the adapter are
 * reported.
 */
package com.valranex.dmd.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valranex.dmd.R;
import com.valranex.dmd.adapter.interaction.Adapter_InteractionTypes_Children;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_BasePlatform;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class PopWindowForSelect implements View.OnClickListener, OnRItemClick, PopupWindow.OnDismissListener
{
	protected List<Entitiy_BasePlatform> interactionTypeList;
	/**
	 * Holds the context weakly; it is read when initData builds the layout manager and the
	 * adapter.
	 */
	protected WeakReference<Context> weakReference;
	protected Object tag;
	protected BasePopwindow popupWindow;
	protected View popupView;
	protected Adapter_InteractionTypes_Children adapterInteractionTypes;
	protected RecyclerView rv_PostType;

	protected OnSelectListener onSelectListener;
	/**
	 * Starts at -1; kept for callers through getNowPosition and setNowPosition.
	 */
	protected int nowPosition = -1;
	protected View locationView;

	public PopWindowForSelect(Context context, View locationView)
	{
		this.locationView = locationView;
		weakReference = new WeakReference<>(context);
		popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_interaction_type, null);
		// Width MATCH_PARENT and height -1, the same value, so the window is sized to fill in both
		// directions.
		popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, -1);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(this);
		initView();
	}

	public int getNowPosition()
	{
		return nowPosition;
	}

	public void setNowPosition(int nowPosition)
	{
		this.nowPosition = nowPosition;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener)
	{
		this.onSelectListener = onSelectListener;
	}

	private void initView()
	{
		popupView.setOnClickListener(this);
		popupView.findViewById(R.id.tv_Reset).setOnClickListener(this);
		popupView.findViewById(R.id.tv_OK).setOnClickListener(this);
		popupView.findViewById(R.id.bg).setOnClickListener(this);
		rv_PostType = (RecyclerView) popupView.findViewById(R.id.rv_PostType);
	}

	/**
	 * A null list is ignored and any earlier adapter stays; a non-null list replaces the adapter,
	 * so selection state then comes from the new list's items.
	 */
	public void initData(List<Entitiy_BasePlatform> interactionTypeList)
	{
		if (interactionTypeList != null)
		{
			rv_PostType.setLayoutManager(new LinearLayoutManager(weakReference.get()));
			adapterInteractionTypes = new Adapter_InteractionTypes_Children(weakReference.get(), interactionTypeList);
			rv_PostType.setAdapter(adapterInteractionTypes);
			adapterInteractionTypes.setRClick(this);
		}
	}

	public PopWindowForSelect setTag(Object tag)
	{
		this.tag = tag;
		return this;
	}

	public Object getTag()
	{
		return tag;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_Reset:
				if (adapterInteractionTypes != null)
				{
					// Clears every flag before closing, so the onDismiss that follows reads the
					// adapter after the reset.
					for (int i = 0; i < adapterInteractionTypes.getItemCount(); i++)
					{
						adapterInteractionTypes.getItem(i).setSelect(false);
					}
					adapterInteractionTypes.notifyDataSetChanged();
				}
				dismiss();
				break;
			case R.id.tv_OK:
				if (onSelectListener != null)
				{
					// No selection is passed here; it arrives through onDismiss once dismiss()
					// below closes the window.
					onSelectListener.onSelectOk(this, null);
				}
				dismiss();
				break;

			case R.id.bg:
				dismiss();
				break;
		}
	}

	public boolean isShow()
	{
		return popupWindow.isShowing();
	}

	public void show()
	{
		// Without an anchor view nothing is shown.
		if (!isShow() && locationView != null)
		{
			popupWindow.showAsDropDown(locationView);
		}
	}

	public void dismiss()
	{
		if (isShow())
		{
			popupWindow.dismiss();
		}
	}

	public void showAndMiss()
	{
		if (!isShow())
		{
			show();
		}
		else
		{
			dismiss();
		}
	}


	public interface OnSelectListener
	{
		void onSelectOk(PopWindowForSelect popWindowForSelect, String selects);
		void onDismiss(PopWindowForSelect popWindowForSelect,String  selects);
	}

	@Override
	public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion)
	{
		// Flips the tapped item, so a selected item becomes unselected and the reverse, then
		// redraws the whole list through the adapter that reported the click.
		boolean resSelect = adapterInteractionTypes.getItem(postion).isSelect();

		adapterInteractionTypes.getItem(postion).setSelect(!resSelect);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDismiss()
	{
		if (onSelectListener != null)
		{
			// Sends an empty string when initData has never built an adapter.
			onSelectListener.onDismiss(this,adapterInteractionTypes!=null? adapterInteractionTypes.getSelectIds():"");
		}
	}
}
