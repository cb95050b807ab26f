/*
 * Stores bitmaps as JPEG files in an imgCache folder under the directory that getCacheDir returns
 * on AFiyFrame.$(), named by a key that getCacheKey derives from a URL. It can also write raw
 * bytes to any path. putCacheFile and putCacheFiles create missing parent folders before writing
 * and close the stream they open. getCacheFileLifetime reports a file's age, so callers can judge
 * whether it is stale.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import android.graphics.Bitmap;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 磁盘缓存：图片按 key（地址的 MD5）存放在应用缓存目录下的 imgCache 里；
 * 另可把字节写到任意路径。
 */
public class DiskCacheUtil {
    protected static DiskCacheUtil Instance;

    protected final File cacheDir;

    protected DiskCacheUtil() {
        // Only the folder path is fixed here; mkParent creates the folder when the first file is
        // written.
        cacheDir = new File(AFiyFrame.$().getCacheDir(), "imgCache");
    }

    public static synchronized DiskCacheUtil getInstance() {
        if (Instance == null)
            Instance = new DiskCacheUtil();
        return Instance;
    }

    /** 地址转成缓存 key（MD5，32 位小写十六进制），可直接作文件名 */
    public static String getCacheKey(String url) {
        // A null URL is hashed the same as an empty string, so all null URLs share one key.
        String src = url == null ? "" : url;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // If MD5 or UTF-8 is unavailable, the key falls back to the decimal hashCode, which
            // may begin with a minus sign.
            return String.valueOf(src.hashCode());
        }
    }

    /** key 对应的缓存文件路径 */
    public String getCacheFileDir(String key) {
        // Only builds the path; it does not check that the file exists.
        return new File(cacheDir, key).getAbsolutePath();
    }

    /** 缓存文件已存在多久（毫秒）；不存在时返回 -1 */
    public long getCacheFileLifetime(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists())
            return -1;
        // Clamping to 0 keeps a modification time in the future from giving a negative age, so -1
        // means only a missing file.
        return Math.max(0, System.currentTimeMillis() - file.lastModified());
    }

    /** 把图片存为 key 对应的缓存文件 */
    public boolean putCacheFile(String key, Bitmap bitmap) {
        if (bitmap == null)
            return false;
        OutputStream out = null;
        try {
            File file = new File(cacheDir, key);
            mkParent(file);
            out = new FileOutputStream(file);
            // The result is compress's success flag; JPEG keeps no alpha channel, so transparent
            // pixels are not kept.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /** 把字节写到指定路径（父目录不存在时创建） */
    public void putCacheFiles(String path, byte[] data) throws IOException {
        File file = new File(path);
        mkParent(file);
        // The stream is opened outside the try, so a failure to open it propagates with nothing to
        // close; errors from write also propagate after close.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
            out.flush();
        } finally {
            close(out);
        }
    }

    protected static void mkParent(File file) throws IOException {
        File parent = file.getParentFile();
        // The exists check comes first because mkdirs returns false for a folder that already
        // exists, which would otherwise throw here.
        if (parent != null && !parent.exists() && !parent.mkdirs())
            throw new IOException("mkdirs failed: " + parent);
    }

    protected static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
