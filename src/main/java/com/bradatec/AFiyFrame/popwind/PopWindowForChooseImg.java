/*
 * Shows a full-screen popup that slides up from the bottom and offers camera, gallery or cancel.
 * It then starts the chosen system activity and reports the outcome through ChooseImgCallBack. The
 * host must be a BaseActivity or BaseFragmentActivity, and setSelectPicListener must run first so
 * that host forwards activity results and permission results back here. Camera and gallery results
 * arrive under Event_ChooseByPhoto and Event_ChooseByFile. Images then go to a crop screen that
 * answers under Result_CropImg unless noCrop is set, while videos go straight to the callback. The
 * flags isFirst and isChooseIng are shared by onClick, openCamera and onActivityResult to track
 * the pick in progress.
 */
package com.bradatec.AFiyFrame.popwind;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.base.interFace.OnPermissionResult;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * Besides the popup and result handling, this class is a Luban OnCompressListener: a loading
 * dialog is shown from onStart until onSuccess or onError reports the compressed file.
 */
public class PopWindowForChooseImg implements View.OnClickListener, onActivityResult, OnCompressListener, OnPermissionResult {

    private View popupView;
    /**
     * Request codes passed to startActivityForResult and requestPermissions; onActivityResult and
     * onRequestPermissionsResult dispatch on these values, so they must stay distinct from codes
     * the host activity uses for its own screens.
     */
    public final static int Event_ChooseByPhoto = 10025;
    public final static int Event_ChooseByFile = 10026;
    public final static int Result_CropImg = 10027;
    public final static int CAMERA_REQUEST_CODE = 10028;
    private PopupWindow popupWindow;
    /**
     * The host context is held weakly so the popup does not keep a finished activity alive; later
     * uses read it again with get() and cast it to Activity.
     */
    private WeakReference<Context> weakReference;
    private TextView tvCamea;
    private TextView tvFile;
    private TextView tvCancle;
    private ChooseImgCallBack callback;
    private Object tag;
    /**
     * Crop width and height in dp; they pass through DisplayUtil.dip2px before being handed to the
     * crop request.
     */
    private int w = 100;
    private int h = 100;
    private String CompressPath;
    protected boolean isOpenCompress = true;
    private int CompressSize = 3 * 1024;

    // 为 true 时不裁剪，直接返回所选文件
    private boolean noCrop;
    private boolean isUse = true;

    public boolean isVideo() {
        return isVideo;
    }

    private boolean isVideo;  // 是否加载视频


    public void setNoCrop(boolean noCrop) {
        this.noCrop = noCrop;
    }

    /**
     * Setting a crop size also clears noCrop, so call setNoCrop(true) after this method, not
     * before, if the picked file should be returned uncropped.
     */
    public PopWindowForChooseImg setCropRect(int w, int h) {

        noCrop = false;
        this.w = w;
        this.h = h;
        return this;
    }

    public PopWindowForChooseImg(Context context) {

        weakReference = new WeakReference<>(context);
        // getExternalFilesDir returns null when shared storage is unavailable, so construction
        // depends on external storage being mounted.
        CompressPath = context.getExternalFilesDir("CompressImage").getAbsolutePath();
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic, null);
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Outside-touchable plus focusable lets a tap outside or the back key close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //设置pop动画
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A non-null background drawable is what lets PopupWindow react to outside touches on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
        // The root view listens too, so a tap on the area around the buttons reaches onClick,
        // which dismisses the popup and matches no button id.
        popupView.setOnClickListener(this);

