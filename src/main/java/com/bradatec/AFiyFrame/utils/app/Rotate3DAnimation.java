/*
 * Animation that spins the target view one full turn around the Y axis and pushes it back in depth
 * as it turns edge-on. initialize resolves the pivot from the view size and creates the Camera.
 * applyTransformation then builds each frame's matrix from that pivot and Camera, so it relies on
 * the framework calling initialize first.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D旋转动画：绕Y轴转一整圈（0°→360°），带一点纵深。
 * 中心点为 0,0 时使用被动画View的中心。
 */
public class Rotate3DAnimation extends Animation {

    /**
     * 默认时长(ms)
     */
    protected static final long DEFAULT_DURATION = 800L;
    /**
     * 转到侧面时推远的最大纵深
     */
    protected static final float DEPTH_Z = 200f;

    protected int mCenterX;
    protected int mCenterY;
    protected boolean mReverse;
    protected float mPivotX;
    protected float mPivotY;
    protected Camera mCamera;

    /**
     * @param centerX 旋转中心X(px)，与 centerY 同为 0 时取View中心
     * @param centerY 旋转中心Y(px)
     * @param reverse true：反方向旋转
     */
    public Rotate3DAnimation(int centerX, int centerY, boolean reverse) {
        mCenterX = centerX;
        mCenterY = centerY;
        mReverse = reverse;
        setDuration(DEFAULT_DURATION);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Only the exact pair 0,0 selects the view centre; a centre of 0,50 is used as given.
        if (mCenterX == 0 && mCenterY == 0) {
            mPivotX = width / 2f;
            mPivotY = height / 2f;
        } else {
            mPivotX = mCenterX;
            mPivotY = mCenterY;
        }
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 360f * interpolatedTime;
        if (mReverse) {
            // Negating the angle turns the spin the other way: interpolatedTime 0.25 gives 90°, or
            // -90° when reversed.
            degrees = -degrees;
        }
        // 转到90°时最远，回到正面时复原
        float z = DEPTH_Z * (float) Math.abs(Math.sin(Math.toRadians(degrees)));
        Matrix matrix = t.getMatrix();
        // save and restore keep this frame's translate and rotate from building up in the Camera
        // across frames.
        mCamera.save();
        mCamera.translate(0f, 0f, z);
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // The pre-translate moves the pivot to the origin before the rotation and the
        // post-translate moves it back, so the view turns about the pivot rather than its top-left
        // corner.
        matrix.preTranslate(-mPivotX, -mPivotY);
        matrix.postTranslate(mPivotX, mPivotY);
    }
}
