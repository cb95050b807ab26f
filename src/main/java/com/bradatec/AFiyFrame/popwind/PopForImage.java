/*
 * Shows a full-screen popup that lets the user take a photo or pick one from the gallery, then
 * crops it and hands the resulting File to a CallBack. setSelectPicListener must run first,
 * because it registers this object with a BaseActivity or BaseFragmentActivity host so that
 * activity results and permission answers are routed back here. The camera path checks
 * permissions, opens the camera, and crops the captured file on return. The gallery path resolves
 * the picked Uri to a file path and either returns it directly or crops it. Crop results arrive
 * under Result_CropImg, and the cropped file is read from FileUtil.fileName.
 */
package com.bradatec.AFiyFrame.popwind;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.base.interFace.OnPermissionResult;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class PopForImage implements View.OnClickListener, onActivityResult, OnPermissionResult {
    /**
     * Request codes are distinct values, together with CAMERA_REQUEST_CODE, so each returning
     * result lands in its own switch case.
     */
    public static final int Event_ChooseByPhoto = 10025;
    public static final int Event_ChooseByFile = 10026;
    public static final int Result_CropImg = 10027;

    /**
     * Crop output size in dp; DisplayUtil.dip2px converts it to pixels each time a crop is
     * started.
     */
    private int w = 100;
    private int h = 100;

    /**
     * When false, a gallery pick is returned uncropped; the camera path crops whenever its Uri is
     * available.
     */
    private boolean isCrop = true;

    /**
     * The host is held weakly so the popup does not keep it alive, and each use re-reads it with
     * get().
     */
    private WeakReference<Context> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private CallBack callback;

    private String CompressPath;

    public PopForImage(Context context) {
        weakReference = new WeakReference<>(context);
        CompressPath = context.getExternalFilesDir("CompressImage").getAbsolutePath();
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic, null);
        popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // The background drawable, together with the outside-touchable and focusable settings,
        // lets a touch outside the content or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        // The root view gets this listener too, so a tap outside the buttons reaches onClick and
        // only dismisses.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForPhoto).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForFile).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterToCancle).setOnClickListener(this);

        MLog.d("aaaaa", "lubanpath=" + AppCommInfo.DiskPath.DiskPath_Data_img);
    }

    /**
     * Registers for activity results and permission answers only when the host is a
     * BaseFragmentActivity or BaseActivity; with any other context only the callback is stored.
     * Returns this for chaining.
     */
    public PopForImage setSelectPicListener(CallBack callback) {
        Context context = weakReference.get();
        if (context != null) {
            if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).addOnActivityResult(this);
                ((BaseFragmentActivity) context).setOnPermissionResult(this);
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).addOnActivityResult(this);
                ((BaseActivity) context).setOnPermissionResult(this);
            }
        }
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so every click, including cancel and the background, closes the
        // popup; only the two choice buttons go further.
        dismiss();
        Context context = weakReference.get();
        int id = v.getId();
        if (id == R.id.dialog_account_info_alterForPhoto) {
            checkPremission(context);
        } else if (id == R.id.dialog_account_info_alterForFile) {
            // Re-arms the guard so the next gallery result is processed.
            isFirst = true;
            Intent intent;
            // Below KitKat the generic content picker filtered to images is used; from KitKat on,
            // the media store's external images are picked directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) context).startActivityForResult(intent, Event_ChooseByFile);
        }
    }

    /**
     * Opens the camera only when both the camera and external-storage write permissions are
     * granted. Otherwise it requests both, and the answer comes back through
     * onRequestPermissionsResult under CAMERA_REQUEST_CODE. A non-Activity context does nothing.
     */
    private void checkPremission(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
            }
        }
    }


    private void openCamera() {
        // The result returns under Event_ChooseByPhoto, where onActivityResult reads the capture
        // back through FileUtil.getCarchFile().
        FileUtil.choseHeadImageFromCamera((Activity) weakReference.get(), Event_ChooseByPhoto);
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = weakReference.get();
        switch (requestCode) {
            case Event_ChooseByPhoto:
                // A null Uri for the capture file is reported as a failure, with a toast asking
                // the user to check whether storage is full.
                Uri uri = FileUtil.getImageUri(context, FileUtil.getCarchFile());

                if (uri != null) {
                    FileUtil.cropRawPhotoForBigPic((Activity) context, DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), uri, Result_CropImg);
                } else {
                    if (callback != null) callback.onChooseImgResponse(this, false, null);
                    Toast.makeText(context, "拍照保存失败，请检测sd卡是否已满。", Toast.LENGTH_SHORT).show();
                }
                break;
            case Event_ChooseByFile: //相册
                // Lets only the first result after a gallery launch through. The guard is cleared
                // once the file is returned or handed to the cropper, and stays set when data is
                // null or the path cannot be resolved.
                if (isFirst)
                    if (data != null) {
                        String picPath = sendPicByUri((Activity) context, data.getData());
                        // 图片路径无法获取时按选择失败处理
                        if (picPath == null) {
                            if (callback != null) callback.onChooseImgResponse(this, false, null);
                            break;
                        }
                        File file = new File(picPath);
                        if (!isCrop) {
                            if (callback != null) callback.onChooseImgResponse(this, true, file);
                            isFirst = false;
                            break;
                        }

                        // This path is used only by the KitKat-to-pre-N branch below.
                        String path = FileUtil.getPath(context, Uri.fromFile(file));
                        Uri fileUri;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Android7.0及以上通过FileUtil获取Uri
                            fileUri = FileUtil.getImageUri(context, file);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // 4.4及以上系统使用这个方法处理图片
                            fileUri = Uri.fromFile(new File(path));
                        } else {
                            // 4.4以下系统使用这个方法处理图片
                            fileUri = data.getData();
                        }
                        FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), fileUri, Result_CropImg);
                        isFirst = false;
                    } else {
                        if (callback != null) callback.onChooseImgResponse(this, false, null);
                    }
                break;
            case Result_CropImg:
                // Success needs either returned data or a file recorded in FileUtil.fileName, and
                // then FileUtil.IsCorpSaveLocation() must be true; if it is false, no callback is
                // made at all.
                if (data != null || FileUtil.fileName != null) {
                    boolean b = FileUtil.IsCorpSaveLocation();
                    if (b) {
                        File f = FileUtil.fileName;
                        if (callback != null) callback.onChooseImgResponse(this, true, f);
                    }
                } else {
                    if (callback != null) callback.onChooseImgResponse(this, false, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gallery guard: set in onClick and cleared after a successful hand-off.
     */
    private boolean isFirst = true;

    /**
     * Resolves a picked Uri to a filesystem path through the media store's DATA column. If the
     * resolver returns no cursor, the Uri's own path is used if that file exists. A missing row, a
     * missing column, a null value or the literal text "null" all count as absent: a centred toast
     * is shown and null is returned, which the caller reports as a failed choice.
     */
    protected String sendPicByUri(Activity context, Uri selectedImage) {

        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);

        String picturePath = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) picturePath = cursor.getString(columnIndex);
            }
            // The cursor is closed before the value is checked, whether or not a row was found.
            cursor.close();
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(context, "图片已不存在", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                picturePath = null;
            }
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(context, "图片已不存在", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                picturePath = file.getAbsolutePath();
            }
        }

        return picturePath;
    }

    /**
     * A failure is always reported with a null file.
     */
    public interface CallBack {
        void onChooseImgResponse(PopForImage popForImage, boolean isSuccess, File file);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                Context context = weakReference.get();
                if (context instanceof Activity)
                    if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        Toast.makeText(context, "未开启照相机权限", Toast.LENGTH_SHORT).show();
                    }

                break;
        }
    }

    public static final int CAMERA_REQUEST_CODE = 10028;
}
