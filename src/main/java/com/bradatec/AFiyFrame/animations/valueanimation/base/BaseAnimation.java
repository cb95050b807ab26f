/*
 * Wraps one ValueAnimator for a view held through a SoftReference, and acts as that animator's
 * update and lifecycle listener. The constructor measures the view's natural size into wH, then
 * calls the animationInit hook, where subclasses build the animator with CreateAnimation. Until
 * then _mAnimation is null, and start, cancel, isRun and the other controls cannot be used. Each
 * update stores the current value in CurrAnimationIndex. Start, end and repeat events are
 * forwarded to optional callbacks registered through the setters.
 */
package com.bradatec.AFiyFrame.animations.valueanimation.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.ref.SoftReference;

@SuppressWarnings("ALL")
public class BaseAnimation implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    protected ValueAnimator _mAnimation;
    /**
     * A soft reference lets the view be collected under memory pressure, after which getView
     * returns null.
     */
    protected SoftReference<View> mView;
    /**
     * Duration in milliseconds; start reapplies it, so a change through setAnimationTime takes
     * effect on the next start.
     */
    protected int _AnimationTime = 600;
    /**
     * Boxed value from the latest update: an Integer or a Float depending on which CreateAnimation
     * built the animator. Starts as 0.
     */
    protected Object CurrAnimationIndex = 0;

    /**
     * {measuredWidth, measuredHeight} captured once at construction, or null if the view was
     * already gone.
     */
    protected int[] wH;

    public BaseAnimation(View AnimationView) {
        mView = new SoftReference<>(AnimationView);
        wH = getWH();
        // Runs after wH is set, so overrides can read it. Because it is called from this
        // constructor, subclass field initializers have not run yet at this point.
        animationInit();
    }

    protected void animationInit() {

    }

    /**
     * 获取控件对象
     *
     * @return
     */
    public View getView() {
        return mView.get();
    }

    public int[] getWH() {
        int[] result = null;
        if (getView() != null) {
            // UNSPECIFIED specs in both directions give the size the view wants with no parent
            // limit, and measuring works even while the view is GONE.
            getView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            result = new int[]{getView().getMeasuredWidth(), getView().getMeasuredHeight()};
        }
        return result;
    }

    /**
     * 获取当前动画的进度比例
     *
     * @return
     */
    public Object getAnimationValue() {
        // Returns the animator's current fraction between 0 and 1, not the animated value kept in
        // CurrAnimationIndex.
        return _mAnimation.getAnimatedFraction();
    }

    /**
     * 获取动画时间
     *
     * @return
     */
    public int getAnimationTime() {
        return _AnimationTime;
    }

    /**
     * 设置动画时间
     *
     * @param AnimationTime
     */
    public BaseAnimation setAnimationTime(int AnimationTime) {
        _AnimationTime = AnimationTime;
        return this;
    }

    /**
     * 创建动画
     *
     * @param start
     * @param end
     */
    public BaseAnimation CreateAnimation(int start, int end) {
        ValueAnimator temp = new ValueAnimator();
        // Each call builds a new animator with the current interpolator and duration and registers
        // this object on it; listeners on any previous animator stay attached to that one.
        _mAnimation = ValueAnimator.ofInt(start, end);
        _mAnimation.setInterpolator(_Interpolator);
        _mAnimation.setDuration(_AnimationTime);
        _mAnimation.addUpdateListener(this);
        _mAnimation.addListener(this);
        return this;
    }

    /**
     * 创建动画
     *
     * @param start
     * @param end
     */
    public BaseAnimation CreateAnimation(float start, float end) {
        ValueAnimator temp = new ValueAnimator();
        _mAnimation = ValueAnimator.ofFloat(start, end);
        _mAnimation.setInterpolator(_Interpolator);
        _mAnimation.setDuration(_AnimationTime);
        _mAnimation.addUpdateListener(this);
        _mAnimation.addListener(this);
        return this;
    }

    /**
     * 启动动画
     *
     * @return
     */
    public BaseAnimation start() {
        // Duration is reapplied here because setAnimationTime only changes the field.
        _mAnimation.setDuration(_AnimationTime);
        _mAnimation.start();
        return this;
    }

    /**
     * 暂停动画
     *
     * @return
     */
    @TargetApi(19)
    public BaseAnimation pause() {
        // Animator.pause and resume exist from API level 19.
        _mAnimation.pause();
        return this;
    }

    /**
     * 继续动画
     *
     * @return
     */
    @TargetApi(19)
    public BaseAnimation resume() {
        _mAnimation.resume();
        return this;
    }

    /**
     * 取消动画
     *
     * @return
     */
    public BaseAnimation cancel() {
        _mAnimation.cancel();
        return this;
    }

    /**
     * 判断动画是否正在运行
     *
     * @return
     */
    public boolean isRun() {
        return _mAnimation.isRunning();
    }

    /**
     * Field initializers run before the constructor body, so this is already set when
     * animationInit calls CreateAnimation.
     */
    protected Interpolator _Interpolator = new AccelerateDecelerateInterpolator();

    /**
     * 设置补间器
     *
     * @param interpolator
     * @return
     */
    public BaseAnimation setInterpolator(Interpolator interpolator) {
        this._Interpolator = interpolator;
        // Also updates the existing animator, so this throws NullPointerException if no animator
        // has been created yet.
        _mAnimation.setInterpolator(_Interpolator);
        return this;
    }

    /**
     * 获取补间器
     *
     * @return
     */
    public Interpolator getInterpolator() {
        return _Interpolator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Subclasses call super first so CurrAnimationIndex is current before they use the value.
        CurrAnimationIndex = animation.getAnimatedValue();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (_StartEvent != null) {
            _StartEvent.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (_EndEvent != null) {
            _EndEvent.onAnimationEnd(animation);
        }
    }

    /**
     * No callback here; the platform still calls onAnimationEnd after cancelling a running
     * animator, so the end callback also fires on cancel.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Fires once per repeat, e.g. at the turning point of HightAnimation.r2.
        if (_RepeatEvent != null) {
            _RepeatEvent.onAnimationRepeat(animation);
        }
    }

    protected onAnimationRepeat _RepeatEvent;

    public onAnimationRepeat getRepeatEvent() {
        return _RepeatEvent;
    }

    public BaseAnimation setRepeatEvent(onAnimationRepeat RepeatEvent) {
        this._RepeatEvent = RepeatEvent;
        return this;
    }

    protected onAnimationEnd _EndEvent;

    public onAnimationEnd getEndEvent() {
        return _EndEvent;
    }

    public BaseAnimation setEndEvent(onAnimationEnd EndEvent) {
        this._EndEvent = EndEvent;
        return this;
    }

    protected onAnimationStart _StartEvent;

    public onAnimationStart getStartEvent() {
        return _StartEvent;
    }

    public BaseAnimation setStartEvent(onAnimationStart StartEvent) {
        this._StartEvent = StartEvent;
        return this;
    }

    /**
     * Each event has its own single-method interface, so each can be set independently.
     */
    public interface onAnimationRepeat {
        void onAnimationRepeat(Animator animation);
    }

    public interface onAnimationStart {
        void onAnimationStart(Animator animation);
    }

    public interface onAnimationEnd {
        void onAnimationEnd(Animator animation);
    }
}
