// Stand-in for the Luban image compression library (top.zibin.luban), written for this project.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Picture compression: each picture larger than the ignore size is decoded at a reduced scale
 * (long side kept at 1280 px or more, halving while that holds), turned upright from its EXIF
 * orientation and written as a JPEG into the target directory. Work runs on a background thread;
 * the listener hears about each picture on the main thread.
 */
public class Luban {
    private static final int MIN_LONG_SIDE = 1280;
    /**
     * This stub writes JPEGs at quality 75, while the Luban library encodes at quality 60, so
     * files from this stub come out larger.
     */
    private static final int JPEG_QUALITY = 75;
    private static final AtomicInteger sCounter = new AtomicInteger();
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Luban");
            t.setDaemon(true);
            return t;
        }
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        public Builder load(List<String> pathList) {
            paths.addAll(pathList);
            return this;
        }

        /** Pictures of at most this many KB are handed back unchanged. */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreByKb = sizeKb;
            return this;
        }

        /** Directory for the compressed files (made if missing); default is the app's cache. */
        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every loaded picture, one after another, each with its own callbacks. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<String> work = new ArrayList<>(paths);
            final int ignoreBytes = ignoreByKb * 1024;
            final File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            final OnCompressListener l = listener;
            for (final String path : work) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (l != null) l.onStart();
                    }
                });
                sExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File out = compress(path, ignoreBytes, dir);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (l != null) l.onSuccess(out);
                                }
                            });
                        } catch (final Throwable e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (l != null) l.onError(e);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    static File compress(String path, long ignoreBytes, File dir) throws IOException {
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) throw new FileNotFoundException(String.valueOf(path));
        if (source.length() <= ignoreBytes) return source;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("Not a picture: " + path);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= MIN_LONG_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("Cannot decode: " + path);

        int degrees = rotationOf(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) bitmap.recycle();
            bitmap = rotated;
        }

        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "_" + sCounter.incrementAndGet() + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os)) throw new IOException("Cannot encode: " + path);
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }

    private static int rotationOf(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
