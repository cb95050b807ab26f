/*
 * Draws a slideshow's page indicator: a centred row of numOfCircles dots in normalColor, with one
 * selectColor dot drawn over them at the fractional position. setNumOfCircles has to be called
 * before page events matter, because both page callbacks ignore events while the count is zero; it
 * also resets position and asks for a new measure. onPageScrolled and onPageSelected take the
 * pager position modulo the dot count, so a looping pager with more pages than dots still lands on
 * the row.
 */
package com.bradatec.AFiyFrame.view.viewPageDot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 轮播图的指示圆点：一排灰白圆点，一个白色实心点跟着 ViewPager 的滑动平滑移动。
 * 页数由 setNumOfCircles 给出，页面事件由 DotViewUtil 转发过来。
 */
public class ViewPageDotView extends View implements IViewPager {

    protected int numOfCircles = 0;
    /**
     * 指示点的位置，以页为单位，滑动时带小数
     */
    protected float position = 0;

    protected int radius;
    protected int spacing;
    protected int normalColor = 0x99FFFFFF;
    protected int selectColor = Color.WHITE;
    protected Paint paint;

    public ViewPageDotView(Context context) {
        super(context);
        init();
    }

    public ViewPageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewPageDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        radius = DisplayUtil.dip2px(getContext(), 3);
        spacing = DisplayUtil.dip2px(getContext(), 8);
    }

    /**
     * 设置圆点个数（即页数），指示点回到第一页。
     */
    public void setNumOfCircles(int numOfCircles) {
        // Negative counts become zero, which makes onDraw and both page callbacks return at once.
        this.numOfCircles = Math.max(0, numOfCircles);
        this.position = 0;
        // requestLayout is needed because the measured width depends on the count; invalidate
        // alone would keep the old size.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example with radius 9px and spacing 24px: 3 dots give 3*18 + 2*24 = 102px, plus padding.
        int width = getPaddingLeft() + getPaddingRight()
                + (numOfCircles > 0 ? numOfCircles * radius * 2 + (numOfCircles - 1) * spacing : 0);
        int height = getPaddingTop() + getPaddingBottom() + radius * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (numOfCircles <= 0) {
            return;
        }
        // The row of dots is centred in the view whatever size the layout gives it.
        float rowWidth = numOfCircles * radius * 2 + (numOfCircles - 1) * spacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // startX is the centre of the first dot, which is why radius is added after the left
        // margin.
        float startX = getPaddingLeft() + (contentWidth - rowWidth) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float step = radius * 2 + spacing;
        paint.setColor(normalColor);
        for (int i = 0; i < numOfCircles; i++) {
            canvas.drawCircle(startX + i * step, cy, radius, paint);
        }
        paint.setColor(selectColor);
        // position is fractional while dragging: 1.5 puts the white dot halfway between the second
        // and third dots.
        canvas.drawCircle(startX + position * step, cy, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (numOfCircles <= 0) {
            return;
        }
        // Past the last page the dot stays on the last dot instead of sliding off the row.
        int page = position % numOfCircles;
        // For 4 dots, pager position 7 and offset 0.3, page is 3, the last dot, so the offset is
        // dropped and position stays 3.0.
        float offset = page == numOfCircles - 1 ? 0 : positionOffset;
        this.position = page + offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (numOfCircles <= 0) {
            return;
        }
        this.position = position % numOfCircles;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
