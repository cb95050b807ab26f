/*
 * Callback for a tapped row of a data-binding recycler adapter, receiving the adapter, the view
 * and the row position.
 */
package com.bradatec.AFiyFrame.listener.recycleListener;

import android.view.View;

import com.bradatec.AFiyFrame.base.adpter.dataBinding.BaseDataBindRecycleAdapter;

/**
 * 数据绑定RecycleView条目点击
 */

public interface OnDBRItemClick
{
    void OnRItemClick(BaseDataBindRecycleAdapter<?, ?> adapter, View v, int position);
}
