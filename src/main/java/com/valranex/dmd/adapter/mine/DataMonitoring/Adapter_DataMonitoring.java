/*
 * Binds data-monitoring entries to a list, one LongView row per entry, with the entry title on the
 * left and its record count text on the right.
 */
package com.valranex.dmd.adapter.mine.DataMonitoring;

import android.content.Context;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_DataMonitoring;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;
import com.bradatec.AFiyFrame.view.LongView;

import java.util.List;

/**
 * 数据监测
 */
public class Adapter_DataMonitoring extends BaseRecycleAdapter<Entity_DataMonitoring> {

    public Adapter_DataMonitoring(Context context, List<Entity_DataMonitoring> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_DataMonitoring data, RViewHold ViewHold) {
        LongView longView = ViewHold.getView(R.id.lv_Item);
        longView.setLeftTitle(data.getData_title());
        longView.setRightMess(data.getRecord_number_exp());
        // The divider shows on every row except the one at getItemCount()-1. With a single item,
        // row 0 is also the last row, so no divider appears.
        longView.setBottomLineShow(postion!=getItemCount()-1);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_datamonitoring;
    }
}
