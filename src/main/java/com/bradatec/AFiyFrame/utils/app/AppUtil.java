/*
 * Static helpers with no shared state: status and navigation bar sizes read by name from the
 * platform's own resources, show and hide helpers that run AnimationUtil animations, image loading
 * through ImageLoadUtil or Glide, keyboard control through InputMethodManager, and package info
 * via the application context. It also builds an MD5 token and fires intents for the browser, the
 * dialer and APK install.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.ImagUtil.ImageLoadUtil;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用常用工具：沉浸式状态栏、软键盘、版本信息、图片加载、View显示隐藏动画等。
 */
public class AppUtil {

    //-------------------------沉浸式状态栏-------------------------//

    /**
     * 是否为沉浸式（透明状态栏）模式：Android 4.4 起支持
     */
    public static boolean IsSteepMode() {
        // KITKAT is API 19; below it both steep helpers leave views unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 沉浸式模式下把View的高度设为状态栏高度（状态栏占位）
     */
    public static void AutoSteepProssByHeight(View view) {
        if (view != null && IsSteepMode()) {
            // Example: a 72 px status bar makes the placeholder exactly 72 px tall; a view with no
            // layout params also gets MATCH_PARENT width.
            int h = getStatusBarHeight(view.getContext());
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            } else {
                lp.height = h;
            }
            view.setLayoutParams(lp);
        }
    }

