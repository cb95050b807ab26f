/*
 * Shows recorded measurements as a timeline. Each row has month-day and year labels, the value,
 * its unit and a description. Edit mode, switched by setOpenEdit, shows a delete label on each
 * row. Clicking that label passes the row position, read from the view's tag, to the registered
 * OnDelRecordListener, which decides what to remove.
 */
package com.valranex.dmd.adapter.mine.DataMonitoring;

import android.content.Context;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_Record;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

/**
 * 数据计步器列表
 */
public class Adapter_DataStepMeter extends BaseRecycleAdapter<Entity_Record> {
    /**
     * When true, each bound row shows its delete label. Change it only through setOpenEdit so the
     * list is rebound.
     */
    protected boolean isOpenEdit = false;
    protected OnDelRecordListener onDelRecordListener;

    public void setOnDelRecordListener(OnDelRecordListener onDelRecordListener){
        this.onDelRecordListener = onDelRecordListener;
    }

    public Adapter_DataStepMeter(Context context, List<Entity_Record> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_Record data, RViewHold ViewHold) {
        // Row 0 shows viewLine and hides the top connector as INVISIBLE, so its space is kept.
        // Later rows drop viewLine as GONE and show the top connector. Row 0 also gets the
        // highlighted value colour below.
        ViewHold.setViewVisbleByGone(R.id.viewLine, postion == 0)
                .setViewVisbleByInVisble(R.id.itemview_line_top, postion!=0);
        ViewHold.setText(R.id.tv_TopTime, data.getDate_md_exp())
                .setText(R.id.tv_BottomTime, data.getDate_y_exp())
                .setText(R.id.tv_Meter, data.getData_value())
                .setText(R.id.tv_Unit, data.getValue_unit())
                .setText(R.id.tv_Desc, data.getValue_description())
                .setTextColorRes(R.id.tv_Meter,postion==0?R.color.color_579BFF:R.color.color_989898)

                .setViewVisbleByInVisble(R.id.tv_Del,isOpenEdit)
                .setViewOnlickEvent(R.id.tv_Del,postion,this);

    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_datastepmeter;
    }

    public boolean isOpenEdit() {
        return isOpenEdit;
    }

    public void setOpenEdit(boolean openEdit) {
        isOpenEdit = openEdit;
        // Rebinds all rows so every delete label appears or disappears at once.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_Del:
                Object object = v.getTag();
                // Only an Integer tag is taken as the row position; any other tag is ignored.
                // Without a listener set, the click does nothing.
                if(object!=null&&object instanceof Integer){
                    int position = (int) object;
                    if(onDelRecordListener!=null)
                    onDelRecordListener.onDel(this,position);
                }
                break;
        }
    }

    public interface OnDelRecordListener{
        //删除
        void onDel(Adapter_DataStepMeter adpter,int postion);
    }
}
