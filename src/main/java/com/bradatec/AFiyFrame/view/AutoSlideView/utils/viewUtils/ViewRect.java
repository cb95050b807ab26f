/*
 * Measures a view with no size limits from its parent and returns the resulting height and width
 * in a small holder object.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.utils.viewUtils;

import android.view.View;

/**
 * 获取View实际大小
 */
public class ViewRect {
    /**View高度 不包含边距*/
    public int height = 0;
    /**View宽度 不包含边距*/
    public int width = 0;

    /**
     * 传入一个View 获取View的宽度和高度
     * @param view
     * @return
     */
    public static ViewRect getViewRect(View view){
        ViewRect rect = new ViewRect();
        // Both specs are UNSPECIFIED with size 0, so the view reports the size it wants with no
        // parent limit; a null view yields 0 by 0.
        int SpaceW= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int SpaceH= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if(view != null){
            view.measure(SpaceW,SpaceH);
            rect.height = view.getMeasuredHeight();
            rect.width = view.getMeasuredWidth();
        }
        return rect;
    }

}
