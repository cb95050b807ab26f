/*
 * Offers a menu that slides up from the bottom and gets a video either by recording it with the
 * camera or by picking a video file, then hands the chosen video to an OnSelectVideoListener. Each
 * option launches an activity for result with its own request code. The result comes back through
 * onActivityResult only if setSelectPicListener registered this object with a BaseFragmentActivity
 * or BaseActivity host. The context is held weakly, and fileUri and isChooseVideo carry state from
 * the click to the later result.
 */
package com.bradatec.AFiyFrame.popwind.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.selectFile.Entity_DiskVideo;
import com.bradatec.AFiyFrame.utils.selectFile.SelectVideoUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择视频类型的Pop
 */

public class PopForChooseVideo implements View.OnClickListener, onActivityResult {
    public static final String TAG = "PopForChooseVideo";
    /**
     * Held weakly so the popup does not keep the activity alive; every use calls get, which can
     * return null once the activity is gone.
     */
    private WeakReference<Context> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private Object tag;
    /**
     * These request codes are what onActivityResult switches on to tell a recording from a picked
     * file.
     */
    final int Event_ChooseByVideo = 10027; // 摄像拍视频事件
    final int Event_ChooseVideoByFile = 10028; // 选择视频事件

    /**
     * Stays false until an option is chosen, so results arriving before then are ignored.
     */
    protected boolean isChooseVideo = false;

    protected OnSelectVideoListener onSelectVideoListener;

    //视频录制的地址
    protected Uri fileUri;

    public PopForChooseVideo(Context context) {
        weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_video, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //设定动画
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }


