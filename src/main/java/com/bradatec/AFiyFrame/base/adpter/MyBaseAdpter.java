/*
 * Adapts a list for ListView/GridView. getView builds a new row only when the recycled view has no
 * CommViewHoldView tag, then fills it with ViewByDataUp, binds events through onNewsItemBindEvent
 * and may start an entry animation. mAnimationPostion records how far down entry animations have
 * played, and setList and Clear reset it. The list is held by reference, so addEntity,
 * RemoveEntity and Clear change the caller's list.
 */
package com.bradatec.AFiyFrame.base.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的通用适配器：getItemView 创建条目 View，ViewByDataUp 填数据，
 * 条目的 CommViewHoldView 保存在条目 View 的 tag 中复用。
 * getItemType 的返回值要小于 getViewTypeCount()（默认 1，即只能返回 0）。
 */
public abstract class MyBaseAdpter<T> extends BaseAdapter {

    /**
     * 条目出现时的动画方式
     */
    public enum LoadAnimationMode {
        /** 向下滑动时，第一次出现的条目播放 getItemAnimation 给出的动画 */
        DownglideLoadAnimation
    }

    protected Context context;
    protected List<T> list_data;
    protected LayoutInflater lif;
    /**
     * 已经播放过出现动画的最大位置
     */
    protected int mAnimationPostion = -1;

    public MyBaseAdpter(Context context, List<T> list_data) {
        this.context = context;
        // 传入的列表按引用保存；null 时新建空列表
        this.list_data = list_data == null ? new ArrayList<T>() : list_data;
        this.lif = LayoutInflater.from(context);
    }

    /**
     * @return 条目类型
     */
    protected abstract int getItemType(int postion, T itemData);

    /**
     * 创建条目 View
     */
    protected abstract View getItemView(int ItemType, int postion, LayoutInflater lif);

    /**
     * 给条目填数据
     */
    protected abstract void ViewByDataUp(int postion, int TypeId, T data, CommViewHoldView CurrHold);

    /**
     * 条目数据填好后绑定事件，默认不做处理
     */
    protected void onNewsItemBindEvent(int TypeId, int postion, CommViewHoldView CurrHold) {
    }

    /**
     * 条目出现的动画，null 为没有动画
     */
    protected AnimationUtil.MyAnimationType getItemAnimation(int postion, int TypeId) {
        return null;
    }

    /**
     * 动画方式，null 为不播放动画
     */
    protected LoadAnimationMode getLoadAnimationMode() {
        return null;
    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public T getItem(int position) {
        return list_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position, list_data.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        CommViewHoldView hold;
        // A recycled view tagged with anything other than a CommViewHoldView is discarded, and a
        // new row is built.
        if (convertView == null || !(convertView.getTag() instanceof CommViewHoldView)) {
            convertView = getItemView(type, position, lif);
            hold = new CommViewHoldView(convertView);
            convertView.setTag(hold);
        } else {
            hold = (CommViewHoldView) convertView.getTag();
        }
        // Updated on every call because a recycled holder still carries its previous position.
        hold.setPostion(position);
        ViewByDataUp(position, type, list_data.get(position), hold);
        // Runs after ViewByDataUp, so event binding sees a row that is already filled.
        onNewsItemBindEvent(type, position, hold);
        startItemAnimation(convertView, position, type);
        return convertView;
    }

    protected void startItemAnimation(View itemView, int position, int type) {
        // Example: rows 0 to 5 appear first and animate, leaving the mark at 5; scrolling back to
        // row 2 plays nothing, and row 6 appearing animates and raises the mark to 6.
        if (getLoadAnimationMode() == LoadAnimationMode.DownglideLoadAnimation && position > mAnimationPostion) {
            // The mark advances even when getItemAnimation returns null, so that row never
            // animates later.
            mAnimationPostion = position;
            AnimationUtil.MyAnimationType animationType = getItemAnimation(position, type);
            if (animationType != null) {
                Animation animation = AnimationUtil.getAnimation(animationType);
                if (animation != null)
                    itemView.startAnimation(animation);
            }
        }
    }

    public List<T> getList() {
        return list_data;
    }

    /**
     * null 被忽略；新列表按引用保存，出现动画重新开始
     */
    public MyBaseAdpter<T> setList(List<T> list) {
        if (list != null) {
            list_data = list;
            // Reset so the new list's rows animate again from the top.
            mAnimationPostion = -1;
            notifyDataSetChanged();
        }
        return this;
    }

    public MyBaseAdpter<T> addEntity(T data) {
        if (data != null) {
            list_data.add(data);
            notifyDataSetChanged();
        }
        return this;
    }

    public MyBaseAdpter<T> RemoveEntity(T data) {
        // Removes the first element equal to data, and refreshes only when one was found.
        if (list_data.remove(data))
            notifyDataSetChanged();
        return this;
    }

    public MyBaseAdpter<T> Clear() {
        list_data.clear();
        mAnimationPostion = -1;
        notifyDataSetChanged();
        return this;
    }
}
