/*
 * Shows the user's comments in a paged pull-to-refresh list and opens the commented post when a
 * row is tapped. DataInit builds the adapter, the backing list and the GcXRefreshViewUtil$ helper,
 * and onBind depends on them, so DataInit must come first. onRefreshLoad sends a reply-list
 * request with type "1". Only responses with request type id 20032 are handled. An Event_Updata of
 * type 10009 reloads the list.
 */
package com.valranex.dmd.fragment.myPostList;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.adapter.mine.myPost.Adapter_Post_Comment;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.home.Entity_PostList;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.request.userInfo.post.Request_GetReplyList;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * 我评论的
 */
public class Fragment_MyComment extends BaseFragment implements OnRefreshViewLintener, View.OnClickListener, OnRItemClick {
    /**
     * Refresh container; its id is shared with Fragment_MyReply, which reuses the same view ids in
     * its own layout.
     */
    @ViewInject(R.id.mxrv_Comment)
    public MyXRefreshView mxrv_Comment;
    @ViewInject(R.id.rv_Comment)
    public RecyclerView rv_Comment;

    protected GcXRefreshViewUtil$ gcXRefreshViewUtil;
    protected Adapter_Post_Comment adapterPostComment;
    /**
     * This list is given to the adapter, so the adapter and this field refer to the same list.
     */
    protected List<Entity_Post> postList;

    public static Fragment_MyComment newInstance() {
        Fragment_MyComment fragment = new Fragment_MyComment();
        return fragment;
    }

    /**
     * The helper is built here from the refresh view and the adapter, and every later load goes
     * through it.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        //列表布局
        rv_Comment.setLayoutManager(new LinearLayoutManager(getContext()));
        postList = new ArrayList<>();
        adapterPostComment = new Adapter_Post_Comment(getContext(), postList);
        rv_Comment.setAdapter(adapterPostComment);

        gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_Comment, getContext(), adapterPostComment);
        //设置自定义空视图
        gcXRefreshViewUtil.setEmptyView();
        //设置空视图的点击事件
        gcXRefreshViewUtil.setEmptyViewClick(this);
    }

    @Override
    public void onBind() {
        // The listeners are registered before startRefresh, so the first load already has its
        // callbacks.
        super.onBind();
        //下拉刷新的监听
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        //列表中adapter的监听
        adapterPostComment.setRClick(this);
        gcXRefreshViewUtil.startRefresh();
    }

    /*****************     网络请求   ******************/

    /**
     * 获取评论列表
     */
    private void getCommentList(int page) {
        // Page numbers go out as strings, for example nowPage 1 becomes "1".
        Request_GetReplyList requestGetReplyList = new Request_GetReplyList(page + "");
        // Type "1" selects this list; Fragment_MyReply uses the same request class with type "2".
        requestGetReplyList.type = "1";
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(requestGetReplyList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycomment;
    }

    @Override
    public String getFragmentTag() {
        return "我评论的";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    // 刷新加载回调
    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int nowPage, int nextPage) {
        // nowPage is used as the page to request; refreshMode and nextPage are ignored.
        getCommentList(nowPage);
    }

    // 请求成功逻辑
    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // The load dialog is closed on every response, even though this fragment never opens it.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm<>(Responedata);
        switch (Responedata.getRequestTypeId()) {
            // Response type ids other than 20032 are ignored.
            case 20032:
                if (responseComm.succeed()) {
                    Entity_PostList entityPostList = (Entity_PostList) responseComm.getDataToObj(Entity_PostList.class);
                    initData(entityPostList);
                } else {
                    Toa(responseComm.getErrMsg());
                    gcXRefreshViewUtil.setErrorStr();
                }
                // The refresh is completed after both success and failure, so the indicator is
                // released.
                gcXRefreshViewUtil.completeRefresh();
                break;
        }
    }

    /**
     * A non-null page is appended with its page info. The empty text is set even when rows were
     * added.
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
        // A failed request ends the refresh, shows the error message and sets the error text on
        // the helper.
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
        Activity_PostDetail.open(getContext(), adapterPostComment.getItem(postion).getPost_id());
    }

    @Override
    public void onClick(View view) {//点击加载/加载中/失败/无数据视图，都刷新一下页面
        // Tapping any of the state views (loading, failed or no data) restarts the refresh.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(Event_Updata eventUpdata) {
        // Null events are ignored; only type 10009 reloads this list.
        if (eventUpdata == null) return;
        switch (eventUpdata.getType()) {
            case 10009:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }

}
