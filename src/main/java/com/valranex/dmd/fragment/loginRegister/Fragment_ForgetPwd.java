/*
 * Runs a password reset by SMS code. The get-code button checks that the phone field is filled and
 * sends Request_SendMsgCode. A success reply (type 10002) starts a 60-second countdown on that
 * button through VerifiUtil. The next button checks that all four fields are filled and that both
 * passwords match, then sends Request_ForgetPwd. A success reply (type 10003) stops the countdown
 * and pushes the login fragment. Leaving the top of the stack clears every field and stops the
 * countdown, and onDestroy stops and releases it.
 */
package com.valranex.dmd.fragment.loginRegister;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.request.loginRegister.Request_ForgetPwd;
import com.valranex.dmd.request.loginRegister.Request_SendMsgCode;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

/**
 * @description：忘记密码
 */

public class Fragment_ForgetPwd extends BaseFragment {
    @ViewInject(R.id.edit_Tel)
    public EditText edit_Tel;
    @ViewInject(R.id.edit_Code)
    public EditText edit_Code;
    @ViewInject(R.id.edit_Pwd)
    public EditText edit_Pwd;
    @ViewInject(R.id.edit_RePwd)
    public EditText edit_RePwd;
    @ViewInject(R.id.tv_GetCode)
    public TextView tv_GetCode;
    /**
     * Created on the first successful code request and reused after that; null before then and
     * after onDestroy.
     */
    protected VerifiUtil verifiUtil;
    public static Fragment_ForgetPwd newInstance() {
        Fragment_ForgetPwd fragment_ForgetPwd = new Fragment_ForgetPwd();
        return fragment_ForgetPwd;
     }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Reports this fragment's tag with code 1009 to the parent each time it becomes the top
        // fragment, as Fragmeng_Login does.
        SendPrent(1009,getFragmentTag());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgetpwd;
    }

    @Override
    public String getFragmentTag() {
        return "忘记密码";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @ClickEvent({R.id.tv_GetCode, R.id.tv_Next, 2131296785})
    public void click(View v) {
        switch (v.getId()){
            case R.id.tv_GetCode:
                String tel=edit_Tel.getText().toString();
                // Only emptiness is checked here; the number's format is left to the server.
                if(checkTel(tel)){
                    sendgetCode(tel);
                }
                break;
            case R.id.tv_Next:
                checkData();
                break;
            default:

                break;
        }
        }
    private void checkData(){

        String mobile=edit_Tel.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            Toa("请输入手机号");
            return;
        }
        String code=edit_Code.getText().toString();
        if(TextUtils.isEmpty(code)){
            Toa("请输入验证码");
            return;
        }
        String pwd=edit_Pwd.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            Toa("请输入密码");
            return;
        }
        String rePwd=edit_RePwd.getText().toString();
        if(TextUtils.isEmpty(rePwd)){
            Toa("请输入确认密码");
            return;
        }
        // On a mismatch both password fields are cleared, while the phone number and code are
        // kept.
        if(!rePwd.equals(pwd)){
            Toa("两次密码输入不一致");
            edit_Pwd.setText("");
            edit_RePwd.setText("");
            return;
        }

        getPwdReq(mobile,code,pwd);

    }

    private void verifi(){
        // Configured only once, with 60 seconds, white text and the retry message; later
        // successful requests restart the same counter.
        if(verifiUtil==null){
            verifiUtil=new VerifiUtil(tv_GetCode,60,getContext());
            verifiUtil.setDefaultTextColor(Color.parseColor("#ffffff"));
            verifiUtil.setShowMsg("&&s后可重发");
        }
        verifiUtil.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops the instance, so a later verifi call would build a fresh
        // one.
        if(verifiUtil!=null){
            verifiUtil.stop();
            verifiUtil=null;
        }
    }

    @Override
    public void onQuitTopStack() {
        super.onQuitTopStack();
        // Skipped when the views were never injected; verifiUtil is only stopped, not dropped, so
        // the next code request restarts it.
        if(edit_Tel!=null){
            edit_Tel.setText("");
            edit_Code.setText("");
            edit_Pwd.setText("");
            edit_RePwd.setText("");
            if(verifiUtil!=null){
                verifiUtil.stop();
            }
        }

    }

    //检测手机号码是否为空
    private boolean checkTel(String tel) {
        if (TextUtils.isEmpty(tel)) {
            Toa("手机号码不能为空");
            return false;
        }

        return true;
    }
    //获取验证码
    private void sendgetCode(String tel){
        Request_SendMsgCode request_sendMsgCode=new Request_SendMsgCode(tel,"2");
        showAndDismissLoadDialog(true,"正在获取验证码");
        SendRequest(request_sendMsgCode);
    }
    private void getPwdReq(String mobile,String code,String pwd){
        Request_ForgetPwd forgetPwd=new Request_ForgetPwd(mobile,code,pwd);
        showAndDismissLoadDialog(true,"正在提交修改信息");
        SendRequest(forgetPwd);
    }
    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm=new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()){

            case 10002:
                // The server message is shown whether or not the request succeeded, so failures
                // also explain themselves.
                Toa(responseComm.getErrMsg());
                if(responseComm.succeed()){
                    verifi();
                }
                break;
            case 10003:
                Toa(responseComm.getErrMsg());
                if(responseComm.succeed()){
                    // verifiUtil exists only if a code request succeeded earlier in this
                    // fragment's life, hence the null check.
                    if(verifiUtil!=null){verifiUtil.stop();}
                    // The tag "登录" is the one Fragmeng_Login returns from getFragmentTag.
                    getFragmentActivity().PushFragmentStack("登录");
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        // Network failures only close the dialog and show the error; the countdown is not started.
        Toa(Responedata.getErrorMsg());
    }

}
