/*
 * Tints a line view to follow an EditText's focus, and masks a real name for display.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 *编辑框操作类
 */
public class EditUtil{
    private View textLineView;
    public EditUtil.MyOnFocusChangeListener onFocusChangeListener = new
            EditUtil.MyOnFocusChangeListener();

    /**
     * 绑定对象
     */
    public void bind(EditText editText, View textLineView){
        // All bound EditTexts share one listener and one textLineView field, so binding a second
        // pair also repoints the first EditText's tint at the new line view.
        editText.setOnFocusChangeListener(onFocusChangeListener);
        this.textLineView = textLineView;
    }

    public static EditUtil getObject(){
        return new EditUtil();
    }

    /**
     * 隐藏姓名（展示）
     */
    public static String hideRealName(String realName){
        // Null, empty and one-character names come back unchanged.
        if (TextUtils.isEmpty(realName) || realName.length() == 1) {
            return realName;
        }
        // Two characters keep the first and star the second, so ab gives a*; longer names keep
        // only the first and last, so abcd gives a**d.
        if (realName.length() == 2) {
            realName = realName.substring(0, 1) + "*";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < realName.length(); i++) {
                if (i == 0 || i == (realName.length() - 1)) {
                    stringBuilder.append(realName.charAt(i));
                } else {
                    stringBuilder.append("*");
                }
            }
            realName = stringBuilder.toString();
        }
        return realName;
    }

    public class MyOnFocusChangeListener implements View.OnFocusChangeListener{
        @Override
        public void onFocusChange(View v, boolean hasFocus){
            // With no bound line view, focus changes are ignored.
            if (textLineView != null){
                if (hasFocus){
                    textLineView.setBackgroundColor(Color.parseColor("#1B9B90"));
                }else{
                    textLineView.setBackgroundColor(Color.parseColor("#E2E2E2"));
                }
            }
        }
    }
}
