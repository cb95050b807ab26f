package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：图片照常按 ScaleType 绘制，再只保留中间的圆形区域（直径取宽高中较小的一边），
 * 圆外透明。
 */
public class MyCircleImageView extends ImageView {

    protected Paint maskPaint;
    protected Path maskPath;

    public MyCircleImageView(Context context) {
        super(context);
        init();
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT erases the image wherever the mask is drawn; the mask is everything outside the
        // circle (an inverse fill), so only the circle is left.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPath = new Path();
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (getDrawable() == null || w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        // The image is drawn into its own layer and cut there, so the view background and
        // whatever lies behind the view stay untouched outside the circle.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f;
        maskPath.reset();
        maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(layer);
    }
}
