/*
 * Binds a plain list of strings into the rows of a pick-one list, with one label per row and a
 * divider line between rows.
 */
package com.valranex.dmd.adapter.Popwindow;

import android.content.Context;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

/*****
 * 说明: 选择年龄或者任何表单供选择
 *****/
public class Adapter_SelectAge extends BaseRecycleAdapter<String> {

    public Adapter_SelectAge(Context context, List<String> AdapterList) {
        super(context, AdapterList);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, String data, RViewHold ViewHold) {
        // The row index is compared with the list size, so the flag is false only for the last row
        // (row 4 of 5 items). No divider follows the final entry.
        ViewHold.setViewVisbleByGone(R.id.viewLine,postion!=_list.size()-1);
        ViewHold.setText(R.id.tv_Age,data);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_select_age;
    }
}
