/*
 * Shows the new-version prompt for an Entity_NewRes and carries out the chosen update. DataBind
 * fills the description, the optional file size, the title and the left button label. The bottom
 * buttons then dismiss the dialog, exit the process on a forced update, open the resource URL, or
 * switch the dialog into download mode. In download mode, DownLoadUtil writes temp.apk to external
 * storage and reports through the DownFileListener methods, which post to mhandler for progress,
 * completion or failure. UpState marks an active download and makes the exit button ask for
 * confirmation.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.ImagUtil.ImgDispose;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity.Entity_NewRes;

public class Dialog_AppUpdate extends BaseDialog implements DownFileListener {
    @ViewInject(strId = "dialog_upapp_newVerValue")
    public TextView tex_NewValue;

    @ViewInject(strId = "dialog_upApp_seekBar_layout")
    public LinearLayout layout_seekbarContent;
    @ViewInject(strId = "dialog_upApp_seekBar")
    public SeekBar upApp_seekBar;
    @ViewInject(strId = "dialog_upApp_seekBar_tex")
    public TextView tex_seekbar_tex;

    /**
     * Fixed target file, set by setDownMode and passed to AppUtil.installApk when the download
     * completes.
     */
    String savePath;
    DownLoadUtil downloadTask;

    public Dialog_AppUpdate(Context context) {
        super(context);
    }

    /**
     * DataBind runs straight after super(context), so the injected views and dialog_base_up_tex
     * must already exist at that point.
     */
    public Dialog_AppUpdate(Context context, Entity_NewRes data) {
        super(context);
        mNewRes = data;
        DataBind();
    }

    @Override
    public int getRootLayoutRes() {
        return R.layout.layout_dialog_base_up;
    }

    @Override
    protected View getContentView(LayoutInflater lif) {
        return lif.inflate(R.layout.layout_aflyframe_dialog_upapp, null);
    }

    protected Entity_NewRes mNewRes;

    @Override
    protected void dialogInit() {
        setTitle("发现新版本")
                .setExitBtnVisibility(false)
                .setLeftBtnStrColor(Color.GRAY)
                .setRightBtnStr("马上更新")//马上更新
                .setLeftBtnStr("暂不更新");//暂不更新
        //描述文字可滚动
        tex_NewValue.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setNewRes(Entity_NewRes data) {
        mNewRes = data;
        DataBind();
    }

    /**
     * Does nothing until an entity is set. It is called from the entity constructor and from
     * setNewRes, so it can refresh a dialog that is already built.
     */
    protected void DataBind() {
        if (mNewRes != null) {
            String temp = mNewRes.getResourceDescription();
            tex_NewValue.setText(temp);

            //设置按钮显示
            setRightBtnStr("马上更新");//马上更新
            // Lower-casing lets "0KB" or "0Kb" hide the size row too. Any other value, such as
            // "12.5MB", is shown with its original casing.
            String size = mNewRes.getResourceSize().toLowerCase();
            if (!"0kb".equals(size)) {
                findViewById(R.id.dialog_base_up_tex).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.dialog_base_up_tex)).setText("文件大小：" + mNewRes.getResourceSize());
            } else {
                findViewById(R.id.dialog_base_up_tex).setVisibility(View.GONE);
            }
            // A forced update offers exit instead of postponing, which matches the System.exit
            // branch in OnBottomBtnClick.
            setLeftBtnStr(mNewRes.is_force() ? "退出程序" : "暂不更新");//按类型选择显示：暂不更新、退出程序
            //设置抬头
            setTitle("发现新版本 V" + mNewRes.getAppVersionUp());
        }
    }

    /**
     * True only while a download started by setDownMode is active; confirming cancellation clears
     * it.
     */
    boolean UpState = false;

    @Override
    protected void OnExitClick(View view) {
        super.OnExitClick(view);
        // The confirmation appears only during a download; otherwise the exit click only does what
        // the base dialog does.
        if (UpState) {
            new SimpleDialog(mContext)
                    .setContextTex("是否取消更新?")
                    .setCallBack(mCallbacks)
                    .setTopVisibility(false)
                    .show();
        }
    }

    ExDialogCallBack mCallbacks = new ExDialogCallBack() {
        @Override
        public void OnExitClick(BaseDialog dialog, View view) {

        }

        @Override
        public void OnBottomBtnClick(BaseDialog dialog, int postion, View view) {
            // Position 2 of the confirmation dialog cancels: this dialog closes, the download
            // pauses, and a forced update ends the process. The confirmation dialog itself is
            // dismissed in every case.
            if (postion == 2) {
                if (downloadTask != null) {
                    dismiss();
                    UpState = false;
                    downloadTask.pauseLoad();
                    if (mNewRes.is_force()) {
                        System.exit(0);
                    }
                }
            }
            dialog.dismiss();
        }
    };

    @Override
    protected void OnBottomBtnClick(int postion, View view) {
        // Position 1 is the left button; any other position is treated as the update button.
        if (postion == 1)//暂不更新
        {
            if (mNewRes != null) {
                if (mNewRes.is_force()) {//退出程序
                    System.exit(0);
                } else//取消弹窗
                    dismiss();
            }
        } else//马上更新
        {   //非内部更新：在应用内下载
            // Non-interior updates hide the buttons, show the progress row and download inside the
            // app, and the exit button becomes the way to cancel. Interior updates open the
            // resource URL and close the dialog only when the update is not forced.
            if (!mNewRes.isAppInteriorUp()) {
                setBottomVisibility(false);
                setDownMode(true,mNewRes.getResourceUrl());
                setExitBtnVisibility(true);
            } else {//内部更新：打开链接升级
                //非强制更新时关闭弹窗
                if (!mNewRes.is_force()) {dismiss();}
                { AppUtil.goUrl(getContext(),mNewRes.getResourceUrl()); }//打开URL地址
            }
        }
    }

    /**
     * The download task is created once and then reused, so later calls keep the first URL.
     * pross(0) runs before UpState is set, so the reset label reads plain "0%".
     */
    public void setDownMode(boolean state, String url) {
            layout_seekbarContent.setVisibility(state ? View.VISIBLE : View.GONE);
            pross(0);
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.apk";
            if (downloadTask == null) {
                downloadTask = new DownLoadUtil(url, savePath, false);
                downloadTask.setDownFileListener(this);
            }
            UpState = state;

            downloadTask.startLoad();
    }

    /**
     * Builds the label from the percentage: 40 gives "正在为您下载新版本(40%)" while UpState is true, and
     * just "40%" otherwise.
     */
    public void pross(int progress) {
        String temp = progress + "%";
        if (UpState)
            temp = "正在为您下载新版本(" + temp + ")";
        tex_seekbar_tex.setText(temp);
        upApp_seekBar.setProgress(progress);
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * dialog. The listener callbacks post here instead of touching views directly.
     */
    Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21002://进度
                    int allSize = msg.getData().getInt("allSize");
                    int progress = msg.getData().getInt("progress");
                    int downSize = msg.getData().getInt("downSize");
                    MLog.e("Down apk", "allSize:" + allSize + "；downSize：" + downSize + "；progress：" + progress);
                    pross(progress);
                    break;
                case 21003://下载完成
                    AppUtil.installApk(mContext, savePath);
                    dismiss();
                    break;
                case 21004://下载失败
                    // Failure only calls Toa with 下载失败; UpState and the progress row are left
                    // unchanged.
                    Toa("下载失败");
                    break;
            }
        }
    };

    /**
     * 设置主题颜色
     *
     * @param color
     * @return
     */
    public Dialog_AppUpdate setThemeColor(int color) {
        // Tints the update icon, the title text and, when it is a CardView, the right button's
        // card background.
        setTipsIconClolor(color);
        top_tex_title.setTextColor(color);
        View view = findViewById(R.id.dialog_base_btn_rigthC);
        if (view != null && view instanceof CardView)
            ((CardView) view).setCardBackgroundColor(color);
        return this;
    }

    public Dialog_AppUpdate setTipsIconClolor(int color) {
        return setTipsIconClolor(R.mipmap.ic_upimg, color);
    }

    /**
     * 给更新图标设置主题颜色
     *
     * @param resid
     * @param color
     * @return
     */
    public Dialog_AppUpdate setTipsIconClolor(int resid, int color) {
        //在后台线程处理图片，避免主界面卡顿
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (o != null && o instanceof Bitmap) {
                    View view = findViewById(R.id.dialog_UpAppIcon);
                    if (view != null && view instanceof ImageView)
                        ((ImageView) view).setImageBitmap((Bitmap) o);
                }
            }

            @Override
            protected Object doInBackground(Object... params) {
                // params[0] is the resource id and params[1] the colour, in the order passed to
                // execute below. Decoding and recolouring run in the background, and onPostExecute
                // sets the bitmap on dialog_UpAppIcon only if that view is an ImageView.
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), (int) params[0]);
                bitmap = ImgDispose.ImgInverseColorDispose(bitmap, 0, (int) params[1]);
                return bitmap;
            }
        }.execute(resid, color);
        return this;
    }

    @Override
    public void onPend(DownLoadUtil downLoadUtil) {

    }

    @Override
    public void onStarted(DownLoadUtil downLoadUtil, boolean isContinue, int nowProgress, int totalProgress) {

    }

    @Override
    public void onProgress(DownLoadUtil downLoadUtil, int nowProgress, int totalProgress, int speed) {
        Message msg = new Message();
        msg.getData().putInt("downSize", nowProgress);
        msg.getData().putInt("allSize", totalProgress);
        // Worked example: 512 of 2048 gives 0.25 × 100 = 25. With a total of 0, the cast yields 0
        // when nothing is done yet and Integer.MAX_VALUE otherwise.
        msg.getData().putInt("progress", (int) (((float) nowProgress / (float) totalProgress) * 100f));
        msg.what = 21002;
        mhandler.sendMessage(msg);
    }

    @Override
    public void onPause(DownLoadUtil downLoadUtil, int nowProgress, int totalProgress) {

    }

    @Override
    public void onCompleted(DownLoadUtil downLoadUtil) {
        // Completion and failure messages carry no data; only the what code tells mhandler which
        // branch to take.
        Message msg = new Message();
        msg.what = 21003;
        mhandler.sendMessage(msg);
    }

    @Override
    public void onError(DownLoadUtil downLoadUtil, Throwable throwable) {
        Message msg = new Message();
        msg.what = 21004;
        mhandler.sendMessage(msg);
    }
}
