/*
 * Draws a row of page-indicator dots for a ViewPager. withViewPagerPoint rebuilds the dots from
 * the adapter's count and marks the current item. OrrelationViewpager attaches a page listener
 * that moves the mark each time a page is selected. The selection lives in each child's selected
 * flag, which a Point reads when it draws, so setPointCount has to run before setSelectPoint or
 * the mark falls on nothing.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 引导页底部的圆点：一页一个点，当前页的点是实心白色，其余是半透明白色。
 * withViewPagerPoint 按 ViewPager 的页数建点，OrrelationViewpager 让圆点跟随翻页。
 */
public class BottomOrigin extends LinearLayout {

    public BottomOrigin(Context context) {
        super(context);
        init();
    }

    public BottomOrigin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomOrigin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 按 ViewPager 当前适配器的页数建立圆点，并选中当前页。没有适配器时清空圆点。
     */
    public static void withViewPagerPoint(ViewPager viewPager, BottomOrigin bottomOrigin) {
        if (viewPager == null || bottomOrigin == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        // The count is read once here, so the dots do not follow later adapter changes unless this
        // is called again.
        bottomOrigin.setPointCount(adapter == null ? 0 : adapter.getCount());
        bottomOrigin.setSelectPoint(viewPager.getCurrentItem());
    }

    /**
     * 让圆点跟随 ViewPager 翻页。每次调用都会再加一个监听。
     */
    public static void OrrelationViewpager(ViewPager viewPager, final BottomOrigin bottomOrigin) {
        if (viewPager == null || bottomOrigin == null) {
            return;
        }
        // Only onPageSelected is handled, so the mark jumps once a page becomes selected rather
        // than sliding along during the drag.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomOrigin.setSelectPoint(position);
            }
        });
    }

    protected void setPointCount(int count) {
        // Old dots are dropped first, so a second call replaces the row instead of adding to it; a
        // count of 0 or less leaves it empty. Each dot gets 4 dp on both sides, so neighbouring
        // dots sit 8 dp apart.
        removeAllViews();
        int margin = DisplayUtil.dip2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(new Point(getContext()), lp);
        }
    }

    protected void setSelectPoint(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0..count-1 matches no child, and every dot is then drawn
            // unselected.
            getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * 一个圆点，选中时实心白色，否则半透明白色。
     */
    static class Point extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        Point(Context context) {
            super(context);
            size = DisplayUtil.dip2px(context, 8);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // resolveSize keeps the 8 dp default unless the parent's spec asks for an exact or a
            // smaller size.
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // Redraws so onDraw picks up the colour for the new selected state.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(isSelected() ? Color.WHITE : 0x80FFFFFF);
            // The radius is half the shorter side, so a dot that is not square is still a circle
            // centred in the view; an 8 dp square gives a 4 dp radius.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }
    }
}
