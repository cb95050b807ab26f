/*
 * Shows the signed-in user's collected posts in a paged pull-to-refresh list, lets them open a
 * post, and lets them cancel a collect from a row. DataInit builds the adapter, the backing list
 * and the GcXRefreshViewUtil$ helper. onBind then reads those fields, so DataInit has to run
 * first. Page loads reach onRefreshLoad, which sends a list request. Responses come back to
 * onResponseOk, which routes them by request type id: 20030 fills the list and 20029 handles a
 * cancel. A successful cancel posts update events and reloads the list. An Event_Updata of type
 * 10008 also reloads it.
 */
package com.valranex.dmd.fragment.myPostList;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.adapter.mine.myPost.Adapter_Post_Collect;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.home.Entity_PostList;
import com.valranex.dmd.entity.post.Entity_CollectResult;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.request.post.Request_ChangeCollectStatus;
import com.valranex.dmd.request.userInfo.post.Request_GetUserCollectList;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtil$;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏
 */
public class Fragment_MyCollect extends BaseFragment implements OnRefreshViewLintener, OnRItemClick, View.OnClickListener, Adapter_Post_Collect.OnCancleCollectListener {
    /**
     * Refresh container for the list; DataInit hands it to the helper, so it must already be bound
     * when DataInit runs.
     */
    @ViewInject(R.id.mxrv_Collect)
    public MyXRefreshView mxrv_Collect;
    /**
     * RecyclerView that gets the layout manager and adapter in DataInit.
     */
    @ViewInject(R.id.rv_Collect)
    public RecyclerView rv_Collect;

    /**
     * Refresh helper shared by every method here: it starts and completes refreshes, adds pages
     * and sets the loading, empty and error texts.
     */
    protected GcXRefreshViewUtil$ gcXRefreshViewUtil;
    protected Adapter_Post_Collect adapterPostCollect;
    /**
     * The same list object is passed to the adapter, so the adapter and this field refer to one
     * list.
     */
    protected List<Entity_Post> postList;

