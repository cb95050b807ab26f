/*
 * Drives the login screen. At start it jumps straight to the home screen when a stored session is
 * online; otherwise it pre-fills the account field with the last account that logged in. The login
 * button checks that both fields are filled and sends Request_Login. On reply type 20005 with a
 * uid, onResponseOk stores the user in UserComm, caches the account, posts update event 10001,
 * opens home and finishes the host activity. The other buttons push the forgot-password or
 * register fragments by tag, or send codes 1022 and 1024 to the parent.
 */
package com.valranex.dmd.fragment.loginRegister;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.home.Activity_Home;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.request.loginRegister.Request_Login;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import org.greenrobot.eventbus.EventBus;

public class Fragmeng_Login extends BaseFragment {
    @ViewInject(R.id.edit_Name)
    public EditText edit_Name;
    @ViewInject(R.id.edit_Pwd)
    public EditText edit_Pwd;
    /**
     * Key under which SpfUtils keeps the last account that logged in; saveCacheTel and
     * readCacheTel must use the same key.
     */
    public String cacheKey="LoginTel";
    public static Fragmeng_Login newInstance(){
        Fragmeng_Login fragmengLogin=new Fragmeng_Login();
        return fragmengLogin;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // autoLogin loads the stored user into UserComm first, so UserComm.userInfo is filled
        // before the welcome toast reads its nickname.
        if(autoLogin()){
            Toa(getContext().getString(R.string.str_welcomeBack)+ UserComm.userInfo.getNickname());

            getFragmentActivity().finish();
            Activity_Home.open(getContext());
        }else {
            // Only reached without an online session; the default "" leaves the field empty when
            // nothing was cached.
            readCacheTel();
        }

    }

    @Override
    public void onBind() {
        super.onBind();
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Sends code 1009 with this fragment's tag to the parent each time it reaches the top of
        // the stack; Fragment_ForgetPwd does the same with its own tag.
        SendPrent(1009,getFragmentTag());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public String getFragmentTag() {
        return "登录";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @ClickEvent({R.id.tv_ForgetPwd, R.id.tv_Login, R.id.tv_WChat, R.id.tv_QQ, R.id.tv_Register})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_ForgetPwd:
                // The tag "忘记密码" is the one Fragment_ForgetPwd returns from getFragmentTag.
                getFragmentActivity().PushFragmentStack("忘记密码");
                break;
            case R.id.tv_Login:
                checkData();
                break;
            case R.id.tv_WChat:
                SendPrent(1022);
                break;
            case R.id.tv_QQ:
                SendPrent(1024);
                break;
            case R.id.tv_Register:
                getFragmentActivity().PushFragmentStack("注册");
                break;
            default:

                break;

        }

    }
    private void checkData(){
        // Fields are checked only for emptiness, so text made only of spaces passes and is sent.
        String mobile=edit_Name.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            Toa("请输入帐号");
            return;
        }
        String pwd=edit_Pwd.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            Toa("请输入密码");
            return;
        }
        sendLoginReq(mobile,pwd);
    }
    private void sendLoginReq(String mobile,String pwd){
        //登录请求
        Request_Login request_login=new Request_Login(mobile,pwd);
        showAndDismissLoadDialog(true,"正在登录...");
        SendRequest(request_login);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm=new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()){
            case 20005:
                // A successful reply without a uid does nothing, not even a message.
                if(responseComm.succeed()){
                    Entity_UserInfo userInfo=(Entity_UserInfo)responseComm.getDataToObj(Entity_UserInfo.class);
                    if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getUid())){
                        UserComm.SetUserInfo(userInfo);
                        // Caches the text typed in the field rather than a value from the reply,
                        // so the same text is pre-filled on the next start.
                        saveCacheTel(edit_Name.getText().toString());
                        Toa(getContext().getString(R.string.str_welcomeBack)+UserComm.userInfo.getNickname());
                        //登录成功后更新数据
                        EventBus.getDefault().post(new Event_Updata(10001));
                        Activity_Home.open(getContext());
                        getFragmentActivity().finish();
                    }

                }else {
                    Toa(responseComm.getErrMsg());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // Network failures only close the dialog and show the error message; the fields are kept
        // for another try.
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
    }

    //存储登录过手机号码
    private void saveCacheTel(String tel) {
        SpfUtils spf = SpfUtils.getInstance(getContext());
        spf.Save(cacheKey, tel);
    }

    //读取登录过的手机号码
    private void readCacheTel() {
        SpfUtils spf = SpfUtils.getInstance(getContext());
        String tel = spf.Read(cacheKey, "");
        edit_Name.setText(tel);
    }
    /**
     * Has a side effect: it reads the persisted user into UserComm before asking whether that user
     * is online.
     */
    protected boolean autoLogin(){
        UserComm.ReadUserInfo(getContext());
        return UserComm.IsOnLine();
    }
}
