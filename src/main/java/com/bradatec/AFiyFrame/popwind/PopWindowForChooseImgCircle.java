/*
 * Shows an image-only variant of the bottom chooser popup, with its own layout and a title that
 * can be changed. Every tap asks for storage and camera permissions through the Acp library before
 * anything runs. Once they are granted, the camera or gallery is launched, and the result goes to
 * a crop screen unless noCrop is set. onActivityResult acts only while isChooseIng is true, so
 * results under the same request codes from other screens are ignored. The final file, either a
 * saved crop or a bitmap from the "data" extra written out by FileUtil, is passed to
 * ChooseImgCircleCallBack.
 */
package com.bradatec.AFiyFrame.popwind;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class PopWindowForChooseImgCircle implements View.OnClickListener, onActivityResult {

    private View popupView;
    /**
     * Package-private request codes with the same values as those in PopWindowForChooseImg;
     * onActivityResult dispatches on them.
     */
    final int Event_ChooseByPhoto = 10025;
    final int Event_ChooseByFile = 10026;
    final int Result_CropImg = 10027;
    private PopupWindow popupWindow;
    private WeakReference<Context> weakReference;

    private ChooseImgCircleCallBack callback;

    private Object tag;
    private int w = 100;
    private int h = 100;


    // 为 true 时不裁剪，直接返回所选文件
    private boolean noCrop;

    public void setNoCrop(boolean noCrop) {
        this.noCrop = noCrop;
    }

    /**
     * Unlike PopWindowForChooseImg, setting a crop size here leaves noCrop as it was.
     */
    public PopWindowForChooseImgCircle setCropRect(int w, int h) {

        this.w = w;
        this.h = h;
        return this;
    }

    public PopWindowForChooseImgCircle(Context context) {
        weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic_circle, null);
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //设置pop动画
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
        // The root view listens too, so a tap around the buttons dismisses the popup through
        // onClick.
        popupView.setOnClickListener(this);

        popupView.findViewById(R.id.dialog_account_info_alterForPhoto).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForFile).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterToCancle).setOnClickListener(this);

        // The title view is kept so setTitleStr can change it after construction.
        tv_Title = ((TextView) popupView.findViewById(R.id.tv_Title));
    }

    /**
     * Only activity results are routed here; permission answers go through Acp, so no permission
     * listener is registered.
     */
    public PopWindowForChooseImgCircle setSelectPicListener(ChooseImgCircleCallBack callback) {

        Context context = weakReference.get();
        if (context != null) {
            if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).addOnActivityResult(this);
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).addOnActivityResult(this);
            }
        }
        this.callback = callback;
        return this;
    }

    public PopWindowForChooseImgCircle setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {

        // Each tap, including Cancel and the background, goes through the permission request; only
        // the camera and gallery ids launch anything once it is granted.
        dismiss();
        int id = v.getId();
        checkPermiss(id);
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

        if (!isShow()) show();
        else
            dismiss();
    }

    protected boolean isChooseIng = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = weakReference.get();
        // Results are ignored unless a pick started by this popup is still pending, so other
        // screens that use the same codes are not handled here.
        if (isChooseIng) {
            switch (requestCode) {
                case Event_ChooseByPhoto:
                    if (resultCode == Activity.RESULT_OK) {

                        // A null capture URI means the photo was not saved; that case clears the
                        // pending flag, reports failure and shows a toast.
                        Uri uri = FileUtil.getImageUri();
                        if (uri != null) {
                            FileUtil.cropRawPhotoForBigPic((Activity) context,
                                    DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), FileUtil.getImageUri(),
                                    Result_CropImg);
                        } else {
                            isChooseIng = false;
                            if (callback != null) {
                                callback.onChooseImgResponse(this, false, null);
                            }
                            Toast.makeText(context, "拍照保存失败，请检测sd卡是否已满。", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        isChooseIng = false;
                        if (callback != null) {
                            callback.onChooseImgResponse(this, false, null);
                        }
                    }
                    break;
                case Event_ChooseByFile:
                    // A null intent, such as a cancelled pick, is reported as a failure.
                    if (null != data) {
                        Uri uri;
                        // From KitKat on, the picked URI is turned into a file path first. From N
                        // on, that path is wrapped with FileProvider under the authority
                        // "<applicationId>.provider", which must match a provider declared in the
                        // manifest.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            String path = FileUtil.getPath(context, data.getData());
                            MLog.e("path = " + path);
                            if (noCrop) {
                                isChooseIng = false;
                                if (callback != null) {
                                    callback.onChooseImgResponse(this, true, new File(path));
                                }
                                break;
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                uri = FileProvider.getUriForFile(context,
                                        FileUtils.getApplicationId(context) + ".provider", new File(path));
                            } else {
                                uri = Uri.fromFile(new File(path));
                            }
                        } else {
                            if (noCrop) {
                                isChooseIng = false;
                                String path = FileUtil.getPath(context, data.getData());
                                if (callback != null) {
                                    callback.onChooseImgResponse(this, true, new File(path));
                                }
                                // Returning here ends onActivityResult just as the break in the
                                // other noCrop branch does, since nothing follows the switch.
                                return;
                            }
                            uri = data.getData();
                        }
                        // The cropped result comes back as Result_CropImg while isChooseIng is
                        // still true.
                        FileUtil.cropRawPhotoSaveLocation((Activity) context,
                                DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h),
                                uri, Result_CropImg);
                    } else {
                        isChooseIng = false;
                        if (callback != null) {
                            callback.onChooseImgResponse(this, false, null);
                        }
                    }
                    break;
                case Result_CropImg:
                    if (data != null) {

                        // A crop saved to a location is read from FileUtil.fileName. Otherwise the
                        // bitmap in the "data" extra is written to a file by FileUtil.saveCropPic,
                        // and that file is reported.
                        boolean type = FileUtil.IsCorpSaveLocation();
                        File file;
                        if (type) {
                            file = FileUtil.fileName;
                        } else {
                            Bitmap b = data.getExtras().getParcelable("data");
                            file = FileUtil.saveCropPic(b);
                        }

                        isChooseIng = false;
                        if (callback != null) {
                            callback.onChooseImgResponse(this, true, file);
                        }

                    } else {

                        isChooseIng = false;
                        if (callback != null) {
                            callback.onChooseImgResponse(this, false, null);
                        }
                    }

                    break;
            }
        }

    }

    //修改pop的title
    public TextView tv_Title;

    /**
     * A null title keeps the text the layout already shows.
     */
    public void setTitleStr(String titleStr) {

        if (titleStr != null) {
            tv_Title.setText(titleStr);
        }

    }

    /**
     * The tapped id is captured so the Acp listener, which runs after the permission answer, knows
     * which action was chosen.
     */
    private void checkPermiss(final int id) {

        final Context context = weakReference.get();
        Acp.getInstance(weakReference.get()).request(new AcpOptions.Builder()
                        .setPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {

                        // isChooseIng is set just before launching, so onActivityResult accepts
                        // only the result of this launch.
                        if (id == R.id.dialog_account_info_alterForPhoto) {
                            isChooseIng = true;
                            FileUtil.choseHeadImageFromCamera((Activity) context, Event_ChooseByPhoto);
                        } else if (id == R.id.dialog_account_info_alterForFile) {
                            isChooseIng = true;
                            FileUtil.choseHeadImageFromGallery((Activity) context, Event_ChooseByFile);
                        } else if (id == R.id.dialog_account_info_alterToCancle) {
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // The toast lists the denied permission names and uses the context from
                        // AFiyFrame.$(), not the weak reference; no callback is made on denial.
                        Toast.makeText(AFiyFrame.$(), permissions.toString() + "权限拒绝", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * isSuccess false comes with a null file; the pop argument identifies which popup produced the
     * result.
     */
    public interface ChooseImgCircleCallBack {

        void onChooseImgResponse(PopWindowForChooseImgCircle pop, boolean isSuccess, File chooseFile);

    }
}
