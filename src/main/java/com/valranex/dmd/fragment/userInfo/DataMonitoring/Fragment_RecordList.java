/*
 * Shows a paged list of one monitoring item's records and lets the user delete entries. The item
 * arrives as a serialized argument from newInstance. DataInit reads it, builds the RecyclerView
 * adapter and hands the adapter to GcXRefreshViewUtil$, which drives paging. onBind wires the
 * delete and refresh listeners and then starts the first refresh, so onRefreshLoad sends a list
 * request for the page the helper asks for. Results come back through onResponseOk or
 * onResponseError, which feed the page to the helper or mark it as failed, while a confirmed
 * delete sends its own request and, on success, reloads the list.
 */
package com.valranex.dmd.fragment.userInfo.DataMonitoring;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.adapter.mine.DataMonitoring.Adapter_DataStepMeter;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_DataMonitoring;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_DataRecord;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_Record;
import com.valranex.dmd.request.userInfo.DataMonitoring.Request_DelRecord;
import com.valranex.dmd.request.userInfo.DataMonitoring.Request_GetUserDataRecord;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtil$;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_RecordList extends BaseFragment implements OnRefreshViewLintener, View.OnClickListener, Adapter_DataStepMeter.OnDelRecordListener {
    /**
     * Item whose records are listed; its id becomes frameId for every list request and its title
     * is sent to the parent in onTopStack.
     */
    protected Entity_DataMonitoring entityDataMonitoring;
    protected String                title;
    protected String                frameId;

    // ---------------------------view---------------------------
    @ViewInject(R.id.mxrv_Record)
    public MyXRefreshView mxrv_Record;
    @ViewInject(R.id.rv_RecordList)
    public RecyclerView rv_RecordList;
    @ViewInject(R.id.tv_Edit)
    public TextView tv_Edit;
    @ViewInject(R.id.tv_RecordNum)
    public TextView tv_RecordNum;
    // -------------------------view end-------------------------
    protected List<Entity_Record>          recordList;
    protected Adapter_DataStepMeter        adapterDataStepMeter;
    /**
     * Paging helper for mxrv_Record: it is handed the adapter, receives each loaded page through
     * addList, switches between loading, empty and error texts, and calls back onRefreshLoad with
     * the page to fetch.
     */
    protected GcXRefreshViewUtil$<Entity_Record, ?> gcXRefreshViewUtil;

    /**
     * The entity travels as a Serializable argument, so it is kept with the fragment's arguments,
     * and DataInit reads it back under the same key.
     */
    public static Fragment_RecordList newInstance(Entity_DataMonitoring entityDataMonitoring) {
        Fragment_RecordList fragment = new Fragment_RecordList();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entityDataMonitoring", entityDataMonitoring);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        entityDataMonitoring = (Entity_DataMonitoring) getArguments().getSerializable("entityDataMonitoring");
        // A missing argument closes the hosting activity instead of building the list, leaving the
        // list, adapter and helper unset.
        if (entityDataMonitoring == null) {
            getFragmentActivity().finish();
        } else {
            title = entityDataMonitoring.getData_title();
            frameId = entityDataMonitoring.getId();

            rv_RecordList.setLayoutManager(new LinearLayoutManager(getContext()));

            recordList = new ArrayList<>();
            adapterDataStepMeter = new Adapter_DataStepMeter(getContext(), recordList);
            rv_RecordList.setAdapter(adapterDataStepMeter);


            gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_Record, getContext(), adapterDataStepMeter);
            // Taps on the empty view go to onClick in this class, which starts a new refresh.
            gcXRefreshViewUtil.setEmptyView();
            gcXRefreshViewUtil.setEmptyViewClick(this);

        }
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Sends the item title to the parent under code 1009, falling back to the fixed fragment
        // tag when the title is null or empty; code 1013 is sent with false.
        SendPrent(1009, !TextUtils.isEmpty(title) ? title : getFragmentTag());
        SendPrent(1013, false);
    }

    @Override
    public void onBind() {
        super.onBind();

        // Relies on DataInit having run, since the adapter and helper are created there; the
        // refresh listener is set before startRefresh so the first load reaches onRefreshLoad
        // here.
        adapterDataStepMeter.setOnDelRecordListener(this);


        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * Deletes one record by id; the row is not removed locally, because a successful delete
     * response reloads the whole list.
     */
    private void getDelRecordReq(String id) {
        Request_DelRecord request_delRecord = new Request_DelRecord(id);
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_delRecord);
    }

    /**
     * pge is the page number as text, taken from onRefreshLoad, and frameId ties the request to
     * the current item.
     */
    private void getRecordListReq(String pge) {
        Request_GetUserDataRecord request_getUserRecord = new Request_GetUserDataRecord(frameId, pge);
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_getUserRecord);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);

        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(Responedata);
        // Responses are told apart by request type id; any other id only hides the loading dialog.
        switch (Responedata.getRequestTypeId()) {
            case 20019:
                // Parses one page of records. A failure shows a toast and the error text.
                if (response.succeed()) {
                    Entity_DataRecord data = (Entity_DataRecord) response.getDataToObj(Entity_DataRecord.class);
                    initData(data);
                } else {
                    Toa(response.getErrMsg());
                    gcXRefreshViewUtil.setErrorStr();
                }
                // completeRefresh runs on both success and failure, so in this branch the pull
                // indicator stops either way.
                gcXRefreshViewUtil.completeRefresh();
                break;
            case 20044:
                if (response.succeed()) {
                    // A successful delete restarts the refresh, which fetches the list again from
                    // the server.
                    gcXRefreshViewUtil.startRefresh();
                } else {
                    Toa(response.getErrMsg());
                }
                break;
        }
    }

    private void initData(Entity_DataRecord data) {

        // With a null body nothing is added and the count text is left unchanged; setEmptyStr runs
        // in both cases. The frame info is passed to the sibling fragment tagged 添加记录 under code
        // 1005.
        if (data != null) {
            gcXRefreshViewUtil.addList(data.getDataset(), data.getPageInfo());

            SendBrotherFragment("添加记录", 1005, data.getFrame_info());
            tv_RecordNum.setText(data.getRecord_number_exp());
        }
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);

        // Transport failure: hides the loader, shows the error text, marks the helper as failed
        // and stops the refresh so the list can be pulled again.
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
        gcXRefreshViewUtil.setErrorStr();
        gcXRefreshViewUtil.completeRefresh();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recordlist;
    }

    @Override
    public String getFragmentTag() {
        return "记录列表";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode refreshMode, int nowPage, int NextPage) {
        // Only nowPage is used; the refresh mode and NextPage are ignored, so the helper alone
        // decides which page a pull or load-more requests.
        getRecordListReq(nowPage + "");
    }

    @ClickEvent(value = {R.id.tv_Edit, R.id.tv_EmptyNotice})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Edit:
                // Edit mode lives in the selected state of tv_Edit: each tap flips it, the text
                // switches between 完成 and 编辑, and the adapter gets the same flag through
                // setOpenEdit.
                boolean selectState = tv_Edit.isSelected();
                tv_Edit.setSelected(!selectState);
                tv_Edit.setText(tv_Edit.isSelected() ? "完成" : "编辑");
                if (adapterDataStepMeter != null) {
                    adapterDataStepMeter.setOpenEdit(tv_Edit.isSelected());
                }
                break;
        }
    }

    @Override
    public Object onEvent(int eventCode, Object obj) {
        switch (eventCode) {
            // Event 1007 reloads the list; every event, handled or not, is still passed on to the
            // base class.
            case 1007:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
        return super.onEvent(eventCode, obj);
    }

    /**
     * 错误提示点击事件
     */
    @Override
    public void onClick(View view) {
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * 记录删除
     */
    @Override
    public void onDel(Adapter_DataStepMeter adapter, int postion) {
        // Reads the record id from the adapter position and asks for confirmation before any
        // request is sent.
        showDelNotice(adapter.getItem(postion).getId());
    }

    /**
     * 记录删除提示框
     */
    private void showDelNotice(final String id) {
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setContextTex("是否确认删除？")
                .setContextTexColor(Color.parseColor("#3C3E45"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setLeftBtnStrColor(Color.parseColor("#666666"))
                .setRightBtnStr("确定")
                .setRightBtnStrColor(Color.parseColor("#549CFF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int pos, View v) {
                        dialog.dismiss();
                        // pos 2 is the right-hand confirm button; the dialog is dismissed first,
                        // and any other button only closes it.
                        switch (pos) {
                            // right button
                            case 2:
                                getDelRecordReq(id);
                                break;
                        }
                    }
                });
        dialog.show();
    }
}
