/*
 * Lists the user's monitoring items and decides what a tap does based on each item's kind.
 * DataInit creates the list and adapter, and onBind registers the click listener and loads the
 * items with Request_GetFrameList; a successful 20016 response replaces the list contents. For
 * data_type "1", a data_number_type of "1" hands the item to the "添加记录" fragment, and any other
 * non-empty value opens Activity_RecordList. For data_type "2", a popup of option values appears,
 * and the chosen value is uploaded as a record through addRecordReq. After a successful 20020
 * response or an Event_Updata 10005, the list is reloaded without a loading dialog.
 */
package com.valranex.dmd.fragment.userInfo.DataMonitoring;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.userInfo.DataMonitoring.Activity_RecordList;
import com.valranex.dmd.adapter.mine.DataMonitoring.Adapter_DataMonitoring;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_DataMonitoring;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_DataMonitoringP;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_DataMonitoring_Selectoption;
import com.valranex.dmd.entity.mine.DataMonitoring.uploadEntity.Entity_UploadSelectRecord;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.popwindow.PopWindowForSelectAge;
import com.valranex.dmd.request.userInfo.DataMonitoring.Request_AddRecord;
import com.valranex.dmd.request.userInfo.DataMonitoring.Request_GetFrameList;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * des：数据监控
 */

public class Fragment_DataMonitoring extends BaseFragment implements OnRItemClick, PopWindowForSelectAge.SelectConditionListener {
    @ViewInject(R.id.rv_Data)
    public RecyclerView rv_Data;
    /**
     * The adapter shares this list object, so onResponseOk changes it in place with clear and
     * addAll; assigning a new list would leave the adapter showing stale data.
     */
    protected List<Entity_DataMonitoring> dataMonitoringList;
    protected Adapter_DataMonitoring adapterDataMonitoring;
    /**
     * The popup is created once and then reused; the item it is asking about travels as its tag.
     */
    protected PopWindowForSelectAge popWindowForSelectCondition;

    public static Fragment_DataMonitoring newInstance() {
        Fragment_DataMonitoring fragment = new Fragment_DataMonitoring();
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // onBind dereferences adapterDataMonitoring, so it relies on DataInit having run first.
        rv_Data.setLayoutManager(new LinearLayoutManager(getContext()));
        dataMonitoringList = new ArrayList<>();
        adapterDataMonitoring = new Adapter_DataMonitoring(getContext(), dataMonitoringList);
        rv_Data.setAdapter(adapterDataMonitoring);

    }