    /**
     * Creates the fragment with no arguments; nothing is passed in because the list always belongs
     * to the current user.
     */
    public static Fragment_MyCollect newInstance() {
        Fragment_MyCollect fragment = new Fragment_MyCollect();
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        //列表布局
        rv_Collect.setLayoutManager(new LinearLayoutManager(getContext()));
        postList = new ArrayList<>();
        adapterPostCollect = new Adapter_Post_Collect(getContext(), postList);
        rv_Collect.setAdapter(adapterPostCollect);

        // The helper is built from the refresh view, the context and the adapter, so later addList
        // calls reach the adapter without this class touching postList.
        gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_Collect, getContext(), adapterPostCollect);
        //设置自定义空视图
        gcXRefreshViewUtil.setEmptyView();
        //设置空视图的点击事件
        gcXRefreshViewUtil.setEmptyViewClick(this);
    }

    @Override
    public void onBind() {
        // The listeners are set before startRefresh, so the refresh and row callbacks are in place
        // when the first load begins.
        super.onBind();
        //下拉刷新的监听
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        //列表中adapter的监听
        adapterPostCollect.setRClick(this);
        //取消收藏
        adapterPostCollect.setOnCancleCollectListener(this);
        gcXRefreshViewUtil.startRefresh();
    }

    /*****************     网络请求   ******************/

    private void getCollectList(int page) {
        // The page number is sent as text, for example nowPage 3 becomes "3".
        Request_GetUserCollectList requestGetUserCollectList = new Request_GetUserCollectList(page + "");
        // The loading text is set before the request goes out; a later success or error replaces
        // it with the empty or error text.
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(requestGetUserCollectList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycollect;
    }

    @Override
    public String getFragmentTag() {
        return "我收藏的";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    // 刷新加载回调
    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int nowPage, int nextPage) {
        // Only nowPage is used; refreshMode and nextPage are ignored, so the helper decides which
        // page is asked for.
        getCollectList(nowPage);
    }

    // 请求成功逻辑
    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // The loading dialog is closed for every response, including list loads that never opened
        // it.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm<>(Responedata);
        // Request type ids other than the two handled here are ignored.
        switch (Responedata.getRequestTypeId()) {
            // A successful cancel posts three events, one of them type 10008, which this
            // fragment's own eventBus method also handles by reloading.
            case 20029:
                if (responseComm.succeed()) {
                    Entity_CollectResult entityCollectResult = (Entity_CollectResult) responseComm.getDataToObj(Entity_CollectResult.class);
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    EventBus.getDefault().post(new Event_Updata(10006));
                    //通知个人中的收藏列表
                    EventBus.getDefault().post(new Event_Updata(10008));
                    // The list is reloaded right away only when the cancel result parses to a
                    // non-null object.
                    if (entityCollectResult != null) {
                        gcXRefreshViewUtil.startRefresh();
                    }
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;
            case 20030:
                if (responseComm.succeed()) {
                    Entity_PostList entityPostList = (Entity_PostList) responseComm.getDataToObj(Entity_PostList.class);
                    initData(entityPostList);
                } else {
                    Toa(responseComm.getErrMsg());
                    gcXRefreshViewUtil.setErrorStr();
                }
                // The refresh is completed on both success and failure of the list request, so the
                // pull indicator never stays open.
                gcXRefreshViewUtil.completeRefresh();
                break;
        }
    }

    /**
     * On success the page is handed to the helper with its page info. A null payload adds nothing.
     * The empty text is set either way.
     */
    private void initData(Entity_PostList entityPostList) {
        if (entityPostList != null) {
            gcXRefreshViewUtil.addList(entityPostList.getDataset(), entityPostList.getPageInfo());
        }
        gcXRefreshViewUtil.setEmptyStr();
    }

    // 请求失败逻辑
    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        // Any failed request ends the refresh, closes the dialog and shows the error text, whether
        // it was a list load or a cancel.
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        gcXRefreshViewUtil.completeRefresh();
        Toa(Responedata.getErrorMsg());
        gcXRefreshViewUtil.setErrorStr();
    }

    /*****************     列表事件   ******************/
    // 列表点击回调
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion) {
        //进入查看帖子详情页面
        Activity_PostDetail.open(getContext(), adapterPostCollect.getItem(postion).getId());
    }

    @Override
    public void onClick(View view) {//点击加载/加载中/失败/无数据视图，都刷新一下页面
        // Clicks on the empty, loading or error view all restart the refresh from the helper.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public boolean getEventBusState() {
        // Returns true, so the base fragment treats this fragment as an EventBus user, which the
        // @Subscribe method below relies on.
        return true;
    }

    @Subscribe
    public void eventBus(Event_Updata eventUpdata) {
        // A null event is ignored, and so is any type other than 10008.
        if (eventUpdata == null) return;
        switch (eventUpdata.getType()) {
            case 10008:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }

    /**
     * 取消收藏的点击回调
     */
    @Override
    public void onCancleCollect(Adapter_Post_Collect adapter, int position) {
        // The position is looked up in this fragment's own adapter and not in the adapter
        // argument, and only the post id is sent on.
        changeCollectStatus(adapterPostCollect.getItem(position).getId());
    }

    /*****************     收藏与取消收藏 网络请求   ******************/
    /**
     * 取消收藏
     */
    private void changeCollectStatus(String aimId) {
        // When the user is offline the call returns quietly, with no dialog and no message.
        if (!UserComm.IsOnLine()) return;
        Request_ChangeCollectStatus requestChangeCollectStatus = new Request_ChangeCollectStatus(aimId);
        // The "正在取消" dialog opened here is closed in onResponseOk or onResponseError.
        showAndDismissLoadDialog(true, "正在取消");
        SendRequest(requestChangeCollectStatus);
    }
}
