/*
 * Runs two flows: plain phone-number registration, or binding a phone number to a third-party
 * account once event 1022 has supplied that account's data. DataInit ticks the consent box, loads
 * the cached agreement link and asks for a fresh one. Click handlers check the input and send
 * requests, and onResponseOk picks a branch by each response's request type id. isThirdRegister
 * and the account fields are shared between onEvent, checkData and bingTelReq, and onQuitTopStack
 * clears them. The resend countdown starts only after a verification-code response succeeds.
 */
package com.valranex.dmd.fragment.loginRegister;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.home.Activity_Home;
import com.valranex.dmd.activity.other.Activity_H5;
import com.valranex.dmd.entity.other.Entity_Bindinfo;
import com.valranex.dmd.entity.other.Entity_RegisterAgreement;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.request.loginRegister.Request_GetAgreement;
import com.valranex.dmd.request.loginRegister.Request_Register;
import com.valranex.dmd.request.loginRegister.Request_SendMsgCode;
import com.valranex.dmd.request.userInfo.bind.Request_RegisterThirdParty;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import org.greenrobot.eventbus.EventBus;

public class Fragment_Register extends BaseFragment {


    @ViewInject(R.id.edit_Tel)
    public EditText edit_Tel;
    @ViewInject(R.id.edit_Code)
    public EditText edit_Code;
    @ViewInject(R.id.edit_Pwd)
    public EditText edit_Pwd;
    @ViewInject(R.id.tv_GetCode)
    public TextView tv_GetCode;

    @ViewInject(R.id.tv_Agreement)
    public TextView tv_Agreement;

    @ViewInject(R.id.lin_InputPwd)
    public LinearLayout lin_InputPwd;

    @ViewInject(R.id.view_InputPwd)
    public View view_InputPwd;


    /**
     * Created lazily by verifi on the first successful code send. onQuitTopStack stops it but
     * keeps it for reuse; onDestroy stops it and drops it.
     */
    protected VerifiUtil verifiUtil;

    /**
     * Only onEvent code 1022 sets this to true, and onQuitTopStack resets it. It switches the
     * title, hides the password row and makes checkData send the bind request instead of the
     * register request.
     */
    protected boolean isThirdRegister = false;//是否是第三方注册


    //微信openid
    private String wx_openid;
    //qqopenid
    private String qq_openid;
    //wbopenid
    private String wb_openid;
    //用户头像
    private String third_head_url;

    //昵称
    private String nickname;
    /**
     * Link opened by the agreement-content click. It starts as the value saved under "agreementH5"
     * and is replaced when the agreement response succeeds.
     */
    protected String agreementh5;


