/*
 * Runs a one-to-one chat with the user named by the "toUid" extra, on top of Activity_BaseChatReq,
 * which provides toUid, mAdapter and the request helpers. It checks the id at startup. It loads
 * history through getChatRecordReq once getUserAuthResult reports success and again on each
 * pull-to-refresh, then merges the results in getChatRecord. Outgoing text, picture and post-link
 * messages all go through addChatReq with "2" as the first code and "1", "2" or "3" as the message
 * kind; on tap, only post-link messages react.
 */
package com.valranex.dmd.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

import com.valranex.dmd.activity.post.Activity_AddLink;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.entity.chat.Entity_Chat;
import com.valranex.dmd.entity.chat.Entity_ChatList;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.other.Entity_LoadPic;
import com.valranex.dmd.view.chat.ChatInputView;
import com.valranex.dmd.view.chat.InputMsgtype;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;

import java.util.Collections;
import java.util.List;

public class Activity_PrivateMsgDetail extends Activity_BaseChatReq {

    /**
     * Opens the screen for toUid. It does nothing for a null context and applies the transition
     * animation only when the caller is an Activity.
     */
    public static void open(Context context, String toUid) {
        if (context != null) {
            Intent it = new Intent(context, Activity_PrivateMsgDetail.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            it.putExtra("toUid", toUid);
            context.startActivity(it);
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a non-Activity context, which
     * Android otherwise rejects.
     */
    public static void openByNewTask(Context context, String toUid) {
        if (context != null) {
            Intent it = new Intent(context, Activity_PrivateMsgDetail.class);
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
        // A null or empty id, or the signed-in user's own id, closes the screen with a toast;
        // initPermiss runs only for a valid chat partner.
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
    public void onRefreshBegin(PullToRefreshLayout layout) {
        // Pull-to-refresh requests older records; the true flag sends them to the history branch
        // of getChatRecord.
        getChatRecordReq(toUid, true);
    }

    @Override
    public void onLoadMore(int page, int totalCount) {

    }

    @Override
    protected void uploadPic(Entity_LoadPic object) {
        if (object != null) {
            // The picture is sent by its uploaded id as kind "2"; a null upload result sends
            // nothing.
            addChatReq(toUid, "2", "2", null, object.getId(), null, null, null, true);
        }
    }


    @Override
    protected void addChatResult(boolean isSucess, Object tag) {

    }

    @Override
    protected void getChatRecord(Entity_ChatList chatList, boolean isLoadHistory) {
        if (chatList != null && chatList.getDataset() != null) {
            List<Entity_Chat> cList = chatList.getDataset();
            // Older records are reversed and then appended after the current items, so [A, B, C]
            // is added as C, B, A.
            if (isLoadHistory) {
                Collections.reverse(cList);
                mAdapter.addToEnd(cList);
            } else {
                // Each new record is added at the start only if isHasTheChat does not already find
                // it in the list.
                if (cList != null && cList.size() > 0) {
                    for (int i = 0; i < cList.size(); i++) {
                        Entity_Chat chat = cList.get(i);
                        if (!isHasTheChat(chat))
                            mAdapter.addToStart(chat, true);
                    }
                }
            }
        }
    }

    @Override
    public void onChatInput(ChatInputView chatInputView, String msg, InputMsgtype inputMsgtype) {
        switch (inputMsgtype) {
            case TEXT:
                // Blank text only raises a toast. The IMAGE and LINK kinds open the picture picker
                // or the link screen instead of sending anything directly.
                if (TextUtils.isEmpty(msg))
                    Toa("消息内容不能为空");
                else
                    addChatReq(toUid, "2", "1", msg, null, null, null, null, false);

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
        // Handles only request code 1001 with RESULT_OK and a non-null "selectPost" extra, sending
        // that post's id as a link message (kind "3").
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data.getSerializableExtra("selectPost") != null) {
                Entity_Post selectPost = (Entity_Post) data.getSerializableExtra("selectPost");
                addChatReq(toUid, "2", "3", null, null, "2", selectPost.getId(), null, false);

            }
        }
    }

    @Override
    public void onMessageClick(Entity_Chat message) {
        // Only post-link messages (content type "3") react, opening the post by its link id; every
        // other content type is ignored on tap.
        switch (message.getContent_type()) {
            case "3":
                Activity_PostDetail.open(this, message.getLink_id());
                break;
            default:
                break;
        }
    }

    @Override
    protected void getUserAuthResult(boolean isSucess) {
        // History loads only after the permission check reports success; a false result requests
        // nothing.
        if (isSucess) {
            getChatRecordReq(toUid, true);
        }
    }
}
