/*
 * Keeps a two-person chat up to date by polling and paging over the network. onBind schedules a
 * delayed handler message 101 and asks for chat permission, and the permission response fills
 * chat_auth, which every chat-list request needs. Each chat-list response moves the top and bottom
 * anchor ids, hands the data to the subclass through getChatRecord and schedules the next 101, so
 * polling runs as a chain of single delayed messages. A successful send fetches the newest
 * messages at once, and the isUpLoadPic flag keeps the upload dialog open while other responses
 * arrive. Push events for the current peer and user-info change events restart a refresh or a
 * permission request.
 */
package com.valranex.dmd.activity.message;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.valranex.dmd.entity.chat.Entity_Chat;
import com.valranex.dmd.entity.chat.Entity_ChatList;
import com.valranex.dmd.entity.other.Entity_LoadPic;
import com.valranex.dmd.entity.other.auth.Entity_MyAuth;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.jiGuang.entity.Entity_JG_Result;
import com.valranex.dmd.request.chat.Request_AddChat;
import com.valranex.dmd.request.chat.Request_GetChatList;
import com.valranex.dmd.request.other.Request_Upload;
import com.valranex.dmd.request.userInfo.other.Request_GetUserAuth;
import com.valranex.dmd.util.auth.Auth_HandleManager;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class Activity_BaseChatReq extends Activity_BaseControl {
    /**
     * Used both for the first delayed poll in onBind and for every reschedule after a chat-list
     * response or error.
     */
    protected static final int RefreshListTime = 5000;//定时刷新消息列表的间隔(毫秒)

    /**
     * Id of the oldest loaded message, set only by history loads; while it is empty the list
     * request is sent with a null type.
     */
    protected String aimTopLineId;//获取顶部消息的指向id
    /**
     * Id of the newest loaded message, sent as aim_id on every poll.
     */
    protected String aimBottomLineId;//获取底部消息的指向id

    protected boolean isIsFirstLoadList = true;//是否 首次加载消息列表
    /**
     * True from uploadPicReq until the upload response or error; while it is set, onResponseOk
     * leaves the loading dialog open for other responses.
     */
    protected boolean isUpLoadPic = false;

    /**
     * what 101 runs one poll fetch (isGetHistoryList false); what 100 scrolls the list to position
     * 0 when the adapter has a layout manager.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (mAdapter != null && mAdapter.getLayoutManager() != null) {
                        MLog.d("aaaaa", "矫正了位置");
                        mAdapter.getLayoutManager().scrollToPosition(0);
                    }
                    break;
                case 101:
                    getChatRecordReq(toUid, false);
                    break;
            }
        }
    };


    //---------------------------------------control---------------------------------------//
    @Override
    protected void onBind() {
        super.onBind();
        //开启 定时刷新消息列表
        handler.sendEmptyMessageDelayed(101, RefreshListTime);
        getUserAuthReq("3");//聊天权限
    }

    @Override
    protected void uploadPicBySelect(File file) {
        // The dialog shown here was opened by the compressor's onStart, so a missing file must
        // close it.
        if (file != null && file.exists()) {
            uploadPicReq(file);//上传图片
        } else {
            showAndDismissLoadDialog(false);//关闭图片上传的提示
        }
    }

    protected void reviseRecyclerPosition() {//修正位置
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops the pending poll so the handler doesn't run a fetch after the screen is gone;
            // getChatRecordReq also checks isDestroyed.
            handler.removeMessages(101);//移除消息 更新通知
        }
        EventBus.getDefault().post(new Event_Updata(10012));
        //通知 我的权限
        EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
        super.onDestroy();
    }

    //---------------------------------------Request---------------------------------------//
    //上传图片
    protected void uploadPicReq(File file) {
        Request_Upload request = new Request_Upload(file);
        showAndDismissLoadDialog(true, "正在上传图片...");
        // Set before sending so a different response that arrives during the upload doesn't close
        // the upload dialog.
        isUpLoadPic = true;
        SendRequest(request);
    }

    //获取消息
    protected void getChatRecordReq(String toUid, boolean isGetHistoryList) {
        // A 101 message can still be handled after the activity is destroyed, so the check comes
        // first.
        if (!isDestroyed()) {
            if (chat_auth != null && "1".equals(chat_auth.getCan_chat_history())) {//有聊天权限
                Request_GetChatList request_getChatList = new Request_GetChatList(page + "");
                request_getChatList.to_uid = toUid;
                //获取消息  类型 判断
                request_getChatList.type = TextUtils.isEmpty(aimTopLineId) ? null : (isGetHistoryList ? "2" : "1");
                request_getChatList.aim_id = isGetHistoryList ? aimTopLineId : aimBottomLineId;
                // The tag comes back as requestTag and is cast to boolean in onResponseOk, so it
                // must stay a Boolean.
                request_getChatList.tag = isGetHistoryList;
                // Removes any scheduled poll so two list requests don't overlap; the response or
                // error schedules the next one.
                handler.removeMessages(101);//移除消息 更新通知
                SendRequest(request_getChatList);
            } else {
                // No request and no reschedule here, so without history permission the poll chain
                // stops until something calls this method or toNowRefreshChatListData again.
                mPtrLayout.refreshComplete();
            }
        }
    }

    //添加消息记录
    protected void addChatReq(String to_uid, String chat_type, String content_type, String content, String pic_id, String link_type, String link_id, Object tag, boolean isShowLoadUi) {
        Request_AddChat request_addChat = new Request_AddChat();
        request_addChat.to_uid = to_uid;
        request_addChat.type = chat_type;
        request_addChat.content_type = content_type;
        request_addChat.content = content;
        request_addChat.pic_id = pic_id;
        request_addChat.link_type = link_type;
        request_addChat.link_id = link_id;
        request_addChat.tag = tag;
        // Callers that don't want a blocking dialog pass false.
        if (isShowLoadUi) {
            showAndDismissLoadDialog(true, "正在发送");
        }
        MLog.d("aaaaa", "发送消息");
        SendRequest(request_addChat);
    }

    //获取用户权限
    protected void getUserAuthReq(String type) {
        // If nobody is logged in, chat_auth keeps its current value.
        if (UserComm.IsOnLine()) {
            Request_GetUserAuth request = new Request_GetUserAuth(type);
            request.to_uid = toUid;
            // Closed in onResponseOk unless an image upload is pending.
            showAndDismissLoadDialog(true);
            SendRequest(request);
        }
    }

    //---------------------------------------Result---------------------------------------//
    //获取权限
    protected abstract void getUserAuthResult(boolean isSuccess);

    //获取聊天记录
    protected abstract void getChatRecord(Entity_ChatList entity, boolean isGetHistoryList);

    //上传图片结果
    protected abstract void uploadPic(Entity_LoadPic entity);

    //发送消息 的结果
    @Deprecated
    protected abstract void addChatResult(boolean isSuccess, Object tag);

    /**
     * Closes the loading dialog first unless an upload is pending, then dispatches on the request
     * type id.
     */
    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        if (!isUpLoadPic) {
            showAndDismissLoadDialog(false);
        }
        Response_Comm<Object> response_comm = new Response_Comm<>(Responedata);
        if (response_comm.succeed()) {
            switch (Responedata.getRequestTypeId()) {
                case 20033://添加消息
                    MLog.d("aaaaa", "添加了一条聊天记录");
                    EventBus.getDefault().post(new Event_Updata(10010));
                    // The input is cleared only after the server accepts the message, so a failed
                    // send keeps the text.
                    chatInputView.clearEditInput();
                    MLog.d("aaaaa", "发送消息结束，开始获取消息列表");
                    // Fetches from the bottom anchor at once instead of waiting up to 5 seconds
                    // for the poll.
                    getChatRecordReq(toUid, false);//从底部 获取最新消息
                    break;
                case 20034://获取聊天记录
                    boolean isGetHistoryList = (boolean) Responedata.requestTag;
                    Entity_ChatList entity_chatList = response_comm.getDataToObj(Entity_ChatList.class);
                    if (entity_chatList != null) {
                        Entity_PageInfo pageInfo = entity_chatList.getPageInfo();
                        List<Entity_Chat> chatList = entity_chatList.getDataset();
                        MLog.d("aaaaa", "获取聊天记录=" + (chatList != null ? chatList.size() : 0));
                        //加载历史记录时 根据数据量 设置是否可下拉加载
                        if (isGetHistoryList) {
                            // Only history loads decide whether pull-down stays enabled; polls
                            // leave it as it is.
                            setLoadChatListResult(pageInfo, chatList == null ? 0 : chatList.size());
                        }
                        if (pageInfo != null) {
                            if (chatList != null && chatList.size() > 0) {
                                //设置显示在底部
                                if (TextUtils.isEmpty(aimTopLineId)) {
                                    mMsgList.getLayoutManager().scrollToPosition(0);
                                }
                                //记录 最顶 消息的id
                                if (isGetHistoryList) {
                                    // The first item is treated as the oldest, so the next history
                                    // request continues above it.
                                    aimTopLineId = chatList.get(0).getId();
                                }
                                //更新最底 消息的id
                                if (TextUtils.isEmpty(aimBottomLineId) || !isGetHistoryList) {
                                    aimBottomLineId = chatList.get(chatList.size() - 1).getId();
                                }
                            } else if (isGetHistoryList) {
                                // An empty history page means nothing older is left, so pull-down
                                // is turned off.
                                mPtrLayout.setEnabled(false);
                            }
                        }
                        //根据具体业务 获取最新条目
                        getChatRecord(entity_chatList, isGetHistoryList);
                    }
                    // Reschedules even when the entity can't be parsed, so polling goes on.
                    toRefreshChatListData();
                    mPtrLayout.refreshComplete();
                    break;
                case 20003:
                    // The dialog close at the top of this method was skipped while the flag was
                    // set, so it is closed here.
                    isUpLoadPic = false;
                    showAndDismissLoadDialog(false);
                    MLog.d("aaaaa", "上传了一张图片");
                    //上传图片
                    if (response_comm.succeed()) {
                        Entity_LoadPic entity = response_comm.getDataToObj(Entity_LoadPic.class);
                        uploadPic(entity);
                    } else {
                        Toa(response_comm.getErrMsg());
                    }
                    break;
                case 20042://获取权限
                    if (response_comm.succeed()) {
                        // chat_auth from this response is what getChatRecordReq checks before
                        // loading any history.
                        entityMyAuth = response_comm.getDataToObj(Entity_MyAuth.class);
                        if (entityMyAuth != null) {
                            chat_auth = entityMyAuth.getChat_auth();
                            Auth_HandleManager.authControl(entityMyAuth);
                            // The VIP notice bar is shown only when need_show_notice is 1, and its
                            // text is set only in that case.
                            boolean isHasNotice = entityMyAuth.getNeed_show_notice() == 1 ? true : false;
                            lin_VipNotice.setVisibility(isHasNotice ? View.VISIBLE : View.GONE);
                            if (isHasNotice) {
                                tv_Notice.setText(entityMyAuth.getNotice_text());
                            }
                            getUserAuthResult(true);//获取权限 结果
                        }
                    } else {
                        Toa(response_comm.getErrMsg());
                    }
                    break;
            }
        } else {
            // On a failure reported by the server, an upload clears its flag and dialog and a
            // chat-list request keeps the poll chain going; every failure shows the server
            // message.
            if (Responedata.getRequestTypeId() == 20003) {
                isUpLoadPic = false;
                showAndDismissLoadDialog(false);
            } else if (Responedata.getRequestTypeId() == 20034) {
                toRefreshChatListData();
                mPtrLayout.refreshComplete();
            }
            Toa(response_comm.getErrMsg());
        }
    }

    /**
     * Pull-down stays enabled only when the page came back full. Example: page_size "20" with 20
     * items enables it; 12 items disables it. page_size must parse as an int or parseInt throws.
     */
    private void setLoadChatListResult(Entity_PageInfo pageInfo, int size) {
        if (pageInfo != null) {
            int pageSize = Integer.parseInt(pageInfo.getPage_size());
            mPtrLayout.setEnabled(size >= pageSize ? true : false);//根据数据量 是否是此次请求的 数据量
        } else {
            mPtrLayout.setEnabled(false);
        }
    }

    private void toRefreshChatListData() {
        // Removing first keeps at most one 101 pending.
        handler.removeMessages(101);//移除消息 更新通知
        handler.sendEmptyMessageDelayed(101, RefreshListTime);
    }

    /**
     * Sends 101 without delay, replacing any scheduled poll.
     */
    protected void toNowRefreshChatListData() {
        handler.removeMessages(101);//移除消息 更新通知
        handler.sendEmptyMessage(101);
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // On a network error the dialog is closed even during an upload, and the upload flag is
        // reset in the case below.
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
        switch (Responedata.getRequestTypeId()) {
            case 20003:
                isUpLoadPic = false;
                break;
            case 20034://获取聊天记录
                mPtrLayout.refreshComplete();
                // A failed poll or a failed history load both keep the loop going.
                toRefreshChatListData();//自动刷新的 继续下个刷新
                break;
        }
    }


    //---------------------------------------Bus---------------------------------------//
    //判断是否已经 存在消息
    protected boolean isHasTheChat(Entity_Chat chat) {
        // Linear scan using Entity_Chat.equals; returns false when there is no adapter or list
        // yet. The chat passed in must not be null.
        if (mAdapter != null && mAdapter.getMessageList() != null) {
            List<Entity_Chat> list = mAdapter.getMessageList();
            for (int i = 0; i < list.size(); i++) {
                if (chat.equals(list.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe
    public void eventBus(Event_Updata event) {
        if (event != null) {
            switch (event.getType()) {
                // Refreshes at once only when the push is a chat of type "1" or "2", was sent by
                // toUid and is addressed to the logged-in user.
                case 10011://接受到 极光推送的 信息，刷新聊天列表
                    Object tag = event.getTag();
                    if (tag != null && tag instanceof Entity_JG_Result) {
                        Entity_JG_Result jgResult = (Entity_JG_Result) tag;
                        String type = jgResult.getChat_type();//判断类型是不是 聊天信息
                        String jg_ToChatUid = jgResult.getSend_uid();//判断消息是不是匹配的人员
                        if (("1".equals(type) || "2".equals(type)) && toUid.equals(jg_ToChatUid)) {//判断得到的 聊天信息是不是属于当前两人的
                            if (UserComm.userInfo.getUid().equals(jgResult.getUid())) {
                                toNowRefreshChatListData();//立即刷新聊天列表
                            }
                        }
                    }
                    break;
            }
        }
    }


    @Subscribe
    public void eventBus(EventUpdate event) {
        if (event != null) {
            switch (event.getStatus()) {
                case 10011://用户信息 发生更改
                    getUserAuthReq("3");//聊天权限
                    break;
            }
        }
    }

}
