/*
 * Shows the user's system messages as a paged, pull-to-refresh list. DataInit builds the adapter
 * over a shared list and wraps the refresh view, adapter and this activity in a
 * GcXRefreshViewUtil$. onBind registers this activity as that helper's refresh listener and starts
 * the first refresh. Each load goes from onRefreshLoad to getSysList, and the reply comes back
 * through onResponseOk or onResponseError, which pass the page to the helper, set its status text
 * and end the refresh. Tapping the empty view starts the refresh again.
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
import com.valranex.dmd.adapter.mine.user.Adapter_SystemMsg;
import com.valranex.dmd.entity.mine.msg.Entity_SysMsg;
import com.valranex.dmd.entity.mine.msg.Entity_SysMsgList;
import com.valranex.dmd.request.userInfo.msg.Request_GetMsgList;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.event.EventUpdate;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 系统消息
 */
public class Activity_SystemMsg extends BaseActivity implements OnRefreshViewLintener,OnToolBarListener,View.OnClickListener{

    @ViewInject(R.id.mxrv_SystemMsg)
    public MyXRefreshView mxrv_SystemMsg;

    @ViewInject(R.id.rv_SystemMsg)
    public RecyclerView rv_SystemMsg;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    protected Adapter_SystemMsg adapterSystemMsg;

    /**
     * Backing list handed to the adapter; this activity does not write to it after creating it,
     * and page data is passed through gcXRefreshViewUtil.addList instead.
     */
    protected List<Entity_SysMsg> list;

    protected GcXRefreshViewUtil$ gcXRefreshViewUtil;

    /**
     * Starts this screen from any context. A null context is ignored, and the Breathe transition
     * is set only when the caller is an Activity, before startActivity.
     */
    public static void open(Context mContext){
        if(mContext != null){
            Intent it = new Intent(mContext,Activity_SystemMsg.class);
            if(mContext instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity)mContext,AnimationUtil.MyAnimationType.Breathe);
            mContext.startActivity(it);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        rv_SystemMsg.setLayoutManager(new LinearLayoutManager(this));// 布局管理器
        list = new ArrayList<Entity_SysMsg>();
        adapterSystemMsg = new Adapter_SystemMsg(this,list);
        rv_SystemMsg.setAdapter(adapterSystemMsg);// 设置适配器

        // Built after the adapter because it takes the adapter; this activity is the empty-view
        // click target, so onClick acts as the retry.
        gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_SystemMsg,this,adapterSystemMsg);
        gcXRefreshViewUtil.setEmptyView();
        gcXRefreshViewUtil.setEmptyViewClick(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Runs after the listener is registered so the refresh it starts can reach onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_systemmsg;
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode gcXRefreshMode, int nowPage, int nextPage) {
        // Requests the page numbered nowPage; nextPage is not used here.
        getSysList(nowPage);
    }

    private void getSysList(int pageNo) {
        // The page number is sent as a string, e.g. page 2 becomes "2".
        Request_GetMsgList requestGetMsgList = new Request_GetMsgList(pageNo+"","1");
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(requestGetMsgList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()){
            // Only replies with request type id 20028 are handled; any other id gets the base
            // handling and the loading dialog dismissed, nothing more.
            case 20028:
                if(response_comm.succeed()){
                    Entity_SysMsgList entity_sysMsgList = (Entity_SysMsgList) response_comm.getDataToObj(Entity_SysMsgList.class);
                    initData(entity_sysMsgList);
                    // Posted only after a successful reply, so listeners on the default EventBus
                    // can fetch the user info again.
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                } else{
                    Toa(response_comm.getErrMsg());
                    gcXRefreshViewUtil.setErrorStr();
                }
                // Runs on both success and failure so the refresh view is not left in its loading
                // state for this request.
                gcXRefreshViewUtil.completeRefresh();
                break;
        }
    }

    private void initData(Entity_SysMsgList entity_sysMsgList) {
        if(entity_sysMsgList != null){
            gcXRefreshViewUtil.addList(entity_sysMsgList.getDataset(),entity_sysMsgList.getPageInfo());
        }
        // Runs even when the parsed result is null and addList was skipped.
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
        gcXRefreshViewUtil.setErrorStr();
        // Transport failures end the refresh the same way as a failed 20028 reply.
        gcXRefreshViewUtil.completeRefresh();
    }

    @Override
    public void onLeftEvent(View leftView) {
        finish();
    }

    @Override
    public void onRightEvent(View rightView, ToolBarType barType) {

    }

    @Override
    public void onClick(View v) {// 重试
        gcXRefreshViewUtil.startRefresh();
    }
}
