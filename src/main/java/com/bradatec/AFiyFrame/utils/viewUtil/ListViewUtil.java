/*
 * Sets a ListView's layout height to the measured item heights plus divider gaps, taken either
 * from the first item alone or from every item, and can report the first item's height.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 *listview帮助类
 *
 */
public class ListViewUtil {
    /**
     * listview 适配高度
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView,int itemNum) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                    return;
            }
        
            int totalHeight = 0;
            // itemNum -1 means use the adapter count; any other value is taken as the row count
            // even if it exceeds the adapter's items.
            int totalNumber = itemNum != -1 ? itemNum : listAdapter.getCount();
        
            if (listAdapter.getCount() > 0) {
            	   // Only item 0 is measured and its height reused for every row; measure(0, 0)
            	   // passes UNSPECIFIED specs, so it reports its natural size. With height 120,
            	   // totalNumber 3 and divider 2 the result is 360 + 4 = 364.
            	   View listItem = listAdapter.getView(0, null, listView);
                   listItem.measure(0, 0); // 计算子项View 的宽高
                   int	 height = listItem.getMeasuredHeight();
            	for (int i = 0; i < totalNumber; i++) {
                    	
                        totalHeight += height; // 统计所有子项的总高度
                }
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                //listView.getDividerHeight()获取子项间分隔符占用的高度
                params.height = totalHeight
                                + (listView.getDividerHeight() * (totalNumber - 1));
                listView.setLayoutParams(params);
            }
            
    }
    //设置listview的高度
    public static void setListViewHeightBasedOnChildren(ListView listView, boolean isClearHeadFoot) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int max = listAdapter.getCount();
        //去头和尾测量
        for (int i = isClearHeadFoot ? 1 : 0; i < (isClearHeadFoot ? max - 1 : max); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            MLog.d("测量的一个item高度==" + listItem.getMeasuredHeight()+"@" + i);
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params);
    }

    /**
     * 获取listview的item高度
     */
    public static int getListViewItemHeight(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();
        // Returns -1 when there is no adapter or it has no items, otherwise the measured height of
        // item 0.
        if (listAdapter == null || listAdapter.getCount() == 0) {
              return -1;
        }else{
            View listItem = listAdapter.getView(0, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            return listItem.getMeasuredHeight();
        }
    }
}
