/*
 * Maps each MyAnimationType to a ready Animation. Most constants pick an XML animation resource
 * that is then loaded, one builds a 3D rotation in code, and the rest produce null. Each call
 * yields a new object, so callers can start it on a view without sharing state with other callers.
 */
package com.bradatec.AFiyFrame.utils.animationUtil;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.Rotate3DAnimation;

public class AnimationUtil {
    /**
     * Magnif_dialog, SlideTop, SlideRight and SlideLeft have no case in getAnimation, so, like
     * None, they yield null.
     */
    public enum MyAnimationType {
        Magnif_Hide,       //放大隐藏动画
        Mangif_show,       //放大显示动画
        Magnif_dialog,
        Magnif_dialog_Hide, // 对话框中的隐藏动画
        Magnif_dialog_show, // 对话框中的显示动画
        None,              //无动画
        Breathe,           //呼吸动画
        LoadMove,          //加载移动动画
        SlideTop_in,         //上滑动动画显示
        SlideTop_out,        //上滑动动画隐藏
        SlideTop,
        SlideRight,
        SlideRight_in,       //右滑动显示
        SlideRight_out,       //右滑动隐藏
        SlideLeft,
        SlideLeft_in,        //左滑动显示
        SlideLeft_out,        //左滑动隐藏
        rota,          //自转动画
        rota3D, //3D旋转动画
        Fade_Out           //淡出动画（系统 fade_out）
    }

    public static Animation getAnimation(MyAnimationType animationType) {
        Animation animation = null;
        // Sentinel meaning no resource is to be loaded; it stays -1 for None, for rota3D and for
        // every constant without a case.
        int animationId = -1;
        switch (animationType) {
            case None:
                break;
            case Mangif_show:
                animationId = R.anim.animation_aflyframe_magnify_show;
                break;
            case Magnif_Hide:
                animationId = R.anim.animation_aflyframe_magnify_hide;
                break;
            case Breathe:
                animationId = R.anim.animation_aflyframe_breathe;
                break;
            case LoadMove:
                animationId = R.anim.ainmation_aflyframe_loadmove;
                break;
            case SlideTop_in:
                animationId = R.anim.animation_aflyframe_slide_top_in;
                break;
            case SlideTop_out:
                animationId = R.anim.animation_aflyframe_slide_top_out;
                break;
            case rota:
                animationId = R.anim.animation_aflyframe_rota;
                break;
            case rota3D:
                // Built in code instead of loaded from XML, so animationId keeps -1 and the load
                // below does not replace this object.
                animation = new Rotate3DAnimation(
                        0, 0, true);
                break;
            case SlideRight_in:
                animationId = R.anim.animation_aflyframe_slide_right_in;
                break;
            case SlideRight_out:
                animationId = R.anim.animation_aflyframe_slide_right_out;
                break;
            case SlideLeft_in:
                animationId = R.anim.animation_aflyframe_slide_left_in;
                break;
            case SlideLeft_out:
                animationId = R.anim.animation_aflyframe_slide_left_out;
                break;
            case Magnif_dialog_Hide:
                animationId = R.anim.animation_aflyframe_dialog_magnify_hide;
                break;
            case Magnif_dialog_show:
                animationId = R.anim.animation_aflyframe_dialog_magnify_show;
                break;
            case Fade_Out:
                // Uses the platform's own fade-out resource rather than one from this library.
                animationId = android.R.anim.fade_out;
                break;
        }
        // Only a resource id set by a case reaches loadAnimation; otherwise the null or the
        // Rotate3DAnimation built above is returned unchanged.
        if (animationId != -1)
            animation = AnimationUtils.loadAnimation(
                    AFiyFrame.$(), animationId);
        return animation;
    }
}
