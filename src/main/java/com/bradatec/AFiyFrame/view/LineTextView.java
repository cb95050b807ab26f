/*
 * Estimates the pixel height this TextView needs for a text by counting wrapped lines against the
 * screen width minus padding, then multiplying by the line height and adding padding and line
 * spacing. getAllHeight and getMyHeight both go through getMaxLineHeight, which stores the count,
 * so getLine returns the value from the most recent call, or 0 before any.
 */
package com.bradatec.AFiyFrame.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.MLog;

 public class LineTextView extends TextView {

    private int height;
    private int line;
    private int lineSpacingExtra;
    public LineTextView(Context context) {
        super(context);
    }
    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * Targets API 16 because getLineSpacingExtra needs it. The context must be an Activity, or the
     * cast below throws ClassCastException.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private float getMaxLineHeight(String text){
        //获取屏幕的宽度
        float screenW = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();

        ViewParent view = this.getParent();
        float paddingLeft = 0;
        float paddingReft = 0;

        // Only a LinearLayout parent's horizontal padding is subtracted; any other parent
        // contributes none.
        if(view instanceof LinearLayout){
            paddingLeft = ((LinearLayout)view).getPaddingLeft();
            paddingReft = ((LinearLayout)view).getPaddingRight();
        }else if(view instanceof RelativeLayout){
        }
        //将自己的padding增加进去。
        paddingLeft += this.getPaddingLeft();
        paddingReft += this.getPaddingRight();
        //获取行数
        line = this.getLineNum(text, screenW-paddingLeft-paddingReft);
        MLog.d("aaaaa","screenW="+screenW+"@paddingLeft=="+paddingLeft+"@paddingReft"+paddingReft);
        //总高度
        if(line > 1){
            // Spacing is added only between lines: 3 lines with 5 px extra spacing add 10 px.
            this.lineSpacingExtra = (int)(this.getLineSpacingExtra() * (line-1));
        }else{
            this.lineSpacingExtra = 0;
        }
        // For 3 lines, line height 40, padding 8 top and 8 bottom and spacing 10, the result is
        // 120 + 16 + 10 = 146.
        float height = this.getLineHeight() * (line) + this.getPaddingTop() + this.getPaddingBottom() + this.lineSpacingExtra;
        MLog.d("aaaaa","计算高度line="+line+"@height=="+height);
        return height;
    }
    public int getLine() {
        return line;
    }
    public int getAllHeight() {
        return (int)getMyHeight(getText().toString());
    }
    public float getMyHeight(String content){
        return getMaxLineHeight(content);
    }
    /**
     * Null or empty text counts as 0 lines.
     */
    protected int getLineNum(String content,float textViewWidth){
        if(TextUtils.isEmpty(content)){
            return 0;
        }else{
            int line = 0;
            // split drops trailing empty strings, so a trailing "\r\n" is counted here instead;
            // only "\r\n" pairs separate segments, and a lone "\n" stays inside one.
            if(content.endsWith("\r\n")){
                line+=1;
            }
            String strings[] = content.split("\r\n");
            for(int i = 0; i < strings.length; i++){
                // Consecutive "\r\n" pairs yield empty segments, and each counts as one line.
                if(TextUtils.isEmpty(strings[i])){
                    line+=1;
                }else {
                    // A 250 px segment at width 100 gives 3; appending 3 characters of 20 px each
                    // measures 310, which yields 4 lines, leaving slack for word wrapping.
                    int addl = (int) Math.ceil(this.getPaint().measureText(strings[i])/textViewWidth);
                    // 每行末补一个字宽后重新计算行数
                    String temp = strings[i];
                    for(int s=0;s<addl;s++){
                        temp+="艾";
                    }
                    int addline=(int) Math.ceil(this.getPaint().measureText(temp)/textViewWidth);

                    line+=addline;
                    MLog.d(LineTextView.class.getSimpleName(),"新增的行数="+addline+"@i=="+i);
                    if (strings.length==9){
                        MLog.d(LineTextView.class.getSimpleName(),"999999新增的行数="+addline+"@i=="+i);
                    }
                }
            }
            return line;
        }
    }
}
