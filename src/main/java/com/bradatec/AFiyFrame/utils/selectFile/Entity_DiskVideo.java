package com.bradatec.AFiyFrame.utils.selectFile;

import java.io.Serializable;

/**
 * 本地视频信息：名称、视频地址（_data 或 Uri）、显示名、路径、时长（毫秒）。
 */
public class Entity_DiskVideo implements Serializable {
    protected String title;
    protected String videoUri;
    protected String displayName;
    protected String path;
    protected long mTime;

    public Entity_DiskVideo() {
    }

    public Entity_DiskVideo(String title, String videoUri, String displayName, long mTime) {
        this.title = title;
        this.videoUri = videoUri;
        this.displayName = displayName;
        this.mTime = mTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getmTime() {
        return mTime;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }
}
