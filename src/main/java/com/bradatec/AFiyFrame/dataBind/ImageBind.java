/*
 * Data-binding adapters that load a URL into an ImageView through AppUtil.setImgByUrl; the
 * imageSrc and imageSrcHead attributes behave the same, and both center-crop the image.
 */
package com.bradatec.AFiyFrame.dataBind;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bradatec.AFiyFrame.utils.app.AppUtil;

public class ImageBind {

    @BindingAdapter("imageSrc")
    public static void imageLoader(ImageView imageView, String imageSrc) {
        AppUtil.setImgByUrl(imageView, imageSrc, ImageView.ScaleType.CENTER_CROP);
    }
    @BindingAdapter("imageSrcHead")
    public static void imageLoaderHead(ImageView imageView, String imageSrc) {
        AppUtil.setImgByUrl(imageView, imageSrc, ImageView.ScaleType.CENTER_CROP);
    }

}
