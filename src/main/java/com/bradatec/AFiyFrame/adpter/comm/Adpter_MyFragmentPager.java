/*
 * Pages BaseFragment instances in a ViewPager while keeping the owning activity's fragment_stack
 * tag list ordered by use. instantiateItem adds a fragment to the activity and to the stack when
 * its tag is missing, and the first fragment added becomes top. onPageSelected removes the
 * previous page's tag, moves the new page's tag to the end, and fires onQuitTopStack and
 * onTopStack. The activity is reached through a SoftReference, and stackDetection borrows the
 * stack list lazily.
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
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Fragment的适配器
 */
public class Adpter_MyFragmentPager extends FragmentPagerAdapter  implements ViewPager.OnPageChangeListener{
	protected List<BaseFragment> list_fragment;
	protected SoftReference<BaseFragmentActivity> baseFragmentActivity; //FragmentActivity
	/**
	 * Once stackDetection succeeds, this is the same List object as the activity's fragment_stack;
	 * it is null before that.
	 */
	protected List<String> StackFragmetn = null; //用来存储fragment的栈
	/**
	 * Position of the page currently on top; -1 until the first fragment is added or a page is
	 * selected.
	 */
	protected int mUpperPostion = -1;
	protected boolean isFristPut=true;
	
	/**
	 * Private, so every instance comes through the public constructor, which also stores the
	 * activity and binds a ViewPager.
	 */
	private Adpter_MyFragmentPager(FragmentManager fm,List<BaseFragment> list) {
		super(fm);
		list_fragment=list;
	}


	public Adpter_MyFragmentPager(FragmentManager fm,BaseFragmentActivity baseFragmentActivity,ViewPager vp, List<BaseFragment> list_fragment) {
		this(fm,list_fragment);
		this.baseFragmentActivity=new SoftReference<BaseFragmentActivity>(baseFragmentActivity);
		BindVp(vp);
	}

	@Override
	public Fragment getItem(int position) {
        return list_fragment.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return list_fragment.get(position).getFragmentTag();
	}

	@Override
	public int getCount() {
		return list_fragment.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object result = super.instantiateItem(container, position);
		// The fragment is taken from the list by position rather than from result, so the list
		// order must match the pager's pages.
		BaseFragment baseFragment = list_fragment.get(position);
		stackDetection();
		if(StackFragmetn!=null){
			String tag = baseFragment.getFragmentTag();
			// A tag that onPageSelected has removed makes a later instantiateItem for that page
			// run AddFragment again.
			if (!StackFragmetn.contains(tag)) {
				FragmentTransaction ftr = BA().getFM().beginTransaction();
				BA().AddFragment(ftr, 0, baseFragment, false);
				ftr.commit();
				StackFragmetn.add(tag);
				if (isFristPut) {
					isFristPut = false;
					mUpperPostion = position;
					baseFragment.onTopStack();
				}
			}
		}
		return result;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// ViewPager tears down pages outside its offscreen range here, so onQuitTopStack can
		// arrive without any page selection.
		super.destroyItem(container, position, object);
		list_fragment.get(position).onQuitTopStack();
	}
	
	/**
	 * 绑定ViewPager
	 * @param vp
	 */
	public void BindVp(ViewPager vp){
		vp.addOnPageChangeListener(this);
	}
	
	@Override
	public void onPageScrolled(int position, float arg1, int arg2) { }

	@Override
	public void onPageSelected(int position) {
		MLog.e("sss", "Postion:" + position + "；up:" + mUpperPostion);
		stackDetection();
		BaseFragment ShowFragment = list_fragment.get(position);

		// mUpperPostion is -1 until the first page is shown; after that, the previous page's tag
		// leaves the shared stack and its fragment leaves the top.
		if (mUpperPostion != -1) {
			BaseFragment hideFragment = list_fragment.get(mUpperPostion);
			if (StackFragmetn != null) {
				StackFragmetn.remove(hideFragment.getFragmentTag());
			}
			hideFragment.onQuitTopStack();
		}
		mUpperPostion = position;
		if (StackFragmetn != null) {
			// Removing before adding keeps one copy of the tag and moves it to the end. For
			// example, [A, B] with no previous page and A selected becomes [B, A].
			StackFragmetn.remove(ShowFragment.getFragmentTag());
			StackFragmetn.add(ShowFragment.getFragmentTag());
		}
		ShowFragment.onTopStack();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) { }
	
	private BaseFragmentActivity BA(){
		return baseFragmentActivity.get();
	}
	
	/**
	 * 将栈对象进行引用传递
	 */
	private void stackDetection(){
		if(StackFragmetn==null&& BA()!= null){
			StackFragmetn=BA().fragment_stack;
		}
	}

	/**
	 * Returns the shared stack list itself; it is null until stackDetection has reached the
	 * activity.
	 */
	public List<String> getFragmentTag() {
		return StackFragmetn;
	}
}
