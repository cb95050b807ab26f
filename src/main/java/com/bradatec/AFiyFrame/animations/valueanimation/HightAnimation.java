/*
 * Expands and collapses a view by animating its layout height between 0 and the height measured in
 * the base constructor (wH[1]). show and hide retarget the one shared int animator. If a run is in
 * progress, the new run starts from the last animated height, so reversing mid-way continues from
 * where the view is. onAnimationUpdate writes each value into the layout params, and
 * onAnimationEnd sets visibility from isShow. r2 plays one forward-and-back cycle, and
 * onAnimationEnd then restores single-play settings.
 */
package com.bradatec.AFiyFrame.animations.valueanimation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.animations.valueanimation.base.BaseAnimation;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

public class HightAnimation extends BaseAnimation {

    public HightAnimation(View AnimationView) {
        super(AnimationView);
    }

    public HightAnimation setVisbile(boolean Show) {
        getView().setVisibility(Show ? View.VISIBLE : View.GONE);
        return this;
    }

    protected boolean isShow = false;

    @Override
    protected void animationInit() {
        getView().setVisibility(View.GONE);
        // Runs from the BaseAnimation constructor after wH is filled, so wH[1] is the view's
        // unconstrained measured height.
        CreateAnimation(0, wH[1]);
    }

    public synchronized void show() {
        isShow = true;
        if (getView().getVisibility() == View.GONE) {
            getView().setVisibility(View.VISIBLE);
        }
        if (isRun()) {
            this.cancel();
            // CurrAnimationIndex holds the last animated Integer, e.g. 120 on the way to 300, so
            // the new run goes 120→300 instead of jumping back to 0.
            _mAnimation.setIntValues((int) CurrAnimationIndex, wH[1]);
        } else {
            _mAnimation.setIntValues(0, wH[1]);
        }
        this.start();
    }

    public synchronized void hide() {
        isShow = false;
        if (isRun()) {
            this.cancel();
            // Reversing a running expand, e.g. at 180 of 300, collapses 180→0.
            _mAnimation.setIntValues((int) CurrAnimationIndex, 0);
        } else {
            _mAnimation.setIntValues(wH[1], 0);
        }
        this.start();
    }

    public HightAnimation showAndDismiss() {
        if (isShow) {
            hide();
        } else {
            show();
        }
        return this;
    }

    protected boolean isR2 = false;

    public HightAnimation r2() {
        isR2 = true;
        _mAnimation.setRepeatCount(1);
        _mAnimation.setRepeatMode(ValueAnimator.REVERSE);
        showAndDismiss();
        // The reversed repeat ends at its start value, so isShow is flipped back. For example,
        // hidden → show() sets true and animates 0→H→0, this line resets it to false, and
        // onAnimationEnd then applies GONE.
        isShow = !isShow;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Also fires after cancel(), which show and hide call mid-run; by then isShow already
        // holds the new target state.
        getView().setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isR2) {
            isR2 = false;
            _mAnimation.setRepeatCount(0);
            _mAnimation.setRepeatMode(ValueAnimator.RESTART);
        }

        if (getView() instanceof MyRecyclerView) {
            ((MyRecyclerView) getView()).IsShowAll = true;
        }

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        super.onAnimationUpdate(animation);
        if (getView() instanceof MyRecyclerView) {
            ((MyRecyclerView) getView()).IsShowAll = false;
        }
        ViewGroup.LayoutParams lp = getView().getLayoutParams();
        // Zeroing a LinearLayout weight stops weight distribution from adding space on top of the
        // animated height.
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) lp;
            linearLayout.weight = 0f;
        }
        lp.height = (int) animation.getAnimatedValue();
        getView().setLayoutParams(lp);
    }
}
