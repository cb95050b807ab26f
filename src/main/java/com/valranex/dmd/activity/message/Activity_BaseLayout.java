/*
 * Builds the chat screen's views and shared state. Views are injected from
 * activity_private_msg_detail, and DataInit sets up the message list, the pull-to-refresh header
 * and an adapter keyed to the logged-in user's uid. onBind then registers this activity as
 * listener for the toolbar, pull-to-refresh, load-more, chat input and message clicks, so DataInit
 * must run before onBind. toUid, entityMyAuth and chat_auth live here so that the request layer
 * and subclasses can share them.
 */
package com.valranex.dmd.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ptr.PtrDefaultHeader;
import cn.jiguang.imui.messages.ptr.PtrHandler;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;
import cn.jiguang.imui.utils.DisplayUtil;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.userInfo.vip.Activity_Vip;
import com.valranex.dmd.entity.chat.Entity_Chat;
import com.valranex.dmd.entity.other.auth.Entity_ChatAuth;
import com.valranex.dmd.entity.other.auth.Entity_MyAuth;
import com.valranex.dmd.util.glide.MyImageLoader;
import com.valranex.dmd.view.chat.ChatInputView;
import com.valranex.dmd.view.chat.OnChatInputListener;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

public abstract class Activity_BaseLayout extends BaseActivity implements PtrHandler,
        MsgListAdapter.OnLoadMoreListener, OnToolBarListener, OnChatInputListener, MsgListAdapter.OnMsgClickListener<Entity_Chat> {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.pull_to_refresh_layout)
    public PullToRefreshLayout mPtrLayout;
    @ViewInject(R.id.msg_list)
    public MessageList mMsgList;
    @ViewInject(R.id.chatInputView)
    public ChatInputView chatInputView;

    @ViewInject(R.id.lin_VipNotice)
    public LinearLayout lin_VipNotice;
    @ViewInject(R.id.tv_Notice)
    public TextView tv_Notice;

    //---------------------------------------outside---------------------------------------//
    protected String toUid;
    protected Entity_MyAuth entityMyAuth;
    /**
     * Null until the permission response arrives; chat-list requests need it.
     */
    protected Entity_ChatAuth chat_auth;

    //---------------------------------------list---------------------------------------//
    protected List<Entity_Chat> messageList;
    protected MsgListAdapter<Entity_Chat> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_msg_detail;
    }

    @Override
    public boolean getEventBusState() {
        // The @Subscribe handlers in Activity_BaseChatReq need this screen to be registered with
        // EventBus, which this flag reports.
        return true;
    }

    protected void initPermiss() {

    }

    @Override
    protected void DataInit() {
        super.DataInit();

        //初始化 聊天信息列表 列表数据
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Items fill from the bottom, so a short conversation sits against the input box and not
        // at the top.
        layoutManager.setStackFromEnd(true);
        mMsgList.setLayoutManager(layoutManager);
        mMsgList.setHasFixedSize(true);

        //------------------下拉刷新 初始化------------------//
        mPtrLayout.setLoadingMinTime(1000);
        mPtrLayout.setDurationToCloseHeader(1500);
        PtrDefaultHeader header = new PtrDefaultHeader(getContext());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of its content.
        header.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        // 15 dp above and 10 dp below, converted to pixels for this screen's density.
        header.setPadding(0, DisplayUtil.dp2px(getContext(), 15), 0, DisplayUtil.dp2px(getContext(), 10));
        header.setPtrFrameLayout(mPtrLayout);
        mPtrLayout.setHeaderView(header);
        // The header is both the view and a UI handler, so it is added twice: once to display it
        // and once to receive pull progress.
        mPtrLayout.addPtrUIHandler(header);
        mPtrLayout.setPinContent(true);

        messageList = new ArrayList<>();//数据集合

        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();

        // The logged-in user's uid is passed as the adapter's sender id.
        mAdapter = new MsgListAdapter<Entity_Chat>(UserComm.userInfo.getUid(), holdersConfig, new MyImageLoader(this));

        mMsgList.setAdapter(mAdapter);
    }

    @Override
    protected void onBind() {
        // Uses mAdapter created in DataInit, so the framework must call DataInit first.
        super.onBind();
        topBar.setOnToolBarListener(this);
        //设置 下拉刷新控件监听器
        mPtrLayout.setPtrHandler(this);
        //消息列表 翻页 监听事件
        mAdapter.setOnLoadMoreListener(this);
        //聊天输入控件 监听事件
        chatInputView.setOnChatInputListener(this);
        //设置消息 点击事件
        mAdapter.setOnMsgClickListener(this);
    }

    //---------------------------------------control---------------------------------------//
    @ClickEvent({
            R.id.tv_ToVip
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_ToVip:
                Activity_Vip.open(this);
                break;
        }
    }

    @Override
    public void onLeftEvent(View view) {
        // Finishing runs Activity_BaseChatReq.onDestroy, which cancels the poll and posts its
        // update events.
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

}
