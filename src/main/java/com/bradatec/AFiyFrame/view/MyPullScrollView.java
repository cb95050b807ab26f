/*
 * Stretches a header view while the user pulls down and springs it back afterwards. After
 * inflation the first child becomes mContentView, and the header must be supplied through
 * setmZoomView; without both, touches fall through to MyScrollView handling. ACTION_DOWN records
 * the starting sizes. Each ACTION_MOVE beyond 20 pixels enlarges both views by half the pull
 * distance. Both moves and release start ScalingRunnable, which shrinks the views back by
 * reposting itself until the scale reaches 1.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 下拉放大控件
 */
public class MyPullScrollView extends MyScrollView {

    private View mZoomView;//需要拉伸的View
    private View mContentView;//内容view
    /**
     * Copy of the starting scale taken by the most recent startAnimation call.
     */
    private float scale=1;
    private int mInitHeight, mInitWidth, mCurrentHeight, mCurrentWidth;
    private int mParentInitHeight, mParentInitWidth;

    private ScalingRunnable mScalingRunnable;

    protected boolean isMoving=false;

    /**
     * When true, a pull also widens the header by the same amount it grows in height.
     */
    protected boolean isImmediatelyWidthZoom=false;

    /**
     * Decides whether ScalingRunnable also shrinks the header or only the content view; doUpAction
     * shows how it ends up true while the rollback runs.
     */
    private boolean isCustomHeaderHeight=false;


    /**
     * Quintic ease-out: after shifting t by -1 it returns t^5+1, so 0 maps to 0, 1 maps to 1, and
     * 0.5 maps to 0.96875. Most of the shrink therefore happens early in the animation.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    };

    private enum State {
        UP,
        DOWN,
        NORMAL,;
    }

    private float initY;
    private float currentY;
    private State mState = State.NORMAL;
    public MyPullScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public MyPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyPullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }
    public void setmZoomView(View mZoomView) {
        this.mZoomView=mZoomView;
    }

    private void init(Context context, AttributeSet attrs) {

        mScalingRunnable = new ScalingRunnable();
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.MyPullScrollView);

            if (null != ta) {
                // getDimension falls back to -1 when an attribute is missing. A value of zero or
                // less lets ACTION_DOWN take the header's measured height and its width instead.
                mInitHeight = (int) ta.getDimension(R.styleable.MyPullScrollView_MyheaderHeight, -1);
                mInitWidth = (int) ta.getDimension(R.styleable.MyPullScrollView_MyheaderWidth, -1);
                ta.recycle();
            }
        }
    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // initY is also recorded here because ScrollView can intercept a gesture whose
                // ACTION_DOWN went to a child. In that case onTouchEvent never sees the down
                // event.
                initY=ev.getY();
                break;
            default:
                break;

        }

        return super.onInterceptTouchEvent(ev);
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (null != mContentView) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initY=ev.getY();
                    //按下的时候记录数据
                    if (null != mZoomView) {

                        if (mInitHeight <= 0) {
                            // 如果用户没有在MyPullScrollView标签内设置头部控件图片高度，那么使用如下逻辑为头部控件设置高度
                            mInitHeight = mZoomView.getMeasuredHeight();
                        }
                        if (mInitWidth <= 0) {
                            mInitWidth = mZoomView.getWidth();
                        }
                        // mParentInitHeight is the content view height that pull offsets are added
                        // to and that the rollback scales from.
                        mCurrentHeight = mInitHeight;
                        mCurrentWidth=mZoomView.getWidth();
                        mParentInitHeight = mContentView.getHeight();
                    } else
                        return super.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:

                    doMoveAction(ev.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    doUpAction();
                    break;

            }

        }
        // The event always reaches ScrollView as well, so normal scrolling keeps working alongside
        // the stretch.
        return super.onTouchEvent(ev);
    }

    /**
     * isCustomHeaderHeight is false only while startAnimation runs. It is set true before the
     * posted run() executes, so the rollback shrinks the header as well as the content view.
     * Without a header or a positive mInitHeight nothing animates, but the flag still becomes
     * true.
     */
    private void doUpAction() {
        if (null != mContentView && mZoomView != null && mInitHeight > 0) {
            // 执行回滚动画
            isCustomHeaderHeight=false;

            if (null != mScalingRunnable
                    && !mScalingRunnable.isFinished()) {
                mScalingRunnable.abortAnimation();
            }
            mScalingRunnable.startAnimation(200);

        }
        isCustomHeaderHeight=true;

    }

