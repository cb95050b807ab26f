/*
 * Shows a full-screen popup of share targets over an activity and, when one is tapped, shares a
 * web link through the UMeng social SDK. The constructor inflates the layout and registers this
 * object as click listener for the popup and its buttons. Callers fill url, title, description and
 * image through the setters, then call show() or showAndMiss(). onClick closes the popup, checks
 * that the needed client app is installed, creates one ShareAction per platform on first use with
 * this object as its callback, and shares a UMWeb rebuilt from the current fields by getShareInfo.
 * The UMShareListener callbacks report the outcome as toasts.
 */
package com.valranex.dmd.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

public class PopWindowForShare implements View.OnClickListener, UMShareListener {
    /**
     * Each action stays null until its button is first tapped, then is created once and reused for
     * later shares.
     */
    protected ShareAction shareWechat;                //微信
    protected ShareAction shareWechatmoments;        //微信朋友圈
    protected ShareAction shareQzone;                 //QQ空间
    protected ShareAction shareQQ;                    //QQ
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * The activity is held weakly, so this popup does not keep it alive; each use reads it again
     * through get().
     */
    private WeakReference<Activity> weakReference;
    public PopWindowForShare(Activity activity) {
        weakReference = new WeakReference<>(activity);

        LayoutInflater localLayoutInflater = LayoutInflater.from(activity);
        popupView = localLayoutInflater.inflate(R.layout.popwindow_share, null);
        // -1 is MATCH_PARENT for both width and height, so the popup covers the whole window and
        // its root view receives taps outside the button panel.
        popupWindow = new PopupWindow(popupView, -1, -1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // An empty background drawable, together with outside-touchable and focusable, lets back
        // presses and outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    private String share_url;
    private String share_image;
    private String share_description;
    private String share_title;
    /**
     * Clicks on the root view and both cancel views reach onClick, which dismisses first and has
     * no branch for them, so they only close the popup; any registered view without a branch there
     * behaves the same way.
     */
    private void initView() {
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Cancel).setOnClickListener(this);
        popupView.findViewById(R.id.tv_QQ).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Sina).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Wechatmoments).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Wechat).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Qzone).setOnClickListener(this);
    }

    private Object tag;

    /**
     * Returns this so the call can be chained onto construction; the tag is only stored for
     * callers and is not read anywhere in this class.
     */
    public PopWindowForShare setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the id check means every tap, handled or not, closes the popup before
        // any share starts.
        dismiss();
        int i = v.getId();
        if (i == R.id.tv_Wechatmoments) {
            // Moments belongs to the WeChat client, so availability is checked against WEIXIN even
            // though the action targets WEIXIN_CIRCLE.
            boolean isInstall = UMShareAPI.get(weakReference.get()).isInstall(weakReference.get(), SHARE_MEDIA.WEIXIN);
            if (isInstall) {
                // The action keeps the activity and callback from its first creation; only the
                // media is replaced on later taps.
                if (shareWechatmoments == null) {
                    shareWechatmoments = new ShareAction(weakReference.get());
                    shareWechatmoments.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                    shareWechatmoments.setCallback(this);
                }
                // getShareInfo runs on each tap, so values changed through the setters between two
                // shares are picked up.
                shareWechatmoments.withMedia(getShareInfo()).share();
            } else {
                // When WeChat is missing no action is created and a long toast tells the user the
                // client is not installed.
                Toast.makeText(weakReference.get(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
            }
        } else if (i == R.id.tv_Wechat) {
            boolean isInstall = UMShareAPI.get(weakReference.get()).isInstall(weakReference.get(), SHARE_MEDIA.WEIXIN);
            if (isInstall) {
                if (shareWechat == null) {
                    shareWechat = new ShareAction(weakReference.get());
                    shareWechat.setPlatform(SHARE_MEDIA.WEIXIN);
                    shareWechat.setCallback(this);
                }
                shareWechat.withMedia(getShareInfo()).share();
            } else {
                Toast.makeText(weakReference.get(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
            }
        } else if (i == R.id.tv_QQ) {
            boolean isInstall = UMShareAPI.get(weakReference.get()).isInstall(weakReference.get(), SHARE_MEDIA.QQ);
            if (isInstall) {
                if (shareQQ == null) {
                    shareQQ = new ShareAction(weakReference.get());
                    shareQQ.setPlatform(SHARE_MEDIA.QQ);
                    shareQQ.setCallback(this);
                }
                shareQQ.withMedia(getShareInfo()).share();
            } else {
                Toast.makeText(weakReference.get(), "您未安装QQ客户端", Toast.LENGTH_LONG).show();
            }
        } else if (i == R.id.tv_Qzone) {
            // Qzone sharing needs the QQ client, so it is checked with SHARE_MEDIA.QQ while the
            // action targets QZONE.
            boolean isInstall = UMShareAPI.get(weakReference.get()).isInstall(weakReference.get(), SHARE_MEDIA.QQ);
            if (isInstall) {
                if (shareQzone == null) {
                    shareQzone = new ShareAction(weakReference.get());
                    shareQzone.setPlatform(SHARE_MEDIA.QZONE);
                    shareQzone.setCallback(this);
                }
                shareQzone.withMedia(getShareInfo()).share();
            } else {
                Toast.makeText(weakReference.get(), "您未安装QQ客户端", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the shared web link from the current fields. A null or empty share_image, e.g. "",
     * falls back to the app's launcher icon as thumbnail; any other value is passed to UMImage as
     * a string. Title and description are set as they are, null included.
     */
    private UMWeb getShareInfo() {
        UMImage image;
        if (TextUtils.isEmpty(share_image)) {
            image = new UMImage(weakReference.get(), R.mipmap.ic_launcher);
        } else {
            image = new UMImage(weakReference.get(), share_image);
        }
        UMWeb web = new UMWeb(share_url);
        web.setTitle(share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(share_description);//描述
        return web;
    }

    /* 是否显示 */
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /* 显示 */
    public void show() {
        // The guard stops a second showAtLocation while the popup is already visible. The root
        // view supplies the window to attach to, and with a full-size window CENTER and zero
        // offsets fill the screen.
        if (!isShow()) {
            Context act = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) act), Gravity.CENTER, 0, 0);
        }
    }

    /** 隐藏*/
    public void dismiss() {
        // Does nothing when the popup is hidden, so onClick and other callers can call it
        // unconditionally.
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /** 显示隐藏切换*/
    public void showAndMiss() {
        // Acts as a toggle: opens when hidden and closes when showing, while show and dismiss
        // repeat the same visibility test themselves.
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * Nothing is shown when a share starts; only the result, error and cancel callbacks below
     * produce toasts.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Only the default case exists, so every platform gets the same success toast.
        switch (share_media) {
            default:
                Toast.makeText(weakReference.get(), "分享成功", Toast.LENGTH_LONG).show();
                break;

        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The toast shows the throwable's own message text.
        Toast.makeText(weakReference.get(), throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(weakReference.get(), "分享已取消", Toast.LENGTH_LONG).show();
    }

    /**
     * Message.what codes read by the handler below: 0 for failure, 1 for cancel, 2 for success.
     */
    public static final int ShareCancle = 1;
    public static final int ShareError = 0;
    public static final int ShareSucess = 2;
    /**
     * Maps a Message's what code to a toast with the matching string resource. The no-argument
     * Handler binds to the looper of the thread that constructs this popup. Codes other than the
     * three constants are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ShareCancle:// 取消分享
                {
                    Toast.makeText(weakReference.get(), weakReference.get().getString(R.string.ssdk_oks_share_canceled),
                            Toast.LENGTH_LONG).show();
                }
                break;
                case ShareError:// 分享失败
                {
                    Toast.makeText(weakReference.get(), weakReference.get().getString(R.string.ssdk_oks_share_failed),
                            Toast.LENGTH_LONG).show();
                }
                break;
                case ShareSucess:// 分享成功
                {
                    Toast.makeText(weakReference.get(), weakReference.get().getString(R.string.ssdk_oks_share_completed),
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    };

}
