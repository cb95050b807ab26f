package com.bradatec.AFiyFrame.utils.selectFile;

/**
 * SelectVideoUtil 选中视频后的回调。
 */
public interface OnSelectVideoListener {
    /**
     * @param util      发起选择的工具
     * @param videoPath 视频文件路径
     * @param video     视频信息（名称、路径、时长等）
     */
    void onSelectVideo(SelectVideoUtil util, String videoPath, Entity_DiskVideo video);
}
