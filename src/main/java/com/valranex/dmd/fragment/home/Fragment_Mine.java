/*
 * Shows the logged-in user's profile, VIP text, post counts and unread counts read from
 * UserComm.userInfo, and turns taps on its rows into opening other screens. Binding the fragment
 * and pulling down to refresh both call the fragment's own EventUpdate handler with
 * Action_GetUserInfoFromNet, which sends a RequestUserInfo. The views are filled when an
 * EventUpdate with status 10 or an Event_Updata of type 10001 arrives, and partly cleared on
 * status 20 or type 10002. DataInit must run before onBind, because onBind registers the listener
 * on the refresh helper that DataInit creates.
 */
package com.valranex.dmd.fragment.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.userInfo.Activity_AboutUs;
import com.valranex.dmd.activity.userInfo.Activity_BindAccount;
import com.valranex.dmd.activity.userInfo.Activity_DoctorEnquiry;
import com.valranex.dmd.activity.userInfo.Activity_Feedback;
import com.valranex.dmd.activity.userInfo.Activity_PrivateMsg;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.activity.userInfo.Activity_Setting;
import com.valranex.dmd.activity.userInfo.Activity_SystemMsg;
import com.valranex.dmd.activity.userInfo.Activity_UserInfo;
import com.valranex.dmd.activity.userInfo.DataMonitoring.Activity_DataMonitoring;
import com.valranex.dmd.activity.userInfo.post.Activity_MyPostList;
import com.valranex.dmd.activity.userInfo.vip.Activity_Vip;
import com.valranex.dmd.event.Event_Updata;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.RequestUserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 介绍: 我的
 */
public class Fragment_Mine extends BaseFragment implements OnRefreshViewLintener
{
    /**
     * Passed to AppUtil.AutoSteepProssByHeight in DataInit.
     */
    @ViewInject(R.id.lin_SteepView)
    public LinearLayout lin_SteepView;
    //用户头像
    @ViewInject(R.id.img_Head)
    public MyCircleImageView img_Head;

    //用户昵称
    @ViewInject(R.id.tv_NickName)
    public TextView tv_NickName;

    //用户vip信息
    @ViewInject(R.id.tv_VipDec)
    public TextView tv_VipDec;

    //购买vip
    @ViewInject(R.id.tv_BuyVip)
    public TextView tv_BuyVip;

    //即将过期
    @ViewInject(R.id.tv_VipNotice)
    public TextView tv_VipNotice;

    //实名认证
    @ViewInject(R.id.lv_RealAuth)
    public LongView lv_RealAuth;

    //消息数量
    @ViewInject(R.id.tv_MsgNum)
    public TextView tv_MsgNum;

    //我的发布
    @ViewInject(R.id.tv_Publish)
    public TextView tv_Publish;

    //我的评论
    @ViewInject(R.id.tv_Comment)
    public TextView tv_Comment;

    //回复我的
    @ViewInject(R.id.tv_Reply)
    public TextView tv_Reply;

    //我的收藏
    @ViewInject(R.id.tv_Collect)
    public TextView tv_Collect;

    //私信
    @ViewInject(R.id.lv_Msg)
    public LongView lv_Msg;

    //医生问询
    @ViewInject(R.id.lv_DoctorEnquiry)
    public LongView lv_DoctorEnquiry;

    //下拉刷新
    @ViewInject(R.id.mxrv_Mine)
    public MyXRefreshView mxrv_Mine;

    //---------------工具类-------------------
    //下拉刷新
    protected GcNoListRefreshViewUtil gcXRefreshViewUtil;

    //请求用户信息
    protected RequestUserInfo requestUserInfo;

    public static Fragment_Mine newInstance()
    {
        Fragment_Mine fragment = new Fragment_Mine();
        return fragment;
    }

    @Override
    protected void DataInit()
    {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(lin_SteepView);
        // Wraps mxrv_Mine in top-refresh mode; the same helper later ends the refresh in
        // onRefreshLoad.
        gcXRefreshViewUtil = new GcNoListRefreshViewUtil(mxrv_Mine, GcXRefreshMode.TopRefresh, getContext());
        // Pull-up is switched off, so only a pull-down reaches onRefreshLoad.
        gcXRefreshViewUtil.setEnableRecyclerViewPullUp(false);
    }

