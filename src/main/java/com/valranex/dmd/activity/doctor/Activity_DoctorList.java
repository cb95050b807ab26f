/*
 * Shows a searchable, paged list of doctors, plus a horizontal row of recommended doctors; one
 * request supplies both. DataInit builds the two adapters over lists it owns and wraps the main
 * list in a refresh helper. onBind wires the listeners and starts a refresh. The helper calls
 * onRefreshLoad with a page number, and that sends the request with the current search text.
 * onResponseOk gives the doctor page to the helper and replaces the recommended row. Searching
 * from the keyboard or the search button stores the text in searchStr and starts a new refresh.
 */
package com.valranex.dmd.activity.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.adapter.doctor.Adapter_DoctorItem;
import com.valranex.dmd.adapter.home.Adapter_RecommendExpert;
import com.valranex.dmd.entity.doctor.Entity_Doctor;
import com.valranex.dmd.entity.doctor.Entity_FindDoctor;
import com.valranex.dmd.request.doctor.Request_GetFindDoctor;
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
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

public class Activity_DoctorList extends BaseActivity implements OnToolBarListener, OnRefreshViewLintener, OnRItemClick, View.OnClickListener, TextView.OnEditorActionListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.et_search)
    public EditText et_search;

    /**
     * Container for the recommended row. It is hidden whenever a response has no recommended
     * doctors.
     */
    @ViewInject(R.id.lin_StarLayout)
    public LinearLayout lin_StarLayout;

    @ViewInject(R.id.rv_Recommend)
    public RecyclerView rv_Recommend; //推荐医生

    @ViewInject(R.id.rv_DoctorList)
    public MyRecyclerView rv_DoctorList;

    @ViewInject(R.id.mxrv_DoctorList)
    public MyXRefreshView mxrv_DoctorList;

    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_DoctorList.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    protected Adapter_RecommendExpert adapterRecommendExpert; //推荐专家

    protected Adapter_DoctorItem adapterDoctorItem;

    /**
     * Owns paging for the main doctor list. Pages reach it through addList, and it manages the
     * empty, loading and error text.
     */
    protected GcXRefreshViewUtil$ gcXRefreshViewUtil;

    /**
     * Backs the recommended adapter and is cleared and refilled on each successful response.
     */
    protected List<Entity_Doctor> starDoctorList;

    protected List<Entity_Doctor> doctorList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctorlist;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Horizontal layout for the recommended row, with vertical scrolling turned off.
        rv_Recommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        starDoctorList = new ArrayList<>();
        adapterRecommendExpert = new Adapter_RecommendExpert(getContext(), starDoctorList);
        rv_Recommend.setAdapter(adapterRecommendExpert);


        // The main list's layout manager also turns off vertical scrolling.
        rv_DoctorList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        doctorList = new ArrayList<>();
        adapterDoctorItem = new Adapter_DoctorItem(this, doctorList);
        rv_DoctorList.setAdapter(adapterDoctorItem);


        // The helper is built with the refresh view, this activity and the list adapter. The empty
        // view's click listener is set to this activity, so onClick restarts the load.
        gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_DoctorList, this, adapterDoctorItem);
        gcXRefreshViewUtil.setEmptyView();
        gcXRefreshViewUtil.setEmptyViewClick(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        adapterRecommendExpert.setRClick(this);
        adapterDoctorItem.setRClick(this);
        et_search.setOnEditorActionListener(this);
        // Requests are only sent from onRefreshLoad, so the refresh listener has to be registered
        // before this first refresh starts.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    /**
     * The right toolbar action does nothing on this screen.
     */
    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * Keyword sent with every page request. It is null until the user searches and is kept across
     * refreshes and page loads.
     */
    protected String searchStr;

    /**
     * The page number is sent as a string. The helper's loading text is set before sending, and
     * either response callback dismisses the dialog.
     */
    private void getDoctorListReq(int currentPage) {
        Request_GetFindDoctor requestGetDoctorList = new Request_GetFindDoctor(currentPage + "");
        requestGetDoctorList.keyword = searchStr;
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(requestGetDoctorList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm<>(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20025:
                if (responseComm.succeed()) {
                    Entity_FindDoctor entityDoctorList = (Entity_FindDoctor) responseComm.getDataToObj(Entity_FindDoctor.class);
                    initDoctorList(entityDoctorList);
                } else {
                    Toa(responseComm.getErrMsg());
                    gcXRefreshViewUtil.setErrorStr();
                }
                gcXRefreshViewUtil.completeRefresh();
                break;
        }
    }

    /**
     * The doctor page and its paging info go to the helper, which holds the main list. Recommended
     * doctors are replaced on every response, not appended. Example: zero recommended doctors
     * clears the row and hides lin_StarLayout; four shows it with four entries. setEmptyStr runs
     * even when the body is null.
     */
    private void initDoctorList(Entity_FindDoctor entityDoctorList) {
        if (entityDoctorList != null) {
            gcXRefreshViewUtil.addList(entityDoctorList.getDoctor_list(), entityDoctorList.getPageInfo());
            starDoctorList.clear();
            List<Entity_Doctor> star_doctor_list = entityDoctorList.getStar_doctor_list();
            if (star_doctor_list != null) {
                starDoctorList.addAll(entityDoctorList.getStar_doctor_list());
            }
            adapterRecommendExpert.notifyDataSetChanged();
            lin_StarLayout.setVisibility(starDoctorList.size() == 0 ? View.GONE : View.VISIBLE);
        }
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int currentPage, int nextPage) {
        getDoctorListReq(currentPage);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int postions) {
        switch (baseRecycleAdapter.getId()) {
            case R.id.rv_Recommend:
                Activity_DoctorDetail.open(this, adapterRecommendExpert.getItem(postions).getUid());
                break;
            case R.id.rv_DoctorList:
                Activity_DoctorDetail.open(this, adapterDoctorItem.getItem(postions).getUid());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (actionId != EditorInfo.IME_ACTION_SEARCH && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            searchStr = textView.getText().toString();
            gcXRefreshViewUtil.startRefresh();
            return true;
        }
        return false;
    }

    @ClickEvent({R.id.ll_search})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_search: //搜索
                searchStr = et_search.getText().toString();
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }
}
