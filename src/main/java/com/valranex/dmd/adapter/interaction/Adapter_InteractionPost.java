/*
 * Binds interaction-square post rows: author avatar, name, VIP badge, time, title, content, a like
 * counter selected by is_collect, replies, a sign label and a three-column picture grid. The
 * grid's Adapter_PostPic is reused across binds with new URLs and row position. Picture taps
 * return here and open the zoom popup inherited from Adapter_BasaPic.
 */
package com.valranex.dmd.adapter.interaction;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.adapter.home.Adapter_BasaPic;
import com.valranex.dmd.adapter.home.Adapter_PostPic;
import com.valranex.dmd.adapter.home.OnPostPicListener;
import com.valranex.dmd.entity.home.Entity_Post;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.List;

/**
 * 业务描述： 互动广场帖子
 */
public class Adapter_InteractionPost extends Adapter_BasaPic<Entity_Post> implements OnRItemClick
{
    protected OnPostPicListener onPostPicListener;

    public void setOnPostPicListener(OnPostPicListener onPostPicListener)
    {
        this.onPostPicListener = onPostPicListener;
    }

    public Adapter_InteractionPost(Context context, List<Entity_Post> list)
    {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_Post data, RViewHold ViewHold)
    {
        // The last row loses its divider; the badge shows only when is_vip equals the string "1",
        // and because the literal comes first, a null value just hides it.
        ViewHold
                .setViewVisbleByGone(R.id.bottomLine, postion != getItemCount() - 1)
                .setViewVisbleByGone(R.id.img_DoctorLevel, "1".equals(data.getIs_vip()));
        TextView tvLabel = ViewHold.getTextView(R.id.tv_Label);
        tvLabel.setText(data.getSign_exp());
        //1.精选、2.热帖
        int signType = data.getSign_type();
        // Type 0 hides the label, and 1 and 2 show it on different circle backgrounds; any other
        // value leaves the label as the recycled view had it.
        switch (signType)
        {
            case 0:
                //其他
                tvLabel.setVisibility(View.GONE);
                break;
            case 1:
                //精选
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setBackgroundResource(R.drawable.shape_circle_549cff);
                break;
            case 2:
                //热帖
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setBackgroundResource(R.drawable.shape_circle_ff703b);
                break;
        }
        // The avatar falls back to the default head; tv_Time is cleared and the right-hand dot
        // hidden on every bind, so recycled views never keep old values there.
        ViewHold
                .setImageViewUrl(R.id.img_Head, data.getHead_pic_url(), R.mipmap.ic_default_head)
                .setText(R.id.tv_DoctorName, data.getName_title())
                .setText(R.id.tv_Dec, data.getCreate_time_exp())
                .setText(R.id.tv_Title, data.getTitle())
                .setText(R.id.tv_Content, data.getContent_exp())
                .setText(R.id.tv_Zan, data.getCollect_num_exp())
                .setSelect(R.id.tv_Zan, data.getIs_collect() == 1)
                .setText(R.id.tv_CommentNum, data.getReply_num_exp())
                .setText(R.id.tv_Time, "")
                .setViewVisbleByGone(R.id.view_RightPoint, false);
        //图片
        MyRecyclerView recyclerView = (MyRecyclerView) ViewHold.getView(R.id.rv_Pic);
        List<String> urls = data.getPicture_array();
        // Only a non-null, non-empty URL list shows the grid; otherwise the grid is hidden.
        if (urls != null && urls.size() != 0)
        {
            int size = urls.size();
            recyclerView.setVisibility(View.VISIBLE);
            // Scrolling is turned off in both directions, so drags go to the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3)
            {
                @Override
                public boolean canScrollVertically()
                {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally()
                {
                    return false;
                }
            });
            // A recycled row's grid already holds an Adapter_PostPic; it is reused, and the cast
            // relies on rv_Pic holding no other adapter type.
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null)
            {
                Adapter_PostPic adapterPostPic = (Adapter_PostPic) adapter;
                adapterPostPic.setList(urls);
                // The position is reset each bind because the nested adapter travels with the
                // recycled view.
                adapterPostPic.setParentPos(postion);
            } else
            {
                Adapter_PostPic adapterPostPic = new Adapter_PostPic(getContext(), urls);
                recyclerView.setAdapter(adapterPostPic);
                adapterPostPic.setParentPos(postion);
                // The click callback is attached only when the adapter is first created; reused
                // adapters keep it.
                adapterPostPic.setRClick(this);
            }
        } else
        {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemVieRes(int itemType)
    {
        return R.layout.adapter_interaction_post;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion)
    {
        // The tapped item is a URL, which the inherited popup shows if non-empty.
        Adapter_PostPic adapterPostPic = (Adapter_PostPic) adapter;
        int parentPos = adapterPostPic.getParentPos();
        showZoomPicPop(adapterPostPic.getItem(postion));
    }
}
