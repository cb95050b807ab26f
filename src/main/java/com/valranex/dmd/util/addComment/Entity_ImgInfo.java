package com.valranex.dmd.util.addComment;

/**
 * One cell of a picture grid: resId is the uploaded picture's id, or -1 for the camera cell;
 * urlId is the picture's URL (or "res:ic_camera" for the camera cell).
 */
public class Entity_ImgInfo {
    private int resId;
    private String urlId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getUrlId() {
        return urlId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }
}
