/*
 * Builds camera, gallery and crop intents for images and videos, and maps Uris back to file paths.
 * The two camera methods and the crop method first name a new file under <package>/temp on
 * external storage, keep it in a static field, and pass it as the output Uri. After the result
 * returns, the caller reads that file through getCarchFile, getImageUri or fileName. Each static
 * field holds only the latest request, so starting another capture or crop before handling the
 * previous result replaces the remembered file. toUri chooses between a FileProvider Uri and a
 * file Uri by API level.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件工具：拍照/录像/相册选择的 Intent、裁剪、Uri 与文件路径互转。
 * 拍照/录像的输出文件由 getCarchFile() 取回，裁剪的输出文件放在 fileName。
 * Android 7.0 及以上给其他应用的文件 Uri 经 FileProvider（authority = 包名 + ".provider"）生成。
 */
public class FileUtil {
    /** 最近一次裁剪的输出文件 */
    public static File fileName;
    /** 最近一次拍照/录像的输出文件 */
    protected static File carchFile;

    //---------------------------拍照 / 录像 / 相册---------------------------//

    /** 打开相机拍照，照片写到新的临时文件（getCarchFile） */
    public static void choseHeadImageFromCamera(Activity activity, int requestCode) {
        // newTempFile only picks a name; the camera app writes the file, so getImageUri returns
        // null until a photo is actually saved.
        carchFile = newTempFile(activity, "IMG_", ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to this Uri instead of returning
        // a thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(activity, carchFile));
        // Needed because from Android 7.0 the Uri comes from FileProvider, and the camera app may
        // write to it only with a grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 从相册选择图片 */
    public static void choseHeadImageFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 打开相机录像，视频写到新的临时文件（getCarchFile） */
    public static void choseVideoFromCamera(Activity activity, int requestCode) {
        carchFile = newTempFile(activity, "VID_", ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(activity, carchFile));
        // EXTRA_VIDEO_QUALITY 1 asks for high quality; 0 would ask for low.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 从相册选择视频 */
    public static void choseVideoFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 最近一次拍照/录像的输出文件 */
    public static File getCarchFile() {
        // Null until one of the camera methods has run in this process; as a static field it is
        // lost if the process dies while the camera is open.
        return carchFile;
    }

    /** 最近一次拍照文件的 Uri；文件没有写出时为 null */
    public static Uri getImageUri() {
        // Uses whatever the last capture was, photo or video.
        return getImageUri(AFiyFrame.$(), carchFile);
    }

    /** 文件的 Uri（7.0 及以上为 FileProvider 的 content Uri）；文件不存在时为 null */
    public static Uri getImageUri(Context context, File file) {
        // The existence check separates a finished capture from a cancelled one, whose file was
        // never written.
        if (file == null || !file.exists())
            return null;
        return toUri(context, file);
    }

    //---------------------------裁剪---------------------------//

    /** 裁剪拍出的大图，结果写到 fileName */
    public static void cropRawPhotoForBigPic(Activity activity, int outputX, int outputY, Uri uri, int requestCode) {
        cropRawPhoto(activity, outputX, outputY, uri, requestCode);
    }

    /** 裁剪选中的图片，结果写到 fileName */
    public static void cropRawPhotoSaveLocation(Activity activity, int outputX, int outputY, Uri uri, int requestCode) {
        cropRawPhoto(activity, outputX, outputY, uri, requestCode);
    }

    protected static void cropRawPhoto(Activity activity, int outputX, int outputY, Uri uri, int requestCode) {
        // Each crop gets a fresh file, so earlier outputs are not overwritten, and fileName points
        // only to the newest one.
        fileName = newTempFile(activity, "CROP_", ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Aspect ratio and output size both come from outputX and outputY: 300 by 200 asks for a
        // 3:2 crop scaled to 300×200 px.
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // Asks for the cropped image in the output Uri rather than as a Bitmap extra;
        // IsCorpSaveLocation tells the caller which one happened.
        intent.putExtra("return-data", false);
        Uri outputUri = toUri(activity, fileName);
        // The output Uri also goes into ClipData so that the grant flags cover it, not only the
        // input Uri set as data.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /** 裁剪结果是否已写到 fileName（否则结果在返回 Intent 的 "data" 里） */
    public static boolean IsCorpSaveLocation() {
        // A file that exists but is empty counts as not saved, so the caller falls back to the
        // "data" extra.
        return fileName != null && fileName.exists() && fileName.length() > 0;
    }

    /** 把裁剪返回的图片存成文件；失败时返回 null */
    public static File saveCropPic(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        // The new file is returned but not stored in fileName.
        File file = newTempFile(AFiyFrame.$(), "CROP_", ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns null when compress reports failure; the finally block still closes the
            // stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                return null;
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    //---------------------------文件信息---------------------------//

    /** 文件大小（字节） */
    public static long getFileSize(File file) {
        // File.length returns 0 for a missing file, so a 0 result does not prove the file exists.
        return file.length();
    }

    /** 由 Uri 取文件的绝对路径；取不到时为 null */
    public static String getPath(Context context, Uri uri) {
        if (uri == null)
            return null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || "file".equalsIgnoreCase(scheme))
            return uri.getPath();
        // Document Uris exist only from KitKat, so older devices go straight to the content and
        // file checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // A document id such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
            // which gives the external storage root followed by "/DCIM/a.jpg"; volumes other than
            // primary give null.
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1)
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri = null;
                // An id such as "image:42" selects the images collection and queries _id = 42;
                // other types leave contentUri null and return null.
                if ("image".equals(split[0]))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(split[0]))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(split[0]))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                if (contentUri != null)
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // An unmatched document Uri returns null here and is never queried as a plain content
            // Uri.
            return null;
        }
        if ("content".equalsIgnoreCase(scheme))
            return getDataColumn(context, uri, null, null);
        return null;
    }

    protected static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the _data column is requested; a null cursor or an empty result gives null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider has no _data column, which also
                // gives null.
                if (index >= 0)
                    return cursor.getString(index);
            }
        } catch (Exception e) {
            // Any query failure, such as a SecurityException, is logged and turns into null.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    //---------------------------内部---------------------------//

    /** 外部存储下 <包名>/temp 里的新文件名（文件本身不创建） */
    protected static File newTempFile(Context context, String prefix, String suffix) {
        // The folder sits at the external storage root, named after the package, and is created on
        // first use.
        File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/temp");
        if (!dir.exists())
            dir.mkdirs();
        // Names differ only by the current millisecond, as in IMG_<millis>.jpg, with the given
        // prefix and suffix.
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    protected static Uri toUri(Context context, File file) {
        // The authority must match a FileProvider declared in the app, and its paths must cover
        // the file, or getUriForFile throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        return Uri.fromFile(file);
    }
}
