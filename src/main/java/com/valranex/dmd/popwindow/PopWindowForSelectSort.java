/*
 * Shows two linked wheels for a two-level category choice and returns the chosen pair to an
 * OnSortListener. setInitAllData fills the left wheel with top-level names and the right wheel
 * with the children of the first entry. When the wheel identified by "1" reports a selection, the
 * right wheel is rebuilt from the current left item's children and hidden when there are none.
 * Confirm maps both wheel positions back into dataset and calls onSelectResult, and every button
 * click closes the popup first.
 */
package com.valranex.dmd.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform1;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform2;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.timePicker.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言互动 选择分类弹窗
 */
public class PopWindowForSelectSort implements View.OnClickListener, OnRItemClick, WheelView.SelectListener
{
	/**
	 * Must be an Activity, since show() casts it to find the root view.
	 */
	private Context context;

	private PopupWindow popupWindow;
	private View popupView;

	private WheelView leftWeelView;
	private WheelView rightWeelView;

	/**
	 * Source for both wheels: left positions index into this list, right positions into the chosen
	 * item's getChild1 list.
	 */
	protected List<Entitiy_Platform1> dataset;

	public OnSortListener onSortListener;

	public Object tag;


	public PopWindowForSelectSort(Context context)
	{
		this.context = context;
		popupView = LayoutInflater.from(this.context).inflate(R.layout.dialog_sort_wheel_select, null);
		// -1 by -1 is MATCH_PARENT both ways, so the popup covers the screen.
		popupWindow = new PopupWindow(popupView, -1, -1);
		popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		initView();
	}


	private void initView()
	{
		leftWeelView = (WheelView) popupView.findViewById(R.id.leftWeelView);
		rightWeelView = (WheelView) popupView.findViewById(R.id.rightWeelView);
		popupView.findViewById(R.id.cancle).setOnClickListener(this);
		popupView.findViewById(R.id.confirm).setOnClickListener(this);
		popupView.findViewById(R.id.cancleText).setOnClickListener(this);
		leftWeelView.setOnSelectListener(this);
		rightWeelView.setOnSelectListener(this);
	}

	/**
	 * 列表选择
	 */
	@Override
	public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion)
	{

	}

	@Override
	public void onSelect(Object identify, int id, String text)
	{
		// The right wheel is rebuilt only when a listener is set; with none, wheel changes leave
		// it as it was.
		if (onSortListener != null)
		{
			// The identify value must be a String; any identifier other than "1" falls through
			// without action.
			switch ((String) identify)
			{
				case "1":
					//1. 获取左边的分类 在筛选右边的分类
					List<String> tempDatas = initSortToStrList2(dataset.get(leftWeelView.getCurrentItem()).getChild1());
					rightWeelView.setWheelItemList(tempDatas);
					// An empty child list hides the right wheel, which also stops confirm from
					// reporting a result.
					rightWeelView.setVisibility(tempDatas != null && tempDatas.size() != 0 ? View.VISIBLE : View.INVISIBLE);
					break;
			}
		}
	}


	public void setInitAllData(List<Entitiy_Platform1> dataset)
	{//初始化左边的数据
		this.dataset = dataset;
		// A null or empty list is stored but leaves both wheels unchanged.
		if (dataset != null && dataset.size() > 0)
		{
			List<String> data = initSortToStrList(dataset);
			leftWeelView.setWheelItemList(data);
			//初始化第一个 右边的数据
			List<Entitiy_Platform2> child1 = dataset.get(0).getChild1();
			List<String> child2 = initSortToStrList2(child1);
			rightWeelView.setWheelItemList(child2);
			// No null check is needed here because initSortToStrList2 returns an empty list for
			// null children.
			rightWeelView.setVisibility(child2.size() != 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Maps the children to their names in order; null input gives an empty list rather than null.
	 */
	private List<String> initSortToStrList2(List<Entitiy_Platform2> child2)
	{
		List<String> sortList = new ArrayList<>();
		if (child2 != null)
		{
			for (int i = 0; i < child2.size(); i++)
			{
				sortList.add(child2.get(i).getName());
			}
		}
		return sortList;
	}

	private List<String> initSortToStrList(List<Entitiy_Platform1> child1)
	{
		List<String> sortList = new ArrayList<>();
		if (child1 != null)
		{
			for (int i = 0; i < child1.size(); i++)
			{
				sortList.add(child1.get(i).getName());
			}
		}
		return sortList;
	}

	public boolean isShow()
	{
		return popupWindow.isShowing();
	}

	public void show()
	{
		if (!isShow())
		{
			Context context = this.context;
			popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
		}
	}


	public void dismiss()
	{
		if (isShow())
		{
			popupWindow.dismiss();
		}
	}

	public void showAndMiss(String all)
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

	@Override
	public void onClick(View v)
	{
		// Dismisses before checking the id, so cancle, cancleText and confirm all close the popup.
		dismiss();
		switch (v.getId())
		{
			case R.id.confirm:
				try
				{
					// Confirm reports only while the right wheel is visible, that is while the
					// current left item has children.
					if (rightWeelView.getVisibility() == View.VISIBLE)
					{
						if (onSortListener != null)
						{
							int leftPos = leftWeelView.getCurrentItem();
							int rightPos = rightWeelView.getCurrentItem();
							// Left position 1 with right position 0 selects
							// dataset.get(1).getChild1().get(0); a position out of range is caught
							// below and only printed.
							Entitiy_Platform1 child1 = dataset.get(leftPos);
							Entitiy_Platform2 child2 = child1.getChild1().get(rightPos);

							onSortListener.onSelectResult(this, child1, child2);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
		}
	}

	public Object getTag()
	{
		return tag;
	}

	public void setTag(Object tag)
	{
		this.tag = tag;
	}

	public void setOnSortListener(OnSortListener onSortListener)
	{
		this.onSortListener = onSortListener;
	}



	public interface OnSortListener
	{
		void onSelect(PopWindowForSelectSort popWindowForSelectSort, int id);

		void onSelectResult(PopWindowForSelectSort popWindowForSelectSort, Entitiy_Platform1 left, Entitiy_Platform2 right);
	}
}
