/*
 * Shows a pull-to-refresh, paged list of posts for one top-level category, with a horizontal row
 * of sub-category chips and a search box that narrow the list. Each filter change calls
 * startRefresh on the refresh helper: a chip tap, a pop-up selection, the search button, a
 * keyboard search, an empty-view tap, or an update event of type 10006. The helper calls back
 * onRefreshLoad with a page number, which sends the post-list request. The reply then goes back to
 * the helper through onResponseOk or onResponseError. The filter fields are read when each request
 * is built, so they must be set before startRefresh is called.
 */
package com.valranex.dmd.fragment.interaction;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.post.Activity_PostDetail;
import com.valranex.dmd.adapter.home.OnPostPicListener;
import com.valranex.dmd.adapter.interaction.Adapter_InteractionPost;
import com.valranex.dmd.adapter.interaction.Adapter_InteractionTypes;
import com.valranex.dmd.entity.home.Entity_Post;
import com.valranex.dmd.entity.home.Entity_PostList;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform1;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.popwindow.PopWindowForSelect;
import com.valranex.dmd.request.post.Request_GetPostList;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtil$;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_ChildInteraction extends BaseFragment
        implements OnRefreshViewLintener, OnRItemClick, PopWindowForSelect.OnSelectListener, View.OnClickListener, OnPostPicListener, TextView.OnEditorActionListener {
    /**
     * Only filled in getFragmentTag, from the "index" argument, defaulting to -1 when the argument
     * is missing.
     */
    protected int index;
    /**
     * Filter state read by getPostListReq on every page request; cate_ids and searchStr stay null
     * until a chip is chosen or a search is made, and then persist across later refreshes, so
     * category and keyword combine.
     */
    protected String cate_ids,  top_cate_id, searchStr;
    /**
     * Supplies the chip list through getChild1; it may be null, in which case no chip adapter is
     * created.
     */
    protected Entitiy_Platform1 entitiyPlatform1;
    @ViewInject(R.id.rv_PostList)
    public RecyclerView rv_PostList;
    @ViewInject(R.id.et_search)
    public EditText et_search;
    @ViewInject(R.id.rv_SelectType)
    public RecyclerView rv_SelectType;
    @ViewInject(R.id.mxrv_PostList)
    public MyXRefreshView mxrv_PostList;
    protected Adapter_InteractionPost adapterInteractionPost;
    protected Adapter_InteractionTypes adapterInteractionTypes;
    protected GcXRefreshViewUtil$ gcXRefreshViewUtil;
    /**
     * Backing list shared with the post adapter; the refresh helper appends pages to it through
     * addList.
     */
    protected List<Entity_Post> postList;
    protected PopWindowForSelect popWindowForSelect;
    /**
     * Packs the arguments into a Bundle so they survive fragment re-creation; DataInit and
     * getFragmentTag read them back under the same keys.
     */
    public static Fragment_ChildInteraction newInstance(int index, String top_cate_id,
                                                        Entitiy_Platform1 entitiyPlatform1) {
        Fragment_ChildInteraction fragment_ChildInteraction=new Fragment_ChildInteraction();
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        bundle.putString("top_cate_id",top_cate_id);
        bundle.putSerializable("entitiyPlatform1",entitiyPlatform1);
        fragment_ChildInteraction.setArguments(bundle);
        return fragment_ChildInteraction;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        top_cate_id=getArguments().getString("top_cate_id");
        entitiyPlatform1=(Entitiy_Platform1)getArguments().getSerializable("entitiyPlatform1");
        initTypeList();
        rv_PostList.setLayoutManager(new LinearLayoutManager(getContext()));
        postList=new ArrayList<>();
        adapterInteractionPost=new Adapter_InteractionPost(getContext(),postList);
        rv_PostList.setAdapter(adapterInteractionPost);
        // The helper gets both the refresh view and the adapter so it can append pages and switch
        // the empty-view text itself.
        gcXRefreshViewUtil=new GcXRefreshViewUtil$<>(mxrv_PostList,getContext(),adapterInteractionPost);
        gcXRefreshViewUtil.setEmptyView();
        // Tapping the empty view lands in onClick, which retries by refreshing.
        gcXRefreshViewUtil.setEmptyViewClick(this);
    }
    /**
     * Runs only when platform data arrived; otherwise rv_SelectType gets no layout manager or
     * adapter and adapterInteractionTypes stays null, which onBind checks before attaching its
     * listener.
     */
    private void initTypeList(){
        if(entitiyPlatform1!=null){
            adapterInteractionTypes=new Adapter_InteractionTypes(getContext(),entitiyPlatform1.getChild1());
            LinearLayoutManager gridLayoutManager=new LinearLayoutManager(getContext());
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_SelectType.setLayoutManager(gridLayoutManager);
            rv_SelectType.setAdapter(adapterInteractionTypes);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        // Relies on gcXRefreshViewUtil and adapterInteractionPost having been created in DataInit,
        // otherwise these calls fail.
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        adapterInteractionPost.setRClick(this);
        if(adapterInteractionTypes!=null){
            adapterInteractionTypes.setRClick(this);
        }
        et_search.setOnEditorActionListener(this);
        adapterInteractionPost.setOnPostPicListener(this);
        // Starts the first load; the helper answers through onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_childinteraction;
    }

    @Override
    public String getFragmentTag() {
        // For example, index 2 gives the tag "互动2", and a missing argument gives "互动-1".
        index=getArguments().getInt("index",-1);
        return "互动"+index;
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int nowPage, int nextPage) {
        // Passes the helper's current page straight to the request; the refresh mode and next page
        // are not used.
        getPostListReq(nowPage);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion) {
        // One handler serves both lists by matching adapter.getId() against the two RecyclerView
        // ids; unmatched ids do nothing.
        switch (adapter.getId()){
            case R.id.rv_SelectType:
                // Replaces the category filter, highlights the chip through setIndex and reloads,
                // keeping any search keyword.
                cate_ids=adapterInteractionTypes.getItem(postion).getId();
                MLog.d("aaaaa","选择的cate_ids==="+cate_ids+"@cate="+adapterInteractionTypes.getItem(postion).getName());
                adapterInteractionTypes.setIndex(postion);
                gcXRefreshViewUtil.startRefresh();
                break;
            case R.id.rv_PostList:
                Activity_PostDetail.open(getContext(),adapterInteractionPost.getItem(postion).getId());
                break;
            default:
                break;
        }

    }
    @Override
    public void onSelectOk(PopWindowForSelect pop,String ids) {
        // Same steps as a chip tap, but the position comes from the pop-up, and the ids argument
        // is not used.
        int position=pop.getNowPosition();
        cate_ids=adapterInteractionTypes.getItem(position).getId();
        MLog.d("aaaaa","选择的cate_ids==="+cate_ids+"@cate="+adapterInteractionTypes.getItem(position).getName());
        adapterInteractionTypes.setIndex(position);
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onDismiss(PopWindowForSelect pop,String ids) {
    }
    private void getPostListReq(int page){
        // The page travels as text, so page 3 becomes "3"; the category, top category and keyword
        // come from the shared filter fields.
        Request_GetPostList requestGetPostList=new Request_GetPostList(page+"",cate_ids);
        requestGetPostList.top_cate_id=top_cate_id;
        requestGetPostList.keyword=searchStr;
        // The dialog opened here is closed in onResponseOk or onResponseError.
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(requestGetPostList);
    }
    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm=new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()){
            // Only replies with this request type id are parsed; any other reply just closes the
            // loading dialog.
            case 20023:
                if(responseComm!=null){
                    Entity_PostList list=(Entity_PostList)responseComm.getDataToObj(Entity_PostList.class);
                    initData(list);
                }
                // Runs even when parsing gives nothing, so the refresh indicator always stops.
                gcXRefreshViewUtil.completeRefresh();
                break;
            default:

                break;
        }
    }

    private void initData(Entity_PostList list){
        // A null parse result appends nothing, but the empty-view text is still set.
        if(list!=null){
            gcXRefreshViewUtil.addList(list.getDataset(),list.getPageInfo());
        }
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        // Ends the refresh and switches the empty view to its error text; tapping it then retries
        // through onClick.
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
    @Subscribe
    public void eventBus(Event_Updata eventUpdata){
        if(eventUpdata!=null){
            switch (eventUpdata.getType()){
                case 10006:
                    gcXRefreshViewUtil.startRefresh();
                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public void onPostPicClick(Entity_Post entity) {
        Activity_PostDetail.open(getContext(),entity.getId());
    }

    @ClickEvent({R.id.ll_search})
    public void click(View v) {
        switch (v.getId()){
            case R.id.ll_search:
                // The box text is taken as it is, so clearing the box and searching again sets the
                // keyword to an empty string.
                searchStr=et_search.getText().toString();
                gcXRefreshViewUtil.startRefresh();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the keyboard's search action or a hardware Enter key.
        if(actionId== EditorInfo.IME_ACTION_SEARCH
                ||(event!=null&&event.getKeyCode()== KeyEvent.KEYCODE_ENTER)){
            // A hardware Enter sends a key-down and a key-up; only the key-down searches.
            if(event==null||event.getAction()==KeyEvent.ACTION_DOWN){
                searchStr=v.getText().toString();
                gcXRefreshViewUtil.startRefresh();
            }
            // Both key-down and key-up of Enter are consumed, so neither reaches default handling;
            // other actions return false.
            return true;
        }
        return false;
    }
}
