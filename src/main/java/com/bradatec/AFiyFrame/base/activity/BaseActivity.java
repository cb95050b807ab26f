/*
 * Base activity whose onCreate runs a fixed setup sequence. It registers with the activity
 * manager, notifies the lifecycle hook manager, applies window flags and the saved language, and
 * sets the layout from getLayoutView or getLayoutId. It then injects annotated views, sizes the
 * navigation-bar spacer and subscribes to EventBus, before calling findView, DataInit and onBind
 * in that order. Other lifecycle callbacks and startActivityForResult are also reported to
 * ProssAop_AManager, which can veto a start. It fans out activity and permission results to
 * listeners, provides a shared toast, a loading dialog and double-back exit, and receives network
 * callbacks as the INetEvent.
 */
package com.bradatec.AFiyFrame.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.interFace.OnPermissionResult;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.entity.other.LanguageInfo;
import com.bradatec.AFiyFrame.prossAop.ProssAop_AManager;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.umeng.umengUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("All")
public abstract class BaseActivity extends AppCompatActivity implements INetEvent {


    /**
     * Used only when getLayoutView returns null; a value of 0 or less skips setContentView and
     * leaves mContentView null.
     */
    protected abstract int getLayoutId();

    /**
     * Created lazily by addOnActivityResult; every entry receives every result regardless of
     * request code.
     */
    protected List<onActivityResult> ResultEvents;

    protected LoadingDialog loadingDialog;

    protected View mContentView;

    /**
     * Opens the class of the code that calls this method; see the two-argument overload.
     */
    public static void open(Context context) {
        open(context, null);
    }

