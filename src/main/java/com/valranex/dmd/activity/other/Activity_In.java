/*
 * Start screen that loads saved user info and moves on to the home screen. DataInit queues message
 * 1077 with a 2000 ms delay. When that message arrives, the handler calls GoHomePage. The Open
 * button on the intro pager also calls GoHomePage. GoHomePage cancels any pending 1077, creates a
 * marker file if it is missing, opens Activity_Home and finishes. VpInit builds a three-page image
 * pager with indicator dots, and the page listener shows the Open button only on the last page.
 */
package com.valranex.dmd.activity.other;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.home.Activity_Home;
import com.bradatec.AFiyFrame.adpter.comm.Adpter_ViewPagerCoom;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.ResUtil;
import com.bradatec.AFiyFrame.view.BottomOrigin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Activity_In extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.activity_open)
    public RelativeLayout layout_open;

    @ViewInject(R.id.activity_in_vp)
    public ViewPager vp_in;

    @ViewInject(R.id.activity_in_bottomOrigin)
    public BottomOrigin bottomPoint_vp;

    @ViewInject(R.id.activity_in_OpenCharity)
    public TextView tex_OpenCharity;

    @ViewInject(R.id.activity_in_logo)
    public ImageView activity_in_logo;

    /**
     * Marker file in the app's data cache folder. GoHomePage creates it the first time the home
     * page is reached.
     */
    protected String RunFilePath = AppCommInfo.DiskPath.DiskPath_Data_cache + "/IsRun.om";

    protected List<View> list_vp;
    /**
     * Adapter that holds the pager's image views.
     */
    Adpter_ViewPagerCoom adapter_vp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in;
    }

    @Override
    public AnimationUtil.MyAnimationType getFinshAnimation() {
        return AnimationUtil.MyAnimationType.Fade_Out;
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @Override
    protected void DataInit() {
        // Stored user info is read before the home page is scheduled, so it is loaded by the time
        // GoHomePage runs.
        UserComm.ReadUserInfo();
        // go to the home page after 2 seconds
        handler.sendMessageDelayed(handler.obtainMessage(1077), 2000L);
    }

    /**
     * The Handler is created when the activity is built, so it is bound to the looper of the
     * thread that builds it, and handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1077 is the only message code used. DataInit queues it, while GoHomePage and
                // onDestroy cancel it.
                case 1077:
                    GoHomePage();
                    break;
            }
        }
    };

    public void VpInit() {
        list_vp = new ArrayList<>();
        // Builds three pages whose images are looked up by name, ic_vp_in_0 to ic_vp_in_2, through
        // ResUtil.
        for (int i = 0; i < 3; i++) {
            ImageView imgView = new ImageView(this);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setImageResource(ResUtil.getMipmapId(this, "ic_vp_in_" + i));
            list_vp.add(imgView);
        }
        adapter_vp = new Adpter_ViewPagerCoom(list_vp);
        vp_in.setAdapter(adapter_vp);
        // Both calls link the dot indicator to the pager so the dots follow the current page.
        BottomOrigin.withViewPagerPoint(vp_in, bottomPoint_vp);
        BottomOrigin.OrrelationViewpager(vp_in, bottomPoint_vp);
    }

    @Override
    protected void onBind() {
        vp_in.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 2 is the last of the three pages, the only page where the Open button appears.
        if (position == 2) {
            AppUtil.setViewShow(tex_OpenCharity, AnimationUtil.MyAnimationType.Mangif_show);
        } else {
            // The hide animation runs only when the button is still showing. Swiping between the
            // first two pages therefore does not replay it.
            if (tex_OpenCharity.getVisibility() != View.GONE)
                AppUtil.setViewHideByGone(tex_OpenCharity, AnimationUtil.MyAnimationType.Magnif_Hide);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @ClickEvent({R.id.activity_in_OpenCharity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_in_OpenCharity:
                GoHomePage();
                break;
        }
    }

    public void GoHomePage() {
        // Removing the pending message means a tap on Open before the 2 second timer fires does
        // not open the home page a second time.
        handler.removeMessages(1077);
        File file = new File(RunFilePath);
        // If the marker file cannot be created, the error is only logged and navigation still goes
        // ahead.
        if (!file.exists())
            try {
                file.createNewFile();
            } catch (IOException e) {
                MLog.e(e.getMessage());
            }
        Activity_Home.open(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so GoHomePage cannot fire after this activity is gone.
        handler.removeMessages(1077);
        super.onDestroy();
    }


}
