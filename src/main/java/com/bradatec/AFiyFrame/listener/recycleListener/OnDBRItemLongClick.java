/*
 * Callback for a long-pressed row of a data-binding recycler adapter, receiving the adapter, the
 * view and the position, and returning a boolean.
 */
package com.bradatec.AFiyFrame.listener.recycleListener;

import android.view.View;

import com.bradatec.AFiyFrame.base.adpter.dataBinding.BaseDataBindRecycleAdapter;

/**
 * 数据绑定RecycleView条目长按
 */

public interface OnDBRItemLongClick
{
    boolean OnRItemLongClick(BaseDataBindRecycleAdapter<?, ?> adapter, View v, int postion);
}
