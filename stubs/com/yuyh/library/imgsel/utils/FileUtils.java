// Stand-in for the ImageSelector library (com.yuyh.library.imgsel), written for this project.
package com.yuyh.library.imgsel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class FileUtils {
    private FileUtils() {
    }

    /**
     * The application id from the manifest meta-data "APP_ID" (the FileProvider authority is this
     * plus ".provider"); null when it is not declared.
     */
    public static String getApplicationId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
