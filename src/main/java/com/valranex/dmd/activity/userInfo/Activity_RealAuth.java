/*
 * Lets the user submit a real name and ID card number for identity verification. The form state
 * depends on the cached user's verification status. DataInit reads that status and prefills both
 * fields, and the commit button runs checkData, which sends the request only when both fields are
 * filled. A successful reply (request type 20008) posts an event asking for user info to be
 * fetched again from the network, then closes the screen.
 */
package com.valranex.dmd.activity.userInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.request.userInfo.updata.Request_SetRealnameInfo;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证
 */
public class Activity_RealAuth extends BaseActivity implements OnToolBarListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.edit_Name)
    public ClearEditText edit_Name;
    @ViewInject(R.id.edit_CardId)
    public ClearEditText edit_CardId;
    @ViewInject(R.id.tv_Commit)
    public TextView tv_Commit;

    /**
     * A null context starts nothing; the transition is set only when the caller is an Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_RealAuth.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same as open, but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
     * activity from a context that is not an Activity.
     */
    public static void openByNewTask(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_RealAuth.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Reads from the shared user cache, so UserComm.userInfo must be loaded before this screen
        // opens; a null status makes the string switch throw.
        String realnameStatus = UserComm.userInfo.getRealname_status();
        // Statuses "1" and "2" lock both fields and disable the button with a pending or passed
        // label. Status "3" keeps the form editable with a resubmit label. "0" or any other value
        // leaves the layout defaults.
        switch (realnameStatus) {
            case "0":
                break;
            case "1":
                tv_Commit.setText("正在审核中...");
                tv_Commit.setEnabled(false);
                edit_Name.setEnabled(false);
                edit_CardId.setEnabled(false);
                break;
            case "2":
                tv_Commit.setText("审核通过");
                tv_Commit.setEnabled(false);
                edit_Name.setEnabled(false);
                edit_CardId.setEnabled(false);
                break;
            case "3":
                tv_Commit.setText("审核失败,重新提交");
                break;
        }
        // Filled after the switch, so a locked form still shows the stored name and ID number.
        edit_Name.setText(UserComm.userInfo.getTrue_realname());
        edit_CardId.setText(UserComm.userInfo.getId_card_no());
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Routes the toolbar's back button to onLeftEvent.
        topBar.setOnToolBarListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realauth;
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    /**
     * The toolbar's right button does nothing on this screen.
     */
    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * Bound to the commit button through the framework's ClickEvent annotation; while status 1 or
     * 2 keeps the button disabled, Android delivers no clicks.
     */
    @ClickEvent({R.id.tv_Commit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Commit:
                checkData();
                break;
        }
    }

    /**
     * 检查数据
     */
    private void checkData() {
        String name = edit_Name.getText().toString();
        // The name is checked first, so with both fields empty only the name prompt shows.
        if (!TextUtils.isEmpty(name)) {
            String idCard = edit_CardId.getText().toString();
            if (!TextUtils.isEmpty(idCard)) {
                sendAuthReq(name, idCard);
            } else {
                Toa("请输入身份证号码");
            }
        } else {
            Toa("请输入姓名");
        }
    }

    /**
     * 发送实名认证
     *
     * @param realname    真实姓名
     * @param id_card_no  身份证号
     */
    private void sendAuthReq(String realname, String id_card_no) {
        Request_SetRealnameInfo request_setRealnameInfo = new Request_SetRealnameInfo(realname, id_card_no);
        // The dialog opened here is closed by onResponseOk or onResponseError.
        showAndDismissLoadDialog(true, "正在提交信息...");
        SendRequest(request_setRealnameInfo);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm entityComm = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20008://实名认证
                // On success, a user info reload is requested and the screen closes; the server
                // message shows in both cases.
                if (entityComm.succeed()) {
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    finish();
                }
                Toa(entityComm.getErrMsg());
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // A network failure keeps the form open with its entries, shows the error text and closes
        // the dialog.
        Toa(Responedata.getErrorMsg());
        showAndDismissLoadDialog(false);
    }
}
