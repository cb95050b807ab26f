/*
 * Callback for taking a photo at a grid position or deleting one.
 */
package com.valranex.dmd.util.addComment;

public interface TakePhotoListener {
    public void onTakePhoto(int position, Entity_ImgInfo currPic, boolean isTokePhotoMode);

    public void onDelPhoto(int position, Entity_ImgInfo currPic);
}
