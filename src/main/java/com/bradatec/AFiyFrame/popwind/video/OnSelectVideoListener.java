/*
 * Single-method callback that gets the chosen video's path, its Entity_DiskVideo record and its
 * Uri, plus the popup that produced them.
 */
package com.bradatec.AFiyFrame.popwind.video;

import android.net.Uri;

import com.bradatec.AFiyFrame.utils.selectFile.Entity_DiskVideo;

/**
 * 视频选择结果回调：PopForChooseVideo 在拍摄或从文件选好视频后调用，给出文件路径、视频信息和 Uri。
 */
public interface OnSelectVideoListener {
    void onSelectVideo(PopForChooseVideo popForChooseVideo, String path, Entity_DiskVideo video, Uri uri);
}
