/*
 * Draws a vertical list of strings with the row at scrollY centred between two lines, and turns
 * drags, flings and taps into changes of scrollY. While dragging, touch handling moves scrollY
 * directly and then leaves settling to a Scroller. computeScroll copies the Scroller's position
 * each frame. When the scroll finishes, onScrollFinished snaps to a row, sets currentItem and
 * reports it if userScroll is set. setWheelItemList and setCurrentItem stop any scroll and clear
 * userScroll, so they move the wheel without a callback.
 */
package com.bradatec.AFiyFrame.view.timePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的一列文字，中间两条线之间的是当前项。手指拖动或甩动后自动停在最近的一项，
 * 点击上下的某一项会滚到那一项。用户滚动停下后回调 SelectListener，第一个参数是这个控件的 tag
 * （可在代码里 setTag，或在布局里写 android:tag），用来区分是哪一个滚轮。
 * setCurrentItem 和 setWheelItemList 不回调。
 */
public class WheelView extends View {

    /**
     * 滚轮停下时的回调
     */
    public interface SelectListener {
        /**
         * @param tag      滚轮的 tag（getTag()）
         * @param position 选中的下标
         * @param text     选中的文字
         */
        void onSelect(Object tag, int position, String text);
    }

    /**
     * 显示的行数（奇数，当前项在正中）
     */
    protected int visibleCount = 5;
    /**
     * Row height in pixels; settled positions of scrollY are multiples of it.
     */
    protected int itemHeight;
    /**
     * Text size in pixels for the centre row; other rows are drawn smaller than this.
     */
    protected int textSize;
    protected int selectTextColor = Color.parseColor("#333333");
    protected int normalTextColor = Color.parseColor("#999999");
    protected int lineColor = Color.parseColor("#E5E5E5");

    /**
     * Holds a copy of the caller's list, so later changes to that list are not shown.
     */
    protected List<String> itemList = new ArrayList<>();
    /**
     * The settled index. It changes only when a scroll finishes or a setter runs, so
     * getCurrentItem derives the index from scrollY while the wheel moves.
     */
    protected int currentItem = 0;
    /**
     * 滚动位置，单位像素：第 i 项在正中时为 i * itemHeight
     */
    protected float scrollY = 0;

    protected SelectListener selectListener;

