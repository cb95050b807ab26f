/*
 * Base class for support-library fragments that builds and caches a root view, runs setup hooks
 * and offers helpers that go through the host activity. onCreateView takes the view from
 * getLayoutView or inflates getLayoutId, then passes it through dataBindingPross.
 * onActivityCreated then runs optional annotation injection, findView, DataInit and onBind in that
 * order. Messaging, toasts and stack queries forward to a BaseFragmentActivity host, requests go
 * through NetUtilFactory with this fragment as the callback, and EventBus registration is opt-in
 * through getEventBusState.
 */
package com.bradatec.AFiyFrame.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.baseExpand.BindBaseFragmentActivity;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.umeng.umengUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements INetEvent {
    /**
     * Root view cached for the fragment's lifetime; once it is set, every later onCreateView
     * returns this same instance instead of building a new one.
     */
    protected View view;
    private boolean isLoadTag = false;
    /**
     * Guards paramsAnalysis so that its body runs at most once per instance.
     */
    boolean AnalysisState = false;
    public Context context;
    protected LayoutInflater lif;
    protected LoadingDialog loadingDialog;
    private Object[] params;
    /**
     * Reused by ToaDialog when non-null, so its text is replaced instead of a new dialog being
     * opened.
     */
    protected SimpleDialog _mDialog = null;

    public BaseFragment() {
        // Application context, available before attachment; getContext() is overridden separately
        // to return the host activity.
        context = AFiyFrame.$().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.lif = inflater;
        //注册EventBus
        if (getEventBusState() && !EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check prevents a second registration when onCreateView runs again
            // for the same instance.
            EventBus.getDefault().register(this);
        }

        // getLayoutView takes priority over getLayoutId; if it returns null and getLayoutId is not
        // positive, view stays null and null is passed on.
        if (view == null) {
            view = getLayoutView();
            if (view == null) {
                int temp = getLayoutId();
                if (temp > 0)
                    view = inflater.inflate(temp, container, false);
            }
        }
        // Runs on every call, including when the cached view is returned, so binding subclasses
        // rebind the same view each time.
        return dataBindingPross(view);
    }

    protected void paramsAnalysis() {
        if(!AnalysisState){
            AnalysisState=true;

        }

    }


    public boolean isLoadTagModel(){
        return isLoadTag;
    }

    public void openActivity(Class clazz, Bundle bundle) {
        // getActivity() is dereferenced without a check, so this must only be called while
        // attached; a null bundle just adds no extras.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getActivity().startActivity(intent);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection runs first so anything it sets is in place before findView, DataInit and
        // onBind run.
        if (getAnnotationSate()) {
            AnnotationUtil.ViewInject(this, true);
        }
        findView();
        DataInit();
        onBind();

    }

    /**************
     * 使用注入后的方法回调
     *******************/
    public abstract int getLayoutId();

    public abstract boolean getAnnotationSate();

    public void findView() {
    }

    /**************
     * 使用注入后的方法回调结束
     *******************/

    /***
     * 数据初始化
     */
    public void onBind() {
    }

    protected void DataInit() {
    }

    public View findViewById(int id) {
        // Searches only the cached root view, so it must not be called before onCreateView has set
        // view.
        return view.findViewById(id);
    }

    @Override
    public View getView() {
        return view;
    }

    public int getColor(int rid) {
        return getActivity() != null ? getActivity().getResources().getColor(rid) : 0;
    }


    public Object onEvent(int eventCode, Object obj) {
        //继承后的处理
        return null;
    }

    public boolean onKeyDown(int keycode, KeyEvent keyEvent) {
        return false;
    }


    /**
     * 向父 Activity 传送消息
     *
     * @param eventCode
     * @param data
     * @return
     */
    public Object SendPrent(int eventCode, Object data) {
        // Returns null when detached or when the host is not a BaseFragmentActivity; otherwise
        // returns whatever onChildFragmentEvent returns.
        Object o = null;
        FragmentActivity fmActivity = getActivity();
        if (fmActivity instanceof BaseFragmentActivity) {
            BaseFragmentActivity bfa = (BaseFragmentActivity) fmActivity;
            o = bfa.onChildFragmentEvent(this, eventCode, data);
        }
        return o;
    }


    /**
     * 通过 Fragment 标签向另一个 Fragment 传送消息
     *
     * @param goFragmentTag
     * @param eventCode
     * @param data
     * @return
     */
    public Object SendBrotherFragment(String goFragmentTag, int eventCode, Object data) {
        // Casts the host without a check, so the host must be a BaseFragmentActivity or a
        // ClassCastException is thrown.
        return ((BaseFragmentActivity) getActivity())._SendBrotherFragment(goFragmentTag, eventCode, data);
    }

    public Object SendPrent(int eventCode) {
        return SendPrent(eventCode, null);
    }

    public void Toa(String str) {
        // The host must be a BaseFragmentActivity; a detached fragment shows nothing.
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).Toa(str);
        }
    }

    public void ToaC(String str) {
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).ToaC(str);

        }
    }

    public SimpleDialog ToaDialog(String str) {
        // With no stored dialog, an attached fragment opens a new one-button dialog on each call
        // without storing it in _mDialog; a detached fragment falls back to Toa, which shows
        // nothing, and null is returned.
        SimpleDialog result = _mDialog;

        if (result == null) {
            if (getActivity() == null) {
                Toa(str);
            } else {
                result = SimpleDialog.ShowDialogOne(getActivity(), str);
            }
        } else {
            result.setContextTex(str).show();
        }
        return result;
    }

    public void SendSimulationBack() {
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).SimulationBack();
        }
    }


    /**
     * 当前 Fragment 被push到顶层时被调用
     */
    public void onTopStack() {

    }

    /**
     * 退出堆栈该 Fragment 后的回调函数
     */
    public void onQuitTopStack() {
    }

    public View getLayoutView() {
        // Override to return a ready view; a non-null result skips inflating getLayoutId.
        return null;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null before attach and after detach, unlike the
        // context field.
        return getActivity();
    }

    /******************
     * 数据请求开始
     **************************/
    public String SendRequest(IRequest request) {
        // Returns the key that StopRequest takes to cancel this request; responses arrive at the
        // INetEvent callbacks below, which do nothing unless overridden.
        return NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
    }

    public boolean StopRequest(String key) {
        return NetUtilFactory.getInstance().getNetUtil().CloseRequest(key);
    }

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
    /******************
     * 数据请求结束
     **************************/

    public void showAndDismissLoadDialog(boolean isShow) {
        showAndDismissLoadDialog(isShow, null);
    }

    public void showProgress(int progress){
        if(loadingDialog!=null){
            // Updates only an existing dialog; for example, progress 42 shows "已上传 : 42%".
            loadingDialog.setContent("已上传 : "+progress+"%");
        }
    }

    public void showAndDismissLoadDialog(boolean isShow, String str) {
        // The dialog is created once with the first str and kept; later calls pass their own str
        // to show, and a hide request with no dialog still creates one.
        if (getContext() != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext(),str);
            }
            if (isShow) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show(str);
                }
            } else {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    public boolean IsLoadDialogShow() {
        // When no dialog exists yet, this creates one (if attached) and returns false; it reports
        // the real state only on later calls.
        boolean result = false;
        if (loadingDialog == null) {
            if (getActivity() != null)
                loadingDialog = new LoadingDialog(getActivity(), null);
        } else
            result = loadingDialog.isShowing();
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        umengUtil.onPause(getContext());
    }


    @Override
    public void onPause() {
        super.onPause();
        umengUtil.onPause(getContext());
    }

    /**
     * 在基础类中跳转到另一个界面
     *
     * @param GoActivityStr
     * @param bundle
     */
    protected void jumpToActivity(String GoActivityStr, Bundle bundle) {
        jumpToActivity(GoActivityStr, bundle, false);
    }

    protected void jumpToActivity(String GoActivityStr, Bundle bundle, boolean IsFnish) {
        // Both branches use the Breathe animation; only a BaseFragmentActivity host honours
        // IsFnish, a BaseActivity host always gets false, and any other host starts nothing.
        Context mContext = getContext();
        if (mContext != null) {
            AnimationUtil.MyAnimationType type = AnimationUtil.MyAnimationType.Breathe;
            if (mContext instanceof BaseFragmentActivity) {
                ActivityUtil.StatrtActivity((BaseFragmentActivity) mContext, GoActivityStr, bundle, type, IsFnish);
            } else if (mContext instanceof BaseActivity) {
                ActivityUtil.StatrtActivity((BaseActivity) mContext, GoActivityStr, bundle, type, false);
            }

        }
    }

    /**
     * 获取字符串的 集合
     *
     * @param rid
     */
    public String[] getArrStr(int rid) {
        String result[];
        // A detached fragment logs an error and gets an empty array instead of null.
        if (getContext() != null) {
            return getContext().getResources().getStringArray(rid);
        } else {
            MLog.e("Activity 为空");
            result = new String[]{};
        }
        return result;

    }

    /**
     * 获取 整型数组
     */
    public int[] getArrInt(int rid) {
        return getActivity() != null ? getActivity().getResources().getIntArray(rid) : new int[]{};
    }

    /**
     * 当前是被于栈顶
     */
    public boolean SelfIsTopStack() {
        // True only when the host is a BaseFragmentActivity whose top-stack fragment equals this
        // one.
        boolean result = false;
        if (getActivity() != null) {
            FragmentActivity temp = getActivity();
            if (temp instanceof BaseFragmentActivity) {
                BaseFragment cache = ((BaseFragmentActivity) temp).getTopStackFragment();
                if (cache != null)
                    result = cache.equals(this);
            }
        }
        return result;
    }

    public String str(EditText editText) {
        // Never returns null: a null view gives "".
        String result = null;
        if (editText != null)
            result = editText.getText().toString();
        if (result == null)
            result = "";
        return result;
    }

    public String str(TextView textView) {
        String result = null;
        if (textView != null)
            result = textView.getText().toString();
        if (result == null)
            result = "";
        return result;
    }


    /**
     * 检测实体内容是否为空
     **/
    protected boolean IsContentNull(String... data) {
        // True as soon as one argument is empty or whitespace only; no arguments gives false, and
        // each element must be non-null.
        boolean result = false;
        for (String temp : data) {
            if (temp.trim().length() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    protected boolean IsContentNull(EditText... data) {
        boolean result = false;
        for (EditText temp : data) {
            if (str(temp).trim().length() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 检测实体内容是否为空
     **/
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


    public BaseFragmentActivity getFragmentActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    /**
     * Hook called from onCreateView with the root view; the view it returns is what onCreateView
     * returns.
     */
    public View dataBindingPross(View view) {
        //用于绑定DataBin的处理
        return view;
    }


    public abstract String getFragmentTag();
    public void flashList() {}
    public void flashList(String key_words) {}
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a showing loading dialog; if none existed, this call creates one without
        // showing it while getContext is non-null.
        showAndDismissLoadDialog(false);
        // Unregisters only if getEventBusState still returns true, so an override must return the
        // same value here as in onCreateView.
        if (getEventBusState())
            EventBus.getDefault().unregister(this);
    }

    public boolean getEventBusState() {
        // Override to return true to register with the default EventBus in onCreateView.
        return false;
    }


    public BaseFragmentActivity getParentActivity() {
        Activity a = getActivity();
        if (a != null && (a instanceof BaseFragmentActivity))
            a = (BaseFragmentActivity) a;
        else
            a = null;

        return (BaseFragmentActivity) a;

    }

    public BaseFragment parentPushFragment(String FragmentTag) {
        // Does nothing without a BaseFragmentActivity host and returns this for chaining.
        BaseFragmentActivity pa = getParentActivity();
        if (pa != null)
            pa.PushFragmentStack(FragmentTag);

        return this;
    }


    public <T> T getParentB() {
        // The parent's binding is cast to T unchecked, so a wrong T fails only where the caller
        // uses the result; without a binding parent this logs and returns null.
        T result = null;
        BaseFragmentActivity pa = getParentActivity();
        if (pa != null && pa instanceof BindBaseFragmentActivity) {
            result = (T) ((BindBaseFragmentActivity) pa).B;
        } else {
            MLog.e("获取的父窗口为空或不存在DataBing属性");
        }
        return result;
    }




}
