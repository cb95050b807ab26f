/*
 * Hosts the data monitoring screens in a fragment container. Fragment_DataMonitoring is added with
 * the flag true and Fragment_AddRecord with false, in one transaction during DataInit. Child
 * fragments can change the toolbar title by sending event code 1009 with a String. Both the
 * toolbar's left button and the back key go through AutoQuitStack(true).
 */
package com.valranex.dmd.activity.userInfo.DataMonitoring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.fragment.userInfo.DataMonitoring.Fragment_AddRecord;
import com.valranex.dmd.fragment.userInfo.DataMonitoring.Fragment_DataMonitoring;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * 数据监测
 */
public class Activity_DataMonitoring extends BaseFragmentActivity implements OnToolBarListener{

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;


    /**
     * Null contexts are ignored; the Breathe transition is applied only when the caller is an
     * Activity.
     */
    public static void open(Context mContext){
        if(mContext != null){
            Intent it = new Intent(mContext,Activity_DataMonitoring.class);
            if(mContext instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity)mContext, AnimationUtil.MyAnimationType.Breathe);
            mContext.startActivity(it);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        FragmentInit();
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Registers this activity for toolbar taps, so left taps reach onLeftEvent.
        topBar.setOnToolBarListener(this);
    }

    @Override
    public void onLeftEvent(View leftView) {
        AutoQuitStack(true);
    }

    @Override
    public void onRightEvent(View rightView, ToolBarType barType) {

    }

    public void FragmentInit(){
        FragmentTransaction ftr = getFM().beginTransaction();
        int ContainerId = R.id.container;
        AddFragment(ftr, ContainerId, Fragment_DataMonitoring.newInstance(),true);
        AddFragment(ftr, ContainerId, Fragment_AddRecord.newInstance(),false);
        // One commit adds both fragments together.
        ftr.commit();
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment childFragment, int eventcode, Object data) {
        switch (eventcode){
            // A String payload becomes the toolbar title; a null or non-String payload, or any
            // other code, is ignored, and the method always returns null.
            case 1009:
                if(data!=null && data instanceof String){
                    String title = (String)data;
                    topBar.setTitle(title);
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_datamonitoring;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Reuses the toolbar's left action with a null view, which onLeftEvent does not read;
            // returning true stops the default back handling.
            onLeftEvent(null);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

}
