/*
 * Binds each Entity_Post to the adapter_doctorpost row: content, collect and reply counts, date
 * and an optional first picture, all set in one chained RViewHold call.
 */
package com.valranex.dmd.adapter.post;

import android.content.Context;
import android.text.TextUtils;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.home.Entity_Post;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

public class Adapter_DoctorPost extends BaseRecycleAdapter<Entity_Post> {
    public Adapter_DoctorPost(Context context, List<Entity_Post> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_doctorpost;
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_Post data, RViewHold ViewHold) {
        String url = data.getFirst_pic_url();
        // The divider is hidden only on the last row, so with 5 items only position 4 has none.
        // The picture view is gone when the URL is null or empty, but the URL is still passed to
        // the loader.
        ViewHold.setViewVisbleByGone(R.id.bottomLine, postion != getItemCount() - 1)
                .setText(R.id.tv_Content, data.getContent_exp())
                .setText(R.id.tv_CollectNum, data.getCollect_num_exp())
                .setText(R.id.tv_CommentNum, data.getReply_num_exp())
                .setText(R.id.tv_Date, data.getCreate_time_exp())
                .setViewVisbleByGone(R.id.img_Bg, !TextUtils.isEmpty(url))
                .setImageViewUrl(R.id.img_Bg, data.getFirst_pic_url());
    }

}
