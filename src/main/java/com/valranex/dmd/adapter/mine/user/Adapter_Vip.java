/*
 * Lists VIP packages with name, price and a recommended tag. The one selected package is tracked
 * by its row position in index.
 */
package com.valranex.dmd.adapter.mine.user;

import android.content.Context;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.mine.vip.Entity_Vip;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

/**
 * vip套餐
 */
public class Adapter_Vip extends BaseRecycleAdapter<Entity_Vip> {
    /**
     * Holds the selected row position. -1 matches no row because positions start at 0, so nothing
     * is selected at first.
     */
    private int index = -1;
    public Adapter_Vip(Context context, List<Entity_Vip> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_Vip data, RViewHold ViewHold) {
        // Only the row whose position equals index is shown as selected. After setIndex(2), for
        // example, only the third row is selected.
        ViewHold.setSelect(R.id.tv_Select,postion == index);
        ViewHold.setText(R.id.tv_Name,data.getPackage_name())
                .setText(R.id.tv_Price,data.getMoney_show())
                .setViewVisbleByGone(R.id.tv_Label,"1".equals(data.getIs_recommend()));
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_vip;
    }

    public void setIndex(int index){
        this.index = index;
        // Rebinds every row so the old selection is cleared as the new one is marked.
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }
}
