/*
 * Shows a step history list and an add-record dialog. DataInit attaches a linear layout and an
 * Adapter_DataStepMeter to the recycler view, then wraps the refresh view and adapter in a
 * GcXRefreshViewUtil$. onBind registers this activity as the toolbar and refresh listener. A
 * refresh is ended at once without loading anything, and the toolbar's right button opens a
 * Dialog_AddRecord that is created once and reused. The dialog callbacks dismiss whichever dialog
 * reports the click.
 */
package com.valranex.dmd.activity.userInfo.DataMonitoring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.valranex.dmd.R;
import com.valranex.dmd.adapter.mine.DataMonitoring.Adapter_DataStepMeter;
import com.valranex.dmd.dialog.Dialog_AddRecord;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_Record;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshViewUtil$;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

/**
 *步子的历史记录
 */

public class Activity_MeterStep extends BaseActivity implements OnToolBarListener, OnRefreshViewLintener, BaseDialog.ExDialogCallBack{

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv_Record)
    public MyXRefreshView mxrv_Record;

    @ViewInject(R.id.rv_RecordList)
    public RecyclerView rv_RecordList;

    protected Adapter_DataStepMeter adapterDataStepMeter;

    protected GcXRefreshViewUtil$ gcXRefreshViewUtil;

    /**
     * List given to the adapter, holding the records shown in the history.
     */
    protected List<Entity_Record> recordList;

    protected Dialog_AddRecord addDialog;

    /**
     * Null contexts are ignored; the Breathe transition is applied only when the caller is an
     * Activity.
     */
    public static void open(Context mContext){
        if(mContext != null){
            Intent it = new Intent(mContext,Activity_MeterStep.class);
            if(mContext instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity)mContext, AnimationUtil.MyAnimationType.Breathe);
            mContext.startActivity(it);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        rv_RecordList.setLayoutManager(new LinearLayoutManager(this));
        recordList = new ArrayList<Entity_Record>();
        // The list starts with six default-constructed records, so the adapter has six entries
        // before any refresh.
        recordList.add(new Entity_Record());
        recordList.add(new Entity_Record());
        recordList.add(new Entity_Record());
        recordList.add(new Entity_Record());
        recordList.add(new Entity_Record());
        recordList.add(new Entity_Record());
        adapterDataStepMeter = new Adapter_DataStepMeter(this,recordList);
        rv_RecordList.setAdapter(adapterDataStepMeter);


        // Created after the adapter because the helper takes it; no empty view is configured and
        // no refresh is started here.
        gcXRefreshViewUtil = new GcXRefreshViewUtil$<>(mxrv_Record,this,adapterDataStepMeter);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
    }

    @ClickEvent(R.id.imgv_AddItem)
    public void click(View v){
        int id = v.getId();
        switch (id){
            case R.id.imgv_AddItem:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meterstep;
    }

    @Override
    public void onLeftEvent(View leftView) {
        finish();
    }

    @Override
    public void onRightEvent(View rightView, ToolBarType barType) {
        showAddLog();
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode gcXRefreshMode, int nowPage, int nextPage) {
        // Ends each pull or load-more immediately; no request is sent, so the list keeps its
        // current contents.
        gcXRefreshViewUtil.completeRefresh();
    }

    private void showAddLog() {
        // Built lazily on the first right-button tap; later taps show the same instance.
        if(addDialog == null)
            addDialog = new Dialog_AddRecord(this);
        addDialog.show();
    }

    @Override
    public void OnExitClick(BaseDialog dialog, View v) {
        // Both callbacks dismiss the dialog passed in, whatever button code or view triggered
        // them.
        dialog.dismiss();
    }

    @Override
    public void OnBottomBtnClick(BaseDialog dialog, int code, View v) {
        dialog.dismiss();
    }
}
