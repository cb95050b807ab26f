/*
 * Shows posts as selectable link rows with a head picture, a VIP badge, title, content, date and a
 * sign label, and tracks one selected row. setSelectIndex stores a position and redraws every row.
 * ViewByDataUp then marks the row whose position equals that index, and getSelectPost reads the
 * same index back.
 */
package com.valranex.dmd.adapter.post;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.home.Entity_Post;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

/**
 * 链接adapter
 */
public class Adapter_Link extends BaseRecycleAdapter<Entity_Post> {
    public Adapter_Link(Context context, List<Entity_Post> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_link;
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_Post data, RViewHold ViewHold) {
        //尾部显示
        ViewHold.setViewVisbleByGone(R.id.bottomLine, postion != getItemCount() - 1)
                .setViewVisbleByGone(R.id.img_DoctorLevel, "1".equals(data.getIs_vip()));

        ViewHold.setImageViewUrl(R.id.img_Head, data.getHead_pic_url())
                .setText(R.id.tv_DoctorName, data.getName_title())
                .setText(R.id.tv_Title, data.getTitle())
                .setText(R.id.tv_Content, data.getContent_exp())
                .setText(R.id.tv_Date, data.getCreate_time_exp());

        //标签显示
        TextView tv_Label = ViewHold.getTextView(R.id.tv_Label);
        tv_Label.setText(data.getSign_exp());
        // Sign type 0 hides the label, and 1 or 2 show it on one of two circle backgrounds. Any
        // other value leaves the visibility and background that the recycled view last had.
        int type = data.getSign_type();
        switch (type) {
            case 0:
                tv_Label.setVisibility(View.GONE);
                break;
            case 1:
                tv_Label.setVisibility(View.VISIBLE);
                tv_Label.setBackgroundResource(R.drawable.shape_circle_549cff);
                break;
            case 2:
                tv_Label.setVisibility(View.VISIBLE);
                tv_Label.setBackgroundResource(R.drawable.shape_circle_ff703b);
                break;
        }

        // Only the row whose position equals index is selected; with the starting value -1, no row
        // is.
        ViewHold.setSelect(R.id.tv_Select, postion == index);

    }

    /**
     * 选中
     */
    protected int index = -1;

    /**
     * 设置选中的下标
     *
     * @param index
     */
    public void setSelectIndex(int index) {
        // Out-of-range values, -1 included, are ignored and the old selection stays, so this
        // method cannot clear a selection.
        if (index > -1 && index < getItemCount()) {
            this.index = index;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取选中的对象
     *
     * @return
     */
    public Entity_Post getSelectPost() {
        // Returns null when nothing is selected or when the list has shrunk below the stored
        // index, for example index 5 with 3 items.
        return index > -1 && index < getItemCount() ? getItem(index) : null;
    }
}
