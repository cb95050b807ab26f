// Stand-in for the Aurora IMUI message-list library (cn.jiguang.imui), which is not served.
package cn.jiguang.imui.commons.models;

import java.util.HashMap;

/**
 * One message of the message list. getType() returns the ordinal of a MessageType, which picks
 * the row: sent rows on the right, received rows on the left, as text, picture or link.
 */
public interface IMessage {

    enum MessageType {
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_IMAGE,
        RECEIVE_IMAGE,
        SEND_Link,
        RECEIVE_Link
    }

    enum MessageStatus {
        CREATED
    }

    String getMsgId();

    IUser getFromUser();

    /** Shown above the message when it differs from the one of the message before it. */
    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    /** The text of a text row, the title of a link row. */
    String getText();

    /** The picture of an image row, handed to ImageLoader.loadImage. */
    String getMediaFilePath();

    long getDuration();

    String getProgress();

    HashMap<String, String> getExtras();
}
