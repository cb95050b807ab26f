/*
 * Mutable static image-loading settings: placeholder and error resources (0 until setting is
 * called), a default scale type, a compression threshold of 400 * 1024 = 409,600 bytes, a disk
 * cache lifetime of 7 days = 604,800,000 ms, and a display animation.
 */
package com.bradatec.AFiyFrame.comm.info;

import android.widget.ImageView;

import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;

/**
 * 图片加载的全局配置，由 ImageLoadUtil 读取；应用启动时用 setting 设置加载中和加载失败的图片。
 */
public class ImageLoadInfo {
    /** 加载过程中显示的图片资源 */
    public static int LoadIngRes = 0;
    /** 加载失败显示的图片资源 */
    public static int LoadErrRes = 0;
    /** 未指定时图片的显示样式 */
    public static ImageView.ScaleType defalutScaleType = ImageView.ScaleType.CENTER_CROP;
    /** 图片字节数（或缓存文件大小）超过该值时进行压缩，单位 byte */
    public static int ImageCompressSize = 400 * 1024;
    /** 磁盘缓存的有效时长，超过后重新从网络获取，单位毫秒 */
    public static long ImgCacheMaxTime = 7L * 24 * 60 * 60 * 1000;
    /** 图片加载完成后的显示动画 */
    public static AnimationUtil.MyAnimationType LoadAnimation = AnimationUtil.MyAnimationType.None;

    /**
     * @param loadIngRes 加载中的图片
     * @param loadErrRes 加载失败的图片
     */
    public static void setting(int loadIngRes, int loadErrRes) {
        LoadIngRes = loadIngRes;
        LoadErrRes = loadErrRes;
    }
}
