// Stand-in for the ImageSelector library (com.yuyh.library.imgsel), written for this project.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

/** Loads one picture (a file path) into a cell of {@link ImgSelActivity}; the caller picks how. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
