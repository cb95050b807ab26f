/*
 * Fades a header view's background from transparent to a fixed colour as a bound AbsListView or
 * MyScrollView scrolls, and makes it fully opaque once the scroll reaches the bound view's height
 * times MultipleHi. List scrolls come in through onScroll and use a scroll offset estimated from
 * the first visible row. Scroll-view scrolls come in through onScrollChange with the exact
 * scrollY. Both paths share the rgb components and the IsState flag. They also report to an
 * optional onScrollEvent: ShowPross below the threshold, ShowAllOk on first reaching it, then
 * ShowAllPross.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.bradatec.AFiyFrame.view.MyListView;
import com.bradatec.AFiyFrame.view.MyScrollView;

public class ViewTopAlphaUtil implements AbsListView.OnScrollListener, MyScrollView.OnScrollChangeListenerx {

    protected int[] rgb = new int[3];
    protected boolean IsState = false;
    protected onScrollEvent mEvent;

    /**
     * 实现了AbsListView.OnScrollListener自动解析
     *
     * @param ShowView   显示Y轴之渐变背景的view
     * @param BindView   绑定的AbsListView
     * @param color      渐变最终色
     * @param MultipleHi 渐变的的高度（view高度*MultipleHi）
     */
    public ViewTopAlphaUtil(View ShowView, AbsListView BindView, int color, Double MultipleHi) {
        mShowView = ShowView;
        mBindView = BindView;
        mColor = color;
        mDouble = MultipleHi;
        // For a plain AbsListView, setOnScrollListener replaces any listener already set on that
        // list. MyListView instead takes this one through its own addOnScrollListener.
        if (BindView instanceof MyListView) {
            ((MyListView)mBindView).addOnScrollListener(this);
        } else {
            mBindView.setOnScrollListener(this);
        }
        // Only the RGB channels are kept, so any alpha in color is ignored and the alpha comes
        // from the scroll position.
        rgb[0] = Color.red(color);
        rgb[1] = Color.green(color);
        rgb[2] = Color.blue(color);
    }

    /**
     * mBindView stays unset here because this path gets its scroll position from onScrollChange
     * rather than from the list.
     */
    public ViewTopAlphaUtil(View ShowView, MyScrollView BindView, int color, Double MultipleHi) {
        mShowView = ShowView;
        mColor = color;
        mDouble = MultipleHi;
        BindView.addOnScrollChangeListenerx(this);
        rgb[0] = Color.red(color);
        rgb[1] = Color.green(color);
        rgb[2] = Color.blue(color);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Works on the list given to the constructor rather than the view argument.
        _listview_pross(mBindView, mShowView, mDouble);
    }
    /**
     * Estimates the scroll offset by assuming every row is as tall as the first visible one. It
     * returns 0 when no row is laid out. Example: position 3, top -20, height 100 gives 20 + 100*3
     * = 320.
     */
    protected int getListviewScrollY(AbsListView listview){
        View c = listview.getChildAt(0);
        if (c == null)
            return 0;
        int firstVisiblePosition = listview.getFirstVisiblePosition();
        int top =0+ c.getTop();
        int scrollY = -top + c.getHeight() * firstVisiblePosition;
        return scrollY;
    }
    /**
     * An unmeasured view (height 0) is measured with unconstrained width and height, so the result
     * is its wrapped content height. A null view gives 0.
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
     * ShowAllPross fires only after ShowAllOk has already fired and the scroll is still past the
     * threshold.
     */
    public interface onScrollEvent {
        void ShowAllOk(View view);

        void ShowAllPross(View view, double cache, double scrollY);

        void ShowPross(View view, double cache, double scrollY);
    }

    /**
     * The threshold is the list height times ratio. Example: height 1000, ratio 0.5, offset 250
     * gives cache 0.25, which is below 500, so alpha = (int)(0.25 / 0.5 * 255) = 127.
     */
    protected void _listview_pross(AbsListView listView, View showView, Double ratio) {
        int temp = getListviewScrollY(listView);
        int hight = listView.getHeight();
        // Share of the list height scrolled. A height of 1000 and a scroll of 300 give 0.3, which
        // is alpha (int)(0.3*255) = 76 when MultipleHi is 1.
        float cache = temp / (float) hight;
        if (temp < hight * ratio) {
            // IsState is reset to false below the threshold, so ShowAllOk fires on each crossing.
            IsState = false;
            if (mEvent != null) {
                mEvent.ShowPross(listView, cache, temp);
            }
            // A zero or negative offset, for example a first row pushed below the top, gives a
            // fully transparent background.
            if (cache > 0) {
                showView.setBackgroundColor(Color.argb((int) (cache / ratio * 255), rgb[0], rgb[1], rgb[2]));
            } else {
                showView.setBackgroundColor(Color.argb(0, rgb[0], rgb[1], rgb[2]));
            }
        } else {
            if (mEvent != null) {
                // Without a listener IsState stays false, so getShowAllState reports false even
                // while opaque.
                if (IsState == true) {
                    mEvent.ShowAllPross(listView, cache, temp);
                } else {
                    IsState = true;
                    mEvent.ShowAllOk(listView);
                }
            }
            // At or past the threshold the background is always fully opaque, whatever the
            // listener does.
            showView.setBackgroundColor(Color.argb(255, rgb[0], rgb[1], rgb[2]));
        }
    }

    /**
     * Scroll-view counterpart that uses the exact scrollY. A negative share, as in overscroll,
     * leaves the background as it was instead of clearing it.
     */
    protected void _listview_pross(View v, View ShowView,int scrollY, Double ratio){
        int hight = v.getHeight();
        float cache = scrollY / (float) hight;
        if (scrollY < hight * ratio) {
            IsState = false;
            if (mEvent != null) {
                mEvent.ShowPross(v, cache, scrollY);
            }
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
            ShowView.setBackgroundColor(Color.argb(255, rgb[0], rgb[1], rgb[2]));
        }
    }

    /**
     * True from ShowAllOk until the scroll drops back below the threshold.
     */
    public boolean getShowAllState() {
        return IsState;
    }

    public void setScrollEvent(onScrollEvent event) {
        mEvent = event;
    }

    protected AbsListView mBindView;
    protected View mShowView;
    protected int mColor;
    protected Double mDouble;

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        _listview_pross(v, mShowView, scrollY, mDouble);
    }
}