    public static Fragment_Register newInstance() {

        Fragment_Register fragment = new Fragment_Register();
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Selected means the user agrees. Starting it selected lets checkData pass the consent
        // check unless the user unticks it.
        tv_Agreement.setSelected(true);
        agreementh5 = SpfUtils.getInstance().Read("agreementH5", "");
        // The cached link stays in use until this request's response arrives, and stays if that
        // response fails.
        getAgreementReq();
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Sends code 1009 to the host with "绑定手机号" for third-party binding, otherwise with the
        // fragment tag "注册".
        SendPrent(1009, isThirdRegister ? "绑定手机号" : getFragmentTag());
        // Skipped while the views are still null. onEvent applies the same toggle, so whichever
        // runs after injection shows the right rows.
        if (lin_InputPwd != null) {
            lin_InputPwd.setVisibility(isThirdRegister ? View.GONE : View.VISIBLE);
            view_InputPwd.setVisibility(isThirdRegister ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public String getFragmentTag() {
        return "注册";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }


    @ClickEvent({R.id.tv_Agreement, R.id.tv_AgreementContent, R.id.tv_Next, R.id.tv_GetCode})
    public void click(View v) {

        switch (v.getId()) {
            case R.id.tv_Agreement://同意协议
                boolean isSelect = tv_Agreement.isSelected();
                tv_Agreement.setSelected(!isSelect);
                break;
            case R.id.tv_AgreementContent://查看协议

                Activity_H5.open(getContext(), "注册协议", agreementh5);

                break;
            case R.id.tv_Next://下一步，申请

                checkData();


                break;
            case R.id.tv_GetCode://获取验证码

                String tel = edit_Tel.getText().toString();
                // Only emptiness is checked here, so any non-empty text is sent as the phone
                // number.
                if (checkTel(tel)) {
                    sendgetCode(tel);
                }
                break;

        }

    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. For example,
     * with phone and code filled, an empty password and plain registration, only "请输入密码" is shown.
     */
    private void checkData() {
        String tel = edit_Tel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            Toa("请输入手机号");
            return;
        }

        String msgcode = edit_Code.getText().toString();
        if (TextUtils.isEmpty(msgcode)) {
            Toa("请输入验证码");
            return;
        }

        // Stays null in third-party mode, because the password row is hidden and bingTelReq takes
        // no password.
        String pwd = null;

        if (!isThirdRegister) {

            pwd = edit_Pwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                Toa("请输入密码");
                return;
            }

        }
        // Consent is checked last, so missing input is reported before a missing tick.
        boolean isSelect = tv_Agreement.isSelected();
        if (!isSelect) {
            Toa("请阅读并勾选用户协议");
            return;
        }

        //符合数据提交了，提交绑定或注册
        if (isThirdRegister) {
            bingTelReq(tel, msgcode);
        } else {
            registerReq(tel, msgcode, pwd);
        }


    }

    private void verifi() {
        if (verifiUtil == null) {
            // Counts down 60 seconds on the get-code button. Reusing one instance means each later
            // successful send restarts the same counter.
            verifiUtil = new VerifiUtil(tv_GetCode, 60, getContext());
            verifiUtil.setDefaultTextColor(Color.parseColor("#ffffff"));
            verifiUtil.setShowMsg("&&s后可重发");

        }
        verifiUtil.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifiUtil != null) {
            verifiUtil.stop();
            verifiUtil = null;
        }
    }

    @Override
    public void onQuitTopStack() {
        super.onQuitTopStack();
        // edit_Tel stands in for all injected views: if it is null, no field is cleared.
        if (edit_Tel != null) {
            edit_Tel.setText("");
            edit_Code.setText("");
            edit_Pwd.setText("");
            if (verifiUtil != null) {
                verifiUtil.stop();
            }
        }

        // Resetting here makes the next entry default to plain registration unless event 1022
        // arrives again.
        isThirdRegister = false;


        wx_openid = "";
        qq_openid = "";
        wb_openid = "";
        third_head_url = "";
        nickname = "";
    }

    //检查手机号码
    private boolean checkTel(String tel) {
        if (TextUtils.isEmpty(tel)) {
            Toa("手机号码不能为空");
            return false;
        }

        return true;
    }


    //发送获取验证码请求
    private void sendgetCode(String tel) {
        // Each tap with a non-empty number sends a new request and shows a loading dialog; only
        // the response decides whether the countdown starts.
        Request_SendMsgCode request_sendMsgCode = new Request_SendMsgCode(tel, "1");
        showAndDismissLoadDialog(true, "正在获取验证码");
        SendRequest(request_sendMsgCode);
    }

    //发送获取协议的请求
    private void getAgreementReq() {
        Request_GetAgreement agreement = new Request_GetAgreement();
        SendRequest(agreement);
    }

    //发送注册请求
    private void registerReq(String tel, String msgcode, String pwd) {
        Request_Register register = new Request_Register(tel, msgcode, pwd);
        showAndDismissLoadDialog(true, "正在提交注册信息");
        SendRequest(register);
    }

    //绑定手机号码请求
    private void bingTelReq(String tel, String msgcode) {
        Request_RegisterThirdParty bindTel = new Request_RegisterThirdParty(tel, msgcode);

        // These values are copied from the fields at send time. Any field the event left unset
        // keeps its earlier value: null before the first reset, "" after it.
        bindTel.wx_openid = wx_openid;

        bindTel.qq_openid = qq_openid;

        bindTel.wb_openid = wb_openid;

        bindTel.third_head_url = third_head_url;

        bindTel.nickname = nickname;

        showAndDismissLoadDialog(true, "正在提交绑定...");
        SendRequest(bindTel);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // Runs for every response, including the agreement request, which never opened a dialog.
        showAndDismissLoadDialog(false);

        // One wrapper serves all branches; the class passed to getDataToObj decides what each
        // branch parses.
        Response_Comm responecomm = new Response_Comm<Entity_UserInfo>(Responedata);
        switch (Responedata.getRequestTypeId()) {
            //界面注册信息
            case 10001:
                MLog.d("aaaaa", "注册的结果=" + Responedata.getDataByString());

                if (responecomm.succeed()) {
                    Toa("注册成功");
                    // The number is read from the field when the response arrives, so an edit made
                    // during the request is what gets saved.
                    saveCacheTel(edit_Tel.getText().toString());
                    Entity_UserInfo entity_userInfo = (Entity_UserInfo) responecomm.getDataToObj(Entity_UserInfo.class);
                    UserComm.SetUserInfo(entity_userInfo);
                    // A plain registration always continues to the "完善信息" page.
                    getFragmentActivity().PushFragmentStack("完善信息");

                } else {
                    Toa(responecomm.getErrMsg());
                }
                break;

            //获取验证码
            case 10002:
                // The server message is shown on success and on failure, but the countdown starts
                // only on success.
                Toa(responecomm.getErrMsg());
                if (responecomm.succeed()) {
                    verifi();
                }

                break;

            //第三方注册
            case 20038:
                MLog.d("aaaaa", "第三方注册的结果=" + Responedata.getDataByString());
                if (responecomm.succeed()) {
                    // The phone is saved and the user info stored before the events below are
                    // posted, so listeners handling them find the new user.
                    saveCacheTel(edit_Tel.getText().toString());
                    Entity_UserInfo entity_userInfo = (Entity_UserInfo) responecomm.getDataToObj(Entity_UserInfo.class);
                    UserComm.SetUserInfo(entity_userInfo);
                    // Asks for user info to be fetched from the network and posts Event_Updata
                    // 10001 to other listeners.
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    EventBus.getDefault().post(new Event_Updata(10001));
                    // If check_status equals "2", the app opens home and finishes this activity.
                    // Any other value, null included, goes to the "完善信息" page.
                    if (!"2".equals(UserComm.userInfo.getCheck_status())) {

                        getFragmentActivity().PushFragmentStack("完善信息");
                    } else {
                        Activity_Home.open(getContext());
                        getFragmentActivity().finish();
                    }
                } else {
                    Toa(responecomm.getErrMsg());
                }

                break;

            //获取协议
            case 20041:
                if (responecomm.succeed()) {
                    Entity_RegisterAgreement agreementinfo = (Entity_RegisterAgreement) responecomm.getDataToObj(Entity_RegisterAgreement.class);
                    // A null payload on success keeps the current link and leaves the cache
                    // unchanged.
                    if (agreementinfo != null) {
                        agreementh5 = agreementinfo.getH5();
                        SpfUtils.getInstance().Save("agreementH5", agreementh5);
                    }
                } else {
                    Toa(responecomm.getErrMsg());
                }
                break;
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // Closes the loading dialog and shows the error for every failed request, whatever its
        // type id.
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
    }


    private void saveCacheTel(String tel) {
        SpfUtils.getInstance(getContext()).Save("LoginTel", tel);
    }

    /**
     * 事件集合
     */

    @Override
    public Object onEvent(int eventCode, Object data) {
        switch (eventCode) {
            case 1022:
                //第三方登录绑定手机号码
                if (data != null && data instanceof Entity_Bindinfo) {
                    Entity_Bindinfo bindinfo = (Entity_Bindinfo) data;

                    wx_openid = bindinfo.getWx_openid();
                    //qqopenid
                    qq_openid = bindinfo.getQq_openid();
                    //wbopenid
                    wb_openid = bindinfo.getWb_openid();
                    //用户头像
                    third_head_url = bindinfo.getThird_head_url();

                    //昵称
                    nickname = bindinfo.getNickname();

                    // Set before the visibility toggle below so the password rows hide right away
                    // when the views exist.
                    isThirdRegister = true;

                    if (lin_InputPwd != null) {
                        lin_InputPwd.setVisibility(isThirdRegister ? View.GONE : View.VISIBLE);
                        view_InputPwd.setVisibility(isThirdRegister ? View.GONE : View.VISIBLE);
                    }

                }

                break;
        }

        // Every event code, 1022 included, is still passed to the base class, and its result is
        // returned.
        return super.onEvent(eventCode, data);
    }

}
