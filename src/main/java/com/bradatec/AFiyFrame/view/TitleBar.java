/*
 * Builds a white title row with a colored left bar, a title and an optional "more" text or icon,
 * styled from TitleBar attributes. The constructor inflates the layout and calls
 * AnnotationUtil.ViewInject for the annotated view fields. dataInit then reads the attributes into
 * fields, and upDataShow copies those fields onto the views. That order matters because upDataShow
 * dereferences the injected views. MoreClick, annotated for the more view, forwards clicks to a
 * TitleBarEvent listener when one is set.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * @描述:带有左边竖条和更多按钮的TitileBar
 */
public class TitleBar extends FrameLayout {
    /**
     * Used in viewInit to inflate the title layout.
     */
    protected LayoutInflater _lif;//用于xml视图的加载

    //控件默认颜色
    protected int _DefalutColor = Color.parseColor("#ff4e5e");


    //-------------------------属性配置-------------------------
    //更多按钮的显示与隐藏
    protected boolean _moreIsShow;
    //更多按钮内容显示为图片的资源Id
    protected int _moreImg;
    //更多按钮内容显示为文本的文本内容
    protected String _moreTex;
    //更多按钮内容显示为文本的文本字体颜色
    protected int _moreTexColor;
    //更多按钮内容显示为文本的文本字体大小
    protected float _moreTexSize;
    //Title内容
    protected String _titleTex;
    //Title文本颜色
    protected int _titleTexColor;
    //Title文本大小
    protected float _titleTexSize;
    //左边竖条颜色
    protected int _leftRectColor;
    //左边竖条是否显示
    protected boolean _leftRectIsShow;
    //TitleBar的点击事件接口
    protected TitleBarEvent mEvent;
    //-----------------------定义相关的View-------------------------
    @ViewInject(strId = "titleBar_More")
    public TextView tex_more;//更多按钮功能的文本显示

    @ViewInject(strId = "titleBar_Title")
    public TextView tex_title;//TitleBar的标题

    @ViewInject(strId = "titleBar_leftRect")
    public View titleBar_leftRect;//左边竖条的显示视图

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewInit();
        dataInit(context.obtainStyledAttributes(attrs, R.styleable.TitleBar));
        upDataShow();
    }

    protected void viewInit() {
        setBackgroundColor(Color.WHITE);
        _lif = LayoutInflater.from(getContext());
        View result = _lif.inflate(R.layout.exview_aflyframe_titlebar, null);
        // The content height is fixed at 40dp converted to pixels, whatever this view's own layout
        // height is.
        addView(result, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 40)));
        //注入基本数据
        AnnotationUtil.ViewInject(this, true);
    }

    //注入对应的属性内容
    public void dataInit(TypedArray typedArray) {
        // Defaults: the more view and left bar are shown, all three colors are _DefalutColor, and
        // no icon is set.
        _moreIsShow = typedArray.getBoolean(R.styleable.TitleBar_moreVisble, true);
        _moreImg = typedArray.getResourceId(R.styleable.TitleBar_moreImg, 0);
        _moreTex = typedArray.getString(R.styleable.TitleBar_moreTex);
        _moreTexColor = typedArray.getColor(R.styleable.TitleBar_moreTexColor, _DefalutColor);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // getDimension returns pixels, so dividing by scaledDensity turns the value back into sp
        // for upDataShow; with scaledDensity 3, the 14sp default becomes 42 px and then 14 again.
        _moreTexSize = typedArray.getDimension(R.styleable.TitleBar_moreTexSize, 14 * scaledDensity) / scaledDensity;
        _titleTex = typedArray.getString(R.styleable.TitleBar_titleTex);
        _titleTexColor = typedArray.getColor(R.styleable.TitleBar_titleTexColor, _DefalutColor);
        _titleTexSize = typedArray.getDimension(R.styleable.TitleBar_titleTexSize, 15 * scaledDensity) / scaledDensity;
        _leftRectColor = typedArray.getColor(R.styleable.TitleBar_leftRectColor, _DefalutColor);
        _leftRectIsShow = typedArray.getBoolean(R.styleable.TitleBar_leftRectIsShow, true);
        // The array is recycled here, so each call needs a freshly obtained TypedArray.
        typedArray.recycle();//获取属性完成后记得释放TypedArray
    }

    //更新显示相关的属性，动态修改属性内容之后需要重新调用该方法才会更新显示
    public void upDataShow() {
        titleBar_leftRect.setVisibility(_leftRectIsShow ? View.VISIBLE : View.GONE);
        titleBar_leftRect.setBackgroundColor(_leftRectColor);
        tex_title.setText(_titleTex);
        tex_title.setTextColor(_titleTexColor);
        tex_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, _titleTexSize);
        // A resource id of 0 means no icon; otherwise the drawable sits to the right of the more
        // text at its intrinsic size.
        tex_more.setCompoundDrawablesWithIntrinsicBounds(null, null, _moreImg != 0 ? getResources().getDrawable(_moreImg) : null, null);
        tex_more.setTextSize(TypedValue.COMPLEX_UNIT_SP, _moreTexSize);
        tex_more.setTextColor(_moreTexColor);
        tex_more.setVisibility(_moreIsShow ? View.VISIBLE : View.GONE);
        tex_more.setText(_moreTex);
    }

    //右边的更多按钮的点击事件
    @ClickEvent(strIds = "titleBar_More")
    public void MoreClick(View view) {
        // Without a listener the click is ignored.
        if (mEvent != null)
            mEvent.TitlebarClick(this, view);
    }

    public TitleBar setTitleBarEvent(TitleBarEvent event) {
        this.mEvent = event;
        return this;
    }

    public TitleBarEvent getTitleBarEvent(){
        return mEvent;
    }

    public interface TitleBarEvent {
        //点击更多按钮时触发
        void TitlebarClick(TitleBar view, View eView);
    }

}
