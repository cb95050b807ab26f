/*
 * Highlights text in a TextView: each "##" in the template is replaced by the given string inside
 * a colored font tag, and the result is rendered through Html.fromHtml.
 */
package com.bradatec.AFiyFrame.utils.other;

import android.text.Html;
import android.widget.TextView;

public class TextColorUtil {
    public static void setColorText(TextView tv, String resStr,String repalceStr, String color){
        String temp1 = resStr.replace("##","<font color=\"" + color + "\">"+repalceStr+"</font>");
        tv.setText(Html.fromHtml(temp1));
    }
    public static void setColorText(TextView tv, String resStr,int repalceStr, String color){
        setColorText(tv,resStr,""+repalceStr,color);
    }
}
