/*
 * Login screen that keeps login, register, forgot-password and profile-completion fragments in one
 * container and switches between them by title strings. Child fragments reach it through
 * onChildFragmentEvent: one code retitles the toolbar, and two others start WeChat or QQ sign-in
 * in the UMeng base class. The base class returns the profile to getUmengUserInfo, which sends a
 * third-party login request with the profile attached as its tag. If onResponseOk gets an empty
 * result, it pushes the register fragment with that profile. Otherwise it stores the user, posts
 * an update event, opens the home screen and finishes.
 */
package com.valranex.dmd.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.home.Activity_Home;
import com.valranex.dmd.entity.other.Entity_Bindinfo;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.fragment.loginRegister.Fragmeng_Login;
import com.valranex.dmd.fragment.loginRegister.Fragment_ForgetPwd;
import com.valranex.dmd.fragment.loginRegister.Fragment_Register;
import com.valranex.dmd.fragment.loginRegister.Fragment_UpdataInfo;
import com.valranex.dmd.request.userInfo.bind.Request_ThirdPartyLogin;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class Activity_LoginRegister extends Activity_BaseUMengLogin implements OnToolBarListener {

    public static void open(Context ctx) {
        if (ctx == null) return;
        Intent infent = new Intent(ctx, Activity_LoginRegister.class);
        if (ctx instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) ctx, AnimationUtil.MyAnimationType.Breathe);
        }
        ctx.startActivity(infent);
    }

    /**
     * Same as open but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
     * activity from a non-Activity context.
     */
    public static void openByNewTask(Context ctx) {
        if (ctx == null) return;
        Intent infent = new Intent(ctx, Activity_LoginRegister.class);
        if (ctx instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) ctx, AnimationUtil.MyAnimationType.Breathe);
        }
        infent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(infent);
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar toolCommBar;

    protected TextView tv_BottomLine;//顶部分隔线
    protected TextView tv_Right;

    @Override
    protected void DataInit() {
        super.DataInit();

        //获取顶部操作控件
        tv_BottomLine = toolCommBar.getTvBottomLine();
        tv_Right = toolCommBar.getTvRight();

        //初始化顶部栏
        FragmentInit();
    }

    @Override
    protected void onBind() {
        super.onBind();
        toolCommBar.setOnToolBarListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_register;
    }


    //子FRAGMENT触发的事件,父类可以继承该方法获取事件
    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventcode, Object data) {
        // Unlisted codes are ignored, and every path returns null.
        switch (eventcode) {

            case 1009://顶部栏信息变更
                // Payloads that are not Strings, null included, are ignored.
                if (data != null && data instanceof String) {
                    String title = (String) data;
                    setTopBarInfo(title);
                }
                break;
            // Codes 1022 and 1024 start WeChat and QQ authorization. The outcome arrives later
            // through getUmengUserInfo.
            case 1022:
                bindAccount(SHARE_MEDIA.WEIXIN);
                break;
            case 1024:
                bindAccount(SHARE_MEDIA.QQ);
                break;
        }
        return null;
    }


    public void setTopBarInfo(String title) {
        // title must not be null, because a switch on a null String throws NullPointerException.
        // An unmatched title leaves the toolbar unchanged. Only the profile title gives the right
        // button a label, and only the login title hides the divider and clears the title text.
        switch (title) {
            case "登录":
                toolCommBar.setTitle("");
                tv_BottomLine.setVisibility(View.GONE);
                tv_Right.setText("");
                break;
            case "注册":
                toolCommBar.setTitle(title);
                tv_BottomLine.setVisibility(View.VISIBLE);
                tv_Right.setText("");
                break;
            case "忘记密码":
                toolCommBar.setTitle(title);
                tv_BottomLine.setVisibility(View.VISIBLE);
                tv_Right.setText("");
                break;
            case "完善信息":
                toolCommBar.setTitle(title);
                tv_BottomLine.setVisibility(View.VISIBLE);
                tv_Right.setText("跳过");
                break;
        }
    }


    public void FragmentInit() {
        FragmentTransaction ftr = getFM().beginTransaction();
        AddFragment(ftr, R.id.fram_Register, Fragmeng_Login.newInstance(), false);//登录
        AddFragment(ftr, R.id.fram_Register, Fragment_Register.newInstance(), false);//注册
        AddFragment(ftr, R.id.fram_Register, Fragment_ForgetPwd.newInstance(), false);//忘记密码
        AddFragment(ftr, R.id.fram_Register, Fragment_UpdataInfo.newInstance(true), false);//完善信息
        ftr.commit();
        // Shows the login fragment without animation after the commit, using the same title string
        // that setTopBarInfo matches.
        ShowFragmentUnAnimation("登录");
    }


    @Override
    public void onLeftEvent(View v) {
        AutoQuitStack(true);
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {
        // On any other fragment the right button has empty text, and a click does nothing.
        if (getTopStackFragment() instanceof Fragment_UpdataInfo) {//完善信息时该导航可以跳转到登录
            PushFragmentStack("登录");
        }
    }


    @Override
    protected void getUmengUserInfo(SHARE_MEDIA share_media, String openid, String third_head_url, String nickname) {
        // For example, a QQ login builds a record with qq_openid set and sends (null, openid,
        // null), so the openid sits in the platform's own slot and the other two are null.
        if (share_media == SHARE_MEDIA.WEIXIN) {//微信登录
            Entity_Bindinfo entity_bindinfo = new Entity_Bindinfo();
            entity_bindinfo.setWx_openid(openid);
            entity_bindinfo.setNickname(nickname);
            entity_bindinfo.setThird_head_url(third_head_url);
            sendThirdLoginReq(openid, null, null, entity_bindinfo);
        } else if (share_media == SHARE_MEDIA.QQ) {//QQ登录
            Entity_Bindinfo entity_bindinfo = new Entity_Bindinfo();
            entity_bindinfo.setQq_openid(openid);
            entity_bindinfo.setNickname(nickname);
            entity_bindinfo.setThird_head_url(third_head_url);
            sendThirdLoginReq(null, openid, null, entity_bindinfo);
        }
    }

    private void sendThirdLoginReq(String wx_openid, String qq_openid, String wb_openid, Entity_Bindinfo entity_bindinfo) {
        Request_ThirdPartyLogin request_login = new Request_ThirdPartyLogin(wx_openid, qq_openid, wb_openid);
        request_login.tag = entity_bindinfo;//需要缓存第三方账号相关数据
        showAndDismissLoadDialog(true, "正在登录...");
        // The loading dialog stays up until onResponseOk or onResponseError closes it.
        SendRequest(request_login);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // The dialog is closed for every response, before the request type is checked.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20039://第三方登录
                MLog.d("aaaaa", "第三方登录的结果==" + Responedata.getDataByString());
                if (responseComm.succeed()) {
                    String result = responseComm.getResultsByString();
                    if (TextUtils.isEmpty(result)) {//全新第三方账号
                        // Recovers the record attached as the tag in sendThirdLoginReq. Register
                        // is pushed before the send so that it is the top fragment when code 1022
                        // delivers the record.
                        Entity_Bindinfo entity_bindinfo = (Entity_Bindinfo) Responedata.requestTag;
                        PushFragmentStack("注册");
                        SendDataByTopStack(1022, entity_bindinfo);
                    } else {
                        Entity_UserInfo userInfo = (Entity_UserInfo) responseComm.getDataToObj(Entity_UserInfo.class);
                        // A null object or an empty uid leaves the screen as it is, with no
                        // message.
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {//登陆成功回去用户资料
                            // Must come before the toast, which reads the nickname from
                            // UserComm.userInfo.
                            UserComm.SetUserInfo(userInfo);//存储用户资料
                            Toa(getContext().getString(R.string.str_welcomeBack) + UserComm.userInfo.getNickname());
                            //更新主界面
                            EventBus.getDefault().post(new Event_Updata(10001));
                            // The home screen is opened before this activity finishes.
                            Activity_Home.open(getContext());
                            finish();
                        }
                    }
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;
        }
    }


    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // Any failed request closes the dialog and shows the response's error message as a toast.
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
    }
}
