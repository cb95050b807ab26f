/*
 * A toolbar with two right-side text buttons, tvRightL and tvRight, whose text, colour, icons and
 * padding come from XML attributes. Clicks on either button, or on its lin_ view, go to the shared
 * onToolBarListener with a type telling the buttons apart. initAttr dereferences both text views,
 * so findView must have run before it.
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

public class ToolCommBar extends BaseToolBar {
    protected TextView tvRightL;
    protected TextView tvRight;
    protected String strRight;

    protected Drawable RightImg;
    protected Drawable RightRImg;
    protected Drawable RightLImg;
    protected Drawable RightTImg;
    protected Drawable RightLLImg;
    protected Drawable RightBImg;

    public ToolCommBar(Context context) {
        super(context);
    }

    public ToolCommBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolCommBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findView() {
        tvRightL = (TextView) RootView.findViewById(R.id.tv_rightL);
        tvRight = (TextView) RootView.findViewById(R.id.tv_right);
        tvRightL.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // The lin_rightL and lin_right views report clicks through the same onClick as the text
        // views, so a tap on either one raises the same event.
        this.findViewById(R.id.lin_rightL).setOnClickListener(this);
        this.findViewById(R.id.lin_right).setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_toolbar_comm;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        strRight = typedArray.getString(R.styleable.ToolComBar_ToolRightText);
        // The text is only replaced when the attribute is set; otherwise the layout's own text
        // stays.
        if (strRight != null)
            tvRight.setText(strRight);
        // If no colour attribute is given, the text falls back to #3F3F3F.
        tvRight.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolRightColor, Color.parseColor("#3F3F3F")));

        // A missing attribute yields resource id 0, and that 0 is passed on to getDrawableByRes.
        RightImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableImg, 0));
        RightRImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightRLDrawableImg, 0));
        RightLImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLDrawableImg, 0));
        RightTImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLTDrawableImg, 0));
        RightLLImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLLDrawableImg, 0));
        RightBImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLBDrawableImg, 0));
        // tvRight gets only two drawables, with null in its second and fourth slots, while
        // tvRightL gets all four.
        setTextDrawable(tvRight, RightRImg, null, RightImg, null);
        setTextDrawable(tvRightL, RightLLImg, RightTImg, RightLImg, RightBImg);

        // The default is 6 dp converted to pixels for this screen, and it is applied only to
        // tvRight.
        int RightTextDrawablePadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTextDrawablePadind, DisplayUtil.dip2px(getContext(), 6.0F));
        setTextDrawablePadding(tvRight, RightTextDrawablePadind);

        // Each of the four values defaults to 15 dp in pixels; the first two go to tvRightL and
        // the last two to tvRight.
        int tvLLPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLLPadind, DisplayUtil.dip2px(getContext(), 15.0F));
        int tvLRPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLRPadind, DisplayUtil.dip2px(getContext(), 15.0F));
        int tvRLPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLPadind, DisplayUtil.dip2px(getContext(), 15.0F));
        int tvRRPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRPadind, DisplayUtil.dip2px(getContext(), 15.0F));
        setTvPadding(tvRightL, tvLLPadind, tvLRPadind);
        setTvPadding(tvRight, tvRLPadind, tvRRPadind);

        // The steep view is shown unless the attribute is false; GONE also frees its space in the
        // layout.
        boolean isShowSteep = typedArray.getBoolean(R.styleable.ToolComBar_ToolSteepOpen, true);
        topbarSteepView.setVisibility(isShowSteep ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first. The text view, not the clicked view, is
        // passed to the listener, so a click on lin_right still hands over tvRight. With no
        // listener set, clicks are ignored.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_right || id == R.id.lin_right) {
            if (onToolBarListener != null)
                onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvR);
        } else if (id == R.id.tv_rightL || id == R.id.lin_rightL) {
            if (onToolBarListener != null)
                onToolBarListener.onRightEvent(tvRightL, ToolBarType.RightTvL);
        }
    }

    @Override
    public ToolCommBar setTitle(String title) {
        // A null title leaves the current title unchanged, and returning this allows calls to be
        // chained.
        if (title != null)
            tvTitle.setText(title);
        return this;
    }

    /**
     * Despite the name, this reads the title back, trimmed, or returns "" when tvTitle is null.
     */
    public String setTitleStr() {
        return tvTitle == null ? "" : tvTitle.getText().toString().trim();
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRightL() {
        return tvRightL;
    }

    /**
     * Only tvRight is hidden, and with GONE; tvRightL and lin_right stay visible and clickable.
     */
    public void setRightImgVisible(boolean isVisible) {
        tvRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
