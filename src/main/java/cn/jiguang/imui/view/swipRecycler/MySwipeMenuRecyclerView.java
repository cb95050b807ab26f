package cn.jiguang.imui.view.swipRecycler;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * A swipe-menu list whose rows of view type 1 get a right-side "删除" item (see RecyclerUtil).
 * Tapping the item closes the menu and reports the row's adapter position to the
 * RecyclerDelListener; the listener decides what deleting means. The menu creator and the click
 * listener are installed at construction, because the list hands them to its adapter wrapper in
 * setAdapter.
 */
public class MySwipeMenuRecyclerView extends SwipeMenuRecyclerView implements SwipeMenuItemClickListener {
    protected RecyclerDelListener recyclerDelListener;

    public MySwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public MySwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RecyclerUtil.initRecycler(this, context);
        setSwipeMenuItemClickListener(this);
    }

    public void setRecyclerDelListener(RecyclerDelListener recyclerDelListener) {
        this.recyclerDelListener = recyclerDelListener;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu();
        int position = menuBridge.getAdapterPosition();
        if (recyclerDelListener != null && position >= 0) {
            recyclerDelListener.onDel(this, position);
        }
    }
}
