/*
 * Shows the posts the current user has published in a paged pull-to-refresh list and opens a post
 * when its row is tapped. DataInit creates the adapter, the backing list and the
 * GcXRefreshViewUtil$ helper. onBind then uses them to register listeners and start the first
 * refresh. onRefreshLoad sends a post-list request filtered by the current uid. onResponseOk
 * handles only request type id 20023. This class subscribes to no events.
 */
package com.valranex.dmd.fragment.myPostList;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.adapter.home.Adapter_Post;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.home.Entity_PostList;
import com.valranex.dmd.request.post.Request_GetPostList;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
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

/**
 * 我发布的
 */
public class Fragment_MyPublish extends BaseFragment implements OnRefreshViewLintener, OnRItemClick, View.OnClickListener {
    /**
     * Refresh container that DataInit passes to the helper; it must be bound before DataInit runs.
     */
    @ViewInject(R.id.mxrv_Publish)
    public MyXRefreshView mxrv_Publish;
    @ViewInject(R.id.rv_Publish)
    public RecyclerView rv_Publish;


    protected GcXRefreshViewUtil$ gcXRefreshViewUtil;
    protected Adapter_Post adapterPost;
    /**
     * The same list is given to Adapter_Post, so the adapter and this field refer to one list.
     */
    protected List<Entity_Post> postList;

    public static Fragment_MyPublish newInstance() {
        Fragment_MyPublish fragment = new Fragment_MyPublish();
        return fragment;
    }

    /**
     * The layout manager and adapter are set before the helper is built on top of that adapter.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        //列表布局
        rv_Publish.setLayoutManager(new LinearLayoutManager(getContext()));
        postList = new ArrayList<>();
        adapterPost = new Adapter_Post(getContext(), postList);
        rv_Publish.setAdapter(adapterPost);

        gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_Publish, getContext(), adapterPost);
        //设置自定义空视图
        gcXRefreshViewUtil.setEmptyView();
        //设置空视图的点击事件
        gcXRefreshViewUtil.setEmptyViewClick(this);
    }

    @Override
    public void onBind() {
        // onBind relies on the fields set in DataInit; the listeners are added before startRefresh
        // so the first load is handled.
        super.onBind();
        //下拉刷新的监听
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        //列表中adapter的监听
        adapterPost.setRClick(this);
        gcXRefreshViewUtil.startRefresh();
    }

    /*****************     网络请求   ******************/

    /**
     * 得到发布的列表
     */
    private void getPostListReq(int page) {
        // The page goes out as a string, for example 2 becomes "2", with null as the second
        // argument.
        Request_GetPostList requestGetPostList = new Request_GetPostList(page + "", null);
        // The uid is read from UserComm.userInfo, so a user record must be present whenever a load
        // starts.
        requestGetPostList.uid = UserComm.userInfo.getUid();
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(requestGetPostList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mypublish;
    }

    @Override
    public String getFragmentTag() {
        return "我发表的";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    // 刷新加载回调
    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int nowPage, int nextPage) {
        // Only nowPage is used to pick the page to request.
        getPostListReq(nowPage);
    }

    // 请求成功逻辑
    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // The dialog is closed on every response before it is routed by type id.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm<>(Responedata);
        switch (Responedata.getRequestTypeId()) {
            // Type ids other than 20023 are ignored.
            case 20023:
                if (responseComm.succeed()) {
                    Entity_PostList entityPostList = (Entity_PostList) responseComm.getDataToObj(Entity_PostList.class);
                    initData(entityPostList);
                } else {
                    Toa(responseComm.getErrMsg());
                    gcXRefreshViewUtil.setErrorStr();
                }
                // The refresh is completed whether the result was success or failure.
                gcXRefreshViewUtil.completeRefresh();
                break;
        }
    }

    /**
     * A null payload adds nothing. The empty text is still set, so an empty first page shows the
     * empty view.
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
        // A failure ends the refresh and shows the error toast, then sets the error text.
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
        Activity_PostDetail.open(getContext(), adapterPost.getItem(postion).getId());
    }

    @Override
    public void onClick(View view) {//点击加载/加载中/失败/无数据视图，都刷新一下页面
        // Any tap on the empty, loading or error view starts a fresh load.
        gcXRefreshViewUtil.startRefresh();
    }
}
