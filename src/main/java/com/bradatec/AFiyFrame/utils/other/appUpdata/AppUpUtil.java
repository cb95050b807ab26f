/*
 * Checks the server for a newer app version and shows an update dialog. One shared instance sends
 * a version-check request with itself as the listener and carries the chosen theme color in the
 * request tag. The success callback parses the response and compares the server level with the
 * installed version code. It shows the dialog only when the server level is higher.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;

import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity.Entity_NewRes;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_versionCheck;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upResponse.Response_versionCheck;
import com.bradatec.AFiyFrame.utils.other.appUpdata.view.Dialog_AppUpdate;

import java.io.File;

/**
 * 检测app的新版本 升级的工具类
 *
 * Used:
 * 启动检测的地方调用方法：AppUpUtil.getInstance(this).detectionAppVersion()即可
 */

public class AppUpUtil implements INetEvent{


    protected Context mContext;
    protected static volatile AppUpUtil Instance;
    protected AppUpUtil(Context mContext){
        super();
        this.mContext = mContext;
        // Removes any leftover temp.apk from the root of external storage each time the instance
        // is created.
        DownApk = Environment .getExternalStorageDirectory().getAbsolutePath()+"/temp.apk";
        File file = new File(DownApk);
        if(file.exists())
            file.delete();
    }
    /**
     * The first call creates the instance through the synchronized createObj; later calls only
     * swap in the newest Context, which the dialog and resource lookups then use.
     */
    public static AppUpUtil getInstance(Context mContext)
    {
        if(Instance == null)
        {
            createObj(mContext);
        }
        else
        {
            Instance.mContext = mContext;
        }
        return Instance;
    }
    protected static synchronized void createObj(Context mContext)
    {
        // Checked again inside the lock so that two first callers do not both construct an
        // instance.
        if(Instance == null)
        {
            Instance = new AppUpUtil(mContext);
        }
    }

    public void detectionAppVersion(){
        detectionAppVersion(Color.parseColor("#ff4b4b"));
    }
    public void detectionAppVersion(int themeColor){
        Request_versionCheck request_versionCheck = new Request_versionCheck();
        // The theme color travels as the request tag so the response callback can apply it to the
        // dialog.
        request_versionCheck.tag = themeColor;
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request_versionCheck,this);
    }

    public void detectionAppVersionByRes(int themeColor){
        // Takes a color resource id, not a color value, and resolves it before delegating.
        detectionAppVersion(mContext.getResources().getColor(themeColor));
    }

    String DownApk;
    @Override
    public void onResponseComple(IRequest request) {
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        MLog.d("aaaaa","新版本==="+Responedata.getDataByString());
        MLog.e("tag",Responedata.getDataByString());
        Response_versionCheck response_versionCheck = new Response_versionCheck(Responedata);
        Entity_NewRes temp = response_versionCheck.getNewDatas();
        if(temp != null)
        {
            // A non-numeric server level throws NumberFormatException here; an equal or lower
            // level shows nothing.
            int serverVersion = Integer.valueOf(temp.getServerLevel());
            if(serverVersion > AppUtil.getAppVersionCode()) {
                Dialog_AppUpdate dialogAppUpdate = new Dialog_AppUpdate(mContext,temp);
                // Only an Integer tag is applied as the theme color; any other tag sets no color.
                if(Responedata.requestTag != null && Responedata.requestTag instanceof Integer) {
                    dialogAppUpdate.setThemeColor((Integer) Responedata.requestTag);
                }
                dialogAppUpdate.show();
            }
        }
        else
        {
            // A null entity is treated as a failed response and is only logged, with its status
            // code and raw body.
            MLog.e("AppUpUtil request Error："+"Response Error,httpCode:"+response_versionCheck.getStatusCode()+"\n"+response_versionCheck.getDataByString());
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        MLog.e("AppUpUtil request Error："+Responedata.getErrorMsg());
    }

    @Override
    public void onCancel(BaseHttpResponse Responedata) {
    }
}
