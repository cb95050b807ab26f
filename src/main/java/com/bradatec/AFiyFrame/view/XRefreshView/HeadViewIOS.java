/*
 * Builds an iOS-style pull-to-refresh header, a 12-spoke spinner next to a state line, driven by
 * the refresh library through IHeaderCallBack. While the header is pulled, onHeaderMove passes the
 * pull fraction to the spinner, which draws that share of its spokes. onStateRefreshing starts a
 * self-reposting tick that turns a brightness gradient round the ring. The refreshing flag keeps
 * pull updates from overriding the turning spinner, and the normal state, finish and hide all stop
 * the tick.
 */
package com.bradatec.AFiyFrame.view.XRefreshView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * iOS 风格的下拉刷新头：左边是菊花（12 根辐条），右边是状态文字。
 * 下拉时辐条随下拉距离逐根出现，松手刷新时菊花转动，刷新结束后停下并显示结果。
 */
public class HeadViewIOS extends LinearLayout implements IHeaderCallBack {

    protected IOSSpinner spinner;
    protected TextView tvState;
    protected boolean refreshing = false;

    public HeadViewIOS(Context context) {
        super(context);
        init();
    }

    public HeadViewIOS(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeadViewIOS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(getContext(), 12);
        setPadding(0, padding, 0, padding);

        spinner = new IOSSpinner(getContext());
        int size = DisplayUtil.dip2px(getContext(), 20);
        addView(spinner, new LayoutParams(size, size));

        tvState = new TextView(getContext());
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvState.setTextColor(Color.parseColor("#999999"));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(getContext(), 8);
        addView(tvState, lp);
        tvState.setText("下拉刷新");
    }

    @Override
    public void onStateNormal() {
        refreshing = false;
        spinner.stop();
        tvState.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        // The ready state shows the full ring, as if fully pulled, even if the pull fraction
        // reported so far was lower.
        spinner.setProgress(1f);
        tvState.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        refreshing = true;
        // start also sets the progress to full, so after a later stop the spinner still draws all
        // twelve spokes until a new pull fraction arrives.
        spinner.start();
        tvState.setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        refreshing = false;
        spinner.stop();
        tvState.setText(success ? "刷新完成" : "刷新失败");
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        // While refreshing the spinner keeps turning; otherwise the spokes follow the pull.
        if (!refreshing) {
            spinner.setProgress((float) headerMovePercent);
        }
    }

    /**
     * No time line is shown, so the last refresh time is ignored.
     */
    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }

    @Override
    public void hide() {
        // The tick is stopped before hiding so it does not keep reposting while the header is
        // gone.
        spinner.stop();
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // The last measured height, 0 before the first measure pass.
        return getMeasuredHeight();
    }

    /**
     * 菊花：12 根辐条。停止时按 progress 画出前几根；转动时整圈都画，亮度从“头”开始递减，头每 83 毫秒前进一根。
     */
    static class IOSSpinner extends View {
        private static final int SPOKES = 12;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float progress = 0f;
        /**
         * Index of the darkest spoke while spinning; it keeps its value across stop and start, so
         * a restart carries on from where the last run stopped.
         */
        private int head = 0;
        private boolean spinning = false;

        /**
         * Reposts itself every 83 ms, so the head goes once round the 12 spokes in about one
         * second (12 x 83 = 996 ms) until stop removes it.
         */
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                head = (head + 1) % SPOKES;
                invalidate();
                postDelayed(this, 83);
            }
        };

        IOSSpinner(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.parseColor("#666666"));
        }

        void setProgress(float progress) {
            // Clamped to 0..1, so a pull past the trigger point still shows at most twelve spokes.
            this.progress = Math.max(0f, Math.min(1f, progress));
            invalidate();
        }

        void start() {
            // The guard keeps a second start from posting a second tick, which would double the
            // speed; removeCallbacks clears any tick left pending.
            if (!spinning) {
                spinning = true;
                progress = 1f;
                removeCallbacks(tick);
                postDelayed(tick, 83);
            }
        }

        void stop() {
            spinning = false;
            removeCallbacks(tick);
            invalidate();
        }

        @Override
        protected void onDetachedFromWindow() {
            // Removing the pending tick on detach keeps a header taken out of the window from
            // posting to itself.
            stop();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = DisplayUtil.dip2px(getContext(), 20);
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float outer = Math.min(cx, cy);
            float inner = outer * 0.5f;
            // The stroke is 18% of the outer radius; a 20 px view gives radius 10, a 1.8 px stroke
            // and spokes running from 5 to 9.1 px from the centre.
            paint.setStrokeWidth(outer * 0.18f);
            // The round caps stick out by half the stroke, so the spokes are pulled in by that much.
            outer -= outer * 0.09f;
            // When stopped, the count is rounded: a pull fraction of 0.5 shows 6 spokes, while
            // 0.04 gives 0.48 and shows none.
            int shown = spinning ? SPOKES : Math.round(progress * SPOKES);
            for (int i = 0; i < shown; i++) {
                int alpha;
                if (spinning) {
                    // The head spoke is darkest; each spoke behind it is lighter.
                    int behind = (head - i + SPOKES) % SPOKES;
                    // Alpha falls by 15 per step behind the head: the head gets 255, the spoke
                    // just behind it 240, and the spoke just ahead of the head (11 behind) 90.
                    alpha = 255 - behind * 180 / SPOKES;
                } else {
                    // Spokes shown during a pull all share one medium alpha.
                    alpha = 160;
                }
                paint.setAlpha(alpha);
                canvas.save();
                // Spoke 0 points up; the others follow clockwise.
                canvas.rotate(i * 360f / SPOKES, cx, cy);
                canvas.drawLine(cx, cy - inner, cx, cy - outer, paint);
                canvas.restore();
            }
        }
    }
}
