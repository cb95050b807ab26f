/*
 * Binds recommended-doctor cards with avatar, title and sign text, falling back to a default head
 * image. Each card's width comes from the screen width minus a fixed margin, so one card spans
 * most of the screen.
 */
package com.valranex.dmd.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.doctor.Entity_Doctor;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

/**
 * 业务描述：推荐专家
 */
public class Adapter_RecommendExpert extends BaseRecycleAdapter<Entity_Doctor>
{

    public Adapter_RecommendExpert(Context context, List<Entity_Doctor> list)
    {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_Doctor data, RViewHold ViewHold)
    {
        ViewHold
                .setImageViewUrl(R.id.iv_head, data.getHead_pic_url(), ImageView.ScaleType.CENTER_CROP, R.mipmap.ic_default_head)
                .setText(R.id.tv_Name, data.getDoctor_title())
                .setText(R.id.tv_edu, data.getDoctor_sign())
        ;
        // The width is applied on every bind because it is recomputed from the screen each time.
        ViewHold.setViewWidth(R.id.linParent, getItemWidth());
    }

    private int getItemWidth()
    {
        // Example: a 1080 px screen at density 3 turns 55 dp into 165 px, so each card is 915 px
        // wide; the cast requires an Activity context.
        int screenWidth = DisplayUtil.getScreenWidthPixels((Activity) getContext());
        int itemW = screenWidth - DisplayUtil.dip2px(getContext(), 55.0F);
        return itemW;
    }

    @Override
    protected int getItemVieRes(int itemType)
    {
        return R.layout.adapter_home_recommendexpert;
    }
}
