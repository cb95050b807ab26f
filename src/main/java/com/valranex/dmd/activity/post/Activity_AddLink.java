/*
 * Lets the user pick one post from a searchable, paged list and returns it to the caller. The
 * caller starts it through open with request code 1001. On commit, it receives RESULT_OK with the
 * chosen post under the extra "selectPost". GcXRefreshViewUtil$ drives loading. Each startRefresh,
 * whether from the first bind, a search, the search key or an empty-view tap, reaches
 * onRefreshLoad, which sends a Request_GetPostList for that page. The reply comes back in
 * onResponseOk for type 20023 and is added through the util before completeRefresh. keyStr is
 * shared state that every request reads, so a search changes all later pages.
 */
package com.valranex.dmd.activity.post;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.adapter.post.Adapter_Link;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.home.Entity_PostList;
import com.valranex.dmd.request.post.Request_GetPostList;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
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

public class Activity_AddLink extends BaseActivity implements OnToolBarListener, View.OnClickListener, OnRefreshViewLintener, OnRItemClick, TextView.OnEditorActionListener {
    //返回码
    public final static int ReturnCode = 1001;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv_Link)
    public MyXRefreshView mxrv_Link;

    @ViewInject(R.id.rv_Link)
    public RecyclerView rv_Link;

    @ViewInject(R.id.edit_search)
    public EditText edit_search;

    protected List<Entity_Post> linkList;
    protected Adapter_Link adapterLink;
    protected GcXRefreshViewUtil$ gcXRefreshViewUtil;

    /**
     * Search keyword, null until the first search, and sent as is with every page request.
     */
    protected String keyStr;

    public static void open(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_AddLink.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe);
            }
            // Started for a result, so only the calling activity receives the chosen post, and
            // only when the request code is 1001.
            context.startActivityForResult(intent, ReturnCode);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        rv_Link.setLayoutManager(new LinearLayoutManager(this));
        linkList = new ArrayList<>();
        adapterLink = new Adapter_Link(this, linkList);
        rv_Link.setAdapter(adapterLink);
        // The util is bound to the refresh view, this listener and the adapter, and it fills
        // linkList through that adapter.
        gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_Link, this, adapterLink);
        gcXRefreshViewUtil.setEmptyView();
        // A tap on the empty view reaches onClick below, which reloads the list.
        gcXRefreshViewUtil.setEmptyViewClick(this);
    }


    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterLink.setRClick(this);
        edit_search.setOnEditorActionListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Must run after the listeners above are set, because it triggers the first load through
        // onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    @ClickEvent({R.id.ll_search, R.id.tv_Commit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // The search button copies the box text into keyStr before the reload, so the new
                // request carries it.
                keyStr = edit_search.getText().toString();
                gcXRefreshViewUtil.startRefresh();
                break;
            case R.id.tv_Commit:
                // The adapter tracks the selection set by OnRItemClick. With nothing chosen, it
                // shows a toast and the screen stays open.
                Entity_Post selectLink = adapterLink.getSelectPost();
                if (selectLink == null) {
                    Toa("请选择一个链接");
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("selectPost", selectLink);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void getPostListReq(int pageNum) {
        // The page number is sent as a string, for example page 2 becomes "2".
        Request_GetPostList request_getPostList = new Request_GetPostList(pageNum + "", null);
        request_getPostList.keyword = keyStr;
        showAndDismissLoadDialog(true);
        // The util's loading text is set before the request is sent, and the reply then replaces
        // it with the empty or error text.
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_getPostList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            // post list request
            case 20023:
                if (response != null) {
                    // The parsed list may be null; initData handles that case.
                    Entity_PostList postList = (Entity_PostList) response.getDataToObj(Entity_PostList.class);
                    initData(postList);
                }
                // completeRefresh runs whether or not any data came back.
                gcXRefreshViewUtil.completeRefresh();
                break;
        }
    }

    private void initData(Entity_PostList postList) {
        if (postList != null) {
            // The items and the page info go to the util together.
            gcXRefreshViewUtil.addList(postList.getDataset(), postList.getPageInfo());
        }
        // setEmptyStr runs even when no list was parsed.
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        // On failure, the refresh is ended and the error text is set after an error toast.
        gcXRefreshViewUtil.setErrorStr();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_addlink;
    }


    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void onClick(View view) {
        // Reached only from the empty view click set in DataInit.
        gcXRefreshViewUtil.startRefresh();
    }


    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int nowPageNum, int nextPageNum) {
        // Only nowPageNum is used; nextPageNum is ignored.
        getPostListReq(nowPageNum);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int postion) {
        // Records the tapped position in the adapter, which getSelectPost reads on commit.
        adapterLink.setSelectIndex(postion);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search action or an Enter key event.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A hardware Enter sends a down and an up event, so only the down event, or a null
            // event from an IME action, starts a search. This gives one search per press. Both
            // events return true so the key is consumed.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                keyStr = v.getText().toString();
                gcXRefreshViewUtil.startRefresh();
            }
            return true;
        }
        return false;
    }
}
