/*
 * Downscales bitmaps and image files to fit a 720×1280 box whose long side follows the image's
 * orientation. Both entry points ask getLimit for the cap on each axis. comp resizes an in-memory
 * bitmap exactly, and getimage picks a power-of-two sample size while decoding.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩：把过大的图片按比例缩小到不超过 MAX_WIDTH × MAX_HEIGHT（横竖图均可）。
 */
public class ImageUtil {

    /**
     * Portrait limits; getLimit swaps the two for landscape images.
     */
    protected static final int MAX_WIDTH = 720;
    protected static final int MAX_HEIGHT = 1280;

    /**
     * 缩小内存中的图片；不超过最大尺寸时原样返回
     */
    public static Bitmap comp(Bitmap image) {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        // Example: 2000×1000 is landscape, so the caps are 1280 wide and 720 high. scale =
        // min(0.64, 0.72) = 0.64, giving 1280×640.
        float scale = Math.min(getLimit(w, h, true) / (float) w, getLimit(w, h, false) / (float) h);
        if (scale >= 1f) {
            return image;
        }
        // max(1, …) keeps a very thin image from rounding down to zero pixels.
        int newW = Math.max(1, Math.round(w * scale));
        int newH = Math.max(1, Math.round(h * scale));
        return Bitmap.createScaledBitmap(image, newW, newH, true);
    }

    /**
     * 按2的幂采样率缩小解码图片文件（RGB_565），缩到再减半就会小于最大尺寸为止；文件不能解码时返回null
     */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        if (w <= 0 || h <= 0) {
            return null;
        }
        int sample = 1;
        // Example: 3000×4000 portrait, caps 720×1280. At sample 1, halving gives 1500×2000, both
        // within limits, so sample becomes 2. At sample 2, halving gives 750×1000, and 1000 < 1280
        // stops the loop, so the image decodes at about 1500×2000.
        while (w / (sample * 2) >= getLimit(w, h, true) && h / (sample * 2) >= getLimit(w, h, false)) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 宽或高的上限：横图时宽对应长边
     */
    protected static int getLimit(int w, int h, boolean isWidth) {
        // A square image counts as portrait, since w > h is false.
        boolean landscape = w > h;
        if (isWidth) {
            return landscape ? MAX_HEIGHT : MAX_WIDTH;
        }
        return landscape ? MAX_WIDTH : MAX_HEIGHT;
    }
}
