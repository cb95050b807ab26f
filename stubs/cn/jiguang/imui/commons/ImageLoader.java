// Stand-in for the Aurora IMUI message-list library (cn.jiguang.imui), which is not served.
package cn.jiguang.imui.commons;

import android.widget.ImageView;

/**
 * Loads the pictures the message list shows; the app supplies the implementation.
 */
public interface ImageLoader {
    /** Shows a sender's avatar (IUser.getAvatarFilePath()) in the row's avatar view. */
    void loadAvatarImage(ImageView avatarImageView, String string);

    /** Shows the picture of an image message (IMessage.getMediaFilePath()). */
    void loadImage(ImageView imageView, String string);

    /** Shows the cover of a video message. */
    void loadVideo(ImageView imageCover, String uri);
}
