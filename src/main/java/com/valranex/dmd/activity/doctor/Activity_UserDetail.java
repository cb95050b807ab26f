/*
 * Shows another user's profile and their posts, opened through open() with a "userId" extra.
 * DataInit reads that id and sets up the post list, or finishes the screen when the id is empty.
 * onBind then sends Request_GetUserDetail, and onResponseOk turns the result into the header
 * fields, the chat button's visibility and the list contents. The fetched Entity_UserDetail is
 * kept in a field so that the chat click can later read the profile's uid. Two event bus
 * subscribers send the same request again when their event arrives, so the page follows login
 * changes.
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
import com.valranex.dmd.activity.message.Activity_PrivateMsgDetail;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.activity.userInfo.vip.Activity_Vip;
import com.valranex.dmd.adapter.post.Adapter_DoctorPost;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.other.userDetail.Entity_UserDetail;
import com.valranex.dmd.entity.other.userDetail.Entity_UserInfoDetail;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.request.userInfo.other.Request_GetUserDetail;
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

/**
 * 用户详情的Activity
 */
public class Activity_UserDetail extends BaseActivity implements OnToolBarListener, OnRItemClick {

    /**
     * 页面上的toolBar
     */
    @ViewInject(R.id.topBar)
    public ToolCommBar toolCommBar;

    /**
     * 选中的用户的头像
     */
    @ViewInject(R.id.img_Head)
    public MyCircleImageView img_Head;

    /**
     * 用户的名字
     */
    @ViewInject(R.id.tv_Name)
    public TextView tv_Name;

    /**
     * 用户的城市
     */
    @ViewInject(R.id.tv_City)
    public TextView tv_City;

    /**
     * 用户的等级
     */
    @ViewInject(R.id.tv_UserType)
    public TextView tv_UserType;

    /**
     * 用户的分类
     */
    @ViewInject(R.id.tv_Sort)
    public TextView tv_Sort;

    /**
     * 发布的帖子的标题
     */
    @ViewInject(R.id.tv_PostTitle)
    public TextView tv_PostTitle;

    /**
     * 用户的帖子列表
     */
    @ViewInject(R.id.rv_PostList)
    public MyRecyclerView rv_PostList;

    /**
     * 与医生聊天的Frame
     */
    @ViewInject(R.id.frame_ChatToDoctor)
    public FrameLayout frame_ChatToDoctor;

    /**
     * 帖子列表的适配器
     */
    protected Adapter_DoctorPost adapterDoctorPost;

    /**
     * 医生帖子列表数据
     */
    protected List<Entity_Post> postList;

