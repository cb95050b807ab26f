/*
 * Memory cache of bitmaps that counts each one as row bytes times height, so 400 rows of 1600
 * bytes count 640000.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.graphics.Bitmap;

import com.bradatec.AFiyFrame.utils.dataUtil.MemoryCache;

public class ImageCache_BitMap extends MemoryCache<Bitmap>
{
    public ImageCache_BitMap()
    {
        super(8);
    }

    @Override
    protected int CountDataSize(String key, Bitmap data)
    {
        return data.getRowBytes() * data.getHeight();
    }

}
