/*
 * Gatekeeping checks run before posting or commenting. Each static check reads the logged-in
 * user's status fields from UserComm and opens the login screen when the user is offline.
 * Otherwise it either returns true, or shows a toast and opens the screen where the user can
 * resolve the blocking status. A separate helper shows the notice dialog saying that only VIP
 * members can add images.
 */
package com.valranex.dmd.util.auth;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.valranex.dmd.activity.login.Activity_BaseInfo;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.activity.userInfo.vip.Activity_Vip;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;

public class AuthUtil {
    /**
     * Profile review status codes, compared against the user's check_status in checkBaseInfo.
     */
    public final static String CheckStatus_NoCheck = "0";
    public final static String CheckStatus_WaitCheck = "1";
    public final static String CheckStatus_Sucess = "2";
    public final static String CheckStatus_Fail = "3";

    /**
     * 检查用户信息,是否可以发帖,或者是跟帖,并且进行多选择跳转
     */
    public static boolean checkBaseInfo(Context context, boolean isCheckPost) {
        // Returns true only for an online user whose status is "2" or an unrecognised code. Status
        // "0" and "3" send the user to the profile screen, and "1" only shows a warning. A null
        // status throws NullPointerException from the string switch.
        boolean passCheck = false;
        if (!UserComm.IsOnLine()) {
            Activity_LoginRegister.open(context);
        } else {
            // isCheckPost changes only the wording of the toast, not which checks run.
            String status = UserComm.userInfo.getCheck_status();
            String msg = isCheckPost ? "发帖" : "评论";
            switch (status) {
                case CheckStatus_NoCheck:
                    Toast.makeText(context, "资料完善审核后才能" + msg, Toast.LENGTH_LONG).show();
                    Activity_BaseInfo.open(context);
                    break;
                case CheckStatus_Sucess:
                    passCheck = true;
                    break;
                case CheckStatus_WaitCheck:
                    Toast.makeText(context, "资料审核中,暂时不能" + msg, Toast.LENGTH_LONG).show();
                    break;
                case CheckStatus_Fail:
                    Toast.makeText(context, "资料审核失败,请重新填写...", Toast.LENGTH_LONG).show();
                    Activity_BaseInfo.open(context);
                    break;
                default:
                    passCheck = true;
            }
        }
        return passCheck;
    }

    /**
     * 检查用户的实名审核,是否需要进行VIP提示
     */
    public static boolean checkAuth(Context context, boolean isCheckVip, boolean toAuthActivity) {
        // Real-name status "0" or "3" redirects to real-name verification only when toAuthActivity
        // is set, and "1" always shows a toast. Any other code passes unless isCheckVip is set and
        // the app level is "0". For example, status "2" with level "0" and isCheckVip true opens
        // the VIP page and returns false.
        boolean passCheck = false;
        if (!UserComm.IsOnLine()) {
            Activity_LoginRegister.open(context);
        } else {
            //只有通过了审核之后才能发帖,否则进行审核押后
            String realName_status = UserComm.userInfo.getRealname_status();
            switch (realName_status) {
                case "0": {
                    if (toAuthActivity) {
                        Toast.makeText(context, "实名认证后才能发帖", Toast.LENGTH_LONG).show();
                        Activity_RealAuth.open(context);
                    }
                    break;
                }
                case "1": {
                    Toast.makeText(context, "实名认证审核中...", Toast.LENGTH_LONG).show();
                    break;
                }
                case "3": {
                    if (toAuthActivity) {
                        Toast.makeText(context, "实名认证后才能发帖", Toast.LENGTH_LONG).show();
                        Activity_RealAuth.open(context);
                    }
                    break;
                }
                default: {
                    if (isCheckVip && "0".equals(UserComm.userInfo.getUser_app_level())) {
                        Activity_Vip.open(context);
                    } else passCheck = true;
                }
            }

        }
        return passCheck;
    }

    /**
     * App level "0" means the user is not a VIP. Any other level, including null because
     * "0".equals(null) is false, returns true.
     */
    public static boolean checkVip(Context context, boolean toVipActivity) {
        boolean isVip = false;
        if (!UserComm.IsOnLine()) {
            Activity_LoginRegister.open(context);
        } else if ("0".equals(UserComm.userInfo.getUser_app_level())) {
            if (toVipActivity)
                Activity_Vip.open(context);
        } else {
            isVip = true;
        }
        return isVip;
    }


    /**
     * 显示VIP使用添加图片提示
     */
    public static void showVipNotice(Context context, BaseDialog.ExDialogCallBack callBack) {
        // The callBack passed in receives the dialog's button events; this method does not handle
        // them itself.
        SimpleDialog rulesDialog = new SimpleDialog(context);
        rulesDialog.setContextTex("VIP会员才能添加图片噢~")
                .setContextTexColor(Color.parseColor("#3C3E45"))
                .setTopVisibility(false)
                .setLeftBtnStr("我知道了")
                .setLeftBtnStrColor(Color.parseColor("#666666"))
                .setRightBtnStr("去升级")
                .setRightBtnStrColor(Color.parseColor("#549CFF"))
                .setCallBack(callBack);
        rulesDialog.show();
    }
}
