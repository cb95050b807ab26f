// Stand-in for the Aurora IMUI message-list library (cn.jiguang.imui), which is not served.
package cn.jiguang.imui.commons.models;

/**
 * The sender of a message.
 */
public interface IUser {
    String getId();

    String getDisplayName();

    /** URL or path handed to ImageLoader.loadAvatarImage. */
    String getAvatarFilePath();
}
