/*
 * Handles picking, compressing and enlarging images for the chat screen. DataInit builds the
 * picture selector and onBind registers this activity as its callback, so DataInit has to run
 * first. A successful pick sends the first absolute path to Luban, which writes into a
 * CompressImage folder in the app's external files dir, and the compressed file goes to the
 * subclass through uploadPicBySelect. An enlarged-image popup is created on first use and closed
 * by the next key press.
 */
package com.valranex.dmd.activity.message;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.utils.picSelect.ChooseMoreImgCallBack;
import com.bradatec.AFiyFrame.utils.picSelect.PictureSelectorUtils;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class Activity_BaseControl extends Activity_BaseLayout implements ChooseMoreImgCallBack {
    protected PictureSelectorUtils pictureSelectorUtils;//图片 选择工具
    protected PopWindowImage popForImage;
    /**
     * Page number sent as a string by chat-list requests; starts at 1.
     */
    protected int page = 1;

    @Override
    protected void DataInit() {
        super.DataInit();
        pictureSelectorUtils = PictureSelectorUtils.build(this);
        pictureSelectorUtils.initPictureSelect(1);
    }

    @Override
    protected void onBind() {
        super.onBind();
        pictureSelectorUtils.setCallback(this);
    }

    //---------------------------------------control---------------------------------------//
    protected void showSelectpicPop() {
        pictureSelectorUtils.showSelect();
    }

    //显示照片放大
    protected void showZoomPicPop(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Created once on first use and reused after that.
            if (popForImage == null) {
                popForImage = new PopWindowImage(getContext(), getContentView());
            }
            popForImage.show();
            popForImage.setImgByUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyEvent) {
        // Any key, not just back, closes the open popup and is consumed.
        if (popForImage != null && popForImage.isShow()) {
            popForImage.hide();
            return true;
        } else {
            return super.onKeyDown(keycode, keyEvent);
        }
    }

    /**
     * 选择结果回调
     */
    @Override
    public void onChooseMoreImgResponse(PictureSelectorUtils selectorUtils, boolean isSuccess, List<File> fileList, List<String> absPathList) {
        // Only the first picked image is used; the list is checked on fileList, but the path is
        // read from absPathList.
        if (isSuccess && fileList != null && fileList.size() > 0) {
            String imageAbsPath = absPathList.get(0);//这里只需要获取到 选择图片的绝对地址就可以了。
            compressImage(imageAbsPath);//进行图片压缩 并 上传图片
        }
    }

    /**
     * 对图片进行压缩
     */
    private void compressImage(String path) {
        String compressDirPath = getCompressPath();
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(compressDirPath)) {
            // Luban skips compressing images under 1024 KB, so small pictures go to upload
            // unchanged.
            Luban.with(this)
                    .load(path)
                    .ignoreBy(1024)
                    .setTargetDir(compressDirPath)
                    .setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {
                            // This dialog is closed by the upload response, by uploadPicBySelect
                            // when no file comes back, or by onError.
                            showAndDismissLoadDialog(true, "正在发送");
                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadPicBySelect(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showAndDismissLoadDialog(false);
                            Toa("图片上传失败");
                        }
                    }).launch();
        } else if (!TextUtils.isEmpty(path)) {
            Toa("图片上传失败");
        }
    }

    /**
     * 获取压缩 路径
     */
    public String getCompressPath() {
        // Returns null if the directory cannot be obtained. compressImage then shows a failure message.
        String CompressPath = null;
        try {
            File CompressImageFile = getExternalFilesDir("CompressImage");
            if (CompressImageFile == null) {
                return null;
            }
            // The folder is created on first use.
            if (!CompressImageFile.exists()) {
                CompressImageFile.mkdirs();
            }
            CompressPath = CompressImageFile.getAbsolutePath();
        } catch (Exception e) {
        }
        return CompressPath;
    }

    //---------------------------------------Result---------------------------------------//
    //选择图片 回调
    protected abstract void uploadPicBySelect(File file);
}
