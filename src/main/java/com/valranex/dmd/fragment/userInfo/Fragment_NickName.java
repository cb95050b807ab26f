/*
 * Edits the user's nickname. onTopStack fills the text box from the cached user info, commit
 * checks the text, and a valid name is sent in an update request while a loading dialog is shown.
 * On a successful reply with request type id 20010, the cached user info takes the text box's
 * current value as both nickname and real name, EventUpdate(10) is posted on the EventBus, and the
 * screen steps back. A failed reply shows the server's message, and the text is kept.
 */
package com.valranex.dmd.fragment.userInfo;

import android.text.TextUtils;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.request.userInfo.updata.Request_UpdateNickname;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.dataUtil.JudgeUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户修改昵称
 */
public class Fragment_NickName extends BaseFragment implements OnToolBarListener {
    @ViewInject(R.id.edit_Nickname)
    public ClearEditText edit_Nickname;
    @ViewInject(R.id.topBar)
    public ToolCommBar toolCommBar;


    public static Fragment_NickName newInstance() {
        Fragment_NickName fragment_nickName = new Fragment_NickName();
        return fragment_nickName;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Registers this fragment so the top bar's back action reaches onLeftEvent.
        toolCommBar.setOnToolBarListener(this);
    }


    @ClickEvent({R.id.tv_Commit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Commit:
                checkNickName();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Each time the fragment returns to the top, the box is refilled from the cached nickname,
        // which replaces unsaved edits. The null check covers a call that comes before injection.
        if (edit_Nickname != null) {
            edit_Nickname.setText(UserComm.userInfo.getNickname());
        }
    }

    /**
     * 验证昵称的合法性
     */
    private void checkNickName() {
        // The text is not trimmed. Apart from the emptiness check, JudgeUtil.isNAC decides what is
        // allowed, and a false result blocks the request.
        String nickname = edit_Nickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            Toa("请输入昵称");
        } else if (!JudgeUtil.isNAC(nickname)) {
            Toa("不能含有特殊符号");
        } else {
            updataNickName(nickname);
        }
    }

    private void updataNickName(String nickname) {
        Request_UpdateNickname request_updateNickname = new Request_UpdateNickname(nickname);
        // The dialog opened here is closed in onResponseOk or onResponseError.
        showAndDismissLoadDialog(true, "正在提交修改");
        SendRequest(request_updateNickname);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20010:
                if (responseComm.succeed()) {
                    // The name is read again from the text box when the reply arrives rather than
                    // taken from the request.
                    String nickName = edit_Nickname.getText().toString();
                    // Both nickname and real name in the cache are set to the same new value.
                    UserComm.userInfo.setNickname(nickName);
                    UserComm.userInfo.setRealname(nickName);
                    // Posted before stepping back, so subscribers are notified while this fragment
                    // is still current.
                    EventBus.getDefault().post(new EventUpdate(10));
                    SendSimulationBack();
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // The error text is shown before the dialog is closed, and the user stays on the screen.
        Toa(Responedata.getErrorMsg());
        showAndDismissLoadDialog(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_nickname;
    }

    @Override
    public String getFragmentTag() {
        return "修改昵称";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }


    @Override
    public void onLeftEvent(View view) {
        getFragmentActivity().AutoQuitStack(true);
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }
}
