/*
 * Shows an image that can be pinched, dragged and double-tapped by drawing it through a matrix
 * built from two parts. baseMatrix places the image the way the requested scale type would, and is
 * rebuilt, with the zoom cleared, whenever the image, the size or the scale type changes.
 * suppMatrix collects the user's zoom and pan. The gesture callbacks change suppMatrix and call
 * applyMatrix, which joins the two, pulls the image back inside the bounds, hands the result to
 * ImageView and reports whether a horizontal edge is reached; onScroll uses that report to let the
 * parent intercept.
 */
package com.bradatec.AFiyFrame.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放（1 到 4 倍），放大后单指拖动，双击在原大和 2 倍之间切换，单击算作 click。
 * 图片先按 ScaleType（默认 FIT_CENTER）摆好，缩放和拖动叠加在上面；放大后拖到边缘时把手势交还给父控件
 * （例如 ViewPager 翻页）。
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;

    /**
     * 图片按 ScaleType 摆放的矩阵
     */
    private Matrix baseMatrix;
    /**
     * 用户缩放、拖动叠加的矩阵
     */
    private Matrix suppMatrix;
    /**
     * Reused product of the two matrices: the image is first placed by baseMatrix, then zoomed and
     * moved by suppMatrix, both in view coordinates.
     */
    private Matrix drawMatrix;
    /**
     * Scratch buffers reused by getScale and applyMatrix so gestures allocate nothing.
     */
    private final float[] values = new float[9];
    private final RectF rect = new RectF();
    /**
     * No initializer on purpose: ImageView's constructor may call setScaleType before this class's
     * field initializers run, and an initializer would overwrite that value.
     */
    private ScaleType baseType;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // baseType may already hold a type set while ImageView was being constructed; only when
        // none was set does it default to FIT_CENTER.
        if (baseType == null || baseType == ScaleType.MATRIX) {
            baseType = ScaleType.FIT_CENTER;
        }
        // The matrices are created only now, because the overridden setters can run from
        // ImageView's constructor while they are still null; those setters skip the rebuild until
        // then.
        ensureMatrices();
        // super is called because this class's own setScaleType ignores MATRIX; from here on the
        // view always draws through setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor is skipped, since it would spread into every later
                // value of the matrix.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // The factor is limited so the total scale stays within MIN..MAX.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes GestureDetector go on to report scrolls and
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A pinch also moves the fingers; ignoring scrolls while it runs keeps the pan
                // from fighting the scale.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the old position minus the new one, so they are
                // negated to move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                boolean atEdge = applyMatrix();
                // At the left or right edge (or not zoomed in) the parent may take the gesture over.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x (with a small tolerance for float error) a double tap zooms to 2x
                // around the tap point; at 2x or more, up to 4x, it goes back to 1x.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                float scale = getScale();
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap becomes a click only once a double tap is ruled out, so an
                // OnClickListener fires after the double-tap timeout.
                return performClick();
            }
        });
    }

    private void ensureMatrices() {
        if (baseMatrix == null) {
            baseMatrix = new Matrix();
            suppMatrix = new Matrix();
            drawMatrix = new Matrix();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view itself always draws through its matrix; the requested type only decides how the
        // image is placed before any zoom.
        if (scaleType == null || scaleType == ScaleType.MATRIX) {
            return;
        }
        baseType = scaleType;
        // A new type rebuilds the base placement and clears any zoom and pan.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the placement type, never MATRIX, although the view really draws in MATRIX mode.
        return baseType == null ? ScaleType.FIT_CENTER : baseType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new image resets zoom and pan; the null check covers calls made from ImageView's
        // constructor.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize also resets the zoom, since the base placement depends on the view size.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    /**
     * 当前的缩放倍数（相对于按 ScaleType 摆好的大小）
     */
    private float getScale() {
        // Only MSCALE_X is read: both zoom paths scale x and y by the same amount, so it equals
        // the y scale.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 按 ScaleType 重新摆放图片，清掉用户的缩放和拖动。
     */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Clearing suppMatrix here is what drops the user's zoom and pan.
        suppMatrix.reset();
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, a laid-out content area or a known image size there is nothing to
        // fit, and both matrices stay reset.
        if (d == null || viewW <= 0 || viewH <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float sx = viewW / dw;
        float sy = viewH / dh;
        switch (baseType) {
            case CENTER:
                baseMatrix.postTranslate((viewW - dw) / 2f, (viewH - dh) / 2f);
                break;
            case CENTER_CROP: {
                // Example: a 400x200 image in a 200x200 view gives sx 0.5 and sy 1; CENTER_CROP
                // scales by 1 and shifts left by 100, while FIT_CENTER scales by 0.5 and shifts
                // down by 50.
                float s = Math.max(sx, sy);
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((viewW - dw * s) / 2f, (viewH - dh * s) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // CENTER_INSIDE never enlarges: s is capped at 1, so a small image keeps its size
                // and is only centred.
                float s = Math.min(1f, Math.min(sx, sy));
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((viewW - dw * s) / 2f, (viewH - dh * s) / 2f);
                break;
            }
            case FIT_XY:
                baseMatrix.postScale(sx, sy);
                break;
            case FIT_START: {
                float s = Math.min(sx, sy);
                baseMatrix.postScale(s, s);
                break;
            }
            case FIT_END: {
                float s = Math.min(sx, sy);
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate(viewW - dw * s, viewH - dh * s);
                break;
            }
            case FIT_CENTER:
            default: {
                float s = Math.min(sx, sy);
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((viewW - dw * s) / 2f, (viewH - dh * s) / 2f);
                break;
            }
        }
        // The placement above is worked out inside the padded content box, so it is shifted into
        // view coordinates last.
        baseMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        applyMatrix();
    }

    /**
     * 限制拖动范围后把矩阵交给 ImageView。
     *
     * @return 水平方向是否已到边缘（或图片不比控件宽）
     */
    private boolean applyMatrix() {
        boolean atEdge = true;
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            drawMatrix.set(baseMatrix);
            // The mapped rect is where the image would now be drawn, in view coordinates.
            drawMatrix.postConcat(suppMatrix);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float left = getPaddingLeft();
            float top = getPaddingTop();
            float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // An image smaller than the view is placed at the start, centre or end as the scale type asks;
            // a larger one may not leave a gap at an edge.
            float align = baseType == ScaleType.FIT_START ? 0f : baseType == ScaleType.FIT_END ? 1f : 0.5f;
            if (rect.height() <= viewH) {
                // Example: with FIT_CENTER, an image 100 px tall in a 200 px content area with no
                // top padding gets dy = 50 - rect.top, which centres it.
                dy = top + (viewH - rect.height()) * align - rect.top;
            } else if (rect.top > top) {
                dy = top - rect.top;
            } else if (rect.bottom < top + viewH) {
                dy = top + viewH - rect.bottom;
            }
            if (rect.width() <= viewW) {
                dx = left + (viewW - rect.width()) * align - rect.left;
            } else if (rect.left >= left) {
                dx = left - rect.left;
            } else if (rect.right <= left + viewW) {
                dx = left + viewW - rect.right;
            } else {
                // Only when the image overhangs both sides is it not at an edge; the vertical
                // position never affects the result.
                atEdge = false;
            }
            // The correction is folded into suppMatrix, so an overshoot is not remembered and the
            // next drag starts from the clamped position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            setImageMatrix(drawMatrix);
        } else {
            // Without a usable image size, atEdge stays true, so the parent may take the gesture.
            setImageMatrix(baseMatrix);
        }
        return atEdge;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image the view behaves as a plain ImageView, and neither detector sees the
        // event.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // While zoomed in the parent keeps its hands off until a drag reaches an edge.
            ViewParent parent = getParent();
            if (parent != null) {
                // At 1x the request is false, so a parent such as a ViewPager can take a
                // horizontal swipe at once.
                parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE + 0.01f);
            }
        }
        // Both detectors see every event, the scale detector first, so isInProgress is already
        // current when onScroll checks it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the whole gesture coming to this view unless the parent
        // intercepts it.
        return true;
    }
}
