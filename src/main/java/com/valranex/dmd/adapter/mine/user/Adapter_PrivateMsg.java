/*
 * Lists private chat conversations, one row per Entity_ChatGroup. Each row shows the other user's
 * picture, name, last chat time and chat text, plus an unread count badge. The divider is left off
 * the last row.
 */
package com.valranex.dmd.adapter.mine.user;

import android.content.Context;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.chat.Entity_ChatGroup;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

public class Adapter_PrivateMsg extends BaseRecycleAdapter<Entity_ChatGroup> {
    public Adapter_PrivateMsg(Context context, List<Entity_ChatGroup> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_ChatGroup data, RViewHold ViewHold) {
        int unread_number = data.getUnread_number();
        // The badge is hidden when the unread count is zero. Otherwise it shows the count as text,
        // so 3 becomes "3". The default head resource is passed along with the picture URL.
        ViewHold.setViewVisbleByGone(R.id.bottomLine, postion != getItemCount() - 1)
                .setViewVisbleByGone(R.id.tv_MsgNum, unread_number != 0)
                .setImageViewUrl(R.id.img_Bg,data.getTo_user_pic_url(),R.mipmap.ic_default_head)
                .setText(R.id.tv_MsgNum,unread_number+"")
                .setText(R.id.tv_Name,data.getTo_user_name())
                .setText(R.id.tv_Time,data.getChat_time_exp())
                .setText(R.id.tv_Msg,data.getChat_text_exp());
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_privatemsg;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so all rows share one view type and getItemVieRes always
        // receives 1.
        return 1;
    }
}
