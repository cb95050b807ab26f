/*
 * Lists the user's collected posts and reuses the picture handling of Adapter_BasaPic. Each row
 * shows the author, a label styled by sign type, the collect and reply counts, the text, and a
 * three-column picture grid when the post has pictures. The grid's nested Adapter_PostPic reports
 * taps back to this adapter, which opens a zoomed view of the tapped picture through
 * showZoomPicPop. A cancel-collect label on every row hands its row position to
 * OnCancleCollectListener, which is left to do any removal.
 */
package com.valranex.dmd.adapter.mine.myPost;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.adapter.home.Adapter_BasaPic;
import com.valranex.dmd.adapter.home.Adapter_PostPic;
import com.valranex.dmd.entity.home.Entity_Post;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.List;

/**
 * 收藏的帖子
 */
public class Adapter_Post_Collect extends Adapter_BasaPic<Entity_Post> implements OnRItemClick {
    /**
     * Receives cancel-collect clicks. It may stay null, and then those clicks do nothing.
     */
    protected OnCancleCollectListener onCancleCollectListener;

    public void setOnCancleCollectListener(OnCancleCollectListener onCancleCollectListener){
       this.onCancleCollectListener = onCancleCollectListener;
    }

    public Adapter_Post_Collect(Context context, List<Entity_Post> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_Post data, RViewHold ViewHold) {
        //类型 0(默认)无标签
        ViewHold.setViewVisbleByGone(R.id.view_RightPoint,false)
                .setViewVisbleByGone(R.id.tv_CancelCollect,true);
        // The label text is set before visibility, so even a hidden label holds the current text.
        // Sign type 0 hides the label, while types 1 and 2 show it on one of two circle
        // backgrounds. Any other value changes neither its visibility nor its background.
        TextView Tv_Label = ViewHold.getTextView(R.id.tv_Label);
        Tv_Label.setText(data.getSign_exp());
        switch (data.getSign_type()) {
            case 0:
                Tv_Label.setVisibility(View.GONE);
                break;
            case 1:
                Tv_Label.setVisibility(View.VISIBLE);
                Tv_Label.setBackgroundResource(R.drawable.shape_circle_549cff);
                break;
            case 2:
                Tv_Label.setVisibility(View.VISIBLE);
                Tv_Label.setBackgroundResource(R.drawable.shape_circle_ff703b);
                break;
        }
        // tv_Zan shows the collect count and is always put in the selected state in this list.
        ViewHold.setImageViewUrl(R.id.img_Head,data.getHead_pic_url())
                .setText(R.id.tv_DoctorName,data.getDoctor_title())
                .setText(R.id.tv_Dec,data.getCreate_time_exp())
                .setText(R.id.tv_Title,data.getTitle())
                .setText(R.id.tv_Content,data.getContent_exp())
                .setText(R.id.tv_Zan,data.getCollect_num_exp())
                .setSelect(R.id.tv_Zan, true)
                .setText(R.id.tv_CommentNum,data.getReply_num_exp());
        MyRecyclerView Rv_Pic = ViewHold.getView(R.id.rv_Pic);
        List<String> picArr = data.getPicture_array();
        // A null or empty picture list hides the grid entirely.
        if (picArr == null || picArr.size() == 0) {
            Rv_Pic.setVisibility(View.GONE);
        } else {
            //展示图片
            int size = picArr.size();
            Rv_Pic.setVisibility(View.VISIBLE);
            // Each bind installs a new three-column grid manager that refuses both scroll
            // directions, so the nested grid never scrolls by itself inside the row.
            Rv_Pic.setLayoutManager(new GridLayoutManager(getContext(), 3) {

                /**
                 * 不可以上下滚动
                 */
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                /**
                 * 不可以左右滚动
                 */
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // A recycled row already holds a picture adapter, so only its list and parent position
            // are replaced. A new row gets its own Adapter_PostPic, with this adapter registered
            // as its item-click handler.
            RecyclerView.Adapter adapter = Rv_Pic.getAdapter();
            if (adapter != null) {
                Adapter_PostPic adapter_postPic = (Adapter_PostPic) adapter;
                adapter_postPic.setList(picArr);
                // The parent position lets a picture tap be traced back to its post row.
                adapter_postPic.setParentPos(postion);
            } else {
                Adapter_PostPic adapter_postPic = new Adapter_PostPic(getContext(), picArr);
                Rv_Pic.setAdapter(adapter_postPic);
                adapter_postPic.setRClick(this);

                adapter_postPic.setParentPos(postion);
            }
        }

        //取消收藏
        ViewHold.setViewOnlickEvent(R.id.tv_CancelCollect,postion,this);

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base adapter's own click handling still happens before
        // the cancel-collect case.
        super.onClick(v);
        switch(v.getId()){
            case R.id.tv_CancelCollect:
                Object obj = v.getTag();
                // Only an Integer tag is treated as the row position; otherwise the click is
                // dropped.
                if(obj!=null && obj instanceof Integer){
                    int pos = (int) obj;
                    if(onCancleCollectListener!=null)
                    onCancleCollectListener.onCancleCollect(this,pos);
                }
                break;
        }
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_post_collect;
    }

    /**
     * 点击了帖子图片
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion) {
        // The cast holds because setRClick(this) in this class is called only on Adapter_PostPic
        // instances created in ViewByDataUp.
        Adapter_PostPic postPic = (Adapter_PostPic) adapter;
        int parentPos = postPic.getParentPos();
        // Here postion is the index inside the tapped picture grid, not the post row, so item is
        // that picture's string from picture_array.
        String item = postPic.getItem(postion);
        showZoomPicPop(item);
    }

    public interface OnCancleCollectListener{
        void onCancleCollect(Adapter_Post_Collect adapter,int position);
    }
}
