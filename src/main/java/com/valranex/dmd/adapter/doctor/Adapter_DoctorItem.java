/*
 * Fills each doctor row with head image, title, introduction and city from an Entity_Doctor,
 * chaining the holder's setters.
 */
package com.valranex.dmd.adapter.doctor;

import android.content.Context;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.doctor.Entity_Doctor;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

/*****
 * 说明:医生列表
 *****/
public class Adapter_DoctorItem extends BaseRecycleAdapter<Entity_Doctor> {
    
    public Adapter_DoctorItem(Context context, List<Entity_Doctor> AdapterList) {
        super(context, AdapterList);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_Doctor data, RViewHold ViewHold) {
        // Compared with getItemCount() rather than the list size; the bottom line flag is false
        // only for the final doctor, for example row 9 of 10.
        ViewHold.setViewVisbleByGone(R.id.bottomLine,postion!=getItemCount()-1);
        // ic_default_head is passed together with the head picture URL as the default image.
        ViewHold.setImageViewUrl(R.id.img_Head,data.getHead_pic_url(),R.mipmap.ic_default_head)
                .setText(R.id.tv_Name,data.getDoctor_title())
                .setText(R.id.tv_Dec,data.getBrief_introduction())
                .setText(R.id.tv_City,data.getNative_place_exp());
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_doctoritem;
    }
}