    private void initView() {
        //---点击背景关闭
        popupView.setOnClickListener(this);

        //---选项点击事件
        popupView.findViewById(R.id.dialog_account_info_alterForPhoto).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForFile).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterToCancle).setOnClickListener(this);

    }

    public PopForChooseVideo setSelectPicListener(OnSelectVideoListener iCallback_Video) {
        Context context = weakReference.get();
        if (context != null) {
            // A host of neither type gets no registration, so results never reach this object,
            // although the listener is still stored below.
            if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).addOnActivityResult(this);
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).addOnActivityResult(this);
            }
        }
        this.onSelectVideoListener = iCallback_Video;
        return this;

    }


    public PopForChooseVideo setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }


    @Override
    public void onClick(View v) {
        // Every click, including on the background and on the cancel option, closes the popup
        // first; the cancel option then does nothing more.
        dismiss();
        Context context = weakReference.get();

        int i_ID = v.getId();
        if (i_ID == R.id.dialog_account_info_alterForPhoto) {
            isChooseVideo = true;
            //相机录制视频
            takeVideo(context);
        } else if (i_ID == R.id.dialog_account_info_alterForFile) {
            isChooseVideo = true;
            //本地选择视频
            getVideoList();
        } else if (i_ID == R.id.dialog_account_info_alterToCancle) {
        }

    }


    //相机录制视频
    private void takeVideo(Context context) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        try {
            // A null file means storage is not mounted or the folder could not be made, and
            // recording is then not started.
            File movieFile = createMediaFile();
            if (movieFile == null) {
                return;
            }
            // Kept so that onActivityResult can fall back to it when the result Intent carries no
            // Uri.
            fileUri = Uri.fromFile(movieFile);
        } catch (IOException e) {
            // On an IOException, fileUri keeps whatever value it had before, and recording is
            // still launched.
            e.printStackTrace();
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // Video quality 1 asks the camera for high quality; 0 would ask for low.
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        ((Activity) context).startActivityForResult(cameraIntent, Event_ChooseByVideo);
    }


    /**
     * 创建用来存放录制视频的文件。
     *
     * @return 存放视频的文件，无法创建时为null
     * @throws IOException
     */
    private File createMediaFile() throws IOException {
        File movieFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否插入SD卡
            File mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_MOVIES),
                    "ProtectZoneVideo");


            // When the folder is missing and mkdirs fails, only a log line is written and null is
            // returned.
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                MLog.d(TAG, "failed to create directory");
            } else {
                // Names follow "VID_" plus this pattern plus ".mp4", so two recordings started in
                // the same second get the same file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());// 以当前时间为文件名
                String imageFileName = "VID_" + timeStamp;
                String suffix = ".mp4";
                movieFile = new File(
                        mediaStorageDir + File.separator + imageFileName + suffix);
            }
        } else {
            Toast.makeText(weakReference.get(),
                    "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
        }
        return movieFile;
    }

    //选择文件里面的视频
    private void getVideoList() {
        Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
        // The picker accepts any video MIME type.
        intent1.setType("video/*");
        ((Activity) weakReference.get()).startActivityForResult(intent1, Event_ChooseVideoByFile);
    }

    /**************** Pop事件 ************************/
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            // The anchor is the root view of the host, so the weakly held context must still be an
            // Activity here.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);//设置显示的位置
        }
    }

    public void dismiss() {
        if (isShow())
            popupWindow.dismiss();
    }

    /**
     * Toggles the popup: shows it when hidden and hides it when showing.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    /**********************返回事件*****************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = weakReference.get();
        if (isChooseVideo) {//选择摄像的视频之后
            switch (requestCode) {
                case Event_ChooseByVideo:
                    if (resultCode == Activity.RESULT_OK) {
                        // The Uri in the result Intent is preferred; fileUri, set before
                        // recording, is the fallback.
                        Uri uri = (data != null && data.getData() != null) ? data.getData() : fileUri;
                        MLog.d(TAG, "Video saved to:" + uri);
                        if (onSelectVideoListener != null) {
                            String path = FileUtil.getPath(context, uri);
                            /* 视频名称 */
                            String videoName = "视频" + System.currentTimeMillis();
                            if (!TextUtils.isEmpty(path)) {
                                // The name is the last path segment: "/a/Movies/VID_1.mp4" splits
                                // into "", "a", "Movies", "VID_1.mp4" and yields "VID_1.mp4". With
                                // no path, the name stays "视频" followed by the current
                                // milliseconds.
                                String[] nameStr = path.split("/");
                                if (nameStr != null && nameStr.length > 0) {
                                    videoName = nameStr[nameStr.length - 1];
                                }
                            }
                            onSelectVideoListener.onSelectVideo(this, path, getVideoEntity(videoName, path, uri), uri);
                        }
                    }
                    break;
                case Event_ChooseVideoByFile:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = data.getData();
                        MLog.d("aaaaa", "uri==" + uri);
                        String recordPath = FileUtil.getPath(weakReference.get(), uri);
                        MLog.d("aaaaa", "videoPath==" + recordPath);
                        // The media lookup's entity is preferred; when it returns null, one is
                        // built here with a title taken from the path and a duration read from the
                        // Uri.
                        Entity_DiskVideo diskVideo = SelectVideoUtil.getDiskVideoInfo(weakReference.get(), uri);
                        if (diskVideo == null) {
                            diskVideo = new Entity_DiskVideo();
                            String[] names = recordPath.split("/");
                            // The fallback title "视频" is used only when splitting leaves an empty
                            // array, as for a path made only of slashes; "".split("/") still gives
                            // one element.
                            if (names.length > 0)
                                diskVideo.setTitle(names[names.length - 1]);
                            else
                                diskVideo.setTitle("视频");
                            diskVideo.setmTime(SelectVideoUtil.getDuration(weakReference.get(), uri));
                        }
                        // The resolved path overwrites whatever path the lookup stored, in both
                        // branches.
                        diskVideo.setPath(recordPath);
                        MLog.d("aaaaa", "视频==" + diskVideo.toString());
                        if (onSelectVideoListener != null) {
                            onSelectVideoListener.onSelectVideo(this, recordPath, diskVideo, uri);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The same name is used as both the name and the display name, the Uri is stored as its string
     * form, and the duration is read from the Uri through SelectVideoUtil.
     */
    private Entity_DiskVideo getVideoEntity(String name, String path, Uri uri) {
        String mName = name;
        String videoUri = uri.toString();
        String displayName = name;
        long time = SelectVideoUtil.getDuration(weakReference.get(), uri);
        Entity_DiskVideo entity_ = new Entity_DiskVideo(mName, videoUri, displayName, time);
        entity_.setPath(path);
        return entity_;
    }
}
