/*
 * Binds Entity_AutoSlide items to rows inflated from layout_auto_slide_item, filling a text view
 * and a left image through MyBaseAdpter's CommViewHoldView hooks.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.adpter.CommViewHoldView;
import com.bradatec.AFiyFrame.base.adpter.MyBaseAdpter;

import java.util.List;

public class AutoSlideAdpter<T extends Entity_AutoSlide> extends
        MyBaseAdpter<T> {

    public AutoSlideAdpter(Context context, List<T> adpterData) {
        super(context, adpterData);
    }

    @Override
    protected int getItemType(int postion, T itemData) {
        // One row type for every item, so any view can be reused for any position.
        return 0;
    }

    @Override
    protected View getItemView(int ItemType, int postion,
                               LayoutInflater layoutInflater) {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        return layoutInflater.inflate(R.layout.layout_auto_slide_item, null);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, T LadapterData,
                                CommViewHoldView commViewHoldView) {
        commViewHoldView.setText(R.id.list_item_tex,
                LadapterData.getText());
        // A non-empty image URL wins over a resource id. The id is used only when it is positive,
        // and when neither is set the image view is not touched.
        if (!TextUtils.isEmpty(LadapterData.getLeftImg())) {
            commViewHoldView.setImageViewUrl(
                    R.id.list_item_type, LadapterData.getLeftImg());
        } else if (LadapterData.getLeftImgRes() > 0) {
            commViewHoldView.setImageViewSrcRes(
                    R.id.list_item_type, LadapterData.getLeftImgRes());
        }
    }
}
