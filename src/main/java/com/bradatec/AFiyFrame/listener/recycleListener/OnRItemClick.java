/*
 * Callback for a tapped row of a plain BaseRecycleAdapter, receiving the adapter, the view and the
 * position.
 */
package com.bradatec.AFiyFrame.listener.recycleListener;

import android.view.View;

import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;

/**
 * RecycleView条目点击
 */

public interface OnRItemClick
{
    void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position);
}
