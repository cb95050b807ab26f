/*
 * Lists chat groups of type "1" in a pull-to-refresh view. DataInit builds the empty list, the
 * adapter and a GcXRefreshViewUtil$ that wraps them; onBind wires the listeners and starts a
 * refresh. The util calls onRefreshLoad with a page number, which sends Request_GetChatGroupList.
 * Its reply is handed back to the util with its page info, and completeRefresh ends the refresh on
 * both success and error. EventBus events and taps on the empty view start more refreshes, and
 * tapping a row opens the message detail for that row's to_uid.
 */
package com.valranex.dmd.activity.userInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.message.Activity_DoctorMsgDetail;
import com.valranex.dmd.adapter.mine.user.Adapter_PrivateMsg;
import com.valranex.dmd.entity.chat.Entity_ChatGroup;
import com.valranex.dmd.entity.chat.Entity_ChatGroupList;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.jiGuang.entity.Entity_JG_Result;
import com.valranex.dmd.request.chat.Request_GetChatGroupList;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @des:医生问询Activity
 */

public class Activity_DoctorEnquiry extends BaseActivity implements OnToolBarListener, OnRefreshViewLintener, OnRItemClick, View.OnClickListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv_PrivateMsg)
    public MyXRefreshView mxrv_PrivateMsg;

    @ViewInject(R.id.rv_PrivateMsg)
    public RecyclerView rv_PrivateMsg;

    /**
     * Holds the paging and empty-view handling for the list. It is created in DataInit, so onBind
     * and every callback rely on DataInit having run first.
     */
    protected GcXRefreshViewUtil$ gcXRefreshViewUtil;

    /**
     * The same list instance is given to adapterSystemMsg in DataInit.
     */
    protected List<Entity_ChatGroup> list;
    protected Adapter_PrivateMsg adapterSystemMsg;

    public static void open(Context c) {
        if (c != null) {
            Intent intent = new Intent(c, Activity_DoctorEnquiry.class);
            if (c instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) c, AnimationUtil.MyAnimationType.Breathe);
            c.startActivity(intent);

        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        topBar.setTitle("医生问询");
        rv_PrivateMsg.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapterSystemMsg = new Adapter_PrivateMsg(this, list);
        rv_PrivateMsg.setAdapter(adapterSystemMsg);
        // The util gets the refresh view, this activity and the adapter, so it can add pages to
        // the adapter and manage the empty view set up next.
        gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_PrivateMsg, this, adapterSystemMsg);
        gcXRefreshViewUtil.setEmptyView();
        gcXRefreshViewUtil.setEmptyViewClick(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        adapterSystemMsg.setRClick(this);
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * pageNo is sent as a string, and type is fixed at "1", which matches the chat_type "1" check
     * in eventBus.
     */
    private void getGroupList(int pageNo) {
        Request_GetChatGroupList groupListReq = new Request_GetChatGroupList(pageNo + "");
        groupListReq.type = "1";

        // The util's loading text is set before sending so it shows while the request is in
        // flight.
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(groupListReq);
    }


    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm<?> res = new Response_Comm<>(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20035:

                if (res.succeed()) {
                    Entity_ChatGroupList result = (Entity_ChatGroupList) res.getDataToObj(Entity_ChatGroupList.class);
                    initData(result);
                } else {
                    Toa(res.getErrMsg());
                    gcXRefreshViewUtil.setErrorStr();
                }
                // Called after both the success and the failure branch, so the refresh indicator
                // stops for every reply of this type.
                gcXRefreshViewUtil.completeRefresh();
                break;
        }
    }

    /**
     * A null result adds nothing, and setEmptyStr runs either way.
     */
    private void initData(Entity_ChatGroupList result) {
        if (result != null) {
            gcXRefreshViewUtil.addList(result.getDataset(), result.getPageInfo());
        }

        gcXRefreshViewUtil.setEmptyStr();
    }

    /**
     * On a network error the refresh is ended first and then the util's error text is set, along
     * with a toast.
     */
    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctorasklist;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }

    @Override
    public void onRefreshLoad(XRefreshView view, GcXRefreshMode refreshMode, int curPage, int nextPage) {
        getGroupList(curPage);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int pos) {
        // pos indexes the adapter, and that item's to_uid is passed to the detail screen.
        Activity_DoctorMsgDetail.open(this, adapterSystemMsg.getItem(pos).getTo_uid());
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * Returning true opts this screen into EventBus delivery, which eventBus below depends on.
     */
    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * A null event is ignored. Code 10010 starts a refresh, 10011 refreshes only when the attached
     * Entity_JG_Result has chat_type "1", 10012 refreshes unconditionally, and any other code does
     * nothing.
     */
    @Subscribe
    public void eventBus(Event_Updata eventUpdata) {
        if (eventUpdata != null) {
            switch (eventUpdata.getType()) {
                case 10010:
                    gcXRefreshViewUtil.startRefresh();
                    break;
                case 10011:
                    Object obj = eventUpdata.getTag();
                    if (obj != null && obj instanceof Entity_JG_Result) {
                        Entity_JG_Result jpushObj = (Entity_JG_Result) obj;
                        String chatGroupMode = jpushObj.getChat_type();
                        if ("1".equals(chatGroupMode)) {
                            gcXRefreshViewUtil.onRefresh(true);
                        }
                    }

                    break;
                case 10012:
                    gcXRefreshViewUtil.onRefresh(true);
                    break;
            }
        }
    }
}