    @Override
    public void onBind()
    {
        super.onBind();
        // Relies on gcXRefreshViewUtil already having been created in DataInit.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // A direct method call, not a post; it takes the same branch as a refresh, so user info is
        // requested each time the fragment binds.
        eventBus(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
    }

    /**
     * Taps on any id in this list reach click; an id with no matching case below does nothing.
     */
    @ClickEvent({R.id.tv_UserInfo, R.id.lv_RealAuth, R.id.tv_BuyVip,
            R.id.lv_Msg, R.id.lv_DoctorEnquiry, 2131296464,
            R.id.lv_AboutUs, R.id.lv_BindAccount, R.id.tv_Setting,
            2131296467, R.id.tv_MyPost, R.id.tv_Publish,
            R.id.tv_Comment, R.id.tv_Reply, R.id.tv_Collect,
            R.id.lv_DataMonitoring,R.id.lv_Feedback})
    public void click(View view)
    {
        switch (view.getId())
        {
            case R.id.lv_DataMonitoring: //数据监测
                Activity_DataMonitoring.open(getContext());
                break;
            case R.id.tv_UserInfo: //个人信息
                Activity_UserInfo.open(getContext());
                break;
            case R.id.lv_RealAuth: //实名认证
                Activity_RealAuth.open(getContext());
                break;
            case R.id.tv_BuyVip://开通VIP
                Activity_Vip.open(getContext());
                break;
            case R.id.lv_Msg: //我的私信
                Activity_PrivateMsg.open(getContext());
                break;
            case R.id.lv_DoctorEnquiry: //医生问询
                Activity_DoctorEnquiry.open(getContext());
                break;
            case R.id.lv_AboutUs: //关于我们
                Activity_AboutUs.open(getContext());
                break;
            case R.id.lv_BindAccount: //绑定账号
                Activity_BindAccount.open(getContext());
                break;
            case R.id.lv_Feedback: //意见反馈
                Activity_Feedback.open(getContext());
                break;
            case R.id.tv_Setting: //设置
                Activity_Setting.open(getContext());
                break;
            case R.id.fram_Msg: //消息
                Activity_SystemMsg.open(getContext());
                break;
            // My posts and My published both open the list at index 0; comments, replies and
            // favourites use 1, 2 and 3.
            case R.id.tv_MyPost: //我的帖子
                Activity_MyPostList.open(getContext(), 0);
                break;
            case R.id.tv_Publish: //我的发布
                Activity_MyPostList.open(getContext(), 0);
                break;
            case R.id.tv_Comment: //我的评论
                Activity_MyPostList.open(getContext(), 1);
                break;
            case R.id.tv_Reply: //回复我的
                Activity_MyPostList.open(getContext(), 2);
                break;
            case R.id.tv_Collect: //我的收藏
                Activity_MyPostList.open(getContext(), 3);
                break;
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_mine;
    }

    @Override
    public String getFragmentTag()
    {
        return "我的";
    }

    @Override
    public boolean getAnnotationSate()
    {
        return true;
    }

    @Override
    public boolean getEventBusState()
    {
        return true;
    }

    /**
     * This method and eventBus1 both subscribe to EventUpdate, so every posted EventUpdate reaches
     * both: this one handles status 10 and Action_GetUserInfoFromNet, and eventBus1 handles status
     * 20.
     */
    @Subscribe
    public void eventBus(EventUpdate eventUpdate)
    {
        if (eventUpdate != null)
        {
            switch (eventUpdate.getStatus())
            {
                case 10:
                    initUserInfoView();
                    break;
                case EventUpdate.Action_GetUserInfoFromNet:
                    // Created on first use and then reused for every later request.
                    if (requestUserInfo == null)
                        requestUserInfo = new RequestUserInfo();
                    requestUserInfo.sendGetUserInfo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Event_Updata is a separate event type; type 10001 leads to the same view refresh as status
     * 10, and type 10002 to the same reset as status 20.
     */
    @Subscribe
    public void eventBus(Event_Updata eventUpdata)
    {
        if (eventUpdata != null)
        {
            switch (eventUpdata.getType())
            {
                case 10001: //更新用户信息成功
                    initUserInfoView();
                    break;
                case 10002: //退出登录
                    logoutUser();
                    break;
            }
        }
    }

    /**
     * Receives the same EventUpdate objects as eventBus above and acts only on status 20.
     */
    @Subscribe
    public void eventBus1(EventUpdate eventUpdata)
    {
        if (eventUpdata != null)
        {
            switch (eventUpdata.getStatus())
            {
                case 20:
                    logoutUser();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化用户显示的数据
     */
    private void initUserInfoView()
    {
        // When the user is not online nothing is touched and the views keep their earlier values.
        if (UserComm.IsOnLine())
        {
            AppUtil.setImgByUrl(img_Head, UserComm.userInfo.getHead_pic_url(), R.mipmap.ic_default_head);
            tv_NickName.setText(UserComm.userInfo.getNickname());
            tv_VipDec.setText(UserComm.userInfo.getUser_level_exp()); //vip信息

            //是否显示更新
            int show_up_level = UserComm.userInfo.getShow_up_level();
            tv_BuyVip.setVisibility(View.VISIBLE); //始终显示
            tv_BuyVip.setText(UserComm.userInfo.getUp_level_exp());

            //实名认证
            lv_RealAuth.setRightMess(UserComm.userInfo.getRealname_status_exp());

            //未读消息数量
            int msgNum = UserComm.userInfo.getUn_read_message_number();
            // The badge is hidden at zero; for example 3 unread messages shows "3", while 0 sets
            // "0" but hides it.
            tv_MsgNum.setVisibility(msgNum > 0 ? View.VISIBLE : View.GONE);
            tv_MsgNum.setText(msgNum + "");

            //发布帖子数量
            tv_Publish.setText("我发布的 " + UserComm.userInfo.getPost_number());

            //我评论的
            tv_Comment.setText("我评论的 " + UserComm.userInfo.getPost_reply_number());

            //回复我的
            tv_Reply.setText("回复我的 " + UserComm.userInfo.getPost_be_reply_number());

            //我收藏的
            tv_Collect.setText("我收藏的 " + UserComm.userInfo.getPost_collect_number());

            //到期信息
            String valid_pay_time_exp = UserComm.userInfo.getValid_pay_time_exp();
            tv_VipNotice.setText(valid_pay_time_exp);
            // A null or empty expiry text hides the notice line.
            tv_VipNotice.setVisibility(!TextUtils.isEmpty(valid_pay_time_exp) ? View.VISIBLE : View.GONE);

            //是否需要发送续费提醒
            if ("1".equals(UserComm.userInfo.getNeed_renew_notice()))
            {
                // Sent only when need_renew_notice is exactly the string "1"; passes code 1020 and
                // the notice text to SendPrent.
                SendPrent(1020, UserComm.userInfo.getRenew_notice_exp());
            }

            //医生问询
            int unread_chat_ask_number = UserComm.userInfo.getUnread_chat_ask_number();

            //私信
            int unread_chat_private_number = UserComm.userInfo.getUnread_chat_private_number();

            // The count is always written as text, and the flag is true only above zero: 0 gives
            // "0" with false, and 5 gives "5" with true.
            lv_DoctorEnquiry.setRight2Mess(unread_chat_ask_number + "", unread_chat_ask_number > 0 ? true : false);
            lv_Msg.setRight2Mess(unread_chat_private_number + "", unread_chat_private_number > 0 ? true : false);

            //更新聊天页面状态
            SendPrent(1021);
        }
    }

    /**
     * 退出登录
     */
    private void logoutUser()
    {
        // Clears only the avatar, nickname, VIP text, buy button and real-name text; counts,
        // unread badges and the expiry notice keep their last values.
        img_Head.setImageResource(R.mipmap.ic_default_head);
        tv_NickName.setText("");
        tv_VipDec.setText("");
        // Hidden here; initUserInfoView makes it visible again on the next successful refresh.
        tv_BuyVip.setVisibility(View.GONE);
        tv_BuyVip.setText("");
        lv_RealAuth.setRightMess("");
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, final GcXRefreshMode refreshMode, int nowPage, int nextPage)
    {
        // Starts the same user-info request as onBind, then ends the refresh animation right away
        // instead of waiting for the response.
        eventBus(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
        //关闭下拉刷新和加载更多
        gcXRefreshViewUtil.completeRefresh();
    }
}
