/*
 * Bridges a ViewPager to a dot indicator by forwarding the scroll, selection and scroll-state
 * callbacks unchanged to an IViewPager.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.support.v4.view.ViewPager;

import com.bradatec.AFiyFrame.view.viewPageDot.IViewPager;

public class DotViewUtil
{
    public static void setDotChange(ViewPager viewPager, final IViewPager dotView)
    {
        // Does nothing if either argument is null. Each call adds a new listener without removing
        // earlier ones, so calling it twice for one pager forwards every event twice.
        if (viewPager == null || dotView == null)
        {
            return;
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels)
            {
                dotView.onPageScrolled(position, positionOffset,
                    positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position)
            {
                dotView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                dotView.onPageScrollStateChanged(state);
            }
        });
    }
}