    /**
     * There is no target parameter: the activity to launch is read from the call stack. Called
     * from DetailActivity.show(ctx), it launches DetailActivity. Called from an anonymous listener
     * inside MainActivity, the name found is MainActivity$1.
     */
    public static void open(Context context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            // 通过调用栈取得调用者的类名作为要打开的界面：跳过栈顶的虚拟机帧（Android 与 JVM 上帧数不同）
            // 和 BaseActivity.open 自身的帧，取其后的第一帧
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            String self = BaseActivity.class.getName() + ".open";
            // The first loop skips frames above open. The second skips every consecutive open
            // frame, because open(Context) delegates here and leaves two of them on the stack.
            int i = 0;
            while (!self.equals(stack[i].getClassName() + "." + stack[i].getMethodName())) i++;
            while (self.equals(stack[i].getClassName() + "." + stack[i].getMethodName())) i++;
            StackTraceElement s = stack[i];
            try {
                intent.setClass(context, Class.forName(s.getClassName()));
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                // A class that cannot be loaded is only logged, and nothing is started.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ResultEvents != null) {
            // Each listener must filter by requestCode itself.
            for (onActivityResult event : ResultEvents) {
                if (event != null) {
                    event.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Duplicates and nulls are accepted; nulls are skipped at dispatch, and nothing in this class
     * removes a listener.
     */
    public void addOnActivityResult(onActivityResult resultPross) {
        if (ResultEvents == null) {
            ResultEvents = new ArrayList<>();
        }
        ResultEvents.add(resultPross);
    }

    protected void findView(Bundle savedInstanceState) {

    }

    /**
     * Called before findView(Bundle); both run after the layout is set and views are injected.
     */
    protected void findView() {

    }

    protected SimpleDialog _mDialog = null;

    /**
     * Reuses _mDialog only when a subclass has set it. Otherwise each call shows a new one-button
     * dialog, which is returned but not stored.
     */
    public SimpleDialog ToaDialog(String content) {
        SimpleDialog result = _mDialog;
        if (result == null) {
            result = SimpleDialog.ShowDialogOne(this, content);
        } else {
            result.setContextTex(content).show();
        }
        return result;
    }

    protected void classInit() {
        // Must run before setContentView, because requestWindowFeature fails once content is set;
        // onCreate calls classInit before inflating for that reason.
        if (AppUtil.IsSteepMode()) {
            //隐藏标题栏并设置状态栏透明
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected int mColor = Color.parseColor("#000000");

    /**
     * 切换应用语言
     */
    public void changeAppLanguage() {
        // The stored "IsChina" flag defaults to true. Unlike languageSeting, this uses a bare
        // Locale("zh") or Locale("en") with no country.
        String language = SpfUtils.getInstance().ReadBoolean("IsChina", true) ? "zh" : "en";
        // 本地语言设置
        Locale myLocale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Only resources loaded afterwards use the new locale; already inflated text stays until
        // the activity is recreated, as languageChage does.
        res.updateConfiguration(conf, dm);
    }


    /**
     * 初始化变量
     */
    protected void DataInit() {

    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLaunchType is read once here, during creation.
        ActivityManageUtil.getInstance().pushToStatic(getClass(), setLaunchType()).pushActivityObj(this);
        ProssAop_AManager.obj().Create(this, getClass(), getIntent(), savedInstanceState);
        classInit();
        // Applied before the layout is inflated, so inflated text comes from the saved language's
        // resources.
        languageSeting();
        View view = getLayoutView();
        if (view == null) {
            int id = getLayoutId();
            if (id > 0) {
                this.setContentView(id);
                mContentView = AppUtil.getRootView(this);
            }
        } else {
            this.setContentView(view);
            mContentView = view;
        }
        if (getAnnotationSate()) {
            // Runs after setContentView so the views to inject already exist.
            AnnotationUtil.ViewInject(this, true);
        }
        // Also after content is set, since the spacer is found with findViewById.
        BottomKeyBroadPross();
        getSavedInstanceState(savedInstanceState);
        if (getEventBusState()) {
            // EventBus rejects subscribers with no @Subscribe method; languageChage gives every
            // subclass at least one.
            EventBus.getDefault().register(this);
        }
        findView();
        findView(savedInstanceState);
        DataInit();
        onBind();
    }

    protected void BottomKeyBroadPross() {
        int KeyID = getBottomKeyLayoutId();
        if (KeyID != -1) {
            if (AppUtil.checkDeviceHasNavigationBar(this)) {  //判断是否有底部导航栏
                View tempView = findViewById(KeyID);
                if (tempView != null) {
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            AppUtil.getNavigationBarHeight(this));
                    tempView.setLayoutParams(lp);
                    tempView.setBackgroundColor(mColor);
                }
            }
        }
    }

    /**
     * 获取意外杀死时，保存的值
     *
     * @param savedInstanceState
     */
    protected void getSavedInstanceState(Bundle savedInstanceState) {

    }

    /**
     * 设置模式
     *
     * @return
     */
    protected ActivityManageUtil.ACTIVITY_START_TYPE setLaunchType() {
        return ActivityManageUtil.ACTIVITY_START_TYPE.Standard;
    }

    protected boolean BackState = false;

    /**
     * 设置该界面能否按双击退出
     * 默认是：false
     *
     * @param BackState
     */
    public void setActivityBackType(boolean BackState) {
        this.BackState = BackState;
    }

    //监听返回键并实现双击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (BackState && keyCode == KeyEvent.KEYCODE_BACK) {
            long tempTime = new Date().getTime();
            // BackTime starts at -1, so the first press always shows the toast. If that press is
            // at time t, a press at t+1500 finishes the activity, while one at t+2500 shows the
            // toast again and becomes the new reference.
            if (tempTime - BackTime > 2000) {
                Toa(getString(R.string.ExitApp));
                BackTime = tempTime;
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast.
     */
    long BackTime = -1;
    protected Toast toast;

    //Toast显示优化
    protected void Toa(String str) {
        if (str != null) {
            // One Toast is reused, so rapid calls replace its text instead of queueing several
            // toasts.
            if (toast == null) {
                toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
            } else {
                toast.setText(str);
            }
            toast.show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires on every gain of window focus, including when a dialog on top closes.
        if (hasFocus) {
            onActivityFocus();
        }
    }

    protected void onActivityFocus() {
        //界面获取焦点时触发
    }

    protected void onBind() {
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        ProssAop_AManager.obj().ReStart(this, getClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        umengUtil.onResume(this);
        int enterAnim = android.R.anim.fade_in;
        int exitAnim = android.R.anim.fade_out;
        // Applies a fade transition each time the activity resumes.
        overridePendingTransition(enterAnim, exitAnim);
        ProssAop_AManager.obj().Resum(this, getClass());
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        umengUtil.onPause(this);
        ProssAop_AManager.obj().Pause(this, getClass());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ProssAop_AManager.obj().SaveInstace(this, getClass(), outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // showAndDismissLoadDialog creates the dialog if none exists, then dismisses it only if it
        // is showing.
        showAndDismissLoadDialog(false);
        ProssAop_AManager.obj().Destory(this, getClass());
        // Mirrors the onCreate check so that only registered instances are unregistered.
        if (getEventBusState()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @RequiresApi(api = 16)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // A false return from the hook manager blocks the start. In the platform Activity,
        // startActivity and the shorter startActivityForResult end up in this overload, so the
        // veto covers them as well.
        if (ProssAop_AManager.obj().WillStart(this, intent, getClass(), requestCode, options)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    public AnimationUtil.MyAnimationType getFinshAnimation() {
        return null;
    }

    @Override
    public void finish() {
        // Subclasses return a type to get a closing animation; the default null keeps the system
        // transition.
        AnimationUtil.MyAnimationType aType = getFinshAnimation();
        if (aType != null) {
            ActivityUtil.setActivityAnimation(this, aType);
        }
        // Removes this instance from the activity manager before the platform finish runs.
        ActivityManageUtil.getInstance().finishActivity(this).qiutActivityObj(this, false);
        super.finish();
    }

    public boolean getAnnotationSate() {
        return true;
    }

    /**
     * 获取整个布局对象
     */
    public View getLayoutView() {
        return null;
    }

    public Context getContext() {
        return this;
    }

    //-------------------------Touch-Event-------------------------//
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean result = false;
        // The keyboard check runs only on ACTION_DOWN and before dispatch, so the touched view
        // still receives the down event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            result = super.dispatchTouchEvent(ev);
        } else {
            // Other actions go straight to the window and fall back to onTouchEvent, as platform
            // dispatch does, minus the user-interaction notification it makes on ACTION_DOWN.
            if (getWindow().superDispatchTouchEvent(ev)) {
                result = true;
            } else {
                result = onTouchEvent(ev);
            }
        }
        return result;
    }

    /**
     * True only when the focused view is an EditText and the touch lies strictly outside its
     * window bounds. For an EditText at (20,100) sized 300x50, a touch at (10,120) returns true. A
     * touch exactly at x=20 also returns true, because the comparisons are strict.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }
    //-------------------------Touch-Event-------------------------//


    //====================================INetEvent=========================================//

    /**
     * 发送网络请求
     *
     * @param request
     * @return
     */
    public String SendRequest(IRequest request) {
        // This activity is passed as the INetEvent, so responses for the request arrive in the
        // callbacks below.
        return NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
    }

    /**
     * 关闭网络请求
     *
     * @param Key
     * @return
     */
    public boolean StopRequest(String Key) {
        return NetUtilFactory.getInstance().getNetUtil().CloseRequest(Key);
    }

    /**
     * Empty defaults; subclasses override the callbacks they need.
     */
    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {

    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {

    }

    @Override
    public void onResponseComple(IRequest request) {

    }

    @Override
    public void onCancel(BaseHttpResponse Responedata) {

    }

    //----------------------------------加载框实列--------------------------------//
    protected boolean isResume = false;

    /**
     * 显示和dissmiss dialog
     *
     * @param isShow
     */
    public void showAndDismissLoadDialog(boolean isShow) {
        showAndDismissLoadDialog(isShow, null);
    }

    /**
     * 显示和dissmiss dialog
     *
     * @param isShow  true:show
     * @param context
     */
    public void showAndDismissLoadDialog(boolean isShow, String context) {
        // The message is used by the constructor only on first creation; later calls pass it only
        // through show, and dismissing ignores it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, context);
        }
        if (isShow) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show(context);
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void showProgress(int Progress) {
        if (loadingDialog != null) {
            // Only updates an existing dialog, appending the number and "%" to a fixed "uploaded"
            // label, e.g. 42 → "…42%".
            loadingDialog.setContent("已上传 : " + Progress + "%");
        }
    }

    public boolean IsLoadDialogShow() {
        // Creates the dialog if absent, so the first call returns false.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, null);
        }
        return loadingDialog.isShowing();
    }
    //----------------------------------加载框实列--------------------------------//


    //返回可以是-1
    public int getBottomKeyLayoutId() {
        // -1 means there is no spacer; subclasses return a view id to have BottomKeyBroadPross
        // size it.
        return -1;
    }


    public void setBottomKeyColor(int titleColor) {
        mColor = titleColor;
    }

    /**
     * 跳转界面
     *
     * @param GoActivityStr
     * @param bundle
     */
    protected void jumpToActivity(String GoActivityStr, Bundle bundle) {
        jumpToActivity(GoActivityStr, bundle, false);
    }

    /**
     * 跳转界面
     *
     * @param GoActivityStr
     * @param bundle
     * @param IsFnish       完成操作后是否关闭这个界面
     */
    protected void jumpToActivity(String GoActivityStr, Bundle bundle, boolean IsFnish) {
        Context mContext = getContext();
        if (mContext != null) {
            // Every jump uses the Breathe animation; IsFnish is passed through to ActivityUtil.
            AnimationUtil.MyAnimationType aType = AnimationUtil.MyAnimationType.Breathe;
            if (mContext instanceof BaseFragmentActivity) {
                ActivityUtil.StatrtActivity((BaseFragmentActivity) mContext, GoActivityStr, bundle, aType, IsFnish);
            } else if (mContext instanceof BaseActivity) {
                ActivityUtil.StatrtActivity((BaseActivity) mContext, GoActivityStr, bundle, aType, IsFnish);
            }
        }
    }

    public String[] getArrStr(int rid) {
        return getResources().getStringArray(rid);
    }

    public int[] getArrInt(int rid) {
        return getResources().getIntArray(rid);
    }

    public String str(EditText editText) {
        String temp = null;
        if (editText != null) {
            temp = editText.getText().toString();
        }
        // Returns "" for a null view, so callers can trim the result safely.
        if (temp == null) {
            temp = "";
        }
        return temp;
    }

    public String str(TextView editText) {
        String temp = null;
        if (editText != null) {
            temp = editText.getText().toString();
        }
        if (temp == null) {
            temp = "";
        }
        return temp;
    }

    /**
     * 检测多个数据是否断空
     *
     * @param data
     * @return
     */
    protected boolean IsContentNull(String... data) {
        boolean result = false;
        for (String temp : data) {
            // Whitespace-only text counts as empty, so ("a", "  ") returns true. No arguments
            // returns false, and a null element throws NullPointerException.
            if (temp.trim().length() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 检测多个数据是否断空
     *
     * @param data
     * @return
     */
    protected boolean IsContentNull(EditText... data) {
        boolean result = false;
        for (EditText temp : data) {
            // A null view counts as empty, because str returns "" for it.
            if (str(temp).trim().length() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    protected boolean IsContentNull(TextView... data) {
        boolean result = false;
        for (TextView temp : data) {
            if (str(temp).trim().length() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    public float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void languageChage(LanguageInfo languageInfo) {
        // Any LanguageInfo posted on the default bus recreates every registered activity,
        // rerunning onCreate and therefore languageSeting.
        recreate();
    }

    private void languageSeting() {
        boolean IsChina = SpfUtils.getInstance().ReadBoolean("IsChina", true);
        String code = IsChina ? "zh" : "en";
        languageSeting(code);
    }

    private void languageSeting(String Code) {
        // Any code other than "zh" selects Locale.US.
        Locale locale = "zh".equals(Code) ? Locale.SIMPLIFIED_CHINESE : Locale.US;
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    public boolean isResume() {
        return isResume;
    }

    protected LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动,用于嵌套ScrollView显示全部高度
            }
        };
    }

    //-------------------------PermissionResult-------------------------//
    public OnPermissionResult onPermissionResult;

    public void setOnPermissionResult(OnPermissionResult onPermissionResult) {
        this.onPermissionResult = onPermissionResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A set listener handles every permission result on its own; super runs only when no
        // listener is set.
        if (onPermissionResult != null) {
            onPermissionResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
