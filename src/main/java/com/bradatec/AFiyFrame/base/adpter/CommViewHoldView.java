/*
 * Caches the child views of a ListView row. The holder is itself an id-to-View map, so getView
 * checks the map and calls findViewById only on a miss. The setters return the holder for chaining
 * and skip ids not found in the row.
 */
package com.bradatec.AFiyFrame.base.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.AppUtil;

/**
 * MyBaseAdpter 的条目 ViewHolder：保存在条目根 View 的 tag 中，按 id 查找子 View 并缓存。
 */
public class CommViewHoldView extends MyMaps {
    protected View itemView;
    protected int postion;

    public CommViewHoldView(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int rid) {
        View v = get(rid);
        if (v == null) {
            v = itemView.findViewById(rid);
            if (v != null)
                put(rid, v);
        }
        // Unchecked cast: a view of another type fails with ClassCastException where the caller
        // assigns it.
        return (V) v;
    }

    public CommViewHoldView setText(int rid, CharSequence tex) {
        TextView textView = getView(rid);
        if (textView != null)
            textView.setText(tex);
        return this;
    }

    public CommViewHoldView setImageViewUrl(int rid, String url) {
        ImageView imageView = getView(rid);
        if (imageView != null)
            AppUtil.setImgByUrl(imageView, url);
        return this;
    }

    public CommViewHoldView setImageViewSrcRes(int rid, int resId) {
        ImageView imageView = getView(rid);
        if (imageView != null)
            imageView.setImageResource(resId);
        return this;
    }
}
