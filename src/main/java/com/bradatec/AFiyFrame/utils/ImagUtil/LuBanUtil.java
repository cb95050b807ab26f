/*
 * Wraps the Luban compression library: each overload checks its input, sets the size below which
 * images are left as they are and the folder for the output, attaches the listener if one is
 * given, and starts compression. Single paths can be sent to any folder, while lists and File
 * inputs always go to DiskPath_Data_img. Invalid input returns at once and the listener is never
 * called.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.content.Context;
import android.text.TextUtils;

import com.bradatec.AFiyFrame.comm.info.AppCommInfo;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LuBanUtil
{

    //默认图片压缩大小
    public static final int CompressOneMSize = 1024;


    /**
     * Luban图片压缩  低于CompressOneMSize的不会再被压缩
     *
     * @param context
     * @param pathList
     * @param onCompressListener
     */
    public static void compressImage(Context context, List<String> pathList, OnCompressListener onCompressListener)
    {
        // A null or empty list starts nothing and no callback fires.
        if (pathList != null && pathList.size() > 0)
        {
            Luban.Builder builder = Luban.with(context).load(pathList).ignoreBy(CompressOneMSize).setTargetDir(AppCommInfo.DiskPath.DiskPath_Data_img);
            if (onCompressListener != null)
                builder.setCompressListener(onCompressListener);
            builder.launch();
        }
    }

    public static void compressImage(Context context, String path, OnCompressListener onCompressListener)
    {
        // Uses the default image folder and the default 1024 KB threshold.
        compressImage(context, path, AppCommInfo.DiskPath.DiskPath_Data_img, CompressOneMSize, onCompressListener);
    }

    public static void compressImage(Context context, String path, String savePath, OnCompressListener onCompressListener)
    {
        compressImage(context, path, savePath, CompressOneMSize, onCompressListener);
    }

    /**
     * Luban图片压缩
     *
     * @param context
     * @param path
     * @param maxKBSize
     * @param onCompressListener 监听回调接口
     */
    public static void compressImage(Context context, String path, int maxKBSize, OnCompressListener onCompressListener)
    {
        compressImage(context, path, AppCommInfo.DiskPath.DiskPath_Data_img, maxKBSize, onCompressListener);
    }

    /**
     * Luban图片压缩
     *
     * @param context
     * @param path
     * @param maxKBSize
     * @param onCompressListener 监听回调接口
     */
    public static void compressImage(Context context, String path, String savePath, int maxKBSize, OnCompressListener onCompressListener)
    {
        // A null or empty path is ignored; otherwise the output goes to savePath and images
        // smaller than maxKBSize KB are left as they are.
        if (!TextUtils.isEmpty(path))
        {
            Luban.Builder builder = Luban.with(context).load(path).ignoreBy(maxKBSize).setTargetDir(savePath);
            if (onCompressListener != null)
                builder.setCompressListener(onCompressListener);
            builder.launch();
        }
    }

    public static void compressImage(Context context, File file, OnCompressListener onCompressListener)
    {
        compressImage(context, file, CompressOneMSize, onCompressListener);
    }

    public static void compressImage(Context context, File file, int maxKBSize, OnCompressListener onCompressListener)
    {
        // Only an existing file is compressed; its output always goes to DiskPath_Data_img.
        if (file != null && file.exists())
        {
            Luban.Builder builder = Luban.with(context).load(file).ignoreBy(maxKBSize).setTargetDir(AppCommInfo.DiskPath.DiskPath_Data_img);
            if (onCompressListener != null)
                builder.setCompressListener(onCompressListener);
            builder.launch();
        }

    }
}
