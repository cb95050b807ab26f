/*
 * Shows one doctor's profile and their posts, for the doctor id passed to open(). DataInit reads
 * the id and closes the screen if it is empty; otherwise it sets up a post list. onBind wires the
 * listeners and sends the detail request. onResponseOk stores the result in entityDoctor, fills
 * the header and replaces the posts. The chat button and the share action both read that stored
 * detail. Two event bus handlers resend the same request to reload the page.
 */
package com.valranex.dmd.activity.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.message.Activity_DoctorMsgDetail;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.activity.userInfo.vip.Activity_Vip;
import com.valranex.dmd.adapter.post.Adapter_DoctorPost;
import com.valranex.dmd.entity.doctor.Entity_Doctor;
import com.valranex.dmd.entity.doctor.Entity_DoctorDetail;
import com.valranex.dmd.entity.doctor.Entity_Share;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.popwindow.PopWindowForShare;
import com.valranex.dmd.request.doctor.Request_GetDoctorDetail;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Activity_DoctorDetail extends BaseActivity implements OnToolBarListener, OnRItemClick {

    @ViewInject(R.id.topBar)
    public ToolCommBar toolCommBar;

    @ViewInject(R.id.img_Head)
    public MyCircleImageView img_Head;

    @ViewInject(R.id.tv_Name)
    public TextView tv_Name;

    @ViewInject(R.id.tv_City)
    public TextView tv_City;

    @ViewInject(R.id.tv_School)
    public TextView tv_School;

    @ViewInject(R.id.tv_Desc)
    public TextView tv_Desc;

    @ViewInject(R.id.tv_DescDetail)
    public TextView tv_DescDetail;

    /**
     * Hidden when the signed-in user is looking at their own profile. Clicking it goes through the
     * login and level checks in click.
     */
    @ViewInject(R.id.frame_ChatToDoctor)
    public FrameLayout frame_ChatToDoctor;


    @ViewInject(R.id.tv_PostTitle)
    public TextView tv_PostTitle;

    /**
     * The layout manager set in DataInit turns off vertical scrolling for this list.
     */
    @ViewInject(R.id.rv_PostList)
    public MyRecyclerView rv_PostList;

    protected Adapter_DoctorPost adapterDoctorPost;
    /**
     * The same list instance is given to the adapter, so initDoctorDetail changes it in place and
     * then notifies the adapter instead of replacing it.
     */
    protected List<Entity_Post> postList;

    /**
     * Does nothing for a null context. The breathe transition is applied only when the caller is
     * an Activity, because the helper needs an Activity. The id is sent under the extra key
     * "userId", which DataInit reads back.
     */
    public static void open(Context context, String doctorId) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_DoctorDetail.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("userId", doctorId);
            context.startActivity(intent);
        }
    }

    /**
     * Created on the first share with content, then reused and refilled on later shares.
     */
    protected PopWindowForShare popWindowForShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctordetail;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        doctorId = getIntent().getStringExtra("userId");
        // When the id is missing or empty the screen finishes and the adapter stays null; onBind
        // checks for that.
        if (TextUtils.isEmpty(doctorId)) finish();
        else {
            rv_PostList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            postList = new ArrayList<>();
            adapterDoctorPost = new Adapter_DoctorPost(this, postList);
            rv_PostList.setAdapter(adapterDoctorPost);
        }
    }

    @Override
    protected void onBind() {
        super.onBind();
        toolCommBar.setOnToolBarListener(this);
        // A null adapter means DataInit found no doctor id. In that case no item listener is set
        // and no request is sent.
        if (adapterDoctorPost == null) {
            return;
        }
        adapterDoctorPost.setRClick(this);
        getDoctorDetail();
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        toShare();
    }

    /**
     * Set once from the intent. Every detail request uses it, including the reloads triggered by
     * the event bus.
     */
    protected String doctorId;

    /**
     * Shows the loading dialog before sending. Both onResponseOk and onResponseError dismiss it.
     */
    private void getDoctorDetail() {
        Request_GetDoctorDetail requestGetDoctorDetail = new Request_GetDoctorDetail(doctorId);
        showAndDismissLoadDialog(true);
        SendRequest(requestGetDoctorDetail);
    }

    /**
     * Holds the last successful detail response. It is null until one arrives, so the chat click
     * and toShare check it first.
     */
    protected Entity_DoctorDetail entityDoctor;

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm<>(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20018:
                if (responseComm.succeed()) {
                    entityDoctor = (Entity_DoctorDetail) responseComm.getDataToObj(Entity_DoctorDetail.class);
                    initDoctorDetail(entityDoctor);
                } else Toa(responseComm.getErrMsg());
                break;
        }
    }

    /**
     * Header fields are filled only when doctor info is present. The post list is replaced only
     * when the response carries one; a null list leaves the shown posts alone. Example:
     * post_number 5 with three posts in post_list gives the title "发布帖子(5)" and three rows,
     * because the count comes from post_number, not from the list size.
     */
    private void initDoctorDetail(Entity_DoctorDetail entityDoctor) {
        if (entityDoctor != null) {
            if (entityDoctor.getDoctor_info() != null) {
                Entity_Doctor doctor = entityDoctor.getDoctor_info();
                AppUtil.setImgByUrl(img_Head, doctor.getHead_pic_url(), R.mipmap.ic_default_head);
                tv_Name.setText(doctor.getRealname());
                tv_City.setText(doctor.getNative_place_exp());
                tv_School.setText(doctor.getDoctor_sign());
                tv_Desc.setText(doctor.getBrief_introduction());
                tv_DescDetail.setText(doctor.getIntroduction());

                // Hides the chat entry when a user is online and their uid equals this doctor's
                // uid.
                if (UserComm.IsOnLine() && UserComm.userInfo.getUid().equals(doctor.getUid())) //查看自己的情况
                    frame_ChatToDoctor.setVisibility(View.GONE);
                else frame_ChatToDoctor.setVisibility(View.VISIBLE);
            }
            tv_PostTitle.setText("发布帖子(" + entityDoctor.getPost_number() + ")");
            List<Entity_Post> post_list = entityDoctor.getPost_list();
            if (post_list != null) {
                postList.clear();
                postList.addAll(post_list);
                adapterDoctorPost.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int postions) {
        Activity_PostDetail.open(this, adapterDoctorPost.getItem(postions).getId());
    }

    @ClickEvent({R.id.frame_ChatToDoctor})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.frame_ChatToDoctor://私聊
                if (UserComm.IsOnLine()) {
                    if ("0".equals(UserComm.userInfo.getUser_app_level())) { //用户等级
                        showVipNotice();
                    } else {
                        if (entityDoctor != null) {
                            Entity_Doctor doctor = entityDoctor.getDoctor_info();
                            if (doctor != null) Activity_DoctorMsgDetail.open(this, doctor.getUid());
                        } else Toa("获取医生信息失败");
                    }
                } else Activity_LoginRegister.open(this);
                break;
        }
    }


    /**
     * Does nothing until a detail has loaded. With no share data it shows a toast. Otherwise it
     * copies the title, content, image url and link into the popup before showing it.
     */
    private void toShare() {
        if (entityDoctor != null) {
            Entity_Share entity_share = entityDoctor.getShare();
            if (entity_share == null) Toa("暂无分享内容");
            else {
                if (popWindowForShare == null) {
                    popWindowForShare = new PopWindowForShare(this);
                }
                popWindowForShare.setShare_title(entity_share.getShare_title());
                popWindowForShare.setShare_description(entity_share.getShare_content());
                popWindowForShare.setShare_image(entity_share.getShare_image_url());
                popWindowForShare.setShare_url(entity_share.getShare_url());
                popWindowForShare.showAndMiss();
            }
        }
    }


    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(Event_Updata event_updata) {
        if (event_updata != null) {
            switch (event_updata.getType()) {
                case 10001:
                    getDoctorDetail();
                    break;
            }
        }
    }

    @Subscribe
    public void eventBus1(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            switch (eventUpdate.getStatus()) {
                case 20:
                    getDoctorDetail();
                    break;
            }
        }
    }

    /**
     * Builds a two-button dialog with its top section hidden. The exit and both bottom buttons
     * dismiss it; only bottom button index 2 also opens the VIP screen.
     */
    private void showVipNotice() {
        SimpleDialog simpleDialog = new SimpleDialog(getContext());
        simpleDialog.setContextTex("VIP用户才能和医生随时在线交流问题噢!")
                .setContextTexColor(Color.parseColor("#3C3E45"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消").setLeftBtnStrColor(Color.parseColor("#666666"))
                .setRightBtnStr("去升级").setRightBtnStrColor(Color.parseColor("#549CFF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int witch, View v) {
                        dialog.dismiss();
                        switch (witch) {
                            case 2:
                                Activity_Vip.open(getContext());
                                break;
                        }
                    }
                });
        simpleDialog.show();
    }
}
