/*
 * Callback interface reporting a delete at a position in a swipe-menu recycler view.
 */
package cn.jiguang.imui.view.swipRecycler;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public interface RecyclerDelListener {
    void onDel(SwipeMenuRecyclerView recyclerView, int position);
}
