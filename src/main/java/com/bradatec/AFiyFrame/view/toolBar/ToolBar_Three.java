/*
 * Builds a toolbar with three right-side buttons, tvRightL, tvRightC and tvRight. Each button is a
 * TextView inside its own container. The class supplies the layout id and looks up and wires the
 * three buttons in findView. initAttr then styles them from ToolComBar XML attributes: text,
 * color, drawables, drawable padding and horizontal padding. onClick maps a tap on a button or its
 * container to an onRightEvent call on onToolBarListener, with a ToolBarType naming the button.
 * findView must have run before initAttr and onClick, since both use the three TextViews it
 * assigns.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 三受按键
 */
public class ToolBar_Three extends BaseToolBar {


    /**
     * Drawables read in initAttr, kept so the chosen images stay reachable after setup; strRight
     * stays null when the ToolRightText attribute is absent.
     */
    protected String strRight;
    protected Drawable RightImg;
    protected Drawable RightLImg;
    protected Drawable RightCImg;

    /**
     * Assigned only in findView; every other method here dereferences them without a null check,
     * except setTitleStr, which checks tvTitle.
     */
    protected TextView tvRight;
    protected TextView tvRightL;
    protected TextView tvRightC;


    public ToolBar_Three(Context context) {
        super(context);
    }

    public ToolBar_Three(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBar_Three(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each TextView and its enclosing lin_ container both get this class as click listener, so a
     * tap on either reaches onClick and is reported as the same button. The containers are looked
     * up from the toolbar itself rather than from RootView.
     */
    protected void findView() {
        tvRightL = (TextView) RootView.findViewById(R.id.tv_rightL);
        tvRightC = (TextView) RootView.findViewById(R.id.tv_rightC);
        tvRight = (TextView) RootView.findViewById(R.id.tv_right);
        tvRightL.setOnClickListener(this);
        tvRightC.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        findViewById(R.id.lin_rightL).setOnClickListener(this);
        findViewById(R.id.lin_rightC).setOnClickListener(this);
        findViewById(R.id.lin_right).setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_toolbar_comm_three;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        // Text is applied only when the attribute exists, so any text set in the layout survives
        // otherwise.
        strRight = typedArray.getString(R.styleable.ToolComBar_ToolRightText);
        if (strRight != null) {
            tvRight.setText(strRight);
        }
        // Falls back to #3F3F3F when ToolRightColor is not set.
        tvRight.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolRightColor, Color.parseColor("#3F3F3F")));
        // 0 is the resource id passed on when a drawable attribute is absent.
        RightImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableImg, 0));
        RightLImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLDrawableImg, 0));
        RightCImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightCDrawableImg, 0));
        // tvRight receives its image as the first drawable argument, while tvRightL and tvRightC
        // receive theirs as the third.
        setTextDrawable(tvRight, RightImg, null, null, null);
        setTextDrawable(tvRightL, null, null, RightLImg, null);
        setTextDrawable(tvRightC, null, null, RightCImg, null);

        // Drawable padding for tvRight defaults to 6 dp.
        int rightDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTextDrawablePadind, DisplayUtil.dip2px(getContext(), 6));
        setTextDrawablePadding(tvRight, rightDrawablePadding);

        // Each horizontal padding defaults to 15 dp. TvL attributes go to tvRightL, TvC attributes
        // to tvRightC and TvR attributes to tvRight; in each name the final L or R picks the left
        // or right side.
        int rightTvLL = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLLPadind, DisplayUtil.dip2px(getContext(), 15));
        int rightTvLR = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLRPadind, DisplayUtil.dip2px(getContext(), 15));
        int rightTvRL = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLPadind, DisplayUtil.dip2px(getContext(), 15));
        int rightTvRR = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRPadind, DisplayUtil.dip2px(getContext(), 15));
        int rightTvCL = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvCLPadind, DisplayUtil.dip2px(getContext(), 15));
        int rightTvCR = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvCRPadind, DisplayUtil.dip2px(getContext(), 15));

        // -1 is the value passed on when an attribute is absent. ToolRightTvRRDrawablePaddind goes
        // to tvRight, ToolRightTvRCDrawablePaddind to tvRightC and ToolRightTvRLDrawablePaddind to
        // tvRightL.
        int rightTvRRDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRDrawablePaddind, -1);
        int rightTvRCDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRCDrawablePaddind, -1);
        int rightTvRLDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLDrawablePaddind, -1);
        setTvPadding(tvRightL, rightTvLL, rightTvLR);
        setTvPadding(tvRightC, rightTvCL, rightTvCR);
        setTvPadding(tvRight, rightTvRL, rightTvRR);
        setDrawablePadding(tvRightL, rightTvRLDrawablePadding);
        setDrawablePadding(tvRightC, rightTvRCDrawablePadding);
        setDrawablePadding(tvRight, rightTvRRDrawablePadding);

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every tap; an id matching none of the branches below then
        // does nothing more here.
        super.onClick(v);
        int id = v.getId();
        // Each branch passes the tapped button's TextView, and the type tells listeners which of
        // the three buttons was tapped.
        if (id == R.id.tv_right || id == R.id.lin_right) {
            if (onToolBarListener != null)
                onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvR);
        } else if (id == R.id.tv_rightL || id == R.id.lin_rightL) {
            if (onToolBarListener != null)
                onToolBarListener.onRightEvent(tvRightL, ToolBarType.RightTvL);
        } else if (id == R.id.tv_rightC || id == R.id.lin_rightC) {
            if (onToolBarListener != null)
                onToolBarListener.onRightEvent(tvRightC, ToolBarType.RightTvC);
        }
    }

    @Override
    public ToolBar_Three setTitle(String title) {
        // A null title leaves the current title text unchanged, and the toolbar is returned for
        // chaining.
        if (title != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * Returns the title text trimmed, or "" if tvTitle is null.
     */
    public String setTitleStr() {
        return tvTitle != null ? tvTitle.getText().toString().trim() : "";
    }


    /**
     * 获取右侧文字视图控件
     *
     * @return
     */
    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRightL() {
        return tvRightL;
    }

    public TextView getTvRightC() {
        return tvRightC;
    }


    public void setRightImgVisible(boolean isVisible) {
        // GONE removes tvRight, both its text and its image, from layout so it takes no space;
        // true makes it visible again.
        tvRight.setVisibility(isVisible ? VISIBLE : GONE);
    }

}
