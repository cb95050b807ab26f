/*
 * Gives a SwipeMenuListView a creator that adds one 50dp delete item with a white title to every
 * swipe menu.
 */
package com.bradatec.AFiyFrame.view.swipeView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;

public class SwipeListUtil {

    /**
     * bgColor is passed to getDrawable, so it must be a drawable resource id, not a color value.
     */
    public static void initListView(final Context context, SwipeMenuListView listView, final int bgColor) {

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(getDrawable(context, bgColor));
                deleteItem.setWidth(dp2px(50));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.parseColor("#ffffff"));
                deleteItem.setTitleSize(15);
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
    }

    /**
     * Uses the display metrics from the AFiyFrame.$() resources, not a caller Context; the cast
     * truncates, so 50dp at density 1.5 gives 75 px.
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AFiyFrame.$().getResources().getDisplayMetrics());
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id);
    }
}
