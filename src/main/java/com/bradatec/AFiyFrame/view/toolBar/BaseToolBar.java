/*
 * Abstract Toolbar that inflates a shared layout holding a left text, a title, a bottom line, a
 * status-bar spacer and a slot for a subclass's right view, then styles them from ToolComBar XML
 * attributes. Every constructor runs initView and then initTypedArray. initView calls the subclass
 * hooks setLayoutId and findView, so they run before the subclass's own field initializers and
 * constructor body. initAttr is called only when attributes are present, with a TypedArray that is
 * recycled right after. Taps on the left text reach an OnToolBarListener through onClick.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public abstract class BaseToolBar extends Toolbar implements View.OnClickListener {
    protected TextView tvLeft;
    protected TextView tvTitle;
    protected TextView tvBottomLine;
    /**
     * The inflated shared layout; every other view field except RightView is looked up inside it.
     */
    protected View RootView;
    protected LinearLayout lin_RootView;
    protected RelativeLayout relBg;
    protected View RightView;
    protected LinearLayout topbarSteepView;
    protected LinearLayout linRightView;
    protected String strLeft;
    protected String strTitle;
    protected Drawable LeftImg, LeftImgR, LeftImgB, LeftImgT;
    /**
     * Filled only from XML attributes; without attributes they stay 0.
     */
    protected int bgColor,  steepColor,bgResId;


    /**
     * Null until set; while it is null, taps on the left text are dropped.
     */
    protected OnToolBarListener onToolBarListener;

    public void setOnToolBarListener(OnToolBarListener onToolBarListener) {
        this.onToolBarListener = onToolBarListener;
    }

    public BaseToolBar(Context context) {
        super(context);
        initView();
        initTypedArray(context, null);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initTypedArray(context, attrs);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initTypedArray(context, attrs);

    }

    private void initView() {
        // Inflated without a parent, so the root's own layout params are dropped, and MATCH_PARENT
        // is supplied when adding.
        RootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar_base, null);
        addView(RootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        linRightView = RootView.findViewById(R.id.lin_RightView);
        lin_RootView = RootView.findViewById(R.id.lin_RootView);


        int rightId = setLayoutId();

        // A layout id of 0 or less means the subclass has no right view, and RightView stays null.
        if (rightId > 0) {
            RightView = LayoutInflater.from(getContext()).inflate(rightId, null);
            linRightView.addView(RightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        tvLeft = RootView.findViewById(R.id.tv_Left);
        tvTitle = RootView.findViewById(R.id.tv_Title);
        tvBottomLine = RootView.findViewById(R.id.tv_BottomLine);
        topbarSteepView = RootView.findViewById(R.id.topbar_steepView);
        relBg = RootView.findViewById(R.id.rel_Bg);

        tvLeft.setOnClickListener(this);
        // Runs after the base views and RightView exist, so subclasses can look them up, but
        // before initTypedArray applies attributes.
        findView();

        // 取消默认内边距
        setContentInsetsAbsolute(0, Integer.MIN_VALUE);
        setContentInsetsRelative(0, Integer.MIN_VALUE);
    }

    protected void initTypedArray(Context context, @Nullable AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, nothing is styled and initAttr is
        // never called.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolComBar);
            strLeft = typedArray.getString(R.styleable.ToolComBar_ToolLeftText);
            strTitle = typedArray.getString(R.styleable.ToolComBar_ToolTitleText);

            if (strLeft != null) {
                tvLeft.setText(strLeft);
            }
            if (strTitle != null) {
                tvTitle.setText(strTitle);
            }

            tvLeft.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolLeftColor, Color.parseColor("#3F3F3F")));
            tvTitle.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolTitleColor, Color.parseColor("#3F3F3F")));

            int ContentHeight = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolContentHeight, DisplayUtil.dip2px(getContext(), -1));
            // Only a positive height overrides the layout; the cast requires relBg to sit in a
            // LinearLayout.
            if (ContentHeight > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relBg.getLayoutParams();
                layoutParams.height = ContentHeight;
                relBg.setLayoutParams(layoutParams);
            }

            // Defaults to 6dp; setTextDrawablePadding ignores a negative value.
            int leftDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolLeftTextDrawablePadind, DisplayUtil.dip2px(getContext(), 6));

            //设置左侧文字与图片的间距
            setTextDrawablePadding(tvLeft, leftDrawablePadding);
            tvBottomLine.setBackgroundColor(typedArray.getColor(R.styleable.ToolComBar_ToolBottomLineColor, Color.parseColor("#CECFF0")));
            boolean isShowBottomLine = typedArray.getBoolean(R.styleable.ToolComBar_ToolLineShow, true);
            tvBottomLine.setVisibility(isShowBottomLine ? VISIBLE : GONE);

            boolean isShowContent = typedArray.getBoolean(R.styleable.ToolComBar_ToolHasContentView, true);
            relBg.setVisibility(isShowContent ? VISIBLE : GONE);
            bgColor = typedArray.getColor(R.styleable.ToolComBar_ToolBgColor, Color.parseColor("#ffffff"));
            setBackgroundColor(bgColor);
            // The color is applied first and then replaced by the ToolBgId resource when one is
            // given, so the resource wins.
            bgResId=typedArray.getResourceId(R.styleable.ToolComBar_ToolBgId, -1);
            if (bgResId!=-1){
                setBackgroundResource(bgResId);
            }
            // Unlike ToolBgId, this background goes on the inner lin_RootView, not on the toolbar
            // itself.
            int rootBg = typedArray.getResourceId(R.styleable.ToolComBar_RootBgId, -1);
            if (rootBg != -1) {
                lin_RootView.setBackgroundResource(rootBg);
            }

            //状态栏颜色
            steepColor = typedArray.getColor(R.styleable.ToolComBar_ToolSteepColor, Color.parseColor("#000000"));
            // steepColor is stored either way but only painted on the spacer when ToolHasSteep is
            // true, which is the default.
            boolean isHasSteep = typedArray.getBoolean(R.styleable.ToolComBar_ToolHasSteep, true);
            if (isHasSteep) {
                AppUtil.AutoSteepProssByPadding(topbarSteepView);
                topbarSteepView.setBackgroundColor(steepColor);
            }
            // A missing attribute gives id 0, which getDrawableByRes turns into null, leaving that
            // side of tvLeft empty.
            LeftImg =  getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableImg, 0));
            LeftImgR =  getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableRImg, 0));
            LeftImgT=  getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableTImg, 0));
            LeftImgB=  getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableBImg, 0));
            setTextDrawable(tvLeft,LeftImg,LeftImgT,LeftImgR,LeftImgB);

            // Subclasses read their own attributes here and must not keep the TypedArray, since it
            // is recycled on the next line.
            initAttr(typedArray);
            typedArray.recycle();
        }
    }
    protected Drawable getDrawableByRes(int resId){
        if (resId==0){
            return null;
        }
        return getResources().getDrawable(resId);
    }
    protected abstract void initAttr(TypedArray typedArray);

    protected abstract int setLayoutId();

    protected abstract void findView();

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so each non-null one first
     * gets bounds from its size; a null argument clears that side.
     */
    public void setTextDrawable(TextView textview, Drawable ldrawable, Drawable tdrawable, Drawable rdrawable, Drawable bdrawable) {
        if(ldrawable!=null){
            ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());}
        if(tdrawable!=null){
            tdrawable.setBounds(0, 0, tdrawable.getMinimumWidth(), tdrawable.getMinimumHeight());}
        if(rdrawable!=null){
            rdrawable.setBounds(0, 0, rdrawable.getIntrinsicWidth(), rdrawable.getMinimumHeight());}
        if(bdrawable!=null){
            bdrawable.setBounds(0, 0, bdrawable.getMinimumWidth(), bdrawable.getMinimumHeight());}
        //使用代码设置该控件left, top, right, and bottom的图标
        textview.setCompoundDrawables(ldrawable, tdrawable, rdrawable, bdrawable);
    }
    protected void setTextDrawablePadding(TextView textView, int drawablePadding) {
        if (drawablePadding >= 0) {
            textView.setCompoundDrawablePadding(drawablePadding);
        }
    }

    /**
     * Top and bottom padding are reset to 0; any TextView can be passed, whatever the parameter is
     * called, and null is ignored.
     */
    public void setTvPadding(TextView tvLeft, int left, int right) {
        if (tvLeft != null) {
            tvLeft.setPadding(left, 0, right, 0);
        }

    }


    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvBottomLine() {
        return tvBottomLine;
    }

    @Override
    public void onClick(View v) {

        // Only tv_Left is handled; a subclass that registers this listener on other views must
        // handle them in an override.
        final int id = v.getId();
        if (id == R.id.tv_Left && onToolBarListener != null) {
            onToolBarListener.onLeftEvent(tvLeft);
        }

    }


    /**
     * Overloads Toolbar's setTitle(CharSequence) and writes to tvTitle; null keeps the current
     * text, and returning this allows chaining.
     */
    public BaseToolBar setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * Reads tvTitle, so text given through Toolbar's own setTitle(CharSequence) is not what this
     * returns.
     */
    @Override
    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Same as setTextDrawablePadding, but it also skips a null view; 0 is accepted.
     */
    public void setDrawablePadding(TextView tv, int padding) {
        if (tv == null || padding < 0) return;
        tv.setCompoundDrawablePadding(padding);
    }
}
