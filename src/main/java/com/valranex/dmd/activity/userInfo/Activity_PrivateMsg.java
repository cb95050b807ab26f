/*
 * Shows a paged, pull-to-refresh list of private conversations with swipe-to-delete. The refresh
 * helper drives paging: on a refresh or load-more it calls onRefreshLoad, which sends a group-list
 * request for that page. The reply (request type 20035) is passed to the helper with its page
 * info. Tapping a row opens that conversation's detail screen. A swipe delete sends a delete
 * request (type 20046), and a successful delete restarts the refresh. Event bus messages for list
 * updates, private-chat pushes and read markers also trigger refreshes.
 */
package com.valranex.dmd.activity.userInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.jiguang.imui.view.swipRecycler.MySwipeMenuRecyclerView;
import cn.jiguang.imui.view.swipRecycler.RecyclerDelListener;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.message.Activity_PrivateMsgDetail;
import com.valranex.dmd.adapter.mine.user.Adapter_PrivateMsg;
import com.valranex.dmd.entity.chat.Entity_ChatGroup;
import com.valranex.dmd.entity.chat.Entity_ChatGroupList;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.jiGuang.entity.Entity_JG_Result;
import com.valranex.dmd.request.chat.Request_GetChatGroupList;
import com.valranex.dmd.request.chat.Request_delChatWithUser;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtil$;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 私信列表
 */
public class Activity_PrivateMsg extends BaseActivity implements OnToolBarListener, OnRefreshViewLintener, OnRItemClick, View.OnClickListener,RecyclerDelListener {
    /**
     * A null context starts nothing; the transition is set only for an Activity caller, since
     * setActivityAnimation takes an Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_PrivateMsg.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }

    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.mxrv_PrivateMsg)
    public MyXRefreshView mxrv_PrivateMsg;
    @ViewInject(R.id.rv_PrivateMsg)
    public MySwipeMenuRecyclerView rv_PrivateMsg;

    protected Adapter_PrivateMsg adapterSystemMsg;
    /**
     * Backing list handed to the adapter at creation; it starts empty.
     */
    protected List<Entity_ChatGroup> list;
    protected GcXRefreshViewUtil$<Entity_ChatGroup, ?> gcXRefreshViewUtil;

    @Override
    protected void DataInit() {
        super.DataInit();
        rv_PrivateMsg.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapterSystemMsg = new Adapter_PrivateMsg(this, list);
        rv_PrivateMsg.setAdapter(adapterSystemMsg);
        // Built after the adapter, which it receives together with the refresh view.
        gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_PrivateMsg, this, adapterSystemMsg);
        gcXRefreshViewUtil.setEmptyView();
        // Tapping the empty view calls onClick, which restarts the refresh.
        gcXRefreshViewUtil.setEmptyViewClick(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // All listeners are set before the first refresh starts, so page loads and row clicks
        // reach this activity from the start.
        rv_PrivateMsg.setRecyclerDelListener(this);
        topBar.setOnToolBarListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        adapterSystemMsg.setRClick(this);
        /**开始刷新*/
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * 获取私信列表
     *
     * @param page
     */
    private void getGroupList(int page) {
        Request_GetChatGroupList request_getChatGroupList = new Request_GetChatGroupList(page + "");
        // Type "2" is the same value that a push must carry in chat_type for eventBus to refresh
        // this list.
        request_getChatGroupList.type = "2";
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_getChatGroupList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // The dialog is opened only by delChat; closing it for every reply covers both request
        // kinds.
        showAndDismissLoadDialog(false);
        Response_Comm entityComm = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20035://获取最近会话列表
                if (entityComm.succeed()) {
                    Entity_ChatGroupList entity_chatGroupList = (Entity_ChatGroupList) entityComm.getDataToObj(Entity_ChatGroupList.class);
                    initData(entity_chatGroupList);
                } else {
                    Toa(entityComm.getErrMsg());
                    gcXRefreshViewUtil.setErrorStr();
                }
                // Runs after either branch, so the refresh state ends whether the page loaded or
                // not.
                gcXRefreshViewUtil.completeRefresh();
                break;
            case 20046://删除一个最近会话
                if (entityComm.succeed()) {
                    // A successful delete reloads the list from the server instead of removing the
                    // row locally.
                    gcXRefreshViewUtil.startRefresh();
                } else {
                    // On failure the row stays, because nothing was removed locally.
                    Toa(entityComm.getErrMsg());
                }
                break;
        }
    }


    private void initData(Entity_ChatGroupList entity_chatGroupList) {
        // A null body adds no rows; the empty text is still set after every successful reply.
        if (entity_chatGroupList != null) {
            gcXRefreshViewUtil.addList(entity_chatGroupList.getDataset(), entity_chatGroupList.getPageInfo());
        }
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
        // Any failed request, list or delete, ends the refresh state and switches the helper to
        // its error text.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_privatemsg;
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    /**
     * The toolbar's right button does nothing on this screen.
     */
    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int nowPage, int nextPage) {
        // The helper supplies the page to fetch, and nowPage is what gets sent for every refresh
        // mode.
        getGroupList(nowPage);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion) {
        // Opens the detail screen for the tapped row's peer user id, read from the adapter at that
        // position.
        Activity_PrivateMsgDetail.open(this, adapterSystemMsg.getItem(postion).getTo_uid());
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public boolean getEventBusState() {
        // Reports that this screen uses the event bus, which the eventBus handler below relies on.
        return true;
    }

    @Subscribe
    public void eventBus(Event_Updata eventUpdata) {
        if (eventUpdata != null) {
            // Only types 10010, 10011 and 10012 act. 10010 restarts the full refresh, the other
            // two call onRefresh(true), and any other type is ignored.
            switch (eventUpdata.getType()) {
                case 10010:/**刷新私信列表*/
                    gcXRefreshViewUtil.startRefresh();
                    break;
                case 10011:/**收到推送*/
                {
                    Object tag = eventUpdata.getTag();
                    // Only a push whose tag is an Entity_JG_Result with chat_type "2" refreshes
                    // the list; other pushes are left alone.
                    if (tag != null && tag instanceof Entity_JG_Result) {
                        Entity_JG_Result entity_jPush = (Entity_JG_Result) tag;
                        String chat_type = entity_jPush.getChat_type();
                        if ("2".equals(chat_type)) {
                            /***刷新列表*/
                            gcXRefreshViewUtil.onRefresh(true);
                        }
                    }
                }
                break;
                case 10012:/**已读　刷新列表*/
                    /***刷新列表*/
                    gcXRefreshViewUtil.onRefresh(true);
                    break;
            }
        }
    }

    @Override
    public void onDel(SwipeMenuRecyclerView swipeRecyclerView, int position) {
        // Reads the swiped row before any change and deletes by its peer user id; the row stays
        // until the reloaded list arrives.
        Entity_ChatGroup entity_chatGroup = adapterSystemMsg.getItem(position);
        delChat(entity_chatGroup.getTo_uid());
    }

    /**
     * 删除一个指定对话
     *
     * @param to_uid
     */
    private void delChat(String to_uid) {
        Request_delChatWithUser request_delChatWithUser = new Request_delChatWithUser(to_uid);
        // This dialog is closed by onResponseOk or onResponseError.
        showAndDismissLoadDialog(true, "正在删除...");
        SendRequest(request_delChatWithUser);
    }
}