    private TextPaint textPaint;
    private Paint linePaint;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Y of the previous move, for the drag distance of each step.
     */
    private float lastY;
    /**
     * Y of the press, used to test the touch slop.
     */
    private float downY;
    /**
     * True once a move travels more than touchSlop from the press; until then a release counts as
     * a tap.
     */
    private boolean dragging;
    /**
     * 当前的滚动是否由用户引起（只有用户滚动停下时才回调）
     */
    private boolean userScroll;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sizes are converted for the display: 40 dp rows, 16 sp text and a line at least 1 pixel
     * thick.
     */
    private void init() {
        itemHeight = DisplayUtil.dip2px(getContext(), 40);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(Math.max(1, DisplayUtil.dip2px(getContext(), 0.5f)));
        scroller = new Scroller(getContext());
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置数据。当前下标保留，超出新数据范围时改为最后一项（空数据时为 0）。
     */
    public void setWheelItemList(List<String> list) {
        itemList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        scroller.forceFinished(true);
        userScroll = false;
        // Example: index 7 with a new 5-item list becomes 4.
        currentItem = clampIndex(currentItem);
        scrollY = currentItem * itemHeight;
        // The widest text may have changed.
        requestLayout();
        invalidate();
    }

    /**
     * 选中某一项（没有动画，不回调）。超出范围的下标取最近的一端。
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        userScroll = false;
        currentItem = clampIndex(index);
        scrollY = currentItem * itemHeight;
        invalidate();
    }

    /**
     * 当前选中的下标；滚动中时为正中最近的一项。
     */
    public int getCurrentItem() {
        // While the wheel moves, currentItem is stale, so the row nearest scrollY is returned.
        // scrollY 230 with 100-pixel rows gives round(2.3) = 2.
        if (!scroller.isFinished() || dragging) {
            return clampIndex(Math.round(scrollY / itemHeight));
        }
        return currentItem;
    }

    private int clampIndex(int index) {
        if (itemList.isEmpty()) {
            return 0;
        }
        // An empty list yields 0 even though no row exists.
        return Math.max(0, Math.min(itemList.size() - 1, index));
    }

    private float maxScrollY() {
        // The scroll range runs from 0 to (size − 1) × itemHeight; 12 items of 100 pixels give
        // 1100.
        return Math.max(0, itemList.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String item : itemList) {
            if (item != null) {
                maxText = Math.max(maxText, textPaint.measureText(item));
            }
        }
        // The width fits the widest text at full size plus 24 dp and padding; resolveSize lets an
        // exact or smaller parent size win.
        int width = (int) Math.ceil(maxText) + DisplayUtil.dip2px(getContext(), 24) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float centerX = (left + right) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemHeight / 2f;

        // The two lines that frame the selected row.
        canvas.drawLine(left, centerY - half, right, centerY - half, linePaint);
        canvas.drawLine(left, centerY + half, right, centerY + half, linePaint);

        if (itemList.isEmpty()) {
            return;
        }
        // Rows farther than half the visible count from the centre are not drawn.
        float reach = (visibleCount / 2 + 1) * itemHeight;
        // Only rows within reach of the centre are visited. With visibleCount 5, reach is 3 rows,
        // so at scrollY 1000 and itemHeight 100 rows 7 to 13 are checked.
        int first = Math.max(0, (int) Math.floor((scrollY - reach) / itemHeight));
        int last = Math.min(itemList.size() - 1, (int) Math.ceil((scrollY + reach) / itemHeight));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this shift centres the text's height on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        float availableWidth = right - left;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        for (int i = first; i <= last; i++) {
            // Row i's centre: the row at scrollY sits at centerY, and the others sit above or
            // below it by their index difference.
            float y = centerY + i * itemHeight - scrollY;
            // Runs from 0 at the centre to 1 at reach. A row one item away with a reach of 3 items
            // has 1/3, so it is drawn at about 93% size and 77% alpha.
            float distance = Math.abs(y - centerY) / reach;
            if (distance >= 1f) {
                continue;
            }
            // Rows shrink and fade with their distance from the centre.
            boolean selected = Math.abs(y - centerY) < half;
            textPaint.setColor(selected ? selectTextColor : normalTextColor);
            textPaint.setTextSize(textSize * (1f - 0.2f * distance));
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            String text = itemList.get(i) == null ? "" : itemList.get(i);
            // Text wider than the padded area is cut with an ellipsis at the end.
            CharSequence shown = TextUtils.ellipsize(text, textPaint, availableWidth, TextUtils.TruncateAt.END);
            canvas.drawText(shown.toString(), centerX, y + baselineShift, textPaint);
        }
        canvas.restore();
        // Size and alpha are restored because onMeasure measures text with the same paint.
        textPaint.setTextSize(textSize);
        textPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels fall back to the default View handling.
        if (!isEnabled() || itemList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                // A touch that stops a fling still counts as the user's scroll.
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // The parent is asked not to intercept, so an enclosing scrolling view does
                    // not take the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    userScroll = true;
                }
                if (dragging) {
                    // Moving the finger down lowers scrollY, which shows earlier rows; the result
                    // stays within 0..maxScrollY.
                    scrollY = Math.max(0, Math.min(maxScrollY(), scrollY - (y - lastY)));
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The velocity is negated because scrollY grows as the finger moves up;
                        // the fling is bounded to 0..maxScrollY.
                        scroller.fling(0, Math.round(scrollY), 0, (int) -velocity, 0, 0, 0, (int) maxScrollY());
                        // The fling is made to end exactly on a row.
                        scroller.setFinalY(Math.round(clampIndex(Math.round((float) scroller.getFinalY() / itemHeight)) * (float) itemHeight));
                    } else {
                        // A slow release snaps to the nearest row.
                        scrollToIndex(Math.round(scrollY / itemHeight));
                    }
                } else {
                    // A tap on a row above or below the centre scrolls to that row.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // The number of rows from the centre to the tap; tapping 210 pixels below the
                    // centre with 100-pixel rows gives 2.
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    // A tap on the centre row does not set userScroll.
                    if (rows != 0) {
                        userScroll = true;
                    }
                    scrollToIndex(Math.round(scrollY / itemHeight) + rows);
                    // performClick runs any click listener and the click's accessibility handling.
                    performClick();
                }
                dragging = false;
                recycleVelocityTracker();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Settles on the nearest row, also when the touch stopped a fling.
                scrollToIndex(Math.round(scrollY / itemHeight));
                dragging = false;
                recycleVelocityTracker();
                invalidate();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Animates over 250 ms from the current position to the clamped row; computeScroll then
     * reports the end.
     */
    private void scrollToIndex(int index) {
        int target = clampIndex(index) * itemHeight;
        int start = Math.round(scrollY);
        scroller.startScroll(0, start, 0, target - start, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false after the end has been read, so onScrollFinished runs
        // once, on the frame where the scroll ends. Scrolls stopped with forceFinished never reach
        // it.
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                onScrollFinished();
            }
        }
    }

    /**
     * 滚动停下：对齐到最近的一项；若是用户滚动，回调选中结果。
     */
    private void onScrollFinished() {
        // Rounds scrollY to a whole row, so a few leftover pixels from a fling or a partial drag
        // are absorbed.
        int index = clampIndex(Math.round(scrollY / itemHeight));
        scrollY = index * itemHeight;
        currentItem = index;
        // The callback comes once per user scroll, since userScroll is cleared before it.
        if (userScroll) {
            userScroll = false;
            if (selectListener != null && !itemList.isEmpty()) {
                selectListener.onSelect(getTag(), index, itemList.get(index));
            }
        }
        invalidate();
    }
}
