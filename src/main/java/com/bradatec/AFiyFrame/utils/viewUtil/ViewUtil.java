/*
 * Static view helpers: sizing a container to the measured height of a child, finding the ViewPager
 * page nearest its scroll position, turning arrays into lists, reading resources through
 * AFiyFrame.Instance, and setting compound drawables with explicit bounds. measure(0, 0) passes an
 * unspecified spec of size 0, so each child reports its natural height. Each height-setting method
 * casts the container's params to LinearLayout.LayoutParams, so the container must sit in a
 * LinearLayout.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {
	public static int resetMeasure(View parent, View v) {
		int height;
		// For a ViewPager parent, v is ignored and the current page is measured instead; otherwise
		// a null v gives -1 and the layout is left unchanged.
		if (parent instanceof ViewPager) {
			height = resetMeasureVp((ViewPager) parent);
		} else {
			if (v == null)
				height = -1;
			else {
				v.measure(0, 0);
				height = v.getMeasuredHeight();
				LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) parent.getLayoutParams();
				paramss.height = height;
				MLog.d("aaaaa", "heightheight==" + height);
				parent.setLayoutParams(paramss);
			}
		}
		return height;
	}

	/**
	 * 手动矫正view的高度
	 * 
	 * @param viewPager
	 */
	public static int resetMeasureVp(ViewPager viewPager) {
		// The child is the page laid out at the pager's current scroll position; with no such child
		// the result is -1 and nothing changes.
		View v = currentPageChild(viewPager);
		int height;
		if (v != null) {
			MLog.d("aaaaa", "type=" + v.getClass());
			v.measure(0, 0);
			height = v.getMeasuredHeight();
			MLog.d("aaaaa", "heightheight2==" + height);
			LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
			paramss.height = height;
			viewPager.setLayoutParams(paramss);
		} else
			height = -1;
		return height;
	}

	static View currentPageChild(ViewPager viewPager) {
		// Example: with scrollX 2000, no padding and pages whose left edges are at 1000, 2000 and
		// 3000, the page at 2000 is chosen. Decor views are skipped, and on a tie the earlier
		// child is kept.
		int target = viewPager.getScrollX() + viewPager.getPaddingLeft();
		View best = null;
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View child = viewPager.getChildAt(i);
			if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor)
				continue;
			if (best == null || Math.abs(child.getLeft() - target) < Math.abs(best.getLeft() - target))
				best = child;
		}
		return best;
	}

	/**
	 * 重新测量viewpager 一般是设置成wrap_content后用此方法矫正（PagerAdapter），传入指定高度
	 * 
	 * @param view
	 *            (ViewPager)adapter.curr
	 * @param h
	 */
	public static int resetMeasureVp(View view, int h) {
		// Writes the height straight into the existing params without calling setLayoutParams, and
		// returns h, or -1 when view is null.
		int height = h;
		if (view != null) {
			view.measure(0, 0);
			view.getLayoutParams().height = h;
		} else
			height = -1;
		return height;
	}

	/**
	 * 根据字符串数组获得list
	 * 
	 * 
	 * @param strAggr
	 * 
	 * @return
	 */
	public static List<String> getList(String[] strAggr) {
		List<String> list = null;
		// A null or empty array gives null, not an empty list.
		if (strAggr != null && strAggr.length > 0) {
			list = new ArrayList<String>();
			for (String str : strAggr) {
				list.add(str);
			}
		}
		return list;
	}

	public static Drawable getDrawable(int res) {
		Drawable drawable = AFiyFrame.Instance.get().getResources()
				.getDrawable(res);
		return drawable;
	}

	public static String getString(int res) {
		String str = AFiyFrame.Instance.get().getResources().getString(res);
		return str;
	}

	/**
	 * 设置textview或者button的左上右下边图片
	 */
	public static void setTextDrawable(TextView tv, Drawable leftImg, Drawable topImg,
			Drawable rightImg, Drawable bottomImg) {
		
		// setCompoundDrawables uses each drawable's bounds as they are, so every non-null drawable
		// is given bounds of its minimum size first (the right one uses its intrinsic width); null
		// sides show no image.
		if (leftImg!=null) {
			leftImg.setBounds(0, 0, leftImg.getMinimumWidth(), leftImg.getMinimumHeight());
		}
		if (topImg!=null) {
			topImg.setBounds(0, 0, topImg.getMinimumWidth(), topImg.getMinimumHeight());
		}
		if (rightImg!=null) {
			rightImg.setBounds(0, 0, rightImg.getIntrinsicWidth(), rightImg.getMinimumHeight());
		}
		if (bottomImg!=null) {
			bottomImg.setBounds(0, 0, bottomImg.getMinimumWidth(), bottomImg.getMinimumHeight());
		}
		tv.setCompoundDrawables(leftImg, topImg, rightImg, bottomImg); // 设置左上右下图标
	}

	/**
	 * 设置textview或者button的左上右下边图片
	 */
	public static void setTextDrawable(RadioButton tv, Drawable leftImg,
			Drawable topImg, Drawable rightImg, Drawable bottomImg) {
		// Same bounds rule as the TextView overload.
		if (leftImg!=null) {
			leftImg.setBounds(0, 0, leftImg.getMinimumWidth(), leftImg.getMinimumHeight());
		}
		if (topImg!=null) {
			topImg.setBounds(0, 0, topImg.getMinimumWidth(), topImg.getMinimumHeight());
		}
		if (rightImg!=null) {
			rightImg.setBounds(0, 0, rightImg.getIntrinsicWidth(), rightImg.getMinimumHeight());
		}
		if (bottomImg!=null) {
			bottomImg.setBounds(0, 0, bottomImg.getMinimumWidth(), bottomImg.getMinimumHeight());
		}
		tv.setCompoundDrawables(leftImg, topImg, rightImg, bottomImg); // 设置左上右下图标
	}

}