    /**
     * 沉浸式模式下给View加上状态栏高度的顶部内边距
     */
    public static void AutoSteepProssByPadding(View view) {
        if (view != null && IsSteepMode()) {
            // Top padding is replaced, not added to, so a second call still leaves a single
            // status-bar height.
            view.setPadding(view.getPaddingLeft(), getStatusBarHeight(view.getContext()),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    protected static int getStatusBarHeight(Context context) {
        return getAndroidDimen(context, "status_bar_height");
    }

    protected static int getAndroidDimen(Context context, String name) {
        Resources res = context.getResources();
        // Looks up the framework's dimen by name in the android package; if it is missing, id is 0
        // and the size is 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 是否有底部虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Reads only the framework config flag; a device without that resource reports false.
        return id > 0 && res.getBoolean(id);
    }

    /**
     * 底部虚拟导航栏高度(px)
     */
    public static int getNavigationBarHeight(Context context) {
        return getAndroidDimen(context, "navigation_bar_height");
    }

    //-------------------------界面与View-------------------------//

    /**
     * 界面的内容根View（setContentView 设置的布局）；还没有设置内容时返回内容容器本身
     */
    public static View getRootView(Activity activity) {
        // android.R.id.content is the container that holds setContentView's layout as its first
        // child.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View result = content;
        // Before setContentView the container has no children, so the container itself is
        // returned.
        if (content != null && content.getChildCount() > 0) {
            result = content.getChildAt(0);
        }
        return result;
    }

    /**
     * 无数据时显示的View：图片 R.id.img（默认隐藏）+ 提示文字 R.id.layout_novalue_title
     */
    public static View getNoValueView(Context context, String content) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 20 dp of padding, converted to pixels for the current density.
        int padding = DisplayUtil.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);

        ImageView img = new ImageView(context);
        // Fixed ids let callers find the image and the title inside the returned layout.
        img.setId(R.id.img);
        img.setVisibility(View.GONE);
        layout.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setId(R.id.layout_novalue_title);
        title.setText(content);
        title.setTextColor(Color.parseColor("#999999"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dip2px(context, 10);
        layout.addView(title, lp);
        return layout;
    }

    /**
     * View的宽高 {宽, 高}；还没有测量过时先按内容测量
     */
    public static int[] getViewWhiteAndHigth(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // A zero width or height means layout has not run yet, so the measured size is used
        // instead.
        if (w == 0 || h == 0) {
            if (view.getMeasuredWidth() == 0 || view.getMeasuredHeight() == 0) {
                // UNSPECIFIED lets the view report its natural content size with no parent limit;
                // the size it gets once laid out can differ.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(spec, spec);
            }
            w = view.getMeasuredWidth();
            h = view.getMeasuredHeight();
        }
        return new int[]{w, h};
    }

    /**
     * 显示View，type 有对应动画时播放
     */
    public static void setViewShow(View view, AnimationUtil.MyAnimationType type) {
        view.setVisibility(View.VISIBLE);
        // If AnimationUtil gives no animation for the type, the view is simply made visible.
        Animation animation = type == null ? null : AnimationUtil.getAnimation(type);
        if (animation != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * 隐藏View（GONE）
     */
    public static void setViewHideByGone(View view) {
        // Stops any animation still running on the view before hiding it at once.
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    /**
     * 播放隐藏动画，结束后 GONE；type 没有动画时直接 GONE
     */
    public static void setViewHideByGone(final View view, AnimationUtil.MyAnimationType type) {
        Animation animation = type == null ? null : AnimationUtil.getAnimation(type);
        if (animation == null) {
            setViewHideByGone(view);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view stays visible while the animation plays and becomes GONE only when
                    // it ends.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        }
    }

    //-------------------------图片-------------------------//

    /**
     * 加载网络图片（ImageLoadUtil，默认缩放方式）
     */
    public static void setImgByUrl(ImageView imageView, String url) {
        ImageLoadUtil.getInstance().LoadImg(imageView, url);
    }

    /**
     * 加载网络图片，加载完成后按 scaleType 显示
     */
    public static void setImgByUrl(ImageView imageView, String url, ImageView.ScaleType scaleType) {
        ImageLoadUtil.getInstance().LoadImg(imageView, url, scaleType);
    }

    /**
     * 加载网络图片
     *
     * @param scaleType 为null时用默认缩放方式
     * @param flag      图片缓存标记，可为null
     */
    public static void setImgByUrl(ImageView imageView, String url, ImageView.ScaleType scaleType, String flag) {
        if (scaleType == null) {
            ImageLoadUtil.getInstance().LoadImg(imageView, url, flag);
        } else {
            ImageLoadUtil.getInstance().LoadImg(imageView, url, scaleType, flag);
        }
    }

    /**
     * 加载网络图片，加载中、加载失败以及没有地址时显示默认图 defaultRes（如默认头像）
     */
    public static void setImgByUrl(ImageView imageView, String url, int defaultRes) {
        // An empty or null url skips Glide and shows the default image at once.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
        } else {
            // Glide.with(view) ties the request to that view's lifecycle, and into() replaces any
            // earlier load still pending on the same ImageView.
            Glide.with(imageView)
                    .load(url)
                    .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes))
                    .into(imageView);
        }
    }

    //-------------------------软键盘-------------------------//

    /**
     * 隐藏软键盘
     */
    public static void hideSofeInputMethod(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token picks the window whose keyboard is closed; the EditText must be
            // attached, or the token is null.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void openSofeInputMethod(EditText editText) {
        // The field must be focusable in touch mode for requestFocus to succeed, and showSoftInput
        // acts on the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 稍后弹出软键盘：用于刚显示的弹窗，等输入框所在窗口显示后再弹出
     */
    public static void openSofeInputMethods(final EditText editText) {
        // The 200 ms delay gives a newly shown window time to take focus; the task runs on the
        // view's message queue.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                openSofeInputMethod(editText);
            }
        }, 200);
    }

    //-------------------------应用信息-------------------------//

    /**
     * 版本名
     */
    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        // Falls back to an empty name when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    /**
     * 版本号
     */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // Falls back to 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    protected static PackageInfo getPackageInfo() {
        // Uses the application-wide context, so the version getters need no caller context.
        Context context = AFiyFrame.$();
        try {
            // Flag 0 asks only for the basic fields, which include versionName and versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 接口的 access_token：appId + 请求时间 + 密钥 的 MD5（32位小写十六进制）
     */
    public static String getAccessToken(String appId, String requestTime, String secret) {
        // The digest covers appId, requestTime and secret joined end to end, in this order and
        // with no separators.
        String src = appId + requestTime + secret;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(src.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255, printed as "ff"; the
                // 16 digest bytes give 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these branches are not expected
            // to run.
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    //-------------------------外部应用-------------------------//

    /**
     * 用浏览器打开链接
     */
    public static void goUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A non-Activity context such as the application has no task to join, so NEW_TASK is
        // needed to start a screen from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打电话
     *
     * @param IsDirect true：直接拨出（需要拨号权限）；false：打开拨号界面
     */
    public static void CallTell(Activity activity, String phone, boolean IsDirect) {
        // ACTION_CALL dials right away and needs the CALL_PHONE permission; ACTION_DIAL only opens
        // the dialer with the number filled in.
        Intent intent = new Intent(IsDirect ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * 安装下载好的apk
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 a file:// Uri may not leave the app; the manifest's FileProvider
        // (authority: package name + ".provider") shares the file instead.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path))
                : Uri.fromFile(new File(path));
        // This MIME type is what routes the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from any context, and the read grant lets the installer open
        // the content Uri from FileProvider.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
