/*
 * Binds a list to RecyclerView rows. onCreateViewHolder inflates the layout from getItemVieRes and
 * registers the adapter as the row's click listener. onBindViewHolder stores the position as a
 * keyed tag on the row and calls ViewByDataUp, and onClick reads that tag back to report it to
 * OnRItemClick. The list is held by reference, so addAll and clear also change the caller's list.
 */
package com.bradatec.AFiyFrame.base.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的通用适配器：每行由 getItemVieRes 给出布局，ViewByDataUp 填数据。
 * 行布局的点击通过 setRClick 设置的 OnRItemClick 回调，position 为数据在列表中的位置；
 * getId() 是所在 RecyclerView 的 id，一个监听者可以据此区分多个列表。
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RViewHold> implements View.OnClickListener {
    protected Context context;
    protected List<T> _list;
    protected LayoutInflater _lif;
    protected OnRItemClick mClick;
    /**
     * onAttachedToRecyclerView 之后为 RecyclerView 的 id，之前为 -1
     */
    protected int id_2 = -1;

    public BaseRecycleAdapter(Context context, List<T> list) {
        this.context = context;
        // 传入的列表按引用保存，不复制；null 时新建空列表
        _list = list == null ? new ArrayList<T>() : list;
        _lif = LayoutInflater.from(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Read here because the id is known only once attached; a list with no id set gives
        // View.NO_ID, which is -1.
        id_2 = recyclerView.getId();
    }

    @Override
    public RViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params are resolved.
        View itemView = _lif.inflate(getItemVieRes(viewType), parent, false);
        // 只有整行布局带位置标记，onClick 据此回调 OnRItemClick
        itemView.setOnClickListener(this);
        RViewHold rViewHold = new RViewHold(itemView);
        // The view type is kept on the holder, so binding can pass it to ViewByDataUp without
        // asking the adapter again.
        rViewHold.setHolderType(viewType);
        return rViewHold;
    }

    @Override
    public void onBindViewHolder(RViewHold holder, int position) {
        holder.setPostion(position);
        // Refreshed on every bind because recycled rows keep the tag of their old position; using
        // a key leaves the plain tag free.
        holder.getItemView().setTag(R.id.RAdapterPosition, position);
        ViewByDataUp(position, holder.getHolderType(), getItem(position), holder);
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    /**
     * @param itemType 布局类型（getItemViewType 的值）
     * @return 行布局资源 id
     */
    protected abstract int getItemVieRes(int itemType);

    /**
     * 给一行填数据
     */
    protected abstract void ViewByDataUp(int postion, int TypeId, T data, RViewHold ViewHold);

    public T getItem(int postion) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return _list.get(postion);
    }

    public List<T> getList() {
        return _list;
    }

    /**
     * null 被忽略；新列表按引用保存
     */
    public BaseRecycleAdapter<T> setList(List<T> list) {
        if (list != null) {
            _list = list;
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 追加到列表末尾
     */
    public BaseRecycleAdapter<T> addAll(List<T> list) {
        if (list != null && list.size() > 0) {
            // Appends to the stored list, which may be the caller's, and redraws every row.
            _list.addAll(list);
            notifyDataSetChanged();
        }
        return this;
    }

    public BaseRecycleAdapter<T> clear() {
        _list.clear();
        notifyDataSetChanged();
        return this;
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id_2;
    }

    public void setRClick(OnRItemClick click) {
        mClick = click;
    }

    /**
     * 整行点击：从行布局的位置标记取得位置后回调 OnRItemClick；没有位置标记的 View（子控件）被忽略，
     * 子类可以重写本方法处理子控件的点击，并先调用 super
     */
    @Override
    public void onClick(View v) {
        if (mClick != null) {
            Object cache = v.getTag(R.id.RAdapterPosition);
            // instanceof rejects null as well as tags of other types before unboxing.
            if (cache instanceof Integer)
                mClick.OnRItemClick(this, v, (Integer) cache);
        }
    }
}
