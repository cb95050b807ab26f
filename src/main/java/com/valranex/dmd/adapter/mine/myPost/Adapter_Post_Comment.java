/*
 * Lists the user's comments and replies, one row per post entry. Each row shows the content, reply
 * time, post title, author head image, name and post time. A level badge appears only when
 * post_is_vip is exactly the string "1", and the bottom divider is left off the last row.
 */
package com.valranex.dmd.adapter.mine.myPost;

import android.content.Context;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.home.Entity_Post;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

/**
 * 我的评论/回复
 */
public class Adapter_Post_Comment extends BaseRecycleAdapter<Entity_Post> {

    public Adapter_Post_Comment(Context context, List<Entity_Post> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_Post data, RViewHold ViewHold) {
        // The check calls equals on the constant "1", so any other value, null included, hides the
        // badge without a null check.
        ViewHold.setViewVisbleByGone(R.id.bottomLine,postion != getItemCount() - 1)
                .setViewVisbleByGone(R.id.img_DoctorLevel,"1".equals(data.getPost_is_vip()))
                .setText(R.id.tv_Content,data.getContent())
                .setText(R.id.tv_Time,data.getReply_time_exp())
                .setText(R.id.tv_Title,data.getTitle())
                .setImageViewUrl(R.id.img_Head,data.getHead_pic_url())
                .setText(R.id.tv_DoctorName,data.getName_title())
                .setText(R.id.tv_Dec,data.getPost_time_exp());
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_post_comment;
    }
}
