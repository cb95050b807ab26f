/*
 * Runs a one-to-one chat screen with the user whose id arrives as the "toUid" extra, on top of
 * Activity_BaseChatReq, which supplies toUid, mAdapter and the request helpers used here. Startup
 * turns away a missing id or the signed-in user's own id and otherwise calls initPermiss. After
 * that, a successful getUserAuthResult and each pull-to-refresh call getChatRecordReq with the
 * history flag set, and getChatRecord merges the returned page into the adapter. Text, picture and
 * post-link messages all go out through addChatReq with "1", "2" or "3" as the second code,
 * matching the content types that onMessageClick dispatches on.
 */
package com.valranex.dmd.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ptr.PtrHandler;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.post.Activity_AddLink;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.entity.chat.Entity_Chat;
import com.valranex.dmd.entity.chat.Entity_ChatList;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.other.Entity_LoadPic;
import com.valranex.dmd.view.chat.ChatInputView;
import com.valranex.dmd.view.chat.InputMsgtype;
import com.valranex.dmd.view.chat.OnChatInputListener;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;

import java.util.Collections;
import java.util.List;

public class Activity_DoctorMsgDetail extends Activity_BaseChatReq implements PtrHandler, MsgListAdapter.OnLoadMoreListener, OnToolBarListener, OnChatInputListener, MsgListAdapter.OnMsgClickListener<Entity_Chat> {

    /**
     * Starts the chat screen for toUid. A null context makes the call a no-op, and the transition
     * animation is applied only when the caller is an Activity.
     */
    public static void open(Context context, String toUid) {
        if (context != null) {
            Intent it = new Intent(context, Activity_DoctorMsgDetail.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            it.putExtra("toUid", toUid);
            context.startActivity(it);
        }
    }

    /**
     * Same as open but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
     * started from a context that is not an Activity, such as an application or service context.
     */
    public static void openByNewTask(Context context, String toUid) {
        if (context != null) {
            Intent it = new Intent(context, Activity_DoctorMsgDetail.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            it.putExtra("toUid", toUid);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        toUid = getIntent().getStringExtra("toUid");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string; either way the
        // screen shows a toast and closes before any request is made.
        if (TextUtils.isEmpty(toUid)) {
            Toa("获取对方信息失败");
            finish();
        } else if (toUid.equals(UserComm.userInfo.getUid())) {
            Toa("无法和自己发送消息");
            finish();
        } else {
            initPermiss();
        }
    }

    @Override
    protected void onBind() {
        super.onBind();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_msg;
    }


    @Override
    public void onRefreshBegin(PullToRefreshLayout layout) {
        // Pulling down fetches older messages: the true flag routes the result to the history
        // branch of getChatRecord.
        getChatRecordReq(toUid, true);
    }


    @Override
    public void onLoadMore(int page, int totalCount) {

    }

    @Override
    protected void uploadPic(Entity_LoadPic object) {
        if (object != null) {
            // Runs only for a non-null upload result; the message carries the uploaded picture's
            // id rather than its URL, with "2" as the message kind.
            addChatReq(toUid, "1", "2", null, object.getId(), null, null, null, true);
        }
    }

    @Override
    protected void getUserAuthResult(boolean isSucess) {
        if (isSucess) {
            getChatRecordReq(toUid, true);
        }
    }

    @Override
    protected void addChatResult(boolean isSucess, Object tag) {

    }

    @Override
    protected void getChatRecord(Entity_ChatList chatList, boolean isLoadHistory) {
        if (chatList != null && chatList.getDataset() != null) {
            List<Entity_Chat> cList = chatList.getDataset();
            // History pages are reversed before being appended, so a page [A, B, C] lands in the
            // adapter as C, B, A after the existing items.
            if (isLoadHistory) {
                Collections.reverse(cList);
                mAdapter.addToEnd(cList);
            } else {
                // New-message path: each item is pushed to the start unless isHasTheChat finds it
                // already shown, so re-delivered messages are not duplicated;
                // reviseRecyclerPosition runs once after the whole batch, not per item.
                if (cList != null && cList.size() > 0) {
                    for (int i = 0; i < cList.size(); i++) {
                        Entity_Chat chat = cList.get(i);
                        if (!isHasTheChat(chat))
                            mAdapter.addToStart(chat, true);
                    }
                    reviseRecyclerPosition();
                }
            }
        }
    }

    @Override
    public void onChatInput(ChatInputView chatInputView, String msg, InputMsgtype inputMsgtype) {
        switch (inputMsgtype) {
            case TEXT:
                // Null or empty text is rejected with a toast; only non-empty text is sent, as
                // kind "1".
                if (TextUtils.isEmpty(msg))
                    Toa("消息内容不能为空");
                else
                    addChatReq(toUid, "1", "1", msg, null, null, null, null, false);

                break;
            case IMAGE:
                showSelectpicPop();
                break;
            case LINK:
                Activity_AddLink.open(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1001 with RESULT_OK and a non-null serializable "selectPost"
        // Entity_Post; that post's id is sent as a post-link message (kind "3") together with the
        // extra value "2".
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data.getSerializableExtra("selectPost") != null) {
                Entity_Post selectPost = (Entity_Post) data.getSerializableExtra("selectPost");
                addChatReq(toUid, "1", "3", null, null, "2", selectPost.getId(), null, false);
            }
        }
    }

    @Override
    public void onMessageClick(Entity_Chat message) {
        // A post-link message (content type "3") opens that post by its link id, and a picture
        // (type "2") opens a zoomable view of its URL; tapping any other type does nothing.
        switch (message.getContent_type()) {
            case "3":
                Activity_PostDetail.open(this, message.getLink_id());
                break;
            case "2":
                showZoomPicPop(message.getPic_url());
                break;
            default:
                break;
        }
    }

}
