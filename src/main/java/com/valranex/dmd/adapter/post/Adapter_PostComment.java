/*
 * Renders post comments: author, time, content, an optional linked-topic tag, one reply, and a
 * three-column picture grid driven by a nested Adapter_PostPic. Topic and head views get click
 * events carrying the row position. onClick reads that position from the view tag and either opens
 * Activity_PostDetail with the linked post id or forwards the tap to OnPostHeadClick. Picture taps
 * come back through OnRItemClick and are shown with showZoomPicPop.
 */
package com.valranex.dmd.adapter.post;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.adapter.home.Adapter_BasaPic;
import com.valranex.dmd.adapter.home.Adapter_PostPic;
import com.valranex.dmd.entity.post.Entity_BackInfo;
import com.valranex.dmd.entity.post.Entity_PostComment;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.List;

public class Adapter_PostComment extends Adapter_BasaPic<Entity_PostComment> implements OnRItemClick {

    public Adapter_PostComment(Context context, List<Entity_PostComment> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_postcomment;
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_PostComment data, RViewHold ViewHold) {
        //普通内容显示
        ViewHold.setImageViewUrl(R.id.img_Head, data.getHead_pic_url(), ImageView.ScaleType.CENTER_CROP)
                .setText(R.id.tv_Name, data.getRealname())
                .setText(R.id.tv_Time, data.getCreate_time_exp())
                .setText(R.id.tv_Content, data.getContent())
                //话题
                .setText(R.id.tv_Link, data.getLink_show_title())
                .setViewVisbleByGone(R.id.tv_Link, !TextUtils.isEmpty(data.getLink_id()))
                .setViewOnlickEvent(R.id.tv_Link, postion, this)//话题 图标事件
                .setViewOnlickEvent(R.id.img_Head, postion, this);//头像事件

        //****************************************  评论回复内容
        //只取第一个评论回复
        Entity_BackInfo item = data.getBack_info();
        // back_info wins. Only when it is null does the first element of back_list stand in, and a
        // null or empty list leaves no reply.
        if (item == null && data.getBack_list() != null && data.getBack_list().size() > 0) {
            item = data.getBack_list().get(0);
        }

        // The reply icon and the reply block share one visibility flag.
        ViewHold.setViewVisbleByGone(R.id.img_CommentReply, item != null);
        ViewHold.setViewVisbleByGone(R.id.lin_CommentReply, item != null);
        // This registration carries no position, and the switch in onClick has no case for
        // lin_CommentReply, so only super.onClick sees these taps.
        ViewHold.setViewOnlickEvent(R.id.lin_CommentReply, this);
        if (item != null) {
            ViewHold.setImageViewUrl(R.id.img_ReplyHead, item.getHead_pic_url())
                    .setText(R.id.tv_ReplyName, item.getRealname())
                    .setText(R.id.tv_ReplyTime, item.getCreate_time_exp())
                    .setText(R.id.tv_ReplyContent, item.getContent());
        } else {
            // Recycled rows are reset to the default head and empty text so that a previous
            // comment's reply does not stay visible.
            ViewHold.setImageViewBgRes(R.id.img_ReplyHead, R.mipmap.ic_default_head)
                    .setText(R.id.tv_ReplyName, "")
                    .setText(R.id.tv_ReplyTime, "")
                    .setText(R.id.tv_ReplyContent, "");
        }

        //设置adapter数据
        MyRecyclerView recyclerView = (MyRecyclerView) ViewHold.getView(R.id.mrv_CommentPics);
        List<String> pics = data.getPicture_array();
        // A null or empty picture list hides the grid and leaves any earlier adapter on the view
        // untouched.
        if (pics == null || pics.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // A new three-column manager is set on every bind, and both scroll directions are
            // switched off so the grid only lays out inside the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });

            // A recycled row reuses its Adapter_PostPic, swapping in the new list and parent
            // position. The cast assumes this view only ever gets the adapter created below.
            if (recyclerView.getAdapter() != null) {
                Adapter_PostPic adapter = (Adapter_PostPic) recyclerView.getAdapter();
                adapter.setList(pics);
                adapter.setParentPos(postion);
            } else {
                // The first bind creates the picture adapter and registers this class for picture
                // taps.
                Adapter_PostPic adapter = new Adapter_PostPic(getContext(), pics);
                recyclerView.setAdapter(adapter);
                adapter.setRClick(this);
                adapter.setParentPos(postion);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; the id switch then handles only the topic and
        // head views.
        super.onClick(v);
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.tv_Link:
                // The tag must be an Integer row position, and the instanceof check alone already
                // rules out null.
                if (tag != null && tag instanceof Integer) { //链接话题
                    int pos = (int) tag;
                    String post_id = getItem(pos).getLink_id();
                    Activity_PostDetail.open(getContext(), post_id);
                }
                break;
            case R.id.img_Head://头像
                if (tag != null && tag instanceof Integer &&
                        onPostHeadClick != null) {
                    int pos = (int) tag;
                    onPostHeadClick.onPostHead(this, pos);
                }
                break;
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion) {
        // In this file, the only adapter that receives this as its item-click listener is an
        // Adapter_PostPic, which keeps the cast valid.
        Adapter_PostPic postPic = (Adapter_PostPic) adapter;
        showZoomPicPop(postPic.getItem(postion));
    }

    protected OnPostHeadClick onPostHeadClick;

    /**
     * 对外公开头像点击回调
     *
     * @param onPostHeadClick
     */
    public void setOnPostHeadClick(OnPostHeadClick onPostHeadClick) {
        this.onPostHeadClick = onPostHeadClick;
    }

    /**
     * The receiver gets this adapter and the tapped row, so it can read the comment through
     * getItem.
     */
    public interface OnPostHeadClick {
        public void onPostHead(Adapter_PostComment adapter, int postion);
    }
}
