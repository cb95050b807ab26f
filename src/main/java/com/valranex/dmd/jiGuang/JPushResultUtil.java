/*
 * Turns a received push result into app actions, but only for a signed-in user. action serves a
 * tapped notification and opens a screen chosen by the result type, each in a new task, while
 * silentAction handles the same types without UI by posting EventBus events. When the user is
 * offline, both methods instead clear all notifications and stop push through JPushUtil, so
 * nothing is opened or posted.
 */
package com.valranex.dmd.jiGuang;

import android.content.Context;

import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.message.Activity_DoctorMsgDetail;
import com.valranex.dmd.activity.message.Activity_PrivateMsgDetail;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.entity.chat.Entity_ChatGroup;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.jiGuang.entity.Entity_JG_Result;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;

import org.greenrobot.eventbus.EventBus;

public class JPushResultUtil {

    /**
     * Type 1 opens login and registration, type 2 opens a chat screen picked by chat_type ("1"
     * doctor chat, "2" private chat) for the sending user, and type 3 opens real-name
     * authentication; other types or chat types do nothing.
     */
    public static void action(Context context, Entity_JG_Result data) {
        if (data != null) {
            if (!UserComm.IsOnLine()) {
                // An offline user's push is dropped: notifications are cleared and the push
                // service is stopped until ResumJPush is called.
                JPushUtil.getInstance().clearAllNotifications();
                JPushUtil.getInstance().StopJPush();
            } else {

                switch (data.getType()) {
                    case 1:
                        Activity_LoginRegister.openByNewTask(context);
                        break;
                    case 2:
                        switch (data.getChat_type()) {
                            case "1"://医生聊天
                                Entity_ChatGroup yh_chatGroup1 = new Entity_ChatGroup();
                                // The three chat-permission values go through Integer.valueOf,
                                // can_chat is stored as it comes, and the sender's uid becomes the
                                // chat target.
                                yh_chatGroup1.setCan_chat_history(Integer.valueOf(data.getCan_chat_history()));
                                yh_chatGroup1.setCan_link(Integer.valueOf(data.getCan_link()));
                                yh_chatGroup1.setCan_picture(Integer.valueOf(data.getCan_picture()));
                                yh_chatGroup1.setCan_chat(data.getCan_chat());
                                yh_chatGroup1.setTo_uid(data.getSend_uid());
                                Activity_DoctorMsgDetail.openByNewTask(context, yh_chatGroup1.getTo_uid());
                                break;
                            case "2"://普通个人聊天
                                Entity_ChatGroup yh_chatGroup2 = new Entity_ChatGroup();
                                yh_chatGroup2.setCan_chat_history(Integer.valueOf(data.getCan_chat_history()));
                                yh_chatGroup2.setCan_link(Integer.valueOf(data.getCan_link()));
                                yh_chatGroup2.setCan_picture(Integer.valueOf(data.getCan_picture()));
                                yh_chatGroup2.setCan_chat(data.getCan_chat());
                                yh_chatGroup2.setTo_uid(data.getSend_uid());
                                Activity_PrivateMsgDetail.openByNewTask(context, yh_chatGroup2.getTo_uid());
                                break;
                        }
                        break;
                    case 3:
                        Activity_RealAuth.openByNewTask(context);
                        break;
                }
            }
        }
    }


    /**
     * Type 1 posts EventUpdate code 20 with the message text; type 2 posts the whole result as
     * Event_Updata 10011 and then requests a reload of user info from the network; type 3 only
     * requests that reload.
     */
    public static void silentAction(Context context, Entity_JG_Result data) {
        if (data != null) {
            if (!UserComm.IsOnLine()) {
                JPushUtil.getInstance().clearAllNotifications();
                JPushUtil.getInstance().StopJPush();
            } else {
                switch (data.getType()) {
                    case 1:
                        EventBus.getDefault().post(new EventUpdate(20, data.getMsg()));
                        break;
                    case 2:
                        EventBus.getDefault().post(new Event_Updata(10011, data));
                        EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                        break;
                    case 3:
                        EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                        break;
                }

            }
        }
    }

}
