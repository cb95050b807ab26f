/*
 * Callback for a long-pressed row of a plain BaseRecycleAdapter, returning a boolean result.
 */
package com.bradatec.AFiyFrame.listener.recycleListener;

import android.view.View;

import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;

/**
 * RecycleView条目长按
 */

public interface OnRItemLongClick
{
    boolean OnRItemLongClick(BaseRecycleAdapter<?> adapter, View v, int position);
}
