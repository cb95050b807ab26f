/*
 * Binds the first-level category tabs of the interaction square as checkboxes, checking only the
 * tab whose position equals index. Spacer views appear only on the first and last tab. Since index
 * starts at -1, no tab is checked until setIndex is called.
 */
package com.valranex.dmd.adapter.interaction;

import android.content.Context;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform2;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

/**
 * 业务描述：互动广场 一级菜单适配器
 */
public class Adapter_InteractionTypes extends BaseRecycleAdapter<Entitiy_Platform2>
{
    protected int index = -1;
    public Adapter_InteractionTypes(Context context, List<Entitiy_Platform2> list)
    {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entitiy_Platform2 data, RViewHold ViewHold)
    {
        ViewHold
                .setViewVisbleByGone(R.id.leftView, postion == 0);
        ViewHold.setViewVisbleByGone(R.id.rightView, postion == getItemCount() - 1);
        ViewHold.setCheckBoxChecked(R.id.cb_Type, postion == index)
                .setText(R.id.cb_Type, data.getName());
    }

    @Override
    protected int getItemVieRes(int itemType)
    {
        return R.layout.adapter_interactiontypes;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
        // A full refresh is needed so the previously checked tab is rebound unchecked as well as
        // the new one checked.
        notifyDataSetChanged();
    }
}
