/*
 * Extends the support Toolbar with a custom layout: a left text, a title or search box, two
 * right-side texts, a bottom line and a top strip named topbarSteepView. Construction inflates the
 * layout into the toolbar and finds its views, then, if XML attributes are given, reads the
 * ToolComBar attributes to set texts, colors, drawables, text sizes and paddings. Taps on the left
 * text, the search box and both right texts go to onClick, which forwards them to the registered
 * ToolBarEvent with a type constant naming the right-side button. Most public setters return the
 * toolbar so calls can be chained. Every view field is set in findView and is used without null
 * checks afterwards.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class ToolComBar extends Toolbar implements View.OnClickListener {

    /**
     * The inflated layout; every child view field below is looked up from it.
     */
    protected View RootView;
    protected TextView tvLeft;
    protected TextView tvTitle;
    protected TextView tvBottomLine;

    /**
     * Raw attribute values kept after initTypedArray; they stay null when built without attributes
     * or when the attribute is absent.
     */
    protected String strLeft;
    protected String strTitle;
    protected String strRight;
    protected Drawable LeftImg;
    protected Drawable RightImg;
    protected Drawable RightLImg;

    /**
     * Hold the colors read from XML; setBackgroundColor(String) and setTopBgColor change the views
     * without updating these fields.
     */
    protected int bgColor;
    protected int steepColor;
    protected LinearLayout topbarSteepView;

    protected TextView tvRight;
    protected TextView tvRightL;
    /**
     * 左Textview
     */
    public static final int RightTvL = 0;
    /**
     * 右TextView
     */
    public static final int RightTvR = 1;
    /**
     * 搜索框
     */
    public static final int RightTvC = 2;

    /**
     * Search box shown in place of tvTitle whenever there is no title text.
     */
    private TextView tv_Search;

    protected RelativeLayout relBg;

    /**
     * Without an AttributeSet nothing is read, so texts, colors, text sizes and title/search
     * visibility stay as the layout file declares them.
     */
    public ToolComBar(Context context) {
        super(context);
        initContentView();
    }

    public ToolComBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView();
        // initContentView must come first because initTypedArray writes to the views it finds.
        initTypedArray(context, attrs);
    }

    public ToolComBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView();
        initTypedArray(context, attrs);
    }

    private void initContentView() {
        // Inflating with a null parent drops the layout root's own layout params; addView then
        // gives it -1 by -1, which is MATCH_PARENT in both directions.
        RootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar, null);
        addView(RootView, new ViewGroup.LayoutParams(-1, -1));
        findView();
        AppUtil.AutoSteepProssByPadding(topbarSteepView);
        // Sets the start/left content inset to 0 so the custom layout can reach the edge;
        // Integer.MIN_VALUE is the Toolbar's undefined marker, which leaves the other inset
        // unchanged.
        setContentInsetsAbsolute(0, Integer.MIN_VALUE);
        setContentInsetsRelative(0, Integer.MIN_VALUE);
    }

    protected void initTypedArray(Context context, AttributeSet attrs) {
        // With null attrs no TypedArray is obtained, so the recycle call below is reached only
        // when one was.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolComBar);
            strLeft = typedArray.getString(R.styleable.ToolComBar_ToolLeftText);
            strTitle = typedArray.getString(R.styleable.ToolComBar_ToolTitleText);
            strRight = typedArray.getString(R.styleable.ToolComBar_ToolRightText);
            if (strLeft != null)
                tvLeft.setText(strLeft);

            // A title attribute hides the search box; without one the title is hidden and the
            // search box shown, so exactly one of the two is visible.
            if (strTitle != null) {
                tv_Search.setVisibility(GONE);
                tvTitle.setText(strTitle);
            } else {
                tvTitle.setVisibility(GONE);
                tv_Search.setVisibility(VISIBLE);
            }
            if (strRight != null)
                tvRight.setText(strRight);


            // Text colors default to #3F3F3F and the bottom line to #E1E1E1 when their attributes
            // are absent.
            tvLeft.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolLeftColor, Color.parseColor("#3F3F3F")));
            tvTitle.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolTitleColor, Color.parseColor("#3F3F3F")));
            tvRight.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolRightColor, Color.parseColor("#3F3F3F")));
            tvBottomLine.setBackgroundColor(typedArray.getColor(R.styleable.ToolComBar_ToolBottomLineColor, Color.parseColor("#E1E1E1")));


            // 0 is the fallback resource id, which getDrawableByRes turns into null, leaving that
            // drawable side empty.
            LeftImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableImg, 0));

            Drawable LeftTImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableTImg, 0));
            Drawable LeftRImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableRImg, 0));
            Drawable LeftBImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableBImg, 0));
            RightImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableImg, 0));
            Drawable RightTImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableTImg, 0));
            Drawable RightRImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableRImg, 0));
            Drawable RightBImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableBImg, 0));
            // Sizes are read as plain integers and applied in sp, so the default 16 becomes 16sp,
            // scaled by the user's font setting.
            int LeftTextSize = typedArray.getInt(R.styleable.ToolComBar_ToolLeftTextSize, 16);
            int RightTextSize = typedArray.getInt(R.styleable.ToolComBar_ToolRightTextSize, 16);
            int RightLTextSize = typedArray.getInt(R.styleable.ToolComBar_ToolRightLTextSize, 16);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, LeftTextSize);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, RightTextSize);
            tvRightL.setTextSize(TypedValue.COMPLEX_UNIT_SP, RightLTextSize);
            RightLImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLDrawableImg, 0));

            // The white default is painted on the toolbar itself, while the steep color, black by
            // default, goes only to topbarSteepView.
            bgColor = typedArray.getColor(R.styleable.ToolComBar_ToolBgColor, Color.parseColor("#ffffff"));
            setBackgroundColor(bgColor);
            steepColor = typedArray.getColor(R.styleable.ToolComBar_ToolSteepColor, Color.parseColor("#000000"));
            topbarSteepView.setBackgroundColor(steepColor);
            // The top strip is shown unless ToolSteepOpen is set to false.
            boolean isShowSteep = typedArray.getBoolean(R.styleable.ToolComBar_ToolSteepOpen, true);
            topbarSteepView.setVisibility(isShowSteep ? VISIBLE : GONE);

            // Both default to 5 dp; tvRightL has no padding attribute of its own and reuses the
            // right one.
            int leftDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolLeftTextDrawablePadind, DisplayUtil.dip2px(getContext(), 5));
            int rightDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTextDrawablePadind, DisplayUtil.dip2px(getContext(), 5));
            setTextDrawable(tvLeft, LeftImg, LeftTImg, LeftRImg, LeftBImg);
            setTextDrawablePadding(tvLeft, leftDrawablePadding);
            setTextDrawable(tvRight, RightImg, RightTImg, RightRImg, RightBImg);
            // RightLImg is put on the right side of tvRightL, and its other three sides are
            // cleared.
            setTextDrawable(tvRightL, null, null, RightLImg, null);
            setTextDrawablePadding(tvRight, rightDrawablePadding);
            setTextDrawablePadding(tvRightL, rightDrawablePadding);

            boolean isShowBottomLine = typedArray.getBoolean(R.styleable.ToolComBar_ToolLineShow, true);
            tvBottomLine.setVisibility(isShowBottomLine ? VISIBLE : GONE);

            // Only left and right padding come from attributes, each defaulting to 15 dp;
            // setTvPadding keeps the existing top and bottom padding.
            int rightTvLL = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLLPadind, DisplayUtil.dip2px(getContext(), 15));
            int rightTvLR = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLRPadind, DisplayUtil.dip2px(getContext(), 15));
            int rightTvRL = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLPadind, DisplayUtil.dip2px(getContext(), 15));
            int rightTvRR = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRPadind, DisplayUtil.dip2px(getContext(), 15));
            setTvPadding(tvRightL, rightTvLL, rightTvLR);
            setTvPadding(tvRight, rightTvRL, rightTvRR);


            // Must stay after the last typedArray read, since a recycled TypedArray must not be
            // used again.
            typedArray.recycle();
        }

    }


    /**
     * Protected so subclasses can swap the lookups; it runs inside initContentView, before any
     * attribute is read.
     */
    protected void findView() {
        tvLeft = (TextView) RootView.findViewById(R.id.tv_Left);
        tvTitle = (TextView) RootView.findViewById(R.id.tv_Title);
        tvRightL = (TextView) RootView.findViewById(R.id.tv_rightL);
        tvRight = (TextView) RootView.findViewById(R.id.tv_right);
        tv_Search = (TextView) RootView.findViewById(R.id.tv_Search);

        tvBottomLine = (TextView) RootView.findViewById(R.id.tv_BottomLine);
        topbarSteepView = (LinearLayout) RootView.findViewById(R.id.topbar_steepView);
        relBg = (RelativeLayout) RootView.findViewById(R.id.rel_Bg);

        // tvTitle, tvBottomLine and the steep view get no listener, so taps on them never reach
        // onClick.
        tvLeft.setOnClickListener(this);
        tvRightL.setOnClickListener(this);
        tv_Search.setOnClickListener(this);
        tvRight.setOnClickListener(this);

    }

    /**
     * A 0 id yields null, which callers treat as no drawable on that side.
     */
    protected Drawable getDrawableByRes(int res) {
        return res == 0 ? null : getResources().getDrawable(res);
    }


    /**
     * setCompoundDrawables draws with whatever bounds each drawable already has, so bounds are set
     * first: minimum width and height, except the right image, whose width comes from
     * getIntrinsicWidth. Every call replaces all four sides, and a null argument clears that side.
     */
    public void setTextDrawable(TextView textView, Drawable leftImg, Drawable topImg, Drawable rightImg, Drawable bottomImg) {
        if (leftImg != null)
            leftImg.setBounds(0, 0, leftImg.getMinimumWidth(), leftImg.getMinimumHeight());
        if (topImg != null)
            topImg.setBounds(0, 0, topImg.getMinimumWidth(), topImg.getMinimumHeight());
        if (rightImg != null)
            rightImg.setBounds(0, 0, rightImg.getIntrinsicWidth(), rightImg.getMinimumHeight());
        if (bottomImg != null)
            bottomImg.setBounds(0, 0, bottomImg.getMinimumWidth(), bottomImg.getMinimumHeight());
        textView.setCompoundDrawables(leftImg, topImg, rightImg, bottomImg);
    }

    /**
     * A negative value, such as -1, leaves the existing drawable padding untouched.
     */
    private void setTextDrawablePadding(TextView textView, int padding) {
        if (padding >= 0)
            textView.setCompoundDrawablePadding(padding);
    }

    /**
     * Null-safe; changes only the horizontal padding and reuses the view's current top and bottom
     * padding.
     */
    public void setTvPadding(TextView textView, int leftPadding, int rightPadding) {
        if (textView != null) {
            textView.setPadding(leftPadding, textView.getPaddingTop(), rightPadding, textView.getPaddingBottom());
        }
    }


    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored. The left-side right text passes tvRightL, the
        // other right-side events pass tvRight, and the type tells the buttons apart: the search
        // box reports RightTvC.
        int id = view.getId();
        if (id == R.id.tv_Left) {
            if (toolBarEvent != null)
                toolBarEvent.onLeftEvent(tvLeft);
        } else if (id == R.id.tv_Search) {
            if (toolBarEvent != null)
                toolBarEvent.onRightEvent(tvRight, RightTvC);
        } else if (id == R.id.tv_right) {
            if (toolBarEvent != null)
                toolBarEvent.onRightEvent(tvRight, RightTvR);
        } else if (id == R.id.tv_rightL) {
            if (toolBarEvent != null)
                toolBarEvent.onRightEvent(tvRightL, RightTvL);
        }
    }


    /**
     * Swaps visibility both ways: a non-null title shows tvTitle and hides the search box, null
     * does the reverse and keeps the old title text.
     */
    public ToolComBar setTitle(String title) {
        if (title != null) {
            tvTitle.setVisibility(VISIBLE);
            tv_Search.setVisibility(GONE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(GONE);
            tv_Search.setVisibility(VISIBLE);
        }
        return this;

    }

    /**
     * 设置右边的title
     *
     * @param title
     * @return
     */
    public ToolComBar setRightTitle(String title) {
        // A null title is ignored, so the existing right text stays.
        if (title != null) {
            tvRight.setText(title);
        }
        return this;
    }


    /**
     * 设置右边的title颜色
     *
     * @param titleColor
     * @return
     */
    public ToolComBar setRightTitleColor(String titleColor) {
        // Takes a string parsed by Color.parseColor, for example "#FF0000"; a malformed string
        // throws IllegalArgumentException, while null is skipped.
        if (titleColor != null) {
            tvRight.setTextColor(Color.parseColor(titleColor));
        }
        return this;
    }


    /**
     * 枚举类（给TextView点的图赋值）
     */
    public enum Type {
        Top, Buttom, Left, Right
    }

    /**
     * 设置右边imageview
     *
     * @return
     */
    public ToolComBar setRightTextDrawable(Drawable drawable, Type type) {
        // A null drawable leaves tvRight as it is. Otherwise the drawable gets its minimum-size
        // bounds and goes on the chosen side only, and the other three sides are cleared.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            switch (type) {
                case Top:
                    tvRight.setCompoundDrawables(null, drawable, null, null);
                    break;
                case Buttom:
                    tvRight.setCompoundDrawables(null, null, null, drawable);
                    break;
                case Left:
                    tvRight.setCompoundDrawables(drawable, null, null, null);
                    break;
                case Right:
                    tvRight.setCompoundDrawables(null, null, drawable, null);
                    break;
            }
        }
        return this;
    }


    /**
     * Colors the top strip (topbarSteepView), not the toolbar background.
     */
    public ToolComBar setTopBgColor(String bgColor) {
        if (bgColor != null) {
            topbarSteepView.setBackgroundColor(Color.parseColor(bgColor));
        }
        return this;
    }

    public ToolComBar setLeftTitle(String strLeft) {
        if (strLeft != null) {
            tvLeft.setText(strLeft);
        }
        return this;
    }

    /**
     * 获取左侧文字视图控件
     *
     * @return
     */
    public TextView getTvLeft() {
        return tvLeft;
    }


    /**
     * 获取右侧文字视图控件
     *
     * @return
     */
    public TextView getTvRight() {
        return tvRight;
    }


    /**
     * 获取右第二侧文字视图控件
     *
     * @return
     */
    public TextView getTvRightL() {
        return tvRightL;
    }


    /**
     * 设置背景颜色
     *
     * @param color
     * @return
     */
    public ToolComBar setBackgroundColor(String color) {
        // Parses with Color.parseColor and passes the int to the View overload; this string
        // version adds no null check of its own, and the bgColor field stays unchanged.
        setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /**
     * Loads the resource directly, so resId must name a real drawable; Resources.getDrawable
     * throws NotFoundException otherwise, 0 included. The local shadows the LeftImg field, which
     * stays unchanged, and the other three sides of tvLeft are cleared.
     */
    public void setTextLeftDraw(int resId) {
        Drawable LeftImg = getResources().getDrawable(resId);
        setTextDrawable(tvLeft, LeftImg, null, null, null);

    }

    /**
     * 设置标题颜色
     *
     * @param color
     * @return
     */
    public ToolComBar setTitleColor(String color) {
        tvTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * 设置是否显示底部线
     *
     * @param isShow
     * @return
     */
    public ToolComBar setLineShow(boolean isShow) {
        tvBottomLine.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    /**
     * Replaces any previous listener; passing null makes onClick ignore all taps.
     */
    public void setToolBarEvent(ToolBarEvent toolBarEvent) {
        this.toolBarEvent = toolBarEvent;
    }

    protected ToolBarEvent toolBarEvent;

    /**
     * onLeftEvent receives tvLeft; onRightEvent receives a TextView and one of RightTvL (0),
     * RightTvR (1) or RightTvC (2).
     */
    public interface ToolBarEvent {
        void onLeftEvent(View v);

        /**
         * @param v    需要的View
         * @param type 右边按钮的类型
         */
        void onRightEvent(View v, int type);
    }
}
