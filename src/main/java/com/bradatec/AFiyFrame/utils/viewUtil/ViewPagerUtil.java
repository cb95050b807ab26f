/*
 * Auto-advances registered ViewPagers through a single process-wide instance. AddAutoSlide asks
 * TimerUtil for a timer bound to the shared handler and stores the pager under the key it returns.
 * The handler reads that key from msg.obj and moves the pager one page forward, wrapping to the
 * first page; a Boolean true tag on the pager skips one step. Keys that no longer match a pager
 * have their timer stopped.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.utils.app.TimerUtil;

import java.util.Hashtable;

public class ViewPagerUtil {
	protected static volatile ViewPagerUtil Instance = null;

	// 定义数据变量
	protected Hashtable<String, ViewPager> map = new Hashtable<String, ViewPager>();
	protected Hashtable<String, Boolean> SleepMap = new Hashtable<String, Boolean>();

	protected ViewPagerUtil() {
	}

	public static ViewPagerUtil getInstance() {
		// The first check runs without a lock, and createObj repeats it under synchronization, so
		// only one instance is ever created; volatile makes that instance visible to other
		// threads.
		if (Instance == null) {
			createObj();
		}
		return Instance;
	}

	protected static synchronized void createObj() {
		if (Instance == null) {
			Instance = new ViewPagerUtil();
		}
	}

	/**
	 * 添加一个自动轮播的控件
	 * 
	 * @param vp
	 *            需要轮播的控件
	 * @param delayed
	 *            延迟设置
	 * @return
	 */
	public String AddAutoSlide(ViewPager vp, int delayed) {
		// A pager that is already registered gets no second timer, and "@null" is returned in
		// place of a key.
		String str = "@null";
		if (!map.containsValue(vp)) {
			str = TimerUtil.getInstance().addTimer(handler, delayed, 0);
			map.put(str, vp);
		}
		return str;
	}

	/**
	 * 移除一个自动轮播的控件
	 * 
	 * @param str
	 *            添加时返回的标识
	 */
	public void RemoveAutoSlide(String str) {
		if (str != null) {
			TimerUtil.getInstance().stopTimer(str);
			map.remove(str);
		}
	}

	public void RemoveAllAutoSlide() {
		// Every timer is stopped before the map is emptied.
		for (String temp : map.keySet()) {
			TimerUtil.getInstance().stopTimer(temp);
			;
		}
		map.clear();
	}

	// 定义Handle
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			ViewPager vp = null;
			if (str != null)
				vp = map.get(str);
			if (vp != null) {
				Object StateTemp = vp.getTag();
				boolean sleepState = false;
				// A true tag skips this step and is then set back to false, so each true tag
				// pauses the pager for exactly one step.
				if (StateTemp != null && StateTemp instanceof Boolean) {
					sleepState = (Boolean) StateTemp;
				}
				PagerAdapter adpter = vp.getAdapter();
				int count = adpter.getCount();
				int curr = vp.getCurrentItem();
				int goIndex;
				// With 3 pages and the current item at 2, the next index wraps to 0.
				if (curr == count - 1) {// 则需要跳转到第一页

					goIndex = 0;
				} else
					goIndex = curr + 1;
				// 尝试自动刷新
				if (vp.getParent() != null) {
					if (!sleepState) {
						vp.setCurrentItem(goIndex);
					} else {
						sleepState = false;
						vp.setTag(sleepState);
					}
				}
			} else {
				// A message whose key has no pager stops its own timer.
				if (str != null)
					TimerUtil.getInstance().stopTimer(str);
			}
		}

	};

	/**
	 * 手动矫正view的高度
	 * 
	 * @param viewPager
	 */
	public static int resetMeasure(ViewPager viewPager) {
		// Measures the current page with measure(0, 0), an unspecified spec, and sets the pager's
		// height to match; the pager's layout params must be LinearLayout.LayoutParams. With no
		// page child the current height is returned and nothing changes.
		View v = ViewUtil.currentPageChild(viewPager);
		if (v == null)
			return viewPager.getLayoutParams().height;
		v.measure(0, 0);
		int height = v.getMeasuredHeight();
		LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		paramss.height = height;
		viewPager.setLayoutParams(paramss);
		return height;
	}
}
