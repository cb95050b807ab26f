/*
 * Slides a view by animating one of its margins with a ValueAnimator. Each frame writes the
 * animated value into the view's MarginLayoutParams, and an optional callback fires once the end
 * value is reached.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.utils.animationUtils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

public class SlideAnimation {

    public static boolean AnimationState = false;

    /**
     * Animates leftMargin (XSlide) or topMargin (YSlide) from start to end. The view's layout
     * params must be MarginLayoutParams, or the cast throws ClassCastException. The started
     * animator is returned, so the caller can cancel the slide.
     */
    public static ValueAnimator SlideAniamtion(
            final SlideAnimation.SlideType sType,
            final View AnimatonView,
            final Integer start,
            final Integer end,
            long timeLength,
            final AniMationEvent event) {
        // Fetched once and mutated in place on every frame; only the animated margin changes, and
        // the other three are copied back from lp.
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) AnimatonView
                .getLayoutParams();
        ValueAnimator vaAnimator = ValueAnimator.ofInt(
                start, end);
        vaAnimator.setDuration(timeLength);
        // This interpolator first pulls back below start and then overshoots past end before
        // settling, which is why completion is tested with >= and a flag.
        vaAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        vaAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean AnimationEnd = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int data = (int) animation.getAnimatedValue();
                        if (sType == SlideAnimation.SlideType.XSlide) {
                            lp.setMargins(data,
                                    lp.topMargin,
                                    lp.rightMargin, lp.bottomMargin);
                        } else {
                            lp.setMargins(lp.leftMargin,
                                    data,
                                    lp.rightMargin, lp.bottomMargin);
                        }
                        // Setting the params again makes the view request a new layout; changing
                        // lp alone would not move the view.
                        AnimatonView.setLayoutParams(lp);

                        // notify once, the first time the end value is reached
                        if (data >= end && event != null && !AnimationEnd) {
                            // With start 0 and end 200, the first frame at 200 or more sets this
                            // flag and fires AnimationExecuteOk, which happens during the
                            // overshoot and before the animator finishes.
                            AnimationEnd = true;
                            event.AnimationExecuteOk();
                        }
                    }
                });
        vaAnimator.start();
        return vaAnimator;
    }

    public interface AniMationEvent {
        void AnimationExecuteOk();

        void AnimationExecutePross(int porss);
    }

    /**
     * XSlide drives leftMargin; YSlide, the else branch, drives topMargin.
     */
    public enum SlideType {
        XSlide,
        YSlide
    }
}
