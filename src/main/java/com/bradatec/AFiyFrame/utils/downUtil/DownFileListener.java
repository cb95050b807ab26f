package com.bradatec.AFiyFrame.utils.downUtil;

/**
 * DownLoadUtil 下载过程的回调。
 */
public interface DownFileListener {
    /** 任务已排队等待 */
    void onPend(DownLoadUtil downLoadUtil);

    /** 任务开始；isContinue 表示是否断点续传 */
    void onStarted(DownLoadUtil downLoadUtil, boolean isContinue, int nowProgress, int totalProgress);

    /** 下载进度；speed 为速度 (KB/s) */
    void onProgress(DownLoadUtil downLoadUtil, int nowProgress, int totalProgress, int speed);

    /** 任务暂停 */
    void onPause(DownLoadUtil downLoadUtil, int nowProgress, int totalProgress);

    /** 下载完成 */
    void onCompleted(DownLoadUtil downLoadUtil);

    /** 下载出错 */
    void onError(DownLoadUtil downLoadUtil, Throwable throwable);
}
