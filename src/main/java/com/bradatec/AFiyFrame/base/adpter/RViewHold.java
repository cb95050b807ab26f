/*
 * Holds one RecyclerView row for BaseRecycleAdapter. It remembers the view type and bound position
 * and looks up child views by id through a SparseArray cache. Its chainable setters each fetch the
 * view, change it if found and return the holder. getItemView returns the row layout captured in
 * the constructor, which is where BaseRecycleAdapter puts the click listener and position tag.
 */
package com.bradatec.AFiyFrame.base.adpter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.AppUtil;

/**
 * BaseRecycleAdapter 的 ViewHolder：按 id 查找行内的 View（找到后缓存），并提供按 id 设置内容的链式方法。
 * 找不到 id 对应的 View 时，设置方法什么也不做。
 */
public class RViewHold extends RecyclerView.ViewHolder {
    protected int holderType;
    protected int postion;
    /**
     * Keyed by view id; SparseArray maps int keys without boxing them.
     */
    protected SparseArray<View> views = new SparseArray<>();
    /** 行布局本身（侧滑菜单列表会把 itemView 换成包住它的菜单布局，点击监听和位置标记仍在行布局上） */
    protected final View rowView;

    public RViewHold(View itemView) {
        super(itemView);
        rowView = itemView;
    }

    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public View getItemView() {
        return rowView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int rid) {
        View v = views.get(rid);
        if (v == null) {
            // Searched from itemView; a null result is not cached, so missing ids are looked up
            // again on each call.
            v = itemView.findViewById(rid);
            if (v != null)
                views.put(rid, v);
        }
        // Unchecked cast: asking for a type the view does not have fails with ClassCastException
        // at the caller.
        return (V) v;
    }

    public TextView getTextView(int rid) {
        return getView(rid);
    }

    public ImageView getImageView(int rid) {
        return getView(rid);
    }

    public RViewHold setText(int rid, CharSequence tex) {
        TextView textView = getView(rid);
        if (textView != null)
            textView.setText(tex);
        return this;
    }

    public RViewHold setTextColorRes(int rid, int texColorRes) {
        TextView textView = getView(rid);
        if (textView != null)
            textView.setTextColor(textView.getResources().getColor(texColorRes));
        return this;
    }

    public RViewHold setViewVisbleByGone(int rid, boolean state) {
        View view = getView(rid);
        if (view != null)
            view.setVisibility(state ? View.VISIBLE : View.GONE);
        return this;
    }

    public RViewHold setViewVisbleByInVisble(int rid, boolean state) {
        View view = getView(rid);
        if (view != null)
            view.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public RViewHold setSelect(int rid, boolean isSelect) {
        View view = getView(rid);
        if (view != null)
            view.setSelected(isSelect);
        return this;
    }

    public RViewHold setCheckBoxChecked(int rid, boolean state) {
        CheckBox checkBox = getView(rid);
        if (checkBox != null)
            checkBox.setChecked(state);
        return this;
    }

    public RViewHold setViewOnlickEvent(int rid, View.OnClickListener event) {
        View view = getView(rid);
        if (view != null)
            view.setOnClickListener(event);
        return this;
    }

    /**
     * data 存入 View 的 tag（不带 key 的那个），点击时用 v.getTag() 取回
     */
    public RViewHold setViewOnlickEvent(int rid, Object data, View.OnClickListener event) {
        View view = getView(rid);
        if (view != null) {
            // Uses the unkeyed tag, so it cannot overwrite the keyed position tag that
            // BaseRecycleAdapter.onClick reads.
            view.setTag(data);
            view.setOnClickListener(event);
        }
        return this;
    }

    public RViewHold setImageViewBgRes(int rid, int resId) {
        View view = getView(rid);
        if (view != null)
            view.setBackgroundResource(resId);
        return this;
    }

    public RViewHold setViewWidth(int rid, int width) {
        View view = getView(rid);
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A view without layout params gets new ones with WRAP_CONTENT height; width takes
            // pixels or MATCH_PARENT/WRAP_CONTENT.
            if (lp == null)
                lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            else
                lp.width = width;
            // setLayoutParams is called even when lp was changed in place, because it also
            // requests a new layout.
            view.setLayoutParams(lp);
        }
        return this;
    }

    /**
     * 加载网络图片（AppUtil.setImgByUrl，默认缩放方式）
     */
    public RViewHold setImageViewUrl(int rid, String url) {
        ImageView imageView = getView(rid);
        if (imageView != null)
            AppUtil.setImgByUrl(imageView, url);
        return this;
    }

    public RViewHold setImageViewUrl(int rid, String url, ImageView.ScaleType scaleType) {
        ImageView imageView = getView(rid);
        if (imageView != null)
            AppUtil.setImgByUrl(imageView, url, scaleType);
        return this;
    }

    /**
     * @param defaultRes 加载中、加载失败和没有地址时显示的图片（如默认头像）
     */
    public RViewHold setImageViewUrl(int rid, String url, int defaultRes) {
        ImageView imageView = getView(rid);
        if (imageView != null)
            AppUtil.setImgByUrl(imageView, url, defaultRes);
        return this;
    }

    public RViewHold setImageViewUrl(int rid, String url, ImageView.ScaleType scaleType, int defaultRes) {
        ImageView imageView = getView(rid);
        if (imageView != null) {
            // The scale type is set on the view before loading, unlike the overload without
            // defaultRes, which hands it to AppUtil.
            imageView.setScaleType(scaleType);
            AppUtil.setImgByUrl(imageView, url, defaultRes);
        }
        return this;
    }
}
