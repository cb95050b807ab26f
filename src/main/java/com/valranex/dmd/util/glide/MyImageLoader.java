/*
 * Supplies the chat UI's image loading through Glide, holding only the Context passed to the
 * constructor. Avatars come either from a resource name such as "R.drawable.x" or from a Glide
 * load with a default head icon. Message pictures are decoded as bitmaps first, so the ImageView
 * can be resized to a box derived from 60 and 120 dp bounds and the bitmap scaled to fill it.
 * Video covers show one decoded frame at a fixed requested size.
 */
package com.valranex.dmd.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jiguang.imui.commons.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class MyImageLoader implements ImageLoader {
     /**
      * Used for resources, the package name and Glide requests; loadImage switches to its
      * application context.
      */
     protected Context context;

    public  MyImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadAvatarImage(ImageView avatarImageView, String string) {
        // A null string throws in contains() and, like any exception raised in this block, is
        // caught below, so the view is left as it was.
        try{
            if (string.contains("R.drawable")) {
                // The name is matched by substring, not by prefix: "R.drawable.avatar_1" becomes
                // "avatar_1" and is looked up as a drawable in this app's package, and
                // getIdentifier returns 0 when no such resource exists.
                Integer resId = context.getResources().getIdentifier(string.replace("R.drawable.", ""), "drawable", context.getPackageName());
                avatarImageView.setImageResource(resId);
            } else if (string.contains("R.mipmap")) {
                Integer resId = context.getResources().getIdentifier(string.replace("R.mipmap.", ""), "mipmap", context.getPackageName());
                avatarImageView.setImageResource(resId);
            } else {
                // Any other string goes to Glide as the load model, for example a URL or file
                // path, with the default head icon shown until it arrives.
                Glide.with(context)
                        .load(string)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.aurora_headicon_default))
                        .into(avatarImageView);
            }
        }catch (Exception e){
        }
    }

    @Override
    public void loadImage(ImageView imageView, String s) {
      try{

          // These are pixel bounds converted from dp; the branches below clamp the long side to
          // them, while the short side follows the aspect ratio, with the limits traced below.
          float MIN_WIDTH = DisplayUtil.dip2px(context, 60);
          float MAX_WIDTH = DisplayUtil.dip2px(context, 120);
          float MIN_HEIGHT = DisplayUtil.dip2px(context, 60);
          float MAX_HEIGHT = DisplayUtil.dip2px(context, 120);

          // The application context ties this request to the application's lifecycle instead of
          // the activity's, and the custom target receives the bitmap so it can be measured before
          // display.
          Glide.with(context.getApplicationContext())
                  .asBitmap()
                  .load(s)
                  .apply(new RequestOptions()
                          .fitCenter()
                          .placeholder(R.drawable.ic_chat_pic_loading))
                  .into(new SimpleTarget<Bitmap>() {
                      @Override
                      public void onResourceReady(Bitmap resource,
                                                  Transition<? super Bitmap> transition) {
                          int imageWidth = resource.getWidth();
                          int imageHeight = resource.getHeight();
                          MLog.d("Glide","Image width " + imageWidth  + " height: " + imageHeight);

                          float height;
                          float width;
                          // Only strictly wide images take this branch; square images fall to the
                          // else branch, which treats the height as the long side.
                          if (imageWidth > imageHeight) {
                              if (imageWidth > MAX_WIDTH) {
                                  // Shrinks the width to MAX_WIDTH while keeping the aspect ratio,
                                  // but never below MIN_HEIGHT: with bounds 60 and 120, a 600x200
                                  // bitmap gives a temp of 40, so the box becomes 120x60.
                                  float temp = MAX_WIDTH / imageWidth * imageHeight;
                                  if (temp > MIN_HEIGHT) {
                                      height = temp;
                                  } else {
                                      height = MIN_HEIGHT;
                                  }
                                  width = MAX_WIDTH;
                              } else if (imageWidth < MIN_WIDTH) {
                                  // Widens to MIN_WIDTH while keeping the aspect ratio: a 30x10
                                  // bitmap with bounds 60 and 120 gives a temp of 20, so the box
                                  // becomes 60x20 and the height stays below MIN_HEIGHT.
                                  float temp = MIN_WIDTH / imageWidth * imageHeight;
                                  if (temp < MAX_HEIGHT) {
                                      height = temp;
                                  } else {
                                      height = MAX_HEIGHT;
                                  }
                                  width = MIN_WIDTH;
                              } else { // MIN_WIDTH <= imageWidth <= MAX_WIDTH
                                  // Keeps the width but limits the ratio to 3:1 by raising the
                                  // height: 100x20 has a ratio of 5, which is capped to 3, giving
                                  // a box of about 100x33.
                                  float ratio = (float) imageWidth / imageHeight;
                                  if (ratio > 3) {
                                      ratio = 3;
                                  }
                                  height = imageWidth / ratio;
                                  width = imageWidth;
                              }
                          } else {
                              // Mirrors the wide case with width and height swapped, so tall and
                              // square images are clamped on their height.
                              if (imageHeight > MAX_HEIGHT) {
                                  float temp = MAX_HEIGHT / imageHeight * imageWidth;
                                  if (temp > MIN_WIDTH) {
                                      width = temp;
                                  } else {
                                      width = MIN_WIDTH;
                                  }
                                  height = MAX_HEIGHT;
                              } else if (imageHeight < MIN_HEIGHT) {
                                  float temp = MIN_HEIGHT / imageHeight * imageWidth;
                                  if (temp < MAX_WIDTH) {
                                      width = temp;
                                  } else {
                                      width = MAX_WIDTH;
                                  }
                                  height = MIN_HEIGHT;
                              } else {
                                  float ratio = (float) imageHeight / imageWidth;
                                  if (ratio > 3) {
                                      ratio = 3;
                                  }
                                  width = imageHeight / ratio;
                                  height = imageHeight;
                              }
                          }

                          // The view is resized before the bitmap is set, and the float sizes are
                          // truncated, so 33.33 becomes 33.
                          ViewGroup.LayoutParams params = imageView.getLayoutParams();
                          params.width = (int) width;
                          params.height = (int) height;
                          imageView.setLayoutParams(params);
                          // Scale the bitmap to the computed view size
                          Matrix matrix = new Matrix();
                          // In the 600x200 example the factors are 0.2 and 0.3, so the bitmap is
                          // stretched whenever the box ratio differs from the source ratio;
                          // filtering is on for smoother scaling.
                          float scaleWidth = ((float) width / imageWidth);
                          float scaleHeight = ((float) height / imageHeight);
                          matrix.postScale(scaleWidth, scaleHeight);
                          imageView.setImageBitmap(Bitmap.createBitmap(resource, 0, 0,  imageWidth, imageHeight, matrix, true));
                      }
                  });
      }catch (Exception e){
      }
    }

    @Override
    public void loadVideo(ImageView imageCover, String uri) {
        // Glide's frame option takes microseconds, so this picks the frame at 5 seconds into the
        // video.
        long interval = 5000000;

        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .frame(interval)
                        .override(200, 400))
                .into(imageCover);
    }
}
