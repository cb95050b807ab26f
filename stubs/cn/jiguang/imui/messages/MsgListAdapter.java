// Stand-in for the Aurora IMUI message-list library (cn.jiguang.imui), which is not served.
package cn.jiguang.imui.messages;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a MessageList. Position 0 is the newest message: addToStart puts a new message
 * there (at the bottom of the list), addToEnd appends older ones (above). Each row shows the
 * sender's avatar and a text, link or picture bubble (sent rows on the right, received rows on the
 * left, by IMessage.getType()), with the time above it when it differs from the older message's
 * time. Tapping a bubble calls the OnMsgClickListener; scrolling up to the oldest message calls
 * the OnLoadMoreListener once per list size.
 */
public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MsgListAdapter.ViewHolder> {

    protected final String senderId;
    protected final HoldersConfig holdersConfig;
    protected final ImageLoader imageLoader;
    protected final List<MESSAGE> items = new ArrayList<>();
    protected RecyclerView.LayoutManager layoutManager;
    protected OnLoadMoreListener onLoadMoreListener;
    protected OnMsgClickListener<MESSAGE> onMsgClickListener;
    private int loadMorePage;
    private int loadMoreAtCount = -1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (onLoadMoreListener == null || !(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            int total = getItemCount();
            int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (total > 0 && lastVisible >= total - 1 && total != loadMoreAtCount) {
                loadMoreAtCount = total;
                onLoadMoreListener.onLoadMore(++loadMorePage, total);
            }
        }
    };

    /**
     * @param senderId    id of the signed-in user
     * @param holders     the row layouts
     * @param imageLoader shows avatars and pictures
     */
    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holdersConfig = holders == null ? new HoldersConfig() : holders;
        this.imageLoader = imageLoader;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public List<MESSAGE> getMessageList() {
        return items;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> onMsgClickListener) {
        this.onMsgClickListener = onMsgClickListener;
    }

    /**
     * Adds the newest message at position 0 (the bottom); with scrollToBottom the list then shows
     * it.
     */
    public void addToStart(MESSAGE message, boolean scrollToBottom) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scrollToBottom && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Appends older messages after the oldest one shown (further up), in list order.
     */
    public void addToEnd(List<MESSAGE> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(messages);
        if (start > 0) {
            // The formerly oldest row now has an older neighbour, which decides its time label.
            notifyItemChanged(start - 1);
        }
        notifyItemRangeInserted(start, messages.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    private static boolean isSend(int type) {
        return type == IMessage.MessageType.SEND_TEXT.ordinal()
                || type == IMessage.MessageType.SEND_IMAGE.ordinal()
                || type == IMessage.MessageType.SEND_Link.ordinal();
    }

    private static boolean isImage(int type) {
        return type == IMessage.MessageType.SEND_IMAGE.ordinal()
                || type == IMessage.MessageType.RECEIVE_IMAGE.ordinal();
    }

    private static boolean isLink(int type) {
        return type == IMessage.MessageType.SEND_Link.ordinal()
                || type == IMessage.MessageType.RECEIVE_Link.ordinal();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (isImage(viewType)) {
            layout = isSend(viewType) ? holdersConfig.sendPhotoLayout : holdersConfig.receivePhotoLayout;
        } else {
            // Text and link rows; an unknown type is shown as received text.
            layout = isSend(viewType) ? holdersConfig.sendTextLayout : holdersConfig.receiveTextLayout;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MESSAGE message = items.get(position);
        int type = message.getType();

        String time = message.getTimeString();
        boolean showTime = !TextUtils.isEmpty(time)
                && (position == items.size() - 1 || !time.equals(items.get(position + 1).getTimeString()));
        holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.time.setText(time);

        IUser user = message.getFromUser();
        if (imageLoader != null && user != null && !TextUtils.isEmpty(user.getAvatarFilePath())) {
            imageLoader.loadAvatarImage(holder.avatar, user.getAvatarFilePath());
        }

        if (holder.photo != null) {
            if (imageLoader != null && !TextUtils.isEmpty(message.getMediaFilePath())) {
                imageLoader.loadImage(holder.photo, message.getMediaFilePath());
            }
        } else if (holder.text != null) {
            holder.text.setText(message.getText());
            int flags = holder.text.getPaintFlags();
            holder.text.setPaintFlags(isLink(type) ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
        }

        holder.bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onMsgClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onMsgClickListener.onMessageClick(items.get(pos));
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /** One row: time label, avatar, and a text or picture bubble. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final ImageView avatar;
        final TextView text;
        final ImageView photo;
        final View bubble;

        ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.imui_msg_time);
            avatar = (ImageView) itemView.findViewById(R.id.imui_msg_avatar);
            text = (TextView) itemView.findViewById(R.id.imui_msg_text);
            photo = (ImageView) itemView.findViewById(R.id.imui_msg_photo);
            bubble = photo != null ? photo : text;
        }
    }

    /**
     * The row layouts: each has a TextView imui_msg_time, an ImageView imui_msg_avatar and either
     * a TextView imui_msg_text (text and link rows) or an ImageView imui_msg_photo.
     */
    public static class HoldersConfig {
        int sendTextLayout = R.layout.imui_item_send_text;
        int receiveTextLayout = R.layout.imui_item_receive_text;
        int sendPhotoLayout = R.layout.imui_item_send_photo;
        int receivePhotoLayout = R.layout.imui_item_receive_photo;
    }

    public interface OnLoadMoreListener {
        /**
         * The oldest message came into view.
         *
         * @param page       1 for the first call, then 2, 3, ...
         * @param totalCount number of messages in the list
         */
        void onLoadMore(int page, int totalCount);
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }
}
