/*
 * Holds storage paths as constants; the JVM initializes DiskPath on first use, which reads the
 * Application and creates the app directories.
 */
package com.bradatec.AFiyFrame.comm.info;

import android.os.Environment;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;

import java.io.File;

/**
 * 应用公共信息
 */
public class AppCommInfo {

    /**
     * 磁盘路径。首次使用时由 AFiyFrame.$() 计算，所以 AFiyFrame.init 必须先调用；目录在此时创建。
     */
    public static class DiskPath {
        /** 外部存储根目录 */
        public static final String DiskPath_SdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        /** 应用的缓存目录 */
        public static final String DiskPath_Data_cache = dir(AFiyFrame.$().getCacheDir());
        /** 应用的图片目录（拍照、压缩后的图片） */
        public static final String DiskPath_Data_img = dir(new File(AFiyFrame.$().getFilesDir(), "img"));

        /**
         * Creates the directory and any missing parents when it is absent, then returns its
         * absolute path.
         */
        private static String dir(File file) {
            if (!file.exists())
                file.mkdirs();
            return file.getAbsolutePath();
        }
    }
}
