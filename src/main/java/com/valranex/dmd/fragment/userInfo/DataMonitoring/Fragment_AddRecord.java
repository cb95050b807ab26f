/*
 * Builds an entry form for one monitoring item and uploads the values the user types. The item
 * arrives through onEvent with type 1005. initViewData then fills lin_Container with one
 * EditRecordView per value definition, tagging each row with its definition, and shows the date
 * row only when has_date is "1". Tapping commit runs checkData, which requires a chosen date when
 * the date row applies and a non-empty entry in every tagged row, then serialises the entries to a
 * JSON list and sends them through addRecordReq. A successful 20020 response posts
 * Event_Updata(10005), messages the "记录列表" fragment and calls SendSimulationBack.
 */
package com.valranex.dmd.fragment.userInfo.DataMonitoring;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valranex.dmd.R;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_DataMonitoring;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_DataMonitoring_Value;
import com.valranex.dmd.entity.mine.DataMonitoring.uploadEntity.Entity_UploadRecord;
import com.valranex.dmd.event.Event_Updata;
import com.valranex.dmd.request.userInfo.DataMonitoring.Request_AddRecord;
import com.valranex.dmd.view.recordView.EditRecordView;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.LongView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *  添加记录
 */

public class Fragment_AddRecord extends BaseFragment {
    /**
     * Holds only the generated EditRecordView rows; checkData casts every child to EditRecordView,
     * so no other kind of view may be added here.
     */
    @ViewInject(R.id.lin_Container)

    public LinearLayout lin_Container;
    /**
     * Its right-hand text holds the picked date as yyyy-MM-dd, which checkData reads back as the
     * upload date.
     */
    @ViewInject(R.id.tv_TimeSelect)
    public LongView tv_TimeSelect;
    /**
     * Item currently being edited; it stays null until a 1005 event carrying an
     * Entity_DataMonitoring arrives, and checkData does nothing while it is null.
     */
    protected Entity_DataMonitoring frame_info;

    public static Fragment_AddRecord newInstance() {
        Fragment_AddRecord fragment = new Fragment_AddRecord();
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
    }

    @Override
    public void onBind() {
        super.onBind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_addrecord;
    }

    @Override
    public String getFragmentTag() {
        return "添加记录";
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        SendPrent(1009, getFragmentTag());

        //通知父界面，参数变化
        SendPrent(1013, true);
    }

    @Override
    public Object onEvent(int type, Object tag) {
        switch (type) {
            case 1005:
                // Only a 1005 event whose tag is an Entity_DataMonitoring replaces the item and
                // rebuilds the form; any other tag is ignored, and every event still reaches
                // super.onEvent.
                if (tag != null && tag instanceof Entity_DataMonitoring) {
                    frame_info = (Entity_DataMonitoring) tag;
                    initViewData();
                }
                break;
        }

        return super.onEvent(type, tag);
    }

    private void initViewData() {
        // Rows are cleared before the empty check, so an item with no values leaves an empty form
        // rather than the previous item's rows; in that case the date row keeps its earlier
        // visibility.
        lin_Container.removeAllViews();
        if (frame_info == null || frame_info.getValue_array() == null || frame_info.getValue_array().size() <= 0) {
            return;
        }
        List<Entity_DataMonitoring_Value> listData = frame_info.getValue_array();
        for (int i = 0; i < listData.size(); i++) {
            Entity_DataMonitoring_Value value = listData.get(i);
            EditRecordView editRecordView = new EditRecordView(getContext());
            editRecordView.setLeftTitle(value.getValue_title());

            String unit = value.getValue_unit();
            if (!TextUtils.isEmpty(unit)) {
                // Example: unit "kg" gives the hint "请输入内容(kg)"; with no unit the view keeps its
                // own default hint.
                editRecordView.setEditHintValue("请输入内容" + "(" + unit + ")");
            }

            // The tag links each row to its value definition; checkData reads it back to build the
            // upload entry and to name the field in its prompt.
            editRecordView.setTag(value);
            lin_Container.addView(editRecordView);
        }

        // Any has_date other than "1", null included, hides the date row, and checkData then sends
        // a null date.
        tv_TimeSelect.setVisibility("1".equals(frame_info.getHas_date()) ? View.VISIBLE : View.GONE);

    }

