/*
 * Shows a list of image strings, loading each one into its row's image view through
 * setImageViewUrl. No other per-row state is kept.
 */
package com.valranex.dmd.adapter.mine.user;

import android.content.Context;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

/**
 * 展示选择图片
 */
public class Adapter_IllImgs extends BaseRecycleAdapter<String> {
    public Adapter_IllImgs(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_select_imgs1;
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, String data, RViewHold ViewHold) {
        ViewHold.setImageViewUrl(R.id.image,data);
    }
}
