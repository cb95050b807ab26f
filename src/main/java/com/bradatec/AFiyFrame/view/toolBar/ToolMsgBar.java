/*
 * A toolbar with a right-side icon and a small badge text for a message count. Icon, count, badge
 * background and badge visibility come from XML attributes, and later setters can change the
 * badge. A tap on the icon frame is sent to the shared listener.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;

/**
 * desction: 右边带消息小圆点的标题栏
 */
public class ToolMsgBar extends BaseToolBar {
    protected ImageView imgMsg;
    protected TextView tvMsgCircle;
    protected FrameLayout framMsg;


    protected boolean MsgCircleIsVisible = false;
    protected String msgCountStr;

    protected Drawable RightImg;
    protected Drawable MsgBg;


    public ToolMsgBar(Context context) {
        super(context);
    }

    public ToolMsgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolMsgBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void findView() {
        framMsg = (FrameLayout) RootView.findViewById(R.id.fram_Msg);
        imgMsg = (ImageView) RootView.findViewById(R.id.img_Msg);
        tvMsgCircle = (TextView) RootView.findViewById(R.id.tv_MsgCircle);
        framMsg.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_toolmsgbar_right;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        RightImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightImg, 0));
        imgMsg.setImageDrawable(RightImg);

        msgCountStr = typedArray.getString(R.styleable.ToolComBar_ToolRightMsgCount);
        // A missing or empty count becomes "".
        tvMsgCircle.setText(TextUtils.isEmpty(msgCountStr) ? "" : msgCountStr);

        MsgBg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightMsgBg, 0));
        // The badge background is only replaced when a drawable is found; otherwise the layout's
        // background stays.
        if (MsgBg != null)
            tvMsgCircle.setBackground(MsgBg);
        // The badge is hidden unless the attribute turns it on.
        MsgCircleIsVisible = typedArray.getBoolean(R.styleable.ToolComBar_ToolRightMsgCircleIsVisible, false);
        tvMsgCircle.setVisibility(MsgCircleIsVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fram_Msg) {//title右边图标区域
            // framMsg is passed together with the RightImg type, so the listener cannot mistake it
            // for a text button.
            if (onToolBarListener != null)
                onToolBarListener.onRightEvent(framMsg, ToolBarType.RightImg);
        }
    }

    public void setMsgCircleVisible(boolean isVisible) {
        // The null checks let these setters be called before findView has bound the views.
        if (tvMsgCircle != null) {
            tvMsgCircle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Despite the name, this only sets the badge text; visibility is unchanged.
     */
    public void setMsgCircleVisible(String tip) {
        if (tvMsgCircle != null) {
            tvMsgCircle.setText(tip);
        }
    }

    public void setMsgCircleVisible(int tip) {
        // The int becomes its decimal text, e.g. 5 gives "5".
        setMsgCircleVisible(tip + "");
    }
}