    private void addRecordReq(String value, String date) {
        // value is the JSON array built by checkData; date is the yyyy-MM-dd text or null when the
        // item takes no date.
        Request_AddRecord request = new Request_AddRecord(frame_info.getId(), value);
        request.value_date = date;
        showAndDismissLoadDialog(true, "正在上传记录");
        SendRequest(request);
    }


    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // Every response first closes the loading dialog, whatever its type id.
        Response_Comm response = new Response_Comm(Responedata);
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "记录添加成功=" + Responedata.getDataByString());
        switch (Responedata.getRequestTypeId()) {
            case 20020:
                if (response.succeed()) {
                    // The 10005 event makes Fragment_DataMonitoring reload its list before this
                    // screen goes back.
                    EventBus.getDefault().post(new Event_Updata(10005));
                    SendBrotherFragment("记录列表", 1007, null);
                    SendSimulationBack();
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

    @ClickEvent(value = {R.id.tv_Commit, R.id.tv_TimeSelect})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Commit:
                checkData();
                break;
            case R.id.tv_TimeSelect:
                showTimePick();
                break;
        }
    }

    private void checkData() {
        if (frame_info != null) {
            boolean isTime = false;
            List<Entity_UploadRecord> listData = new ArrayList<>();
            String time = null;
            // The date is checked first; if it is missing, isTime blocks field collection, so only
            // the prompt is shown and nothing is sent.
            if ("1".equals(frame_info.getHas_date())) {//有时间选择
                time = tv_TimeSelect.getRightMess();
                if (TextUtils.isEmpty(time)) {
                    Toa("请选择时间");
                    isTime = true;
                }
            }
            if (!isTime) {
                if (lin_Container != null && lin_Container.getChildCount() > 0) {
                    for (int i = 0; i < lin_Container.getChildCount(); i++) {
                        EditRecordView editRecordView = (EditRecordView) lin_Container.getChildAt(i);
                        String rightValue = editRecordView.getRightStr();

                        Object tag = editRecordView.getTag();
                        // Rows without a value-definition tag are neither validated nor uploaded.
                        if (tag == null || !(tag instanceof Entity_DataMonitoring_Value)) {
                            continue;
                        }
                        Entity_DataMonitoring_Value value_entity = (Entity_DataMonitoring_Value) tag;
                        // The first empty field stops the whole submit and discards the entries
                        // collected so far. Example: with rows 体重 and 身高 where 身高 is blank, the
                        // user sees "请输入身高" and no request is sent.
                        if (TextUtils.isEmpty(rightValue)) {
                            Toa("请输入" + value_entity.getValue_title());
                            return;
                        }
                        Entity_UploadRecord entity_uploadRecord = new Entity_UploadRecord();
                        entity_uploadRecord.setValue(value_entity, rightValue);
                        listData.add(entity_uploadRecord);
                    }
                }

                // When no row produced an entry, nothing is sent and no message is shown.
                if (listData.size() > 0) {
                    String value = GsonUtil.getInstance().ObjToJson(listData);
                    MLog.d("aaaaa", "reqJson=====" + value);
                    addRecordReq(value, time);
                }
            }
        }
    }


    @Override
    public void onQuitTopStack() {
        super.onQuitTopStack();
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }


    /*时间选择器处理*/
    protected void showTimePick() {
        // The range runs from 1 January 2017 (Calendar months start at 0) to the current moment,
        // so future dates cannot be picked.
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        startTime.set(2017, 0, 1);
        endTime.setTime(new Date());
        // The listener writes the chosen day, formatted as yyyy-MM-dd, back into tv_TimeSelect;
        // only the year, month and day wheels are shown.
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 设置修改时间
                String time2 = DateUtil.TimeParse(date, "yyyy-MM-dd");
                tv_TimeSelect.setRightMess(time2);
                MLog.d("aaaaa", "time2=" + time2);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", null, null, null)
                .setContentTextSize(15)
                .setGravity(Gravity.CENTER)
                .isCyclic(true)
                .setOutSideCancelable(false)
                .isCenterLabel(true)
                .setSubmitColor(Color.parseColor("#529DFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#529DFF"))//取消按钮文字颜色
                .setRangDate(startTime, endTime)//起始终止年月日设定
                .setLineSpacingMultiplier(2f)
                .build();
        // The picker opens on today, which is the upper end of the allowed range.
        pvTime.setDate(Calendar.getInstance());//弹出时选中当前时间
        pvTime.show();
    }
}
