/*
 * Binds interaction platform entries into the same row layout as the age picker, using each
 * entry's name as the row label.
 */
package com.valranex.dmd.adapter.Popwindow;

import android.content.Context;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform1;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

/*****
 * 说明: 互动交流 title 类型
 *****/
public class Adapter_SelectSort extends BaseRecycleAdapter<Entitiy_Platform1> {

    public Adapter_SelectSort(Context context, List<Entitiy_Platform1> AdapterList) {
        super(context, AdapterList);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entitiy_Platform1 data, RViewHold ViewHold) {
        // The divider flag is false only for the last row: with 3 entries, rows 0 and 1 get true
        // and row 2 gets false.
        ViewHold.setViewVisbleByGone(R.id.viewLine,postion!=_list.size()-1);
        ViewHold.setText(R.id.tv_Age, data.getName());
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_select_age;
    }
}
