/*
 * Memory cache of drawables that counts each entry as its bitmap's row bytes times height; the
 * cast requires every stored drawable to be a BitmapDrawable.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bradatec.AFiyFrame.utils.dataUtil.MemoryCache;

public class ImageCache_BDrawable extends MemoryCache<Drawable>
{
    public ImageCache_BDrawable()
    {
        super(12);
    }

    @Override
    protected int CountDataSize(String key, Drawable data)
    {
        Bitmap temp = ((BitmapDrawable) data).getBitmap();
        return temp.getRowBytes() * temp.getHeight();
    }
}
