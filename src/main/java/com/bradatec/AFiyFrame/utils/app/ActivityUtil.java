/*
 * Starts screens by class name with an optional bundle. It maps each MyAnimationType to an
 * enter/exit pair of animation resources and applies them through overridePendingTransition right
 * after startActivity. A zero id in either slot means that side has no animation.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;

/**
 * 界面跳转与界面切换动画
 */
public class ActivityUtil {

    /**
     * 打开界面
     *
     * @param activity    当前界面
     * @param GoActivity  要打开的界面的完整类名
     * @param bundle      参数，可为null
     * @param type        切换动画
     * @param IsFinish    打开后是否关闭当前界面
     */
    public static void StatrtActivity(Activity activity, String GoActivity, Bundle bundle,
                                      AnimationUtil.MyAnimationType type, boolean IsFinish) {
        if (activity == null || GoActivity == null) {
            return;
        }
        Intent intent = new Intent();
        // The target is named only by its class-name string, so a wrong name shows up only when
        // startActivity throws ActivityNotFoundException.
        intent.setClassName(activity, GoActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        // The transition is set right after startActivity so it applies to that switch; a null
        // type keeps the system default.
        if (type != null) {
            setActivityAnimation(activity, type);
        }
        if (IsFinish) {
            // The current screen closes only after the new one has been requested, so no animation
            // is set for this close.
            activity.finish();
        }
    }

    /**
     * 设置界面切换动画（overridePendingTransition）
     */
    public static void setActivityAnimation(Activity activity, AnimationUtil.MyAnimationType type) {
        int enterAnim = 0;
        int exitAnim = 0;
        // Fade_Out sets both sides and Breathe only enter. Otherwise, names ending in _in or _show
        // set only enterAnim, names ending in _out or _Hide set only exitAnim, and the remaining
        // names set both.
        switch (type) {
            case Breathe:
                enterAnim = R.anim.animation_aflyframe_breathe;
                break;
            case Fade_Out:
                // Uses the platform's fade pair from android.R, not the app's own resources.
                enterAnim = android.R.anim.fade_in;
                exitAnim = android.R.anim.fade_out;
                break;
            case Mangif_show:
                enterAnim = R.anim.animation_aflyframe_magnify_show;
                break;
            case Magnif_Hide:
                exitAnim = R.anim.animation_aflyframe_magnify_hide;
                break;
            case Magnif_dialog:
                enterAnim = R.anim.animation_aflyframe_dialog_magnify_show;
                exitAnim = R.anim.animation_aflyframe_dialog_magnify_hide;
                break;
            case Magnif_dialog_show:
                enterAnim = R.anim.animation_aflyframe_dialog_magnify_show;
                break;
            case Magnif_dialog_Hide:
                exitAnim = R.anim.animation_aflyframe_dialog_magnify_hide;
                break;
            case SlideTop:
                enterAnim = R.anim.animation_aflyframe_slide_top_in;
                exitAnim = R.anim.animation_aflyframe_slide_top_out;
                break;
            case SlideTop_in:
                enterAnim = R.anim.animation_aflyframe_slide_top_in;
                break;
            case SlideTop_out:
                exitAnim = R.anim.animation_aflyframe_slide_top_out;
                break;
            case SlideRight:
                // 新界面从右边进入，旧界面向左边退出
                enterAnim = R.anim.animation_aflyframe_slide_right_in;
                exitAnim = R.anim.animation_aflyframe_slide_left_out;
                break;
            case SlideRight_in:
                enterAnim = R.anim.animation_aflyframe_slide_right_in;
                break;
            case SlideRight_out:
                exitAnim = R.anim.animation_aflyframe_slide_right_out;
                break;
            case SlideLeft:
                // 新界面从左边进入，旧界面向右边退出
                enterAnim = R.anim.animation_aflyframe_slide_left_in;
                exitAnim = R.anim.animation_aflyframe_slide_right_out;
                break;
            case SlideLeft_in:
                enterAnim = R.anim.animation_aflyframe_slide_left_in;
                break;
            case SlideLeft_out:
                exitAnim = R.anim.animation_aflyframe_slide_left_out;
                break;
            default:
                // None 以及不适合界面切换的类型（LoadMove、rota、rota3D）：无动画
                break;
        }
        // Called even when both ids are 0, which turns off the default transition for this switch.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
