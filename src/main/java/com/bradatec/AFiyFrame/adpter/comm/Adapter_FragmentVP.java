/*
 * Pages a list of BaseFragment in a ViewPager and keeps two things in step with paging: the owning
 * activity's fragment_stack tag list and each fragment's onTopStack/onQuitTopStack callbacks.
 * instantiateItem registers a fragment with the activity once per tag. setPrimaryItem marks the
 * first shown page as top. onPageSelected then moves the top from the previous position to the new
 * one. The activity is reached through a WeakReference, and its tag list is borrowed lazily on
 * first instantiation.
 */
package com.bradatec.AFiyFrame.adpter.comm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/***
 * 
 *         当切换Fragment使用 [在onCreateView中，请不要初始化任何的Object和注册Event]
 */
public class Adapter_FragmentVP extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener {
	protected FragmentManager mFM;
	protected List<BaseFragment> baseFragmentList;
	/**
	 * A weak reference, so the adapter does not keep the activity alive.
	 */
	protected WeakReference<BaseFragmentActivity> baseFragmentActivity;
	/**
	 * Once initResStack runs, this is the activity's own fragment_stack list, so tags added here
	 * show up in the activity.
	 */
	protected List<String> fragmentTagList;
	/**
	 * ViewPager calls setPrimaryItem repeatedly; this flag limits the onTopStack call there to the
	 * first call only.
	 */
	protected boolean isFirstPageSelect = true;
	protected ViewPager viewPager;
	/**
	 * -1 means no page has been on top yet; onPageSelected skips onQuitTopStack for it.
	 */
	protected int prePosition = -1;
	protected int currentPosition = -1;

	public Adapter_FragmentVP(FragmentManager fm,
			BaseFragmentActivity baseFragmentActivity,
			List<BaseFragment> baseFragmentList, ViewPager viewPager) {
		super(fm);
		mFM = fm;
		this.baseFragmentList = baseFragmentList;
		this.baseFragmentActivity = new WeakReference<BaseFragmentActivity>(
				baseFragmentActivity);
		this.viewPager = viewPager;
		// The adapter registers itself for page-change callbacks, so onPageSelected runs without
		// extra wiring.
		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * 新的Fragment首次加载时，将其加入Activity的Fragment栈
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object object = super.instantiateItem(container, position);
		if (object != null && object instanceof BaseFragment) {
			BaseFragment baseFragment = (BaseFragment) object;
			initResStack();
			// The tag check keeps a fragment that is instantiated again from being added to the
			// activity a second time.
			if (!fragmentTagList.contains(baseFragment.getFragmentTag())) {
				FragmentTransaction ftr = mFM.beginTransaction();
				getFA().AddFragment(ftr, 0, baseFragment, false);
				ftr.commit();
				fragmentTagList.add(baseFragment.getFragmentTag());
			}
		}

		return object;
	}

	/**
	 * 仅在第一次设置主页面时，让该Fragment获取焦点
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (object != null && object instanceof BaseFragment
				&& isFirstPageSelect) {
			BaseFragment baseFragment = (BaseFragment) object;
			baseFragment.onTopStack();
			isFirstPageSelect = false;
			// Records the first page as current, so the first swipe hands the top over. Example:
			// page 0 shown, swipe to 1: prePosition becomes 0, fragment 0 gets onQuitTopStack, and
			// fragment 1 gets onTopStack.
			prePosition = -1;
			currentPosition = position;
		}
	}

	@Override
	public Fragment getItem(int position) {
		return baseFragmentList == null ? null : baseFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return baseFragmentList == null ? 0 : baseFragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return baseFragmentList.get(position).getFragmentTag();
	}

	/**
	 * 获取Fragment对应的Activity
	 */
	private BaseFragmentActivity getFA() {
		return baseFragmentActivity.get();
	}
	@Override
	public void onPageScrolled(int positon, float positionOffSet,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		prePosition = currentPosition;
		// The size check covers a list that has shrunk since the previous selection.
		if (prePosition != -1 && prePosition < baseFragmentList.size()) {
			baseFragmentList.get(prePosition).onQuitTopStack();
		}
		currentPosition = position;
		baseFragmentList.get(currentPosition).onTopStack();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 初始化Fragment栈的引用
	 */
	private void initResStack() {
		// Borrows the list only once, and only while the activity is still reachable.
		if (fragmentTagList == null && getFA() != null) {
			fragmentTagList = getFA().fragment_stack;
		}
	}

}
