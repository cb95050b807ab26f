/*
 * Builds the classic pull-to-refresh header, with an arrow and a hidden progress spinner on the
 * left and a state line over a hidden last-update line on the right. The refresh library drives it
 * through IHeaderCallBack. The normal and ready states turn the arrow down or up, refreshing swaps
 * the arrow for the spinner, and finish hides both and shows the result text. setRefreshTime fills
 * in how long ago the last refresh was. All child views are created in code in init, so no layout
 * file is needed.
 */
package com.bradatec.AFiyFrame.view.XRefreshView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 普通的下拉刷新头：左边是箭头（松手可刷新时箭头朝上，刷新时换成转圈），右边是状态文字和上次刷新时间。
 * 背景色可用 setBgColor 设置。
 */
public class CustomHeader extends LinearLayout implements IHeaderCallBack {

    protected ArrowView arrow;
    protected ProgressBar progressBar;
    protected TextView tvState;
    protected TextView tvTime;

    public CustomHeader(Context context) {
        super(context);
        init();
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(getContext(), 10);
        // Only vertical padding is set; the row is centred horizontally by its gravity.
        setPadding(0, padding, 0, padding);

        int size = DisplayUtil.dip2px(getContext(), 20);
        arrow = new ArrowView(getContext());
        // The arrow and the progress bar get the same 20 dp slot, and at most one of them is
        // visible at a time, so they appear in the same spot.
        addView(arrow, new LayoutParams(size, size));
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        tvState = new TextView(getContext());
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvState.setTextColor(Color.parseColor("#666666"));
        tvState.setText("下拉刷新");
        texts.addView(tvState);
        tvTime = new TextView(getContext());
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvTime.setTextColor(Color.parseColor("#999999"));
        tvTime.setVisibility(View.GONE);
        texts.addView(tvTime);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(getContext(), 10);
        addView(texts, lp);
    }

    /**
     * 设置背景色
     *
     * @param colorId 颜色资源 id
     */
    public void setBgColor(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public void onStateNormal() {
        progressBar.setVisibility(View.GONE);
        arrow.setVisibility(View.VISIBLE);
        // Rotating back to 0 over 180 ms points the arrow down again; starting a new rotation
        // replaces one still running on the same property.
        arrow.animate().rotation(0).setDuration(180).start();
        tvState.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        progressBar.setVisibility(View.GONE);
        arrow.setVisibility(View.VISIBLE);
        // Turning 180 degrees makes the downward arrow point up, the cue that letting go will
        // refresh.
        arrow.animate().rotation(180).setDuration(180).start();
        tvState.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        // The pending rotation is cancelled and reset to 0, so the arrow points down again when
        // the normal state shows it.
        arrow.animate().cancel();
        arrow.setRotation(0);
        arrow.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tvState.setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        progressBar.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);
        tvState.setText(success ? "刷新完成" : "刷新失败");
    }

    /**
     * The pull distance is ignored; the arrow only changes at the state callbacks.
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {

    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        // A time of 0 or less means never refreshed, and the time line stays hidden.
        if (lastRefreshTime <= 0) {
            tvTime.setVisibility(View.GONE);
            return;
        }
        // Whole minutes since the last refresh, rounded down by integer division; a time in the
        // future gives a negative count and reads as just now.
        long minutes = (System.currentTimeMillis() - lastRefreshTime) / 60000L;
        String text;
        // For example, 90 minutes gives 1 hour ago, and 3000 minutes (at least a day) gives 3000 /
        // 1440 = 2 days ago, each unit cut down by integer division.
        if (minutes < 1) {
            text = "刚刚";
        } else if (minutes < 60) {
            text = minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            text = minutes / 60 + "小时前";
        } else {
            text = minutes / (60 * 24) + "天前";
        }
        tvTime.setText("上次更新：" + text);
        tvTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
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
     * 向下的箭头：一根竖线加箭头尖。
     */
    static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(Color.parseColor("#999999"));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The 20 dp default matches the slot that init gives it, so with those layout params
            // resolveSize returns that exact size.
            int size = DisplayUtil.dip2px(getContext(), 20);
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // The stroke is 10% of the shorter side, e.g. 2 px on a 20 px view, so the arrow
            // scales with its slot.
            paint.setStrokeWidth(Math.min(w, h) * 0.1f);
            path.reset();
            // Shaft from top to bottom, then the two sides of the head.
            path.moveTo(w / 2f, h * 0.1f);
            path.lineTo(w / 2f, h * 0.9f);
            // The head spans from 0.2w to 0.8w and meets the lower end of the shaft, so at
            // rotation 0 the tip points down.
            path.moveTo(w * 0.2f, h * 0.6f);
            path.lineTo(w / 2f, h * 0.9f);
            path.lineTo(w * 0.8f, h * 0.6f);
            canvas.drawPath(path, paint);
        }
    }
}
