/*
 * Draws a ring-shaped progress indicator: a full background circle, a foreground arc sweeping 360
 * times Percent from mStartDegree, round dots at both arc ends, and a centered label showing
 * either fixed text or the percentage. XML attributes are read once in the constructor, and the
 * chainable setters only store values, so a change appears only after notifyDataSetChanged or
 * another invalidate. startAnimation runs a 0-to-1 ValueAnimator whose update callback scales the
 * sweep into mAtemp and redraws. While IsRunAnimation is set, onDraw draws mAtemp instead of the
 * full sweep.
 */
package com.bradatec.AFiyFrame.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.bradatec.AFiyFrame.R;

/**
 * 画圆 ， 带进度
 */
public class CirclePercent extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    /**
     * One paint is shared by every draw step; DrawObj resets style, width and color before each
     * step, so the order of those resets matters.
     */
    protected Paint mpaint;
    protected String PercentTex="";
    protected int TextColor;
    protected float TextSize;
    //进来 时候需要的圆的颜色 及 进度 0-1之间
    protected int BottomCircleColor;
    protected int SecondLayerColor;
    /**
     * Fraction of a full turn, expected between 0 and 1; the XML default 1.0 gives a full ring,
     * and 0.25 sweeps 90 degrees.
     */
    protected float Percent;
    protected float mLineWhith=10;
    /**
     * Uses drawArc's convention of 0 at three o'clock increasing clockwise, so -90 starts the arc
     * at twelve o'clock.
     */
    protected int mStartDegree=-90;
    /**
     * -1 marks the size as not yet read; onDraw fills both fields at the first draw and keeps them
     * afterwards, so later size changes are not picked up.
     */
    protected int mHight=-1;
    protected int mWhith=-1;
    //显示模式类型  0:显示Tex给定的文字样式 其他:显示百分比
    protected int ViewMode =0;

    /**
     * Current animated sweep in degrees, written by onAnimationUpdate and read by onDraw only
     * while IsRunAnimation is true.
     */
    protected float mAtemp=0;
    protected boolean IsRunAnimation;
    protected ValueAnimator mValueAnimator;
    protected int mDefalutAnimationTime=800;
    /**
     * This interpolator dips below 0 and overshoots past 1, so the arc briefly sweeps backwards
     * and then past its target before settling.
     */
    protected TimeInterpolator mInterpolator=new AnticipateOvershootInterpolator();

    public CirclePercent(Context context) {
        this(context, null);
    }

    public CirclePercent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs from the shorter constructors, obtainStyledAttributes yields no values
        // and every default below applies.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirclePercent);

        PercentTex = ta.getString(R.styleable.CirclePercent_text);
        // getString returns null when the attribute is absent, and DrawObj calls length() on the
        // text, so null is replaced by an empty string.
        PercentTex = PercentTex == null ? "" : PercentTex;

        TextSize = ta.getDimension(R.styleable.CirclePercent_CtextSize, 20);
        TextColor = ta.getColor(R.styleable.CirclePercent_TextColor, Color.parseColor("#0091F3"));
        BottomCircleColor = ta.getColor(R.styleable.CirclePercent_BottomCircleColor, Color.parseColor("#EEEEEE"));
        SecondLayerColor = ta.getColor(R.styleable.CirclePercent_SecondLayerColor, Color.parseColor("#0091F3"));
        Percent = ta.getFloat(R.styleable.CirclePercent_Percent,1.0f);
        mLineWhith = ta.getDimension(R.styleable.CirclePercent_LineWhith,10);
        ViewMode = ta.getInt(R.styleable.CirclePercent_ViewMode,0);
        mStartDegree = ta.getInt(R.styleable.CirclePercent_StartDegree,-90);
        ta.recycle();

        // init must run after the attributes are read because it copies mLineWhith into the paint.
        init();
    }
    protected void init(){
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setStrokeWidth(mLineWhith);
        mpaint.setStyle(Paint.Style.STROKE);
        mpaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    @TargetApi(21)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHight == -1){
            mHight=this.getMeasuredHeight();
            mWhith=this.getMeasuredWidth();
        }
        float newDegree=360*Percent;
        if (IsRunAnimation){
            newDegree=mAtemp;
        }
        DrawObj(canvas, newDegree);
    }

    private void DrawObj(Canvas canvas, float newDegree) {
        mpaint.setStyle(Paint.Style.STROKE);
        mpaint.setStrokeWidth(mLineWhith);
        mpaint.setColor(BottomCircleColor);
        //void drawCircle(float cx, float cy, float radius, Paint paint)
        canvas.drawCircle(mWhith/2, mHight/2, mWhith/2-mLineWhith, mpaint);
        //绘制开始
        mpaint.setColor(SecondLayerColor);
        // Inset by the line width on every side: a 200x200 view with line width 10 gives a
        // rectangle from 10 to 190, radius 90.
        RectF rectF = new RectF(mLineWhith, mLineWhith, mWhith-mLineWhith, mHight-mLineWhith);
        canvas.drawArc(rectF, mStartDegree, newDegree, false, mpaint);
        // 绘制圆环两端的圆点
        mpaint.setStrokeWidth(0);
        mpaint.setStyle(Paint.Style.FILL);
        // The canvas is first rotated so the top of the ring lands on the arc's start, where the
        // first dot sits. Rotating the canvas by the sweep about the
        // center puts the second dot at the arc's end measured from there. A zero sweep draws no
        // dots.
        if (newDegree!=0){
            canvas.rotate(mStartDegree+90,mWhith/2,mHight/2);
            // The dot's radius is half the stroke width, so its diameter equals the ring
            // thickness; y = mLineWhith is the ring's top in a square view.
            canvas.drawCircle(mWhith/2, mLineWhith,mLineWhith/2, mpaint);
            canvas.rotate(newDegree,mWhith/2,mHight/2);
            canvas.drawCircle(mWhith/2, mLineWhith,mLineWhith/2, mpaint);
            // Undoes both rotations so the net rotation is zero and the label below is drawn
            // upright.
            canvas.rotate(-1*(newDegree+mStartDegree+90), mWhith/2, mHight/2);
        }

        //文字处理
        mpaint.setColor(TextColor);
        mpaint.setTextSize(TextSize);
        mpaint.setStrokeWidth(5);
        mpaint.setStyle(Paint.Style.FILL);
        String showTex;
        if (ViewMode==0){
            showTex=PercentTex;
        }else {
            // The cast truncates, so Percent 0.456 shows "45%"; the label uses Percent directly
            // and does not animate.
            showTex=(int)(Percent*100)+"%";
        }
        Rect mTextRect = new Rect();
        mpaint.getTextBounds(showTex,0,showTex.length(),mTextRect);
        // x is the center because init set center alignment; the baseline is pushed down by half
        // the text-bound height so the glyphs sit roughly centered vertically.
        canvas.drawText(showTex, mWhith/2, mHight/2+mTextRect.height()/2, mpaint);
    }

    public CirclePercent startAnimation(){
        return startAnimation(mDefalutAnimationTime,mInterpolator);
    }
    public CirclePercent startAnimation(int AnimationTime){
        return startAnimation(AnimationTime,mInterpolator);
    }
    /**
     * Ignored while an animation is running. Percent should be set first, since each update
     * multiplies it by the animated fraction.
     */
    public CirclePercent startAnimation(int AnimationTime, TimeInterpolator Interpolator){
        if (!IsRunAnimation){
            mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
            mValueAnimator.setInterpolator(Interpolator);
            mValueAnimator.setDuration(AnimationTime);
            mValueAnimator.addUpdateListener(this);
            mValueAnimator.addListener(this);
            IsRunAnimation=true;
            mAtemp=0;
            mValueAnimator.start();
        }
        return this;
    }
    /**
     * Cancelling fires onAnimationCancel and onAnimationEnd, which clear the flag, so the next
     * redraw shows the full sweep.
     */
    public CirclePercent stopAnimation(){
        if (mValueAnimator!=null){
            mValueAnimator.cancel();
        }
        return this;
    }

    /**
     * The setters only store values; call this after changing them to redraw.
     */
    public CirclePercent notifyDataSetChanged(){
        invalidate();
        return this;
    }

    public TimeInterpolator getInterpolator() {
        return mInterpolator;
    }

    /**
     * Affects only later startAnimation calls made without an interpolator argument.
     */
    public void setInterpolator(TimeInterpolator Interpolator) {
        this.mInterpolator = Interpolator;
    }

    public int getAnimationTime() {
        return mDefalutAnimationTime;
    }

    public void setAnimationTime(int AnimationTime) {
        this.mDefalutAnimationTime = AnimationTime;
    }

    public float getTextSize() {
        return TextSize;
    }

    public void setTextSize(float mTextSize) {
        this.TextSize = mTextSize;
    }

    public int getStartDegree() {
        return mStartDegree;
    }

    public CirclePercent setStartDegree(int StartDegree) {
        this.mStartDegree = StartDegree;
        return this;
    }

    public int getBottomCircleColor() {
        return BottomCircleColor;
    }

    public CirclePercent setBottomCircleColor(int mBottomCircleColor) {
        this.BottomCircleColor = mBottomCircleColor;
        return this;
    }

    public float getPercent() {
        return Percent;
    }

    public CirclePercent setPercent(float percent) {
        Percent = percent;
        return this;
    }

    public String getPercentTex() {
        return PercentTex;
    }

    public CirclePercent setPercentTex(String PercentTex) {
        this.PercentTex = PercentTex;
        return this;
    }

    public int getSecondLayerColor() {
        return SecondLayerColor;
    }

    public CirclePercent setSecondLayerColor(int mSecondLayerColor) {
        this.SecondLayerColor = mSecondLayerColor;
        return this;
    }

    public int getTextColor() {
        return TextColor;
    }

    public CirclePercent setTextColor(int mTextColor) {
        this.TextColor = mTextColor;
        return this;
    }

    public int getViewMode() {
        return ViewMode;
    }

    public CirclePercent setViewMode(int ViewMode) {
        this.ViewMode = ViewMode;
        return this;
    }

    public float getmLineWhith() {
        return mLineWhith;
    }

    /**
     * Takes effect on the next draw, because DrawObj reapplies the stroke width and insets the arc
     * by it.
     */
    public CirclePercent setmLineWhith(float mLineWhith) {
        this.mLineWhith = mLineWhith;
        return this;
    }
//***********************************************************************************animation start
    /**
     * 此处"@method":"onAnimationUpdate"为属性动画的更新方法，在此接收属性的动画值，然后赋予给组件进行重绘，实现流畅的动画
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float temp =  (float)animation.getAnimatedValue();
        // Percent 0.5 at animated fraction 0.4 gives a sweep of 360 * 0.5 * 0.4 = 72 degrees.
        mAtemp=360*Percent*temp;
        notifyDataSetChanged();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        IsRunAnimation=true;
        mAtemp=0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IsRunAnimation=false;
        // Clearing the reference makes a later stopAnimation do nothing; startAnimation checks
        // only the flag before building a new animator.
        mValueAnimator=null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        IsRunAnimation=false;
        mValueAnimator=null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        IsRunAnimation=true;
        mAtemp=0;
    }
}
