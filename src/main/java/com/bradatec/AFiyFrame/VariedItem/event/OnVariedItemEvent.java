package com.bradatec.AFiyFrame.VariedItem.event;

import android.view.View;

/**
 * 多类型条目中的点击事件，见 VariedItemUtil.fastBindEvent
 */
public interface OnVariedItemEvent {
    /**
     * @param postion  条目位置
     * @param view     被点击的 View
     * @param itemType 条目类型
     * @param viewId   被点击 View 的 id
     * @param tag      条目绑定的数据
     */
    void ClickEvent(int postion, View view, int itemType, int viewId, Object tag);
}