        tvCamea = (TextView) popupView.findViewById(R.id.dialog_account_info_alterForPhoto);
        tvFile = (TextView) popupView.findViewById(R.id.dialog_account_info_alterForFile);
        tvCancle = (TextView) popupView.findViewById(R.id.dialog_account_info_alterToCancle);
        tvCamea.setOnClickListener(this);
        tvFile.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        MLog.d("aaaaa", "lubanpath=" + AppCommInfo.DiskPath.DiskPath_Data_img);
    }

    /**
     * Registration only happens for BaseFragmentActivity or BaseActivity hosts;
     * BaseFragmentActivity is tested first. With any other context, nothing here forwards results
     * or permission answers to this object, so the callback is not reached. The callback itself is
     * stored even when the context is already gone.
     */
    public PopWindowForChooseImg setSelectPicListener(ChooseImgCallBack callback) {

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

    public PopWindowForChooseImg setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Only a true value relabels the buttons and applies the green colour; passing false later
     * leaves the texts and colours unchanged and only switches the flag.
     */
    public PopWindowForChooseImg setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        if (isVideo) {
            tvCamea.setText("现场录制");
            tvFile.setText("从文件选择");
            int color = Color.parseColor("#56CD7B");
            tvCamea.setTextColor(color);
            tvFile.setTextColor(color);
            tvCancle.setTextColor(color);
        }
        return this;
    }

    @Override
    public void onClick(View v) {

        // The popup closes before the choice is acted on, whichever view was tapped.
        dismiss();
        Context context = weakReference.get();
        int id = v.getId();
        if (id == R.id.dialog_account_info_alterForPhoto) {
            // The camera path runs through the permission check; openCamera runs at once only if
            // both permissions are already held.
            checkPremission(context);
        } else if (id == R.id.dialog_account_info_alterForFile) {
            // Resetting isFirst here lets the next Event_ChooseByFile result be handled exactly
            // once.
            isFirst = true;
            isChooseIng = true;
            if (!isVideo) {
                Intent photoPickerIntent = null;
                // Below API 19 a generic GET_CONTENT request filtered to image MIME types is used;
                // from 19 on the MediaStore external images collection is picked directly.
                if (Build.VERSION.SDK_INT < 19) {
                    photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    photoPickerIntent.setType("image/*");
                } else {
                    photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                ((Activity) context).startActivityForResult(photoPickerIntent, Event_ChooseByFile);
            } else {
                FileUtil.choseVideoFromGallery((Activity) context, Event_ChooseByFile);
            }
        } else if (id == R.id.dialog_account_info_alterToCancle) {

        }
    }

    /**
     * 检查权限
     */
    private void checkPremission(final Context context) {
        // A non-Activity context cannot request permissions, so the tap does nothing in that case.
        if (context instanceof Activity) {
            final Activity activity = ((Activity) context);
            // Both camera and storage must already be granted to open the camera directly;
            // otherwise both are requested together and the answer arrives in
            // onRequestPermissionsResult under CAMERA_REQUEST_CODE.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMERA_REQUEST_CODE);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // If the host has been collected or is not an Activity, the permission answer is
                // dropped without a callback.
                Context context = weakReference.get();
                if (context instanceof Activity) {
                    boolean isGranted = false;
                    int len = grantResults.length;
                    if (len >= 1) {
                        // CAMERA, asked first, decides; the storage grant only lets the photo be
                        // saved. An empty array counts as denied.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            isGranted = true;
                        }
                    }
                    if (isGranted) {
                        openCamera();
                    } else {
                        Toast.makeText(context, "未开启照相机权限", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    /**
     * Marks a pick as in progress before launching; the capture result comes back as
     * Event_ChooseByPhoto, where the image branch reads the file again from
     * FileUtil.getCarchFile().
     */
    public void openCamera() {
        isChooseIng = true;
        if (!isVideo) {
            FileUtil.choseHeadImageFromCamera((Activity) weakReference.get(), Event_ChooseByPhoto);
        } else {
            FileUtil.choseVideoFromCamera((Activity) weakReference.get(), Event_ChooseByPhoto);
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {

        // Anchors to the activity's root view at centre; the popup is MATCH_PARENT in both
        // directions, so it covers the window.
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

    /**
     * Toggles visibility: shows when hidden, dismisses when showing.
     */
    public void showAndMiss() {

        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * Resolves an image URI to a filesystem path by querying the MediaStore DATA column. For
     * example, a gallery URI for one image yields one row whose DATA value is its absolute path.
     * When the resolver returns no cursor, the URI's own path is treated as a file path. On a
     * missing row, a null value, the literal string "null", or a file that does not exist, it
     * shows a centred toast and returns null.
     */
    protected String sendPicByUri(Activity activity, Uri selectedImage) {

        String picturePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            }
            cursor.close();
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(activity, "图片已不存在", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(activity, "图片已不存在", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
            picturePath = file.getAbsolutePath();
        }

        return picturePath;
    }

    public String sendFileByUri(Activity activity, Uri uri) {

        String path = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 以 content:// 开头的
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {// 以 file:// 开头的
            path = uri.getPath();

        }
        File file = null;
        if (path == null) {
            return null;
        } else {
            file = new File(path);
            if (!file.exists()) {
                Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
                return null;
            }
            path = file.getAbsolutePath();
        }
        return path;
    }

    /**
     * isChooseIng is set when a camera or gallery pick starts and cleared when a camera result or
     * a failed crop comes back; isFirst guards the gallery result against repeated delivery.
     */
    protected boolean isChooseIng = false;
    private boolean isFirst = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = weakReference.get();
        switch (requestCode) {
            // A successful video capture is reported straight away. A successful image capture is
            // wrapped in a URI from FileUtil.getImageUri and sent to the crop screen sized from w
            // and h. A cancelled capture only clears isChooseIng, with no callback.
            case Event_ChooseByPhoto:
                if (resultCode == Activity.RESULT_OK) {

                    if (isVideo) {
                        if (callback != null) {
                            callback.onChooseImgResponse(this, true, FileUtil.getCarchFile());
                        }
                    } else {
                        Uri imageUri = FileUtil.getImageUri(context, FileUtil.getCarchFile());
                        FileUtil.cropRawPhotoForBigPic((Activity) context,
                                DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), imageUri,
                                Result_CropImg);
                    }
                }
                isChooseIng = false;
                break;
            case Event_ChooseByFile:
                // 结果可能被回调多次，用 isFirst 保证只处理一次

                if (isFirst && data != null) {
                    if (!isVideo) {
                        if (data != null) {
                            String picPath = sendPicByUri((Activity) context, data.getData());
                            // An unresolvable or missing image is reported as a failure, and
                            // isFirst is cleared so a repeated delivery is ignored.
                            if (picPath == null) {
                                if (callback != null) {
                                    callback.onChooseImgResponse(this, false, null);
                                }
                                isFirst = false;
                                break;
                            }
                            File imgFile = new File(picPath);
                            // With noCrop the original picked file is returned as is, and cropping
                            // is skipped.
                            if (noCrop) {
                                if (callback != null) {
                                    callback.onChooseImgResponse(this, true, imgFile);
                                }
                                isFirst = false;
                                break;
                            }
                            String path = FileUtil.getPath(context, Uri.fromFile(imgFile));
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileUtil.getImageUri(context, imgFile);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                uri = Uri.fromFile(new File(path));
                            } else {
                                uri = data.getData();
                            }
                            // The cropped image comes back as Result_CropImg and is reported from
                            // there, not here.
                            FileUtil.cropRawPhotoSaveLocation((Activity) context,
                                    DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h),
                                    uri, Result_CropImg);
                            isFirst = false;
                        } else {
                            if (callback != null) {
                                callback.onChooseImgResponse(this, false, null);
                            }
                        }
                    } else {
                        // Picked videos are not cropped; the resolved path is wrapped in a File
                        // and reported as success.
                        String path = FileUtil.getPath(context, data.getData());
                        if (callback != null) {
                            callback.onChooseImgResponse(this, true, new File(path));
                        }
                    }

                    // Marks the pick as handled so a second delivery of this result does nothing.
                    isFirst = false;

                }
                break;
            case Result_CropImg:

                // A crop counts as failed when it was not completed, or when there is neither
                // result data nor a saved crop file.
                if (resultCode != Activity.RESULT_OK || (data == null && FileUtil.fileName == null)) {
                    isChooseIng = false;
                    if (callback != null) {
                        callback.onChooseImgResponse(this, false, null);
                    }
                    break;
                }

                // When the crop was saved to a location, the file in FileUtil.fileName is reported
                // as the result.
                boolean type = FileUtil.IsCorpSaveLocation();
                File file;
                if (type) {
                    file = FileUtil.fileName;
                    if (callback != null) {
                        callback.onChooseImgResponse(this, true, file);
                    }
                }

                break;
        }
    }

    /**
     * Takes the first path from the "result" string-array extra and either returns it directly
     * under noCrop or sends it to the crop screen, choosing the URI per API level as the gallery
     * branch does. A null intent clears isChooseIng and reports failure. An empty or missing list
     * does nothing.
     */
    private void loadPic(Context context, Intent data) {
        if (data != null) {
            List<String> stringArrayListExtra = data.getStringArrayListExtra("result");
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                MLog.d("aaaaa", "photos==" + stringArrayListExtra.get(0));
                File file = new File(stringArrayListExtra.get(0));
                if (noCrop) {
                    if (callback != null) {
                        callback.onChooseImgResponse(this, true, file);
                    }
                    isFirst = false;
                    return;
                }
                String path = FileUtil.getPath(context, Uri.fromFile(file));
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileUtil.getImageUri(context, file);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uri = Uri.fromFile(new File(path));
                } else {
                    uri = data.getData();
                }
                FileUtil.cropRawPhotoSaveLocation((Activity) context,
                        DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h),
                        uri, Result_CropImg);
            }
        } else {
            isChooseIng = false;
            if (callback != null) {
                callback.onChooseImgResponse(this, false, null);
            }
        }
    }

    protected LoadingDialog loadingDialog;

    /**
     * A failure is reported with isSuccess false and a null file; the pop argument lets one
     * callback tell several popups apart, for example by getTag().
     */
    public interface ChooseImgCallBack {
        void onChooseImgResponse(PopWindowForChooseImg pop, boolean isSuccess, File chooseFilePath);
    }

    /**
     * Called when compression starts; the loading dialog is created lazily from the weak context
     * and shown only if it is not already visible.
     */
    @Override
    public void onStart() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(weakReference.get());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show("正在加载中");
        }
    }

    @Override
    public void onSuccess(File file) {
        // The dialog is hidden before the callback so the caller can show its own UI over a clean
        // screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (callback != null) {
            callback.onChooseImgResponse(this, true, file);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A compression error is reported as a failure with a null file.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (callback != null) {
            callback.onChooseImgResponse(this, false, null);
        }
    }
}
