/*
 * Gives a SwipeMenuRecyclerView a swipe-menu creator that adds one right-side "删除" (delete) item
 * to rows of view type 1. Other view types get no menu. The creator keeps a reference to mContext,
 * which it uses to build the item, resolve its colour and size it in pixels.
 */
package cn.jiguang.imui.view.swipRecycler;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import cn.jiguang.imui.R;
import cn.jiguang.imui.utils.DisplayUtil;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RecyclerUtil {
    public static void initRecycler(SwipeMenuRecyclerView swipeRecyclerView,final Context mContext) {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                Log.d("aaaaa","viewType="+viewType);
                // Only view type 1 gets a swipe menu. Rows of any other type can't be swiped open,
                // because no item is added to either menu.
                if(viewType == 1) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                    deleteItem.setBackgroundColor(mContext.getResources().getColor(R.color.color_FF0F0F1));
                    deleteItem.setText("删除");
                    // The item is 80 dp wide, converted to pixels for this context, and fills the
                    // full row height.
                    deleteItem.setWidth(DisplayUtil.dp2px(mContext, 80));
                    deleteItem.setTextSize(15);
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    deleteItem.setTextColorResource(android.R.color.white);
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        };
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
    }
}
