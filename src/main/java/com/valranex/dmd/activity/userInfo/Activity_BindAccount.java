/*
 * Lets the user bind or unbind WeChat and QQ. Bind state comes from the shared UserComm.userInfo
 * flags, where 1 means bound, and initBindStatus draws it. Tapping an unbound row calls the base
 * class's bindAccount; the uid that the base class later passes to getUmengUserInfo is sent in
 * Request_BindingThirdPartys. Tapping a bound row opens a confirm dialog tagged "WX" or "QQ", and
 * confirming sends Request_UnBindingThirdPartys. On success, onResponseOk changes the local flag,
 * redraws both rows and posts an event asking for user info to be fetched from the net again.
 */
package com.valranex.dmd.activity.userInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.login.Activity_BaseUMengLogin;
import com.valranex.dmd.request.userInfo.bind.Request_BindingThirdPartys;
import com.valranex.dmd.request.userInfo.bind.Request_UnBindingThirdPartys;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

/***
 *
 *  @des 绑定帐号
 *
 */

public class Activity_BindAccount extends Activity_BaseUMengLogin implements OnToolBarListener, BaseDialog.ExDialogCallBack{

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.tv_BindWX)
    public TextView tv_BindWX;

    @ViewInject(R.id.tv_BindQQ)
    public TextView tv_BindQQ;

    public static void open(Context c){
        if(c!= null){
            Intent intent=new Intent(c,Activity_BindAccount.class);
            if(c instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) c,AnimationUtil.MyAnimationType.Breathe);
            c.startActivity(intent);

        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();

    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        initBindStatus();
    }

    /**
     * Each row reads "已绑定" when its flag is exactly 1 and "去绑定" for any other value, and its
     * selected state follows the same test. It is called after every successful bind or unbind so
     * the rows match the local flags.
     */
    private void initBindStatus() {
        int wxStatus=UserComm.userInfo.getIs_band_weixin();
        int qqStatus=UserComm.userInfo.getIs_band_qq();
        tv_BindWX.setText(wxStatus==1 ?"已绑定" : "去绑定");
        tv_BindWX.setSelected(wxStatus==1);
        tv_BindQQ.setText(qqStatus==1 ?"已绑定" : "去绑定");
        tv_BindQQ.setSelected(qqStatus==1);
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventcode, Object obj) {
        return null;
    }

    /**
     * The ids are listed as raw numbers, and only the WeChat and QQ rows have cases, so a view
     * without a matching case does nothing. The flag is read at tap time, so the action follows
     * the latest local bind state.
     */
    @ClickEvent(value = {2131296528, 2131296544, 2131296527})
    public void click(View view){
        switch (view.getId()){
            case R.id.lin_WeChat:
                boolean isBindWX=false;
                int wxStatus=UserComm.userInfo.getIs_band_weixin();
                isBindWX =wxStatus==1;
                if(isBindWX){
                    showUnBindNotice("WX");
                }else {
                    bindAccount(SHARE_MEDIA.WEIXIN);
                }
            break;
            case R.id.lin_BindQQ:
                boolean isBindQQ=false;
                int qqStatus=UserComm.userInfo.getIs_band_qq();
                isBindQQ =qqStatus==1;
                if(isBindQQ)
                    showUnBindNotice("QQ");
                else
                    bindAccount(SHARE_MEDIA.QQ);
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindaccount;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }

    /**
     * Callers fill exactly one openid slot and pass null for the others. The platform goes into
     * tag so the reply handler can tell which flag to set.
     */
    private void bingAccountReq(SHARE_MEDIA platform, String wxOpenID,String qqOpenID,String wbOpenID) {
        Request_BindingThirdPartys bindAccount=new Request_BindingThirdPartys();
        bindAccount.wx_openid=wxOpenID;
        bindAccount.qq_openid=qqOpenID;
        bindAccount.wb_openid=wbOpenID;
        bindAccount.tag=platform;
        showAndDismissLoadDialog(true,"正在绑定帐号");
        SendRequest(bindAccount);

    }

    /**
     * The platform being dropped is marked "1" and the other flags stay null. As in
     * bingAccountReq, tag carries the platform for the reply handler.
     */
    private void unBingAccountReq(SHARE_MEDIA platform, String is_weixin,String is_qq,String is_weibo) {
        Request_UnBindingThirdPartys unbindAccount=new Request_UnBindingThirdPartys();
        unbindAccount.is_weixin=is_weixin;
        unbindAccount.is_qq=is_qq;
        unbindAccount.is_weibo=is_weibo;
        unbindAccount.tag=platform;
        showAndDismissLoadDialog(true,"正在解除绑定");
        SendRequest(unbindAccount);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm<?> res=new Response_Comm<>(Responedata);
        switch (Responedata.getRequestTypeId()) {
            // Bind reply. The local flag is set right away, before any fresh user info arrives, so
            // the row shows "已绑定" at once. If requestTag is not a SHARE_MEDIA, success is still
            // shown but the rows are not redrawn.
            case 20037:

                if (res.succeed()) {
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    Toa("绑定成功");
                    if(Responedata.requestTag!= null&&Responedata.requestTag instanceof SHARE_MEDIA){
                        SHARE_MEDIA platform=(SHARE_MEDIA)Responedata.requestTag;
                        if(platform== SHARE_MEDIA.WEIXIN)
                            UserComm.userInfo.setIs_band_weixin(1);
                        else if(platform== SHARE_MEDIA.QQ)
                            UserComm.userInfo.setIs_band_qq(1);
                        initBindStatus();
                    }
                } else {
                    Toa(res.getErrMsg());
                }

                break;
            // Unbind reply. It has the same shape as the bind case but clears the platform's flag
            // to 0.
            case 20040:

                if(res.succeed()){
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    Toa("解除成功");
                    if(Responedata.requestTag!= null&&Responedata.requestTag instanceof SHARE_MEDIA){
                        SHARE_MEDIA platform=(SHARE_MEDIA)Responedata.requestTag;
                        if(platform== SHARE_MEDIA.WEIXIN)
                            UserComm.userInfo.setIs_band_weixin(0);
                        else if(platform== SHARE_MEDIA.QQ)
                            UserComm.userInfo.setIs_band_qq(0);
                        initBindStatus();
                    }
                    initBindStatus();
                }else {
                    Toa(res.getErrMsg());
                }

            break;
        }
    }

    /**
     * The account key is stored as the dialog tag, and OnBottomBtnClick reads it back to choose
     * the platform. Buttons are reported to this activity through ExDialogCallBack.
     */
    private void showUnBindNotice(String aimAccount) {
        SimpleDialog dialog=new SimpleDialog(this);
        dialog.setContextTexColor(Color.parseColor("#393F4A"))
                .setContextTex("是否确认解除？")
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setLeftBtnStrColor(Color.parseColor("#676767"))
                .setRightBtnStr("解除")
                .setRightBtnStrColor(Color.parseColor("#529DFF"))
                .setDialog_Tag(aimAccount)
                .setCallBack(Activity_BindAccount.this);
        dialog.show();
    }

    /**
     * The loading dialog is hidden and the error is shown; the bind flags and rows keep their
     * earlier state.
     */
    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
    }

    @Override
    protected void getUmengUserInfo(SHARE_MEDIA platform, String uid, String headImg, String nickName) {
        if(platform== SHARE_MEDIA.WEIXIN){
            bingAccountReq(platform,uid,null,null);
        }else if(platform== SHARE_MEDIA.QQ){
            bingAccountReq(platform,null,uid,null);
        }

    }

    @Override
    public void OnExitClick(BaseDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Position 2 reads the dialog tag and starts the unbind for "WX" or "QQ". Any other position
     * or tag only closes the dialog, and every branch dismisses it.
     */
    @Override
    public void OnBottomBtnClick(BaseDialog dialog, int position, View view) {
        switch (position){
            case 2:
                String aimAccount=(String)dialog.getDialog_Tag();
                switch (aimAccount){
                    case "WX":
                        unBingAccountReq(SHARE_MEDIA.WEIXIN,"1",null,null);
                        dialog.dismiss();
                    break;
                    case "QQ":
                        unBingAccountReq(SHARE_MEDIA.QQ,null,"1",null);
                        dialog.dismiss();
                    break;
                    default:
                        dialog.dismiss();
                    break;
                }
            break;
            default:
                dialog.dismiss();
            break;
        }
    }
}