    @Override
    public String getFragmentTag() {
        return "数据监控";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @Override
    public void onBind() {
        super.onBind();
        adapterDataMonitoring.setRClick(this);
        getDataListReq(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_datamonitoring;
    }


    /**
     * isLoad is true only for the first load from onBind; refreshes pass false and reload without
     * showing the dialog.
     */
    private void getDataListReq(boolean isLoad) {
        Request_GetFrameList request = new Request_GetFrameList();
        if (isLoad) {
            showAndDismissLoadDialog(true);
        }
        SendRequest(request);

    }


    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "数据监控=" + Responedata.getDataByString());
        Response_Comm response = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20016:
                if (response.succeed()) {
                    Entity_DataMonitoringP entity_dataMonitoringP = (Entity_DataMonitoringP) response.getDataToObj(Entity_DataMonitoringP.class);
                    if (entity_dataMonitoringP != null) {
                        List<Entity_DataMonitoring> listData = entity_dataMonitoringP.getDataset();
                        // A null dataset leaves the current rows in place, while an empty one
                        // clears them.
                        if (listData != null) {
                            dataMonitoringList.clear();
                            dataMonitoringList.addAll(listData);
                            adapterDataMonitoring.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toa(response.getErrMsg());
                }

                break;
            case 20020:
                if (response.succeed()) {
                    getDataListReq(false);//从新查询一遍列表，拿到最新的接口数据
                } else {
                    Toa(response.getErrMsg());
                }
                break;
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        SendPrent(1009, getFragmentTag());
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int vID) {
        // vID is used as the adapter position; a position with no item is ignored.
        Entity_DataMonitoring entity_dataMonitoring = adapterDataMonitoring.getItem(vID);
        if (entity_dataMonitoring == null) {
            return;
        }

        // Types other than "1" and "2" do nothing, and neither does type "1" with an empty number
        // type.
        switch (entity_dataMonitoring.getData_type()) {
            case "1":
                String value_type = entity_dataMonitoring.getData_number_type();
                if (!TextUtils.isEmpty(value_type)) {
                    if ("1".equals(value_type)) {//手动录入
                        // The item is delivered as event 1005, which Fragment_AddRecord handles in
                        // onEvent by building its form; that fragment is then pushed by its tag.
                        SendBrotherFragment("添加记录", 1005, entity_dataMonitoring);
                        getFragmentActivity().PushFragmentStack("添加记录");
                    } else {//直接查看记录界面
                        Activity_RecordList.open(getContext(), entity_dataMonitoring);
                    }
                }
                break;
            case "2": {

                List<Entity_DataMonitoring_Selectoption> lis = entity_dataMonitoring.getSelect_option_array();
                if (lis != null && lis.size() > 0) {
                    List<String> listData = new ArrayList<>();
                    for (int i = 0; i < lis.size(); i++) {
                        // Only the option value strings are shown, and the chosen string becomes
                        // the recorded value.
                        listData.add(lis.get(i).getValue());
                    }
                    showSelectCondition(listData, entity_dataMonitoring);
                }
            }
            break;
        }

    }

    private void showSelectCondition(List<String> lis, Entity_DataMonitoring entity_dataMonitoring) {
        // lis reaches the constructor only the first time; later calls refresh the options through
        // setData.
        if (popWindowForSelectCondition == null) {
            popWindowForSelectCondition = new PopWindowForSelectAge(getContext(), lis);
            popWindowForSelectCondition.setSelectConditionListener(this);
        }
        // The tag is reset on every show, so onSelectCondition uploads for the item tapped most
        // recently.
        popWindowForSelectCondition.setTag(entity_dataMonitoring);
        popWindowForSelectCondition.setData(lis, 10);
        popWindowForSelectCondition.showAndMiss();
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(Event_Updata eventUpdate) {
        if (eventUpdate != null) {
            switch (eventUpdate.getType()) {
                // Fragment_AddRecord posts 10005 after a record is uploaded successfully.
                case 10005://添加记录完成后，刷新列表
                    getDataListReq(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加记录
     */
    private void addRecordReq(Entity_DataMonitoring entity_dataMonitoring, String _value) {
        if (entity_dataMonitoring != null) {
            // The payload is a one-element JSON array with only data_value set and no date.
            // Example: choosing "是" sends a single entry whose data_value is "是".
            List<Entity_UploadSelectRecord> listData = new ArrayList<>();
            Entity_UploadSelectRecord entity_uploadRecord = new Entity_UploadSelectRecord();
            entity_uploadRecord.setData_value(_value);
            listData.add(entity_uploadRecord);
            String value = GsonUtil.getInstance().ObjToJson(listData);
            Request_AddRecord request = new Request_AddRecord(entity_dataMonitoring.getId(), value);
            showAndDismissLoadDialog(true, "正在上传记录");
            SendRequest(request);
        }
    }


    @Override
    public void onSelectCondition(PopWindowForSelectAge popWindowForSelectAge, String condition, int conditinId) {
        // The tag is cast back to the item and conditinId is ignored; a null tag makes
        // addRecordReq do nothing.
        Entity_DataMonitoring entity_dataMonitoring = (Entity_DataMonitoring) popWindowForSelectAge.getTag();
        addRecordReq(entity_dataMonitoring, condition);

    }

}