    /**
     * 如果初始化成功，并且滑动距离超过20才响应滑动
     */
    private void doMoveAction(float y) {
        if (null != mContentView) {
            // Example: initY 100 and y 160 give min(-60, 0)/2 = -30, so the content view becomes
            // mParentInitHeight+30 and the header becomes mInitHeight+30. Dragging upward gives 0,
            // which sets both back to their starting heights.
            if (Math.abs(y-initY)>20 && mZoomView != null && mInitHeight > 0) {
                // With the flag cleared, the rollback started at the end of each move resizes only
                // the content view and leaves the header at its pulled height.
                isCustomHeaderHeight = false;

                if (null != mScalingRunnable
                        && !mScalingRunnable.isFinished()) {
                    mScalingRunnable.abortAnimation();
                }
                currentY=y;
                int newScrollValue = Math.round(Math.min(initY - y, 0) / 2.0f);
                MLog.d("aaaaa","newScrollValue="+newScrollValue+",initY="+initY+",y="+y);
                // 增加头部控件高度
                ViewGroup.LayoutParams zoomLayoutParams = mContentView.getLayoutParams();
                zoomLayoutParams.height =  Math.abs(newScrollValue)+mParentInitHeight;
                mContentView.setLayoutParams(zoomLayoutParams);

                if(mZoomView!=null){
                    ViewGroup.LayoutParams localLayoutParams = mZoomView.getLayoutParams();
                    localLayoutParams.height = Math.abs(newScrollValue) + mInitHeight;
                    if(isImmediatelyWidthZoom) {
                        localLayoutParams.width = Math.abs(newScrollValue) + mInitWidth;
                    }
                    Log.d("aaaaa","Math.abs((int)y)="+Math.abs(newScrollValue));
                    mZoomView.setLayoutParams(localLayoutParams);
                }
                mScalingRunnable.startAnimation(200);
            }
        }
    }

    /**
     * 复位操作
     */
    private void restoreAction() {
        // Stops any running rollback and sets the header straight back to mInitHeight without
        // animating; the content view height is not touched.
        if (null != mContentView && mZoomView != null) {
            if (null != mScalingRunnable
                    && !mScalingRunnable.isFinished()) {
                mScalingRunnable.abortAnimation();
            }

            ViewGroup.LayoutParams localLayoutParams = mZoomView
                    .getLayoutParams();
            localLayoutParams.height = mInitHeight;
            mZoomView.setLayoutParams(localLayoutParams);
        }
    }

    /**
     * 回弹
     */
    class ScalingRunnable implements Runnable {
        protected long mDuration;
        protected boolean mIsFinished = true;
        protected float mScale;
        protected long mStartTime;

        public void abortAnimation() {
            mIsFinished = true;
        }

        public boolean isFinished() {
            return mIsFinished;
        }
        @Override
        public void run() {
            // f is the elapsed fraction of mDuration, and f1 falls from mScale toward 1. With
            // mScale 1.5 and f 0.5, f1 = 1.5-0.5*0.96875 = 1.015625, so the content view becomes
            // mParentInitHeight*1.015625. Past the duration f exceeds 1 and f1 drops below 1, so
            // the run marks itself finished without a final resize.
            if (null != mZoomView && !mIsFinished && mScale > 1.0) {
                float f = ((float) SystemClock.uptimeMillis()
                        - (float) mStartTime) / (float) mDuration;
                float f1 = mScale - (mScale - 1.0F) * sInterpolator.getInterpolation(f);
                ViewGroup.LayoutParams localLayoutParams = mContentView.getLayoutParams();
                if (f1 > 1.0) {
                    localLayoutParams.height = (int) (mParentInitHeight * f1);
                    mContentView.setLayoutParams(localLayoutParams);
                    if(isCustomHeaderHeight&&mZoomView!=null) {
                        ViewGroup.LayoutParams localLayoutParams1 = mZoomView.getLayoutParams();
                        localLayoutParams1.height = (int) (mInitHeight * f1);
                        mZoomView.setLayoutParams(localLayoutParams1);
                    }
                    // Reposting onto the view's queue repeats this step on the UI thread until
                    // mIsFinished is set.
                    post(this);
                } else {
                    mIsFinished = true;
                }
       }
    }

        public void startAnimation(long duration) {
            if (mZoomView != null) {
                this.mStartTime = SystemClock.uptimeMillis();
                this.mDuration = duration;
                // The starting scale is the header's bottom edge divided by mInitHeight; for
                // example, bottom 450 with mInitHeight 300 gives 1.5. run() does nothing unless
                // this exceeds 1, and nothing is posted while mInitHeight is 0.
                this.mScale = ((float) (mZoomView.getBottom()) / (float) mInitHeight);
                MyPullScrollView.this.scale=mScale;
                if(mInitHeight!=0) {
                    this.mIsFinished = false;
                    post(this);
                }
            }
        }
    }

    /**
     * 获取是否处于下拉头初始状态
     */
    private boolean isZoomViewInitHeight() {
        ViewGroup.LayoutParams zoomLayoutParams = mZoomView.getLayoutParams();
        return zoomLayoutParams.height == mInitHeight;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is used as the content view, and it is not looked up again, so
            // it has to exist when inflation finishes.
            mContentView = getChildAt(0);
        }
    }

    /**
     * A positive value set before the first touch keeps ACTION_DOWN from replacing it with the
     * measured size.
     */
    public void setmInitHeight(int mInitHeight) {
        this.mInitHeight = mInitHeight;
    }
    public void setmInitWidth(int mInitWidth) {
        this.mInitWidth = mInitWidth;
    }


}
