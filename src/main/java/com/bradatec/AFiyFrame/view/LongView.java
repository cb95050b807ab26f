/*
 * Builds a one-row settings-style item with a left icon, a title, a right text, a second right
 * text and a bottom line. The constructor inflates the layout, looks up those children, and then
 * applies the LongView XML attributes to them once. After construction, the public setters change
 * text, visibility and the trailing "more" drawable on the same five views. setTextDrawable sizes
 * each drawable before handing it to the TextView and records in hasMore whether a right drawable
 * is present. Both setMoreVisible and the isShowMore attribute go through setTextDrawable with
 * moreIcon.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class LongView extends LinearLayout {
    private View view;
    private ImageView leftImg;
    private TextView titleName;
    protected boolean hasMore;
    private TextView rightText,right2Text,isShowLine;
    protected Drawable moreIcon;
    public LongView(Context context) {
        this(context, null);
    }

    public LongView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化父布局
        view = LayoutInflater.from(context).inflate(R.layout.view_longview_layout,null);
        // The layout is inflated with no parent, so the root's own layout params are dropped;
        // addView then gives it full width and content height.
        addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // findView has to run before initViewAttrs, because every attribute is applied to one of
        // the child views it looks up.
        findView();
        initViewAttrs(context,attrs, defStyleAttr);
    }
    private void initViewAttrs(Context context,AttributeSet attrs, int defStyleAttr){
        // Attributes come from the XML and from defStyleAttr. The TypedArray is recycled at the
        // end of this method, so every read must happen before that.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.LongView,defStyleAttr,0);
        boolean isShowLineBl=type.getBoolean(R.styleable.LongView_isShowLine, false);
        boolean isShowMoreBl=type.getBoolean(R.styleable.LongView_isShowMore, false);
        // The bottom line is hidden unless isShowLine is true, and its left-margin attribute is
        // only read in that case.
        isShowLine.setVisibility(isShowLineBl?VISIBLE:GONE);
        if(isShowLineBl){
            // 底线边距
            int isShowLineMarginLeft=type.getDimensionPixelSize(R.styleable.LongView_bottomLineMarginLeft,DisplayUtil.dip2px(getContext(), -1));
            // The fallback is DisplayUtil's conversion of -1, and only a resolved value of zero or
            // more replaces the margin from the layout file, so a missing attribute keeps the
            // layout's value. The cast assumes the line sits in a LinearLayout.
            if (isShowLineMarginLeft>=0) {
                LinearLayout.LayoutParams layout=(LayoutParams) isShowLine.getLayoutParams();
                layout.leftMargin=isShowLineMarginLeft ;
            }
        }

        // 左边的按钮图片
        Drawable leftBackground=type.getDrawable(R.styleable.LongView_leftIcon);
        // 右边的按钮的背景图片
        Drawable background=type.getDrawable(R.styleable.LongView_right2Background);
        moreIcon=type.getDrawable(R.styleable.LongView_moreIcon);
        
        // Without a leftIcon the image view is set to GONE and takes no space, so the title moves
        // to the left edge.
        if(leftBackground!=null){ leftImg.setImageDrawable(leftBackground); } else { leftImg.setVisibility(View.GONE); } 
        // right2Background is applied here, but right2Bg further down is applied later, so
        // right2Bg wins when both are given.
        if(background!=null){ right2Text.setBackgroundDrawable(background); }
        // 标题文字
        String titleText=type.getString(R.styleable.LongView_leftTitle);
        if (titleText != null) {
            titleName.setText(titleText);
        }
        // 标题文字和左边的距离
        int titleMarginLeft=type.getDimensionPixelSize(R.styleable.LongView_titleMarginLeft,DisplayUtil.dip2px(getContext(), -1));
        // Same rule as the bottom-line margin: only a resolved value of zero or more is applied.
        if (titleMarginLeft>=0) {
            LinearLayout.LayoutParams layout=(LayoutParams) titleName.getLayoutParams();
            layout.leftMargin=titleMarginLeft ;
        }
        // 标题文字大小
        int titleTextSize=type.getDimensionPixelSize(R.styleable.LongView_titleTextSize,DisplayUtil.sp2px(getContext(), -1));
        // getDimensionPixelSize has already converted the size to pixels, hence COMPLEX_UNIT_PX.
        // Here the check is strictly greater than zero, so a zero size is ignored.
        if (titleTextSize>0) {
            titleName.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        // 右边按钮的字体大小
        int right2TextSize=type.getDimensionPixelSize(R.styleable.LongView_rightTextSize,DisplayUtil.sp2px(getContext(), -1));
        if (right2TextSize>0) {
            right2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, right2TextSize);
        }
        // 右边按钮文字
        String rightText2=type.getString(R.styleable.LongView_right2Mess);
        // The second right text is shown only when right2Mess is set; otherwise it is GONE and
        // takes no space.
        if (rightText2 != null) {
            right2Text.setVisibility(View.VISIBLE);
            right2Text.setText(rightText2);
        }else{
            right2Text.setVisibility(View.GONE);
        }

        String rightText = type.getString(R.styleable.LongView_rightMess);
        if(rightText!=null) {
            this.rightText.setText(rightText);
        }

        // 标题文字颜色
        titleName.setTextColor(type.getColor(R.styleable.LongView_titleColor, Color.parseColor("#434343")));
        this.rightText.setTextColor(type.getColor(R.styleable.LongView_rightTextColor, Color.parseColor("#8D8D8D")));
        // With isShowMore, the right text's compound drawables are first cleared and then, if
        // moreIcon exists, replaced by it on the right. That call also sets hasMore.
        if (isShowMoreBl) {
            this.rightText.setCompoundDrawables(null, null, null,null);
        }
        if (isShowMoreBl&&moreIcon!=null) {
            setTextDrawable(this.rightText, null, null, moreIcon, null);
        }

        // 右边按钮的背景
        Drawable right2TvBg=type.getDrawable(R.styleable.LongView_right2Bg);
        if(right2TvBg!=null){ right2Text.setBackground(right2TvBg); }
        // 右边按钮的边长
        int right2TextWidth=type.getDimensionPixelSize(R.styleable.LongView_right2TextWidth,DisplayUtil.dip2px(getContext(), -1));
        // Width, height and padding follow the same rule: each is applied only when the resolved
        // pixel value is zero or more. Padding is one value used for all four sides.
        if(right2TextWidth>=0){
            right2Text.setWidth(right2TextWidth);
        }
        int right2TextHeight=type.getDimensionPixelSize(R.styleable.LongView_right2TextHeight,DisplayUtil.dip2px(getContext(), -1));
        if(right2TextHeight>=0){
            right2Text.setHeight(right2TextHeight);
        }
        int padding=type.getDimensionPixelSize(R.styleable.LongView_right2Padding,DisplayUtil.dip2px(getContext(), -1));
        if(padding>=0){
            right2Text.setPadding(padding,padding,padding,padding);
        }

        type.recycle();
    }


    /**
     * Null is ignored so the current text stays; setRightTv behaves the same way.
     */
    public void setRightMess(String RightMess){
        if(RightMess!=null){
            rightText.setText(RightMess);
        }
    }
	/**
	 * Looks up the five children inside the inflated root; an id missing from view_longview_layout
	 * leaves its field null.
	 */
	private void findView(){
		leftImg=(ImageView)view.findViewById(R.id.leftImg); 
		titleName=(TextView)view.findViewById(R.id.titleName);
		rightText=(TextView)view.findViewById(R.id.rightText);
		right2Text=(TextView)view.findViewById(R.id.right2Text);
		isShowLine=(TextView)view.findViewById(R.id.isShowLine);
	}

    public void setRightTv(String str){
        if(str!=null){
            rightText.setText(str);
        }
    }
	public void setRight2Mess(String str){
		if(str!=null){
			right2Text.setVisibility(VISIBLE);
			right2Text.setText(str);
		}
	}
    /**
     * With isVisible true and a null str, visibility and text are left as they were. With
     * isVisible false, the text is kept but hidden.
     */
    public void setRight2Mess(String str,boolean isVisible){
        if(isVisible){
            if(str!=null){
                right2Text.setVisibility(VISIBLE);
                right2Text.setText(str);
            }
        }else{
            right2Text.setVisibility(GONE);
        }

    }
    public void setLeftTitle(String str){
        if(str!=null){
            titleName.setText(str);
        }
    }
    /**
     * Returns the title trimmed of leading and trailing whitespace, so it can differ from the
     * string that was set.
     */
    public String getLeftTitle(){
        return titleName.getText().toString().trim();
    }
    /**
     * 允许用户自由设置TextView的上下左右的图片
     */
    public void setTextDrawable(TextView mTextView, Drawable left, Drawable top,
                                Drawable right, Drawable bottom) {

        // setCompoundDrawables uses each drawable's existing bounds, so every non-null drawable
        // first gets bounds from its minimum size. The right one uses its intrinsic width with its
        // minimum height.
        if (left != null) {
            left.setBounds(0, 0, left.getMinimumWidth(),
                    left.getMinimumHeight());
        }
        if (top != null) {
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        }
        if (right != null) {
            right.setBounds(0, 0, right.getIntrinsicWidth(),
                    right.getMinimumHeight());
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getMinimumWidth(),
                    bottom.getMinimumHeight());
        }
        // hasMore reflects whether the latest call put a right drawable; for example,
        // setMoreVisible(true) with no moreIcon leaves it false.
        hasMore = right != null;
        mTextView.setCompoundDrawables(left, top, right, bottom);
    }
    /**
     * Trimmed the same way as getLeftTitle.
     */
    public String getRightMess(){
        return rightText.getText().toString().trim();
    }

    public void setRight2TextVisible(boolean isVisible){
        if(isVisible){
            right2Text.setVisibility(VISIBLE);
        }else{
            right2Text.setVisibility(GONE);
        }
    }

    /**
     * Shows or clears moreIcon on the right of the right text. Because all four compound drawables
     * are replaced, this also removes any left, top or bottom drawable on it.
     */
    public void setMoreVisible(boolean isVisible){
        if (isVisible){
            setTextDrawable(rightText, null,null,moreIcon,null);
        }else{
            setTextDrawable(rightText, null,null,null,null);
        }

    }

    public void setBottomLineShow(boolean isShow){
        isShowLine.setVisibility(isShow?VISIBLE:GONE);
    }
}
