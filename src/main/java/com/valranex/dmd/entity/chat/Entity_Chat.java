/*
 * Models one chat message held as raw string fields and adapts it to the chat UI's IMessage
 * interface. The display getters derive their values from those fields. getType maps content_type,
 * plus whether uid equals the signed-in user's uid, to a MessageType ordinal and caches it in
 * msgType. getText picks either content or the link title by content_type, and getTimeString falls
 * back to the current time. The sender is the user given to setFromUser, or otherwise a
 * DefaultUser built from uid and the avatar URL, and equals and hashCode rest on the id field
 * alone.
 */
package com.valranex.dmd.entity.chat;

import android.text.TextUtils;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.google.gson.annotations.SerializedName;
import com.valranex.dmd.entity.message.DefaultUser;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;

import java.util.HashMap;

public class Entity_Chat implements IMessage {

    /**
     * Gson reads the JSON key "type" into this field, so the Java name SysType does not have to
     * match the payload key.
     */
    @SerializedName("type")
    private String SysType;
    private String id;
    private String uid;
    private String to_uid;
    private String content_type;
    private String content;
    private String pic_id;
    private String pic_url;
    private String link_type;
    private String link_url;
    private String link_id;
    private String link_show_title;
    private String check_status;
    private String check_pass_time;
    private String check_fail_reason;
    private String is_read;
    private String status;
    private String create_time;
    private String update_time;
    private String create_time_exp;
    private String head_pic_url;
    private IUser user;

    // -1 until resolved from content_type in getType()
    private int msgType = -1;
    /**
     * This class has no setter for this field, so getMessageStatus returns CREATED for the life of
     * the object.
     */
    private MessageStatus mMsgStatus = MessageStatus.CREATED;

    public String getLink_show_title() {
        return link_show_title;
    }

    public void setLink_show_title(String link_show_title) {
        this.link_show_title = link_show_title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysType() {
        return SysType;
    }

    public void setSysType(String sysType) {
        SysType = sysType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    /**
     * Turns null into "" because getType and getText switch on this value, and a switch on a null
     * String throws NullPointerException; an empty code matches no case.
     */
    public String getContent_type() {
        return TextUtils.isEmpty(content_type) ? "" : content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLink_id() {
        return link_id;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getCheck_pass_time() {
        return check_pass_time;
    }

    public void setCheck_pass_time(String check_pass_time) {
        this.check_pass_time = check_pass_time;
    }

    public String getCheck_fail_reason() {
        return check_fail_reason;
    }

    public void setCheck_fail_reason(String check_fail_reason) {
        this.check_fail_reason = check_fail_reason;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", and then the literal text
     * "R.mipmap.ic_launcher" comes back as a plain string; a value of only spaces is not empty and
     * is returned unchanged.
     */
    public String getHead_pic_url() {
        return TextUtils.isEmpty(head_pic_url) ? "R.mipmap.ic_launcher" : head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }

    @Override
    public String getMsgId() {
        return getId();
    }

    @Override
    public IUser getFromUser() {
        // Until setFromUser is called, each call builds a fresh DefaultUser from uid and the
        // avatar.
        return user == null ? new DefaultUser(getUid(), "", getHead_pic_url()) : user;
    }

    public void setFromUser(final IUser user) {
        this.user = user;
    }

    @Override
    public String getTimeString() {
        // With no create_time_exp, the current device time is formatted as yyyy/MM/dd HH:mm, so
        // two calls a minute apart can return different strings.
        return TextUtils.isEmpty(create_time_exp) ? DateUtil.getCurrTime("yyyy/MM/dd HH:mm") : getCreate_time_exp();
    }

    @Override
    public int getType() {
        // Computed once: the first call with a known content_type stores an ordinal, and later
        // calls return it even if content_type or uid change; an unknown or empty content_type
        // leaves -1, so the switch runs again on every call.
        if (msgType < 0) {
            switch (getContent_type()) {
                case ChatType.ContentType_TEXT:
                    // The side is chosen by comparing the signed-in user's uid with this message's
                    // uid: content_type "1" with a matching uid gives SEND_TEXT's ordinal, and any
                    // other uid gives RECEIVE_TEXT's.
                    msgType = UserComm.userInfo.getUid().equals(getUid()) ? IMessage.MessageType.SEND_TEXT.ordinal() : IMessage.MessageType.RECEIVE_TEXT.ordinal();
                    break;
                case ChatType.ContentType_IMAGE:
                    msgType = UserComm.userInfo.getUid().equals(getUid()) ? IMessage.MessageType.SEND_IMAGE.ordinal() : IMessage.MessageType.RECEIVE_IMAGE.ordinal();
                    break;
                case ChatType.ContentType_LINK:
                    msgType = UserComm.userInfo.getUid().equals(getUid()) ? IMessage.MessageType.SEND_Link.ordinal() : IMessage.MessageType.RECEIVE_Link.ordinal();
                    break;
                default:
                    break;
            }
        }
        return msgType;
    }

    /**
     * Overrides the cached type; a negative value makes the next getType compute it again from
     * content_type.
     */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public MessageStatus getMessageStatus() {
        return mMsgStatus;
    }

    @Override
    public String getText() {
        // Only link messages differ: they return link_show_title, while text, image and any other
        // code return content.
        String str;
        switch (getContent_type()) {
            case ChatType.ContentType_TEXT:
                str = getContent();
                break;
            case ChatType.ContentType_LINK:
                str = getLink_show_title();
                break;
            default:
                str = getContent();
                break;
        }
        return str;
    }

    @Override
    public String getMediaFilePath() {
        return getPic_url();
    }

    @Override
    public long getDuration() {
        // Fixed values: no duration is kept for these messages, and getProgress and getExtras
        // below likewise return null.
        return 0;
    }

    @Override
    public String getProgress() {
        return null;
    }

    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof Entity_Chat)) return false;

        Entity_Chat that = (Entity_Chat) object;

        // Equality compares id only, so two messages with the same id but different content are
        // equal; this object's id must be non-null.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals, so id must be set before the object is
        // put in a hash-based collection.
        int result = id.hashCode();
        return result;
    }
}
