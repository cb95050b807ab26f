package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that, while IsShowAll is true, measures to the full height of all its items, so it
 * can sit inside a scrolling layout or a list row. HightAnimation clears IsShowAll while it animates
 * the height and sets it again at the end.
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * 是否展开全部条目（嵌套在可滚动布局中时使用）
     */
    public boolean IsShowAll = true;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // An exact height (a fixed size, or the height HightAnimation sets) is kept as given.
        // Otherwise the height is opened up to the largest AT_MOST size a MeasureSpec can hold
        // (30 bits), so the layout manager lays out every item and the view takes their total
        // height.
        if (IsShowAll && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
