/*
 * Lets the user change the login password: a tap on the commit view runs a chain of checks on the
 * old, new and repeated password fields, and only when every check passes is a change request sent
 * while a loading dialog is shown. Replies are handled in onResponseOk and onResponseError, and
 * both close that dialog and show a message. A successful reply with request type id 20009 steps
 * back through SendSimulationBack. Leaving the top of the stack empties the three fields, so
 * earlier input does not show up on the next visit.
 */
package com.valranex.dmd.fragment.userInfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.request.userInfo.updata.Request_AlertPwd;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * 修改登录密码
 */
public class Fragment_AlterLoginPwd extends BaseFragment implements OnToolBarListener {
    @ViewInject(R.id.et_newPwd)
    public ClearEditText et_newPwd;
    @ViewInject(R.id.tv_newPwd)
    public TextView tv_newPwd;
    @ViewInject(R.id.et_reNewPwd)
    public ClearEditText et_reNewPwd;
    @ViewInject(R.id.tv_reNewPwd)
    public TextView tv_reNewPwd;
    @ViewInject(R.id.et_oldPwd)
    public ClearEditText et_oldPwd;
    @ViewInject(R.id.tv_oldPwd)
    public TextView tv_oldPwd;
    @ViewInject(R.id.topBar)
    public ToolCommBar toolCommBar;


    public static Fragment_AlterLoginPwd newInstance() {
        Fragment_AlterLoginPwd fragment_alterLoginPwd = new Fragment_AlterLoginPwd();
        return fragment_alterLoginPwd;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alter_login_pwd;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
    }

    @Override
    public void onBind() {
        super.onBind();
        // The injected top bar is hidden on every bind, so this screen shows no toolbar.
        toolCommBar.setVisibility(View.GONE);
    }

    @ClickEvent({R.id.tv_Commit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Commit:
                checkPwd();
                break;
            default:
                break;
        }
    }

    /**
     * 检查输入的密码是否符合条件
     */
    private boolean checkPwd() {
        // The checks run in a fixed order and stop at the first failure, so at most one toast
        // appears per tap. All three inputs are trimmed first, so a field holding only spaces
        // counts as empty. Example: old "abc123", new "abc12" and repeat "abc12" pass the
        // emptiness, match and differs-from-old checks, then fail the length check because 5 < 6.
        // Returns true only when the request was sent.
        boolean b = false;
        String oldPws = et_oldPwd.getText().toString().trim();
        String nPwds = et_newPwd.getText().toString().trim();
        String rnPwds = et_reNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPws)) {
            Toa("请输入旧密码");
        } else if (TextUtils.isEmpty(nPwds)) {
            Toa("请输入新密码");
        } else if (TextUtils.isEmpty(rnPwds)) {
            Toa("请重复输入新密码");
        } else if (!nPwds.equals(rnPwds)) {
            Toa("两次输入的新密码必须相同");
        } else if (oldPws.equals(nPwds)) {
            Toa("新旧密码不能相同");
        } else if (nPwds.length() < 6) {
            Toa("请输入至少6位的密码");
        } else {
            sendPwdRequest(oldPws, nPwds, rnPwds);
            b = true;
        }
        return b;
    }


    private void sendPwdRequest(String oldPwd, String newPwd, String repassword) {
        // The repeat is passed along even though it equals newPwd here, because checkPwd only
        // calls this after the match check.
        Request_AlertPwd requestUserChangePwd = new Request_AlertPwd(oldPwd, newPwd, repassword);
        showAndDismissLoadDialog(true, "正在提交修改");
        SendRequest(requestUserChangePwd);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // Closes the loading dialog opened in sendPwdRequest before the reply is inspected.
        showAndDismissLoadDialog(false, "");
        Response_Comm responseCommJ = new Response_Comm(Responedata);
        MLog.d("aaaaa", "密码修改的结果===" + Responedata.getDataByString());
        switch (Responedata.getRequestTypeId()) {
            case 20009:
                // The server's message is shown whether or not the change succeeded. Only a
                // successful reply leaves the screen, and replies with other request type ids are
                // ignored.
                Toa(responseCommJ.getErrMsg());
                if (responseCommJ.succeed()) {
                    SendSimulationBack();
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // On a failed request the dialog is closed and the error text is shown, and the user stays
        // on the screen with their input kept.
        showAndDismissLoadDialog(false, "");
        Toa(Responedata.getErrorMsg());
    }


    @Override
    public void onTopStack() {
        // Each time this fragment reaches the top of the stack, it sends its tag through SendPrent
        // with code 1004.
        SendPrent(1004, getFragmentTag());
    }

    @Override
    public String getFragmentTag() {
        return "修改密码";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @Override
    public void onQuitTopStack() {
        // Clears all three fields when another fragment covers this one.
        et_newPwd.setText("");
        et_oldPwd.setText("");
        et_reNewPwd.setText("");
    }


    @Override
    public void onLeftEvent(View view) {
        // The back action pops this fragment off the stack.
        getFragmentActivity().AutoQuitStack(true);
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }
}
