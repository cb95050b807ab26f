// Stand-in for the Aurora IMUI message-list library (cn.jiguang.imui), which is not served.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.jiguang.imui.commons.models.IMessage;

/**
 * The chat list. It is laid out from the bottom: position 0, the newest message
 * (MsgListAdapter.addToStart), sits at the bottom and older messages go up, so a short
 * conversation rests on the bottom edge and scrollToPosition(0) shows the newest message.
 */
public class MessageList extends RecyclerView {

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the adapter with the bottom-up layout described above; it replaces a layout manager
     * set before, and the adapter is handed the one in use (MsgListAdapter.getLayoutManager()).
     */
    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        super.setAdapter(adapter);
    }
}
