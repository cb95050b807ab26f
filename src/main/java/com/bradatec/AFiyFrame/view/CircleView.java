/*
 * Draws a static gauge: a full background circle in bottomCircleColor with a fixed arc in
 * secondLayerColor on top, using angles, colors and line width from XML attributes or defaults.
 * Each constructor reads the attributes and then configures the single stroke paint, and onDraw
 * only switches its color between the two shapes.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class CircleView extends View {
    protected Paint paint = new Paint();
    /**
     * In drawArc's clockwise-from-three-o'clock convention, -230 equals 130 degrees; sweeping 280
     * ends at 50 degrees, leaving an 80-degree gap centered at the bottom.
     */
    protected float startAngle = -230;
    protected float sweepAngle = 280;
    protected int mHight=-1;
    protected int mWhith=-1;
    protected float mLineWhith=12;
    protected int bottomCircleColor = Color.parseColor("#EB5351");
    protected int secondLayerColor = Color.parseColor("#FFF00C");

    public CircleView(Context context) {
        super(context);
        initAttrs(context, null);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Replaces the field's initial value with DisplayUtil.dip2px(context, 4) even when no
        // attributes are given; a lineWidth attribute, if present, overrides it.
        mLineWhith= DisplayUtil.dip2px(context,4);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
            mLineWhith = typedArray.getDimension(R.styleable.CircleView_lineWidth, DisplayUtil.dip2px(context,4));
            startAngle = typedArray.getFloat(R.styleable.CircleView_startAngle, -230);
            sweepAngle = typedArray.getFloat(R.styleable.CircleView_sweepAngle, 280);
            bottomCircleColor = typedArray.getColor(R.styleable.CircleView_bottomCircleColor, Color.parseColor("#EB5351"));
            secondLayerColor = typedArray.getColor(R.styleable.CircleView_secondLayerColor, Color.parseColor("#FFF00C"));
            typedArray.recycle();
        }
    }

    private void initPaint() {
        // Must run after initAttrs because it copies the final line width into the paint.
        paint.setStrokeWidth(mLineWhith);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read only at the first draw, so later size changes are not picked up.
        if (mHight == -1){
            mHight=this.getMeasuredHeight();
            mWhith=this.getMeasuredWidth();
        }
        paint.setColor(bottomCircleColor);
        //void drawCircle(float cx, float cy, float radius, Paint paint)
        canvas.drawCircle(mWhith/2, mHight/2, mWhith/2-mLineWhith, paint);
        paint.setColor(secondLayerColor);
        // Inset by the line width; the arc's radius matches the circle's only in a square view.
        RectF rectF = new RectF(mLineWhith, mLineWhith, mWhith-mLineWhith, mHight-mLineWhith);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

}
