/*
 * Binds one picture cell per URL string in a post's image grid, loading each URL center-cropped
 * into a ratio image view. It also stores the position of the post row that owns it; the parent
 * adapter sets this on each bind and reads it back when a picture is tapped.
 */
package com.valranex.dmd.adapter.home;

import android.content.Context;
import android.widget.ImageView;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView;

import java.util.List;

/**
 * 业务描述： 首页中帖子中的图片
 */
public class Adapter_PostPic extends BaseRecycleAdapter<String>
{
    /**
     * Stays -1 until a parent adapter assigns a row position.
     */
    private int parentPos = -1;

    public Adapter_PostPic(Context context, List<String> list)
    {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, String data, RViewHold ViewHold)
    {
        RatioImageView ratioImageView = (RatioImageView) ViewHold.getView(R.id.img_Bg);
        AppUtil.setImgByUrl(ratioImageView, data, ImageView.ScaleType.CENTER_CROP);
    }

    public int getParentPos()
    {
        return parentPos;
    }

    public void setParentPos(int parentPos)
    {
        this.parentPos = parentPos;
    }

    @Override
    protected int getItemVieRes(int itemType)
    {
        return R.layout.adapter_postpic;
    }
}