    /**
     * 跳转到页面的Intent
     *
     * @param context 上下文
     * @param Id      用户的ID
     */
    public static void open(Context context, String Id) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_UserDetail.class);
            if (context instanceof Activity) {
                // The transition animation is set on the calling Activity before startActivity; a
                // non-Activity context just starts the screen without it.
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("userId", Id);
            context.startActivity(intent);
        }
    }


    /**
     * 接收到的ID
     */
    protected String userId;

    @Override
    protected void DataInit() {
        super.DataInit();

        // The key must match the "userId" extra written by open().
        userId = getIntent().getStringExtra("userId");

        // When the extra is missing or empty the screen closes at once and adapterDoctorPost stays
        // null, which onBind checks to skip all wiring and the network request.
        if (TextUtils.isEmpty(userId)) {
            finish();
        } else {

            // Returning false from canScrollVertically stops the RecyclerView from scrolling
            // vertically on its own.
            rv_PostList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // The adapter holds this same list object, so initUserDetail refills it in place;
            // assigning a new list to postList would leave the adapter showing the old one.
            postList = new ArrayList<>();
            adapterDoctorPost = new Adapter_DoctorPost(this, postList);
            rv_PostList.setAdapter(adapterDoctorPost);

        }

    }

    @Override
    protected void onBind() {
        super.onBind();

        toolCommBar.setOnToolBarListener(this);
        // A null adapter means DataInit took the finish branch, so click wiring and getUserDetail
        // are skipped.
        if (adapterDoctorPost == null) {
            return;
        }
        adapterDoctorPost.setRClick(this);
        getUserDetail();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userdetail;
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * 获取用户详情
     */
    private void getUserDetail() {
        Request_GetUserDetail requestGetUserInfo = new Request_GetUserDetail(userId);
        // The loading dialog opened here is closed by both onResponseOk and onResponseError,
        // whichever returns.
        showAndDismissLoadDialog(true);
        SendRequest(requestGetUserInfo);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm<>(Responedata);

        // Only request type 20043 is handled; any other successful response just dismisses the
        // loading dialog.
        switch (Responedata.getRequestTypeId()) {

            case 20043:
                if (responseComm.succeed()) {
                    // Stored in the field, not only passed on, because click() reads
                    // entityUserInfo later to find the uid to message.
                    entityUserInfo = (Entity_UserDetail) responseComm.getDataToObj(Entity_UserDetail.class);
                    initUserDetail(entityUserInfo);
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;

        }
    }

    /**
     * 实体类
     */
    protected Entity_UserDetail entityUserInfo;

    /**
     * 初始化页面上数据
     *
     * @param entityUserInfo 实体类
     */
    private void initUserDetail(Entity_UserDetail entityUserInfo) {
        if (entityUserInfo != null) {
            // With a null user_info the header views and chat visibility keep their layout state,
            // but the post count and list below are still updated.
            if (entityUserInfo.getUser_info() != null) {
                Entity_UserInfoDetail userInfo = entityUserInfo.getUser_info();

                AppUtil.setImgByUrl(img_Head, userInfo.getHead_pic_url(), R.mipmap.ic_default_head);

                tv_Name.setText(userInfo.getRealname());

                tv_City.setText(userInfo.getNative_place_exp());

                tv_UserType.setText(userInfo.getUser_level_exp());

                tv_Sort.setText(userInfo.getPlatform_category_exp());

                // The chat entry is hidden only when a logged-in user's uid equals the profile's
                // uid; guests still see it, so the click can send them to login.
                if (UserComm.IsOnLine()) {
                    //用户登录了 判断一下是不是自己
                    if (UserComm.userInfo.getUid().equals(userInfo.getUid())) {
                        //这个人是自己
                        frame_ChatToDoctor.setVisibility(View.GONE);
                    } else {
                        frame_ChatToDoctor.setVisibility(View.VISIBLE);
                    }
                } else {
                    frame_ChatToDoctor.setVisibility(View.VISIBLE);
                }

            }

            // For example, a post_number of 5 gives the title "发布帖子(5)".
            tv_PostTitle.setText("发布帖子(" + entityUserInfo.getPost_number() + ")");

            List<Entity_Post> post_list = entityUserInfo.getPost_list();
            // A null list leaves the previous items on screen, while an empty list clears them.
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
        // Errors only show a toast; entityUserInfo keeps any earlier value.
        Toa(Responedata.getErrorMsg());
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion) {
        //跳转页面到帖子详情
        Activity_PostDetail.open(this, adapterDoctorPost.getItem(postion).getId());
    }


    @ClickEvent({R.id.frame_ChatToDoctor})
    public void click(View view) {
        switch (view.getId()) {

            case R.id.frame_ChatToDoctor:

                // The checks run in order: a guest goes to login, a logged-in user with app level
                // "0" gets the upgrade dialog, and any other level opens a private message.
                if (UserComm.IsOnLine()) {

                    if ("0".equals(UserComm.userInfo.getUser_app_level())) {
                        //普通用户
                        showVipNotice();

                    } else {

                        //VIP用户
                        if (entityUserInfo != null) {
                            Entity_UserInfoDetail doctor_info = entityUserInfo.getUser_info();

                            if (doctor_info != null) {
                                //表示医生信息不为空
                                Activity_PrivateMsgDetail.open(this, doctor_info.getUid());
                            }
                        } else {
                            // entityUserInfo is still null when no successful detail response has
                            // arrived yet.
                            Toa("获取医生信息失败");
                        }

                    }

                } else {
                    //没有登录就跳到登录页
                    Activity_LoginRegister.open(this);
                }

                break;

        }
    }

    @Override
    public boolean getEventBusState() {
        // Returning true opts this screen into event bus delivery, which the two @Subscribe
        // methods below rely on.
        return true;
    }

    @Subscribe
    public void eventBus(Event_Updata eventUpdata) {
        if (eventUpdata != null) {
            switch (eventUpdata.getType()) {

                case 10001:
                    // Type 10001, which the home screen treats as a successful login, fetches the
                    // profile again so chat visibility follows the new user.
                    getUserDetail();
                    break;

            }
        }
    }

    @Subscribe
    public void eventBus1(EventUpdate eventUpdata) {
        if (eventUpdata != null) {
            switch (eventUpdata.getStatus()) {

                case 20:
                    // Status 20, which the home screen handles as a logout, also fetches again so
                    // that chat visibility is recomputed.
                    getUserDetail();
                    break;

            }
        }
    }

    /**
     * 提示用户升级
     */
    private void showVipNotice() {
        SimpleDialog simpleDialog = new SimpleDialog(getContext());
        simpleDialog.setContextTex("VIP用户才能随时在线交流问题噢!")
                .setContextTexColor(Color.parseColor("#3C3E45"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setLeftBtnStrColor(Color.parseColor("#666666"))
                .setRightBtnStr("去升级")
                .setRightBtnStrColor(Color.parseColor("#549CFF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int postion, View view) {
                        dialog.dismiss();
                        // The dialog is dismissed for every button, and only position 2 goes on to
                        // open the VIP page.
                        switch (postion) {

                            case 2:
                                // Activity_UserDetail.this is needed because inside this anonymous
                                // callback plain this is the callback object.
                                Activity_Vip.open(Activity_UserDetail.this.getContext());
                                break;

                        }
                    }
                });
        simpleDialog.show();
    }


}
