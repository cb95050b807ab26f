/*
 * Sizes an image view so its height follows its width. The parent's width is kept, the inner width
 * without horizontal padding is multiplied by ratio, and vertical padding is added back.
 */
package com.bradatec.AFiyFrame.view.raitioView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽高比显示的图片：宽度由布局决定，高度 = 宽度 × ratio（默认 1，即正方形，用于帖子里的九宫格图片）。
 */
public class RatioImageView extends ImageView {

    /**
     * 高度与宽度之比
     */
    protected float ratio = 1f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width to go by (UNSPECIFIED), the image's own measuring is kept.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 300, padding 10 on each side and ratio 0.75 give round(280 × 0.75) + 20 =
        // 230. The height spec is not consulted on this path, and with an AT_MOST width the full
        // available size is taken.
        int height = Math.round((width - getPaddingLeft() - getPaddingRight()) * ratio) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }
}
