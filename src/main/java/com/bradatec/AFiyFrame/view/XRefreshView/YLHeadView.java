/*
 * A pull-to-refresh header that shows one icon centered in a FrameLayout and spins it while a
 * refresh runs. XRefreshView's header callbacks drive it: onStateReady starts a repeating
 * RotateAnimation, and onStateFinish cancels it and swaps in the end icon, which the next start
 * replaces with the normal icon. Private helpers also wrap a property-animator spin and a turn
 * back to rotation 0. The other callbacks do nothing.
 */
package com.bradatec.AFiyFrame.view.XRefreshView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.nineoldandroids.animation.ObjectAnimator;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class YLHeadView extends FrameLayout implements IHeaderCallBack {
    /**
     * The only child; both icons are shown in it in turn.
     */
    protected ImageView imageView;
    /**
     * Turns rotation from 0 to 359 once per second, repeating until cancelled; built in
     * initAnimator.
     */
    protected  ObjectAnimator objectAnimator;
    /**
     * Turns rotation back to 0 from whatever value the icon has.
     */
    protected ObjectAnimator objectAnimatorEnd;
    /**
     * The spin used by the header callbacks, built in initAnimation.
     */
    protected RotateAnimation rotateAnimation ;
    public YLHeadView(@NonNull Context context) {
        super(context);
        init();
    }

    public YLHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YLHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init(){
        imageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Small margins above and below keep the icon off the header's edges.
        lp.topMargin = DisplayUtil.dip2px(getContext(),5f);
        lp.bottomMargin = DisplayUtil.dip2px(getContext(),2f);
        imageView.setImageResource(R.mipmap.ic_yl_updateicon);
        this.addView(imageView,lp);
        initAnimation();
    }

    private void initAnimator(){
        objectAnimator = ObjectAnimator.ofFloat(imageView,"rotation",0,359f);
        objectAnimatorEnd = ObjectAnimator.ofFloat(imageView,"rotation",0);
        objectAnimator.setDuration(1000);
        // INFINITE repeats mean the spin runs until cancel() is called.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    private void resetAnitor(){
        if(objectAnimatorEnd!= null){
            // With one value the animator starts from the current rotation, so the icon turns back
            // to 0 from wherever the spin stopped.
            objectAnimatorEnd.setFloatValues(0);
            objectAnimatorEnd.start();
        }
    }

    private void startAnitor(){
        if(objectAnimator!= null){
            // The normal icon is set again because onStateFinish swaps in the end icon.
            imageView.setImageResource(R.mipmap.ic_yl_updateicon);
            objectAnimator.start();
        }
    }

    private void stopAnitor(){
        if(objectAnimator!= null){
            // cancel leaves the rotation where it stopped; resetAnitor then turns it back to 0.
            objectAnimator.cancel();
            resetAnitor();
        }
    }


    private void initAnimation(){
        // Animation.RESTART and Animation.RELATIVE_TO_SELF share the value 1, so the 0.5f pivots
        // are read as fractions of the image's own size, putting the pivot at its center; one full
        // turn takes 1000 ms and repeats forever.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    private void startAnition(){
        if(rotateAnimation != null){
            imageView.setImageResource(R.mipmap.ic_yl_updateicon);
            // The normal icon is restored first, since the end icon stays after a finished
            // refresh.
            imageView.startAnimation(rotateAnimation);
        }
    }

    private void stopAnition(){
        if(rotateAnimation != null){
            // Fill-before is set, then cancel ends the endless repeat.
            rotateAnimation.setFillBefore(true);
            rotateAnimation.cancel();
        }
    }

    @Override
    public void onStateNormal() {

    }

    @Override
    public void onStateReady() {

        // The spin starts once the header is ready and keeps running through onStateRefreshing,
        // which does nothing.
        startAnition();
    }

    @Override
    public void onStateRefreshing() {

    }

    @Override
    public void onStateFinish(boolean success) {
        // Stops the spin and shows the end icon until the next onStateReady.
        stopAnition();
        imageView.setImageResource(R.mipmap.ic_yl_updateicon_end);

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {

    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public int getHeaderHeight() {
        // Measured height, so 0 until the header has been measured.
        return getMeasuredHeight();
    }
}
