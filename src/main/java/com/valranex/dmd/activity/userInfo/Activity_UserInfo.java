/*
 * Hosts the personal-center screens as fragments in one container. The user info fragment is added
 * first with the flag true, and the nickname, picture-upload and input-content fragments are added
 * with false, all in one transaction committed during DataInit. The back key is routed to
 * AutoQuitStack instead of the default handling.
 */
package com.valranex.dmd.activity.userInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.valranex.dmd.R;
import com.valranex.dmd.fragment.userInfo.Fragment_InputTypeContent;
import com.valranex.dmd.fragment.userInfo.Fragment_NickName;
import com.valranex.dmd.fragment.userInfo.Fragment_UploadPic;
import com.valranex.dmd.fragment.userInfo.Fragment_UserInfo;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;

/**
 * 个人中心 Fragment 容器
 */
public class Activity_UserInfo extends BaseFragmentActivity{

    /**
     * Null contexts are ignored; the Breathe transition is applied only when the caller is an
     * Activity.
     */
    public static void open(Context mContext){
        if(mContext != null){
            Intent it = new Intent(mContext,Activity_UserInfo.class);
            if(mContext instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity)mContext,AnimationUtil.MyAnimationType.Breathe);
            mContext.startActivity(it);
        }
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment childFragment, int eventcode, Object data) {
        return null;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        FragmentInit();
    }

    public void FragmentInit(){
        FragmentTransaction ftr = getFM().beginTransaction();
        int ContainerId = R.id.container;
        AddFragment(ftr,ContainerId,Fragment_UserInfo.newInstance(),true);
        AddFragment(ftr,ContainerId,Fragment_NickName.newInstance(),false);
        AddFragment(ftr,ContainerId,Fragment_UploadPic.newInstance(),false);
        AddFragment(ftr, ContainerId, Fragment_InputTypeContent.newInstance(), false);
        // A single commit adds all four fragments together.
        ftr.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the system's default back behavior does not
        // also run.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            AutoQuitStack(true);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

}
