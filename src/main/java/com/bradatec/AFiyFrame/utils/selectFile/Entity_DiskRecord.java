package com.bradatec.AFiyFrame.utils.selectFile;

import java.io.Serializable;

/**
 * 本地录音信息：名称、所属专辑、显示名、路径、时长（毫秒）。
 */
public class Entity_DiskRecord implements Serializable {
    protected String title;
    protected String album;
    protected String displayName;
    protected String path;
    protected long mTime;

    public Entity_DiskRecord() {
    }

    public Entity_DiskRecord(String title, String album, String displayName, long mTime) {
        this.title = title;
        this.album = album;
        this.displayName = displayName;
        this.mTime = mTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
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
