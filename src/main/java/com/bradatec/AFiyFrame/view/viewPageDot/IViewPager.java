package com.bradatec.AFiyFrame.view.viewPageDot;

/**
 * A view that follows a ViewPager; DotViewUtil relays the pager's page callbacks to it.
 */
public interface IViewPager {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
