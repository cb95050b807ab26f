/*
 * Lists system messages with title, creation time and content. Unread ones are marked, and the
 * divider under the last row is dropped.
 */
package com.valranex.dmd.adapter.mine.user;

import android.content.Context;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.mine.msg.Entity_SysMsg;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

public class Adapter_SystemMsg extends BaseRecycleAdapter<Entity_SysMsg> {

    public Adapter_SystemMsg(Context context, List<Entity_SysMsg> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_SysMsg data, RViewHold ViewHold) {
        // The unread marker is shown unless is_read equals "1". It is hidden as INVISIBLE rather
        // than GONE, so read rows keep the marker's space and line up with unread rows.
        ViewHold.setViewVisbleByGone(R.id.bottomLine, postion != getItemCount() - 1)
                .setViewVisbleByInVisble(R.id.tv_Readstatus,!"1".equals(data.getIs_read()))
                .setText(R.id.tv_Title,data.getTitle())
                .setText(R.id.tv_Time,data.getCreate_time())
                .setText(R.id.tv_Desc,data.getContent());
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_systemmsg;
    }
}
