/*
 * Recolours a bitmap in three steps: read every pixel into an int array, replace the RGB of each
 * pixel that differs from keepColor, then write the array into a new ARGB_8888 bitmap.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 图片像素处理
 */
public class ImgDispose {

    /**
     * 图片换色：颜色不等于 keepColor 的像素都换成 newColor 的RGB，透明度保持原像素的；
     * keepColor 为0(全透明)时即把图标的形状整体染成 newColor。返回新图，原图不变。
     *
     * @param bitmap    原图
     * @param keepColor 不处理的像素颜色
     * @param newColor  新颜色
     */
    public static Bitmap ImgInverseColorDispose(Bitmap bitmap, int keepColor, int newColor) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Masks off newColor's alpha, so only its RGB is used.
        int rgb = newColor & 0x00FFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != keepColor) {
                // The comparison is on the whole ARGB int, so a pixel matching keepColor in RGB
                // but not in alpha is still recoloured. The pixel's own alpha goes back into the
                // top byte.
                pixels[i] = (Color.alpha(pixels[i]) << 24) | rgb;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
