/*
 * Wraps each row of a ListView in a SwipeRow whose menu, built for each row by the
 * SwipeMenuCreator, sits right of the content and is revealed by sliding the content left. Touch
 * events reach handleSwipe from both onInterceptTouchEvent and onTouchEvent. It follows one
 * gesture through the shared fields touchedRow, downX, downY, swiping and startOffset, and keeps
 * at most one open row in openRow. MenuAdapter forwards every query to the caller's adapter and
 * only builds or reuses the SwipeRow wrappers, closing a reused row first.
 */
package com.bradatec.AFiyFrame.view.swipeView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可侧滑的列表：每一行向左滑出 SwipeMenuCreator 建的菜单。松手时滑出超过一半就停在打开状态，否则收回；
 * 按到别的行时，已打开的行收回。setAdapter 传入的适配器被包一层，每行外面套一个带菜单的行容器。
 */
public class SwipeMenuListView extends ListView {

    protected SwipeMenuCreator menuCreator;
    /**
     * The wrapper handed to ListView, or null when no adapter is set; kept so its observer can be
     * released when it is replaced.
     */
    private MenuAdapter menuAdapter;

    /**
     * Distance in pixels a finger must travel before a move can count as a swipe.
     */
    private int touchSlop;
    /**
     * Where the gesture went down. downX is moved to the point where the swipe is recognised, so
     * dx then counts from there.
     */
    private float downX;
    private float downY;
    /**
     * The row under the finger at ACTION_DOWN, or null when the touch hit no row or a child that
     * is not a SwipeRow, such as a header or footer view.
     */
    private SwipeRow touchedRow;
    /**
     * The row left open after the last swipe. It is closed when another spot is pressed and
     * cleared when it is recycled or the adapter changes.
     */
    private SwipeRow openRow;
    /**
     * True from the move that starts a swipe until UP or CANCEL; while it is true, handleSwipe
     * consumes the events.
     */
    private boolean swiping;
    /**
     * The touched row's offset when the swipe began, so a swipe on an open row continues from its
     * open position.
     */
    private int startOffset;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 设置菜单的建立者。已有的行会重新建立。
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        if (menuAdapter != null) {
            // Setting the adapter again empties the list's recycled rows, so every row is rebuilt
            // with the new menu.
            openRow = null;
            super.setAdapter(menuAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old wrapper stops listening, so its adapter's changes no longer reach this list.
        if (menuAdapter != null) {
            menuAdapter.release();
        }
        // A null adapter clears the list; otherwise the given adapter is wrapped.
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        // Rows of the old adapter are discarded, so no open row is kept.
        openRow = null;
        super.setAdapter(menuAdapter);
    }

    /**
     * The swipe is recognised here for events that a row's own views take, and in onTouchEvent for
     * the rest; both go through handleSwipe.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * @return true 当这个事件属于侧滑手势（列表本身不再处理）
     */
    private boolean handleSwipe(MotionEvent ev) {
        // ACTION_DOWN only records state and is never consumed, so clicks and list scrolling still
        // start normally. MOVE, UP and CANCEL are consumed only once swiping is true.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Adapter positions count from the start of the data, while children count from
                // the first visible row. For example, position 12 with first visible 10 is child
                // 2.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                // A press anywhere but on the open row animates that row closed, including a press
                // on no row.
                if (openRow != null && openRow != touchedRow) {
                    openRow.smoothTo(0);
                    openRow = null;
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                // Touches outside rows and rows without menu items never start a swipe.
                if (touchedRow == null || !touchedRow.hasMenu()) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (!swiping) {
                    float dy = ev.getY() - downY;
                    // The total move since the press must pass the slop and be more horizontal
                    // than vertical. With slop 8, dx −20 and dy 5 start a swipe, while dx −20 and
                    // dy 30 leave the gesture to the list.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        swiping = true;
                        // A running open or close animation is stopped so it does not fight the
                        // finger.
                        if (touchedRow.animator != null) {
                            touchedRow.animator.cancel();
                        }
                        // Offsets now count from the row's current offset and from this point, so
                        // the row does not jump by the slop distance.
                        startOffset = touchedRow.getOffset();
                        downX = ev.getX();
                        dx = 0;
                        // The list's own press and scroll tracking of this gesture is cancelled.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        // Parent views are asked not to intercept the rest of this gesture.
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        return false;
                    }
                }
                // Moving left opens the menu, so the offset grows as x falls.
                touchedRow.setOffset(startOffset - (int) dx);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // The row settles open once more than half the menu shows. With a menu 240 wide,
                // offset 130 opens fully and offset 120 closes.
                boolean open = touchedRow.getOffset() > touchedRow.getMenuWidth() / 2;
                touchedRow.smoothTo(open ? touchedRow.getMenuWidth() : 0);
                // A close leaves no open row, so the next press has nothing to close.
                openRow = open ? touchedRow : null;
                return true;
            }
        }
        return false;
    }

    /**
     * 一行：内容占满整行，菜单紧贴在内容右边，offset 是内容向左移开的距离（0 到菜单宽度）。
     */
    static class SwipeRow extends ViewGroup {
        View content;
        /**
         * One centred TextView per menu item, each as wide as the item's width and as tall as the
         * row.
         */
        final LinearLayout menuView;
        /**
         * Kept between 0 and getMenuWidth() by setOffset.
         */
        private int offset = 0;
        /**
         * The running smoothTo animation, if any; it is cancelled before a new animation, a drag
         * or an immediate close.
         */
        private ValueAnimator animator;

        SwipeRow(Context context, View content, SwipeMenu menu) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (SwipeMenuItem item : menu.getMenuItems()) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setText(item.getTitle());
                tv.setTextColor(item.getTitleColor());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                tv.setBackground(item.getBackground());
                menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            setContent(content);
            addView(menuView);
        }

        void setContent(View view) {
            // Passing the current content keeps it attached. A different view replaces the old one
            // at index 0 and keeps its own layout params, or gets full width and wrapped height if
            // it has none.
            if (content == view) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(view, 0, lp);
        }

        boolean hasMenu() {
            return menuView.getChildCount() > 0;
        }

        /**
         * Sums the items' fixed layout widths rather than measured widths, so the value is
         * available before the first layout. Items of 180 and 120 give 300.
         */
        int getMenuWidth() {
            int width = 0;
            for (int i = 0; i < menuView.getChildCount(); i++) {
                width += menuView.getChildAt(i).getLayoutParams().width;
            }
            return width;
        }

        int getOffset() {
            return offset;
        }

        void setOffset(int offset) {
            // Values outside 0..menu width are clamped, so dragging past either end stops there;
            // only a real change requests a new layout.
            int clamped = Math.max(0, Math.min(getMenuWidth(), offset));
            if (clamped != this.offset) {
                this.offset = clamped;
                requestLayout();
            }
        }

        /**
         * Animates offset from its current value to target over 200 ms, passing each frame through
         * setOffset so the layout follows.
         */
        void smoothTo(int target) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(offset, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        /**
         * Closes at once without animation; used when a row is recycled for another position.
         */
        void closeNow() {
            if (animator != null) {
                animator.cancel();
            }
            setOffset(0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // A fixed content height is used as given. MATCH_PARENT or WRAP_CONTENT let the
            // content choose its own height, which becomes the row's height.
            int contentHeightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            int height = content.getMeasuredHeight();
            // The menu is as tall as the row and as wide as its items together.
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            // With width 1080 and offset 300, the content spans −300..780 and the menu starts at
            // 780, so 300 pixels of menu show.
            content.layout(-offset, 0, width - offset, height);
            menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
        }
    }

    /**
     * 包装外部适配器：每行的视图外面套一个 SwipeRow，数据变化照常转发。
     */
    class MenuAdapter extends BaseAdapter {
        final ListAdapter adapter;
        /**
         * Relays the wrapped adapter's change notices to the list through this wrapper.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // setAdapter calls release when it replaces this wrapper.
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so ListView recycles SwipeRows per type and a
            // reused row's content fits the position's type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view that is not a SwipeRow is not reused; a fresh row is built instead.
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            if (row == null) {
                View content = adapter.getView(position, null, parent);
                // Each new row gets its own menu from the creator. Without a creator the menu is
                // empty, and the row cannot be swiped.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                return new SwipeRow(getContext(), content, menu);
            }
            // A reused row starts closed.
            row.closeNow();
            // A reused row now shows another position, so it can no longer be the open one.
            if (row == openRow) {
                openRow = null;
            }
            // The inner adapter receives the old content as its convert view, and whatever it
            // returns becomes the row's content.
            row.setContent(adapter.getView(position, row.content, parent));
            return row;
        }
    }
}
