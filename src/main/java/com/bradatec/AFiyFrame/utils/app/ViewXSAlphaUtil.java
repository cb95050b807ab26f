/*
 * Fades a header view's background toward a fixed colour as a MyXScrollView scrolls. It reaches
 * full opacity once scrollY is the scroll view's height times MultipleHi. The constructor
 * registers this object with the scroll view. Each onScrollChange then runs the fade step, which
 * sets the background alpha and reports to an optional onXScrollEvent. That step also updates the
 * IsState flag, which remembers whether the full-opacity point has been announced.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

public class ViewXSAlphaUtil implements MyXScrollView.OnScrollChangeListenerx {

    protected int[] rgb = new int[3];
    protected boolean IsState = false;
    protected onXScrollEvent mEvent;

    /**
     * 绑定MyXScrollView的渐变view
     *
     * @param ShowView   显示Y轴之渐变背景的view
     * @param BindView   绑定的MyXScrollView
     * @param color      渐变最终色
     * @param MultipleHi 渐变的的高度（view高度*MultipleHi）
     */
    public ViewXSAlphaUtil(View ShowView, MyXScrollView BindView, int color, Double MultipleHi) {
        mShowView = ShowView;
        mColor = color;
        mDouble = MultipleHi;
        // Uses add rather than set, so other listeners on the scroll view keep working.
        BindView.addOnScrollChangeListenerx(this);
        // Alpha in color is dropped. Only the RGB channels are reused with a scroll-derived alpha.
        rgb[0] = Color.red(color);
        rgb[1] = Color.green(color);
        rgb[2] = Color.blue(color);
    }

    /**
     * Returns the measured height. A view not yet measured is first measured with unconstrained
     * specs, and null gives 0.
     */
    public int getHeight(View view) {
        if (view != null && view.getMeasuredHeight() == 0) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
        }
        return view == null ? 0 : view.getMeasuredHeight();
    }
    /**
     * ShowPross fires below the threshold, ShowAllOk on first reaching it, and ShowAllPross on
     * later scrolls past it.
     */
    public interface onXScrollEvent {
        void ShowAllOk(View view);

        void ShowAllPross(View view, double cache, double scrollY);

        void ShowPross(View view, double cache, double scrollY);
    }
    protected void _listview_pross(View v, View ShowView,int scrollY, Double ratio){
        int hight = v.getHeight();
        // Scroll as a share of v's height. 300 of 1000 gives alpha (int)(0.3*255) = 76 when MultipleHi is 1.
        float cache = scrollY / (float) hight;
        if (scrollY < hight * ratio) {
            // IsState is reset to false below the threshold, so ShowAllOk fires on each crossing.
            // It is only set true when a listener is set.
            IsState = false;
            if (mEvent != null) {
                mEvent.ShowPross(v, cache, scrollY);
            }
            // A negative share from overscroll skips the update and keeps the previous colour.
            if (cache >= 0) {
                ShowView.setBackgroundColor(Color.argb((int) (cache / ratio * 255), rgb[0], rgb[1], rgb[2]));
            }
        } else {
            if (mEvent != null) {
                if (IsState == true) {
                    mEvent.ShowAllPross(v, cache, scrollY);
                } else {
                    IsState = true;
                    mEvent.ShowAllOk(v);
                }
            }
            // Past the threshold the background is forced fully opaque.
            ShowView.setBackgroundColor(Color.argb(255, rgb[0], rgb[1], rgb[2]));
        }
    }

    public boolean getShowAllState() {
        return IsState;
    }

    public void setScrollEvent(onXScrollEvent event) {
        mEvent = event;
    }

    protected AbsListView mBindView;
    protected View mShowView;
    protected int mColor;

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The height used is the scroll view's own height, not its content height.
        _listview_pross(v, mShowView, scrollY, mDouble);
    }
    protected Double mDouble;
}
