/*
 * Adds an empty-state view to the refresh wrapper: it builds a no-value view with a message and an
 * optional image and attaches it to the XRefreshView. It then shows or hides that view from a row
 * count that subclasses supply through getDataCount. The text setters change the message on the
 * attached view and re-check visibility, so setEmptyView must be called first or they do nothing.
 * Methods return this for chaining, as initEmptyView does.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

public abstract class GcXRefreshViewEmptyViewUtil extends GcBaseXRefreshViewUtil {
    public GcXRefreshViewEmptyViewUtil(XRefreshView xRefreshView, Context context) {
        super(xRefreshView, context);
    }

    public GcXRefreshViewEmptyViewUtil(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, Context context) {
        super(xRefreshView, gcXRefreshMode, context);
    }

    /**
     * Should return the number of rows; a negative value means unknown, and notifyEmptyStatus then
     * leaves visibility unchanged.
     */
    protected abstract int getDataCount();


    /**
     * 初始化空View
     *
     * @return GcXRefreshViewEmptyViewUtil
     */
    public GcXRefreshViewEmptyViewUtil setEmptyView() {
        // The Context must still be alive, because get() is dereferenced directly.
        this.setEmptyView(weakReference.get().getString(R.string.str_NoValue), R.mipmap.ic_logoicons);
        return this;
    }

    /**
     * 初始化空View
     *
     * @param content 提示语
     * @return GcXRefreshViewEmptyViewUtil
     */
    public GcXRefreshViewEmptyViewUtil setEmptyView(String content, int imgId) {
        if (xRefreshView != null) {
            View view = AppUtil.getNoValueView(weakReference.get(), content);
            view.setVisibility(View.VISIBLE);
            // An imgId of 0 or -1 means no image, and the image view keeps the visibility the
            // layout gives it.
            if (view != null && imgId != 0 && imgId != -1) {
                view.findViewById(R.id.img).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.img)).setImageResource(imgId);
            }
            // Replaces any earlier empty view, so a click listener set on the old one does not
            // carry over.
            xRefreshView.setEmptyView(view);
        }
        return this;
    }


    /**
     * 通知EmptyView状态
     *
     * @return GcXRefreshViewEmptyViewUtil
     */
    public GcXRefreshViewEmptyViewUtil notifyEmptyStatus() {
        // With a count of 0 the empty view shows, with 5 it hides, and with -1 nothing changes.
        if (xRefreshView != null && xRefreshView.getEmptyView() != null && getDataCount() >= 0) {
            xRefreshView.enableEmptyView(getDataCount() == 0);
        }
        return this;
    }


    /**
     * @param title EmpteView 提示语
     * @return GcXRefreshViewEmptyViewUtil
     */
    public GcXRefreshViewEmptyViewUtil setEmptyViewStr(String title) {
        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            View emptyView = xRefreshView.getEmptyView();
            // A null title keeps the current text, but visibility is still re-checked below.
            if (title != null && emptyView != null) {
                ((TextView) emptyView.findViewById(R.id.layout_novalue_title)).setText(title);
            }
            notifyEmptyStatus();
        }
        return this;
    }


    /**
     * Empty点击事件
     *
     * @param clickListener clickListener
     * @return GcXRefreshViewEmptyViewUtil
     */
    public GcXRefreshViewEmptyViewUtil setEmptyViewClick(View.OnClickListener clickListener) {
        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            View emptyView = xRefreshView.getEmptyView();
            if (emptyView != null) {
                emptyView.setOnClickListener(clickListener);
            }

        }
        return this;
    }




    public void initEmptyView(View.OnClickListener clickListener) {
        // Order matters: setEmptyView creates the view, and setEmptyViewClick skips when no empty
        // view is attached.
        this.setEmptyView().setEmptyViewClick(clickListener);

    }

    /**
     * Each of these three swaps in a string resource as the message and re-checks the count; the
     * Context must still be alive.
     */
    public void setEmptyStr() {
        this.setEmptyViewStr(weakReference.get().getString(R.string.str_NoValue));
    }

    public void setErrorStr() {
        this.setEmptyViewStr(weakReference.get().getString(R.string.str_NetError));
    }

    public void setLoadingStr() {
        this.setEmptyViewStr(weakReference.get().getString(R.string.str_DataLoading));
    }

}
