// Stand-in for the ImageSelector library (com.yuyh.library.imgsel), written for this project.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.graphics.Color;

/** How {@link ImgSelActivity} looks and how many pictures it lets the user pick. */
public class ImgSelConfig {
    public final ImageLoader loader;
    public boolean multiSelect;
    /** Whether the previous confirmed choice is ticked again when the screen opens. */
    public boolean rememberSelected;
    public int statusBarColor;
    public String title;
    /** Drawable of the back button in the title bar; 0 for none. */
    public int backResId;
    public int titleColor;
    public int titleBgColor;
    /** Colour of the confirm button text. */
    public int btnTextColor;
    /** Most pictures one multi-selection may hold. */
    public int maxNum;
    /** Kept in the config only: this screen does not crop. */
    public boolean needCrop;
    /** Whether the first cell takes a new photo with the camera. */
    public boolean needCamera;

    private ImgSelConfig(Builder b) {
        loader = b.loader;
        multiSelect = b.multiSelect;
        rememberSelected = b.rememberSelected;
        statusBarColor = b.statusBarColor;
        title = b.title;
        backResId = b.backResId;
        titleColor = b.titleColor;
        titleBgColor = b.titleBgColor;
        btnTextColor = b.btnTextColor;
        maxNum = b.maxNum;
        needCrop = b.needCrop;
        needCamera = b.needCamera;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private int statusBarColor = Color.BLACK;
        private String title = "图片";
        private int backResId = 0;
        private int titleColor = Color.WHITE;
        private int titleBgColor = Color.BLACK;
        private int btnTextColor = Color.WHITE;
        private int maxNum = 9;
        private boolean needCrop = false;
        private boolean needCamera = true;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backResId(int resId) {
            this.backResId = resId;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder btnTextColor(int color) {
            this.btnTextColor = color;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
