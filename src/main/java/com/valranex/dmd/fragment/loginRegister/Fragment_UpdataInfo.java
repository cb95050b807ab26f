/*
 * A profile-completion form for nickname, sex, birthday, native province, uploaded photos, a
 * platform category and a free-text category. The isFromRegister argument decides whether it
 * starts blank or prefilled from the cached UserComm.userInfo. The province list and the category
 * list are fetched by request, and the results return through onResponseOk, which dispatches on
 * the request type id and fills the popups. The popup selection callbacks then write province_id
 * and rightPlatfrom, which checkData reads on commit. A successful update posts an EventUpdate and
 * opens Dialog_Register, whose buttons route to the home or real-name screens, and leaving the top
 * of the stack resets the form.
 */
package com.valranex.dmd.fragment.loginRegister;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.home.Activity_Home;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.dialog.Dialog_Register;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform1;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform2;
import com.valranex.dmd.entity.other.Entity_CityList;
import com.valranex.dmd.popwindow.PopWinSelectAddress;
import com.valranex.dmd.popwindow.PopWindowForSelectSort;
import com.valranex.dmd.request.Interaction.Request_GetPlatformCategory;
import com.valranex.dmd.request.loginRegister.Request_UpdataUserInfo;
import com.valranex.dmd.request.other.Request_CityList;
import com.valranex.dmd.util.addComment.Entity_ImgInfo;
import com.valranex.dmd.util.addComment.MoreUploadReqUtil;
import com.bradatec.AFiyFrame.base.fragment.BaseLoadFragment;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own listener for Dialog_Register buttons, the address popup and the category
 * popup, so every selection lands in this class's callbacks.
 */
public class Fragment_UpdataInfo extends BaseLoadFragment implements BaseDialog.ExDialogCallBack, PopWinSelectAddress.OnSelectedListener, PopWindowForSelectSort.OnSortListener {

    @ViewInject(R.id.rv_Pic)
    public MyRecyclerView rv_Pic;
    @ViewInject(R.id.edit_Nickname)
    public EditText edit_Nickname;
    @ViewInject(R.id.tv_Female)
    public TextView tv_Female;
    @ViewInject(R.id.tv_Man)
    public TextView tv_Man;
    @ViewInject(R.id.tv_Birthday)
    public TextView tv_Birthday;
    @ViewInject(R.id.tv_NativePlace)
    public TextView tv_NativePlace;
    @ViewInject(R.id.tv_Sort)
    public TextView tv_Sort;
    @ViewInject(R.id.edit_Type)
    public EditText edit_Type;

    /**
     * Stores the flag in the arguments bundle under "isFromRegister", where DataInit reads it
     * back.
     */
    public static Fragment_UpdataInfo newInstance(boolean isFromRegister) {
        Fragment_UpdataInfo fragment = new Fragment_UpdataInfo();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromRegister", isFromRegister);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 为true 是从注册页面跳过来的，false是从个人信息*/
    protected boolean isFromRegister = true;
    /** 上传图片工具类*/
    protected MoreUploadReqUtil moreUploadReqUtil;
    /** 对话框*/
    protected Dialog_Register dialogRegister;
    /** 地区选择*/
    protected PopWinSelectAddress popWinAddress;
    /** 分类选择弹出类*/
    protected PopWindowForSelectSort popWindowForSelectSort;
    /** 分类*/
    protected Entitiy_Platform entitiyPlatform;
    /** 二级平台信息*/
    protected Entitiy_Platform2 rightPlatfrom;
    /**
     * Filled from UserComm either by initUserInfo or at commit time, and cleared in
     * onQuitTopStack.
     */
    protected String uid;
    /**
     * Set either by onSelect or by prefilling from the user info; checkData refuses to submit
     * while it is empty.
     */
    protected String province_id;
    protected String city_id;
    /** 上传图片的id*/
    protected String picIds;
    /** 省份列表*/
    private List<Entity_CityList> provinceList;
    private List<Entity_CityList> cityList;

    @Override
    protected void DataInit() {
        super.DataInit();
        // Falls back to true when the key is absent, so the form starts blank.
        isFromRegister = getArguments().getBoolean("isFromRegister", true);
        // Photo thumbnails are laid out in a three-column grid.
        rv_Pic.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Male is the default; checkData turns a selected tv_Man into sex "0".
        tv_Man.setSelected(true);
        // Created before initUserInfo runs, because initUserInfo restores the existing photos only
        // when this helper is non-null.
        moreUploadReqUtil = new MoreUploadReqUtil(getContext(), rv_Pic);
        if (!isFromRegister) {
            initUserInfo();
        }
    }

    @Override
    public void onBind() {
        super.onBind();
    }

    @Override
    public void loadOnceTopStackData() {
        super.loadOnceTopStackData();
        // An empty parent_id with region_type "1" asks for the top level; the Province tag travels
        // with the request and returns as requestTag so onResponseOk can route the list.
        sendCityListRequest("", "1", Type.Province);
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        SendPrent(1009, getFragmentTag());
    }

    @ClickEvent({R.id.tv_Sort, R.id.tv_NativePlace, R.id.tv_Man, R.id.tv_Female, R.id.tv_Birthday, R.id.tv_Commit})
    public void click(View view) {
        switch (view.getId()) {
            // The first tap only requests the categories and the response builds the popup without
            // showing it, so a second tap is needed to open it.
            case R.id.tv_Sort:
                if (entitiyPlatform != null) {
                    if (popWindowForSelectSort != null) {
                        popWindowForSelectSort.showAndMiss();
                    }
                } else {
                    getPlatformCategoryReq();
                }
                break;
            case R.id.tv_NativePlace:
                // Without a loaded list this tap just re-requests it; the user taps again once it
                // has arrived.
                if (provinceList == null) {
                    sendCityListRequest("", "1", Type.Province);
                    break;
                }
                if (popWinAddress == null) {
                    // initData can already have created the popup without a listener, so the
                    // listener is attached here on every tap.
                    popWinAddress = new PopWinSelectAddress(getContext());
                }
                popWinAddress.setOnSelectedListener(this);
                popWinAddress.showAndMiss();
                break;
            // Man and female act as a two-way toggle: selecting one always deselects the other.
            case R.id.tv_Man:
                tv_Man.setSelected(true);
                tv_Female.setSelected(false);
                break;
            case R.id.tv_Female:
                tv_Man.setSelected(false);
                tv_Female.setSelected(true);
                break;
            case R.id.tv_Birthday:
                showTimePick();
                break;
            case R.id.tv_Commit:
                checkData();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_updatainfo;
    }

    @Override
    public String getFragmentTag() {
        return "完善信息";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @Override
    public void OnExitClick(BaseDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void OnBottomBtnClick(BaseDialog dialog, int postion, View v) {
        dialog.dismiss();
        // Position 1 opens the home screen and finishes; position 2 opens home and then real-name
        // auth on top of it before finishing; any other value only dismisses.
        switch (postion) {
            case 1:
                Activity_Home.open(getContext());//跳到首页
                getFragmentActivity().finish();
                break;
            case 2:
                Activity_Home.open(getContext());
                Activity_RealAuth.open(getContext());//跳转到实名认证
                getFragmentActivity().finish();
                break;
        }
    }

    /**
     * Checks run in order (name, birthday, province) and the first failure shows a toast and
     * stops. Photos and both category fields are optional.
     */
    private void checkData() {
        String sex;
        if (tv_Man.isSelected()) {
            // Any state other than tv_Man selected gives "1"; a prefilled sex that is neither "0"
            // nor "1" leaves both views unselected, so it is submitted as "1".
            sex = "0";
        } else {
            sex = "1";
        }
        String name = edit_Nickname.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toa("请输入姓名");
            return;
        }
        String birthday = tv_Birthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            Toa("请选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(province_id)) {
            Toa("请选择籍贯");
            return;
        }
        if (moreUploadReqUtil != null) {
            picIds = moreUploadReqUtil.getPicIds();
        }
        String user_choose_cate;
        String define_category = edit_Type.getText().toString();
        // When no user is online, nothing is sent and no message is shown.
        if (UserComm.IsOnLine()) {
            uid = UserComm.userInfo.getUid();
            // With no category picked from the popup, an empty id is sent.
            user_choose_cate = rightPlatfrom != null ? rightPlatfrom.getId() : "";
            updataUserInfo(uid, sex, name, birthday, province_id, picIds, user_choose_cate, define_category);
        }
    }

    /**
     *完善信息接口
     * @param uid 用户id
     * @param sex 性别 0 男 1 女
     * @param realname 真实姓名
     * @param birthday 生日
     * @param native_place_id 籍贯
     * @param illness_pic_ids 图片id
     * @param user_choose_cate 二级分类id
     * @param define_category   自定义分类
     */
    private void updataUserInfo(String uid, String sex, String realname, String birthday, String native_place_id, String illness_pic_ids, String user_choose_cate, String define_category) {
        Request_UpdataUserInfo requestUpdataUserInfo = new Request_UpdataUserInfo(uid, sex, realname, birthday, native_place_id, illness_pic_ids, user_choose_cate, define_category);
        // The loading dialog is hidden again in onResponseOk or onResponseError.
        showAndDismissLoadDialog(true, "正在提交个人信息");
        SendRequest(requestUpdataUserInfo);
    }

    /**
     * 获取城市列表
     * @param parent_id
     * @param region_type
     */
    private void sendCityListRequest(String parent_id, String region_type, Type type) {
        Request_CityList request = new Request_CityList(parent_id, region_type);
        // The tag is echoed back as requestTag, which is how onResponseOk tells the region levels
        // apart.
        request.tag = type;
        SendRequest(request);
    }

    /**
     *获取平台分类列表
     */
    private void getPlatformCategoryReq() {
        Request_GetPlatformCategory requestGetPlatformCategory = new Request_GetPlatformCategory();
        SendRequest(requestGetPlatformCategory);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // The loading dialog is dismissed for every response, including the city and category
        // replies that never showed it.
        Response_Comm responseComm = new Response_Comm<>(Responedata);
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "完善个人信息==" + Responedata.getDataByString());
        switch (Responedata.getRequestTypeId()) {
            case 20006://完善个人信息
                if (responseComm.succeed()) {
                    // Posts EventUpdate with Action_GetUserInfoFromNet so that subscribers refresh
                    // the user info. The dialog is then created once, with this fragment as its
                    // callback, and reused on later commits.
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    if (dialogRegister == null) {
                        dialogRegister = new Dialog_Register(getContext());
                        dialogRegister.setCallBack(this);
                    }
                    dialogRegister.show();
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;
            case 20007://城市列表
                if (responseComm.succeed()) {
                    // Only the Province tag is handled. A null or empty list is ignored, which
                    // leaves provinceList null so the next tap on the native place re-requests it.
                    List<Entity_CityList> cityLists = responseComm.getDataToList(Entity_CityList[].class);
                    Type type = (Type) Responedata.requestTag;
                    switch (type) {
                        case Province:
                            if (cityLists != null && cityLists.size() > 0) {
                                initData(cityLists, Type.Province);
                            }
                            break;
                    }
                }
                break;
            case 20022://平台分类
                if (responseComm.succeed()) {
                    // The local variable shadows the field; initPlatformData is what stores it.
                    Entitiy_Platform entitiyPlatform = (Entitiy_Platform) responseComm.getDataToObj(Entitiy_Platform.class);
                    initPlatformData(entitiyPlatform);
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;
        }
    }

    /**
     * A null result changes nothing. The field is assigned before the popup is built, so if
     * building throws and the exception is caught, entitiyPlatform is set while the popup may stay
     * null, and the tv_Sort branch then does nothing.
     */
    private void initPlatformData(Entitiy_Platform entitiyPlatform) {
        if (entitiyPlatform != null) {
            try {
                this.entitiyPlatform = entitiyPlatform;
                if (popWindowForSelectSort == null) {
                    popWindowForSelectSort = new PopWindowForSelectSort(getContext());
                    popWindowForSelectSort.setOnSortListener(this);
                }
                popWindowForSelectSort.setInitAllData(entitiyPlatform.getDataset());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 平台分类 1级分类 转换成字符串
     * @param dataset
     * @return
     */
    private List initSortToStrList(List<Entitiy_Platform1> dataset) {
        List<String> sortList = new ArrayList<>();
        if (dataset != null) {
            for (int i = 0; i < dataset.size(); i ++) {
                sortList.add(dataset.get(i).getName());
            }
        }
        return sortList;
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // Shows the network error text and hides the loading dialog.
        Toa(Responedata.getErrorMsg());
        showAndDismissLoadDialog(false);
    }

    /**
     * Stores the province list and pushes its display names into the address popup, creating the
     * popup if it does not exist yet; the listener is attached later in click.
     */
    private void initData(List<Entity_CityList> cityLists, Type type) {
        if (popWinAddress == null) {
            popWinAddress = new PopWinSelectAddress(getContext());
        }
        switch (type) {
            case Province:
                provinceList = cityLists;
                popWinAddress.setInitData(getStrList(provinceList));
                break;
        }
    }

    /**
     * Entries whose name equals "" are dropped, but a null name is still added, because
     * "".equals(null) is false.
     */
    public List<String> getStrList(List<Entity_CityList> lists) {
        List<String> datas = new ArrayList<>();
        if (lists != null) {
            for (Entity_CityList data : lists) {
                if (!"".equals(data.getRegion_name())) {
                    datas.add(data.getRegion_name());
                }
            }
        }
        return datas;
    }

    @Override
    public void onQuitTopStack() {
        super.onQuitTopStack();
        // Clears the entered values and the province list so the next visit starts blank and
        // refetches provinces. The category data and both popups are kept, so categories are not
        // requested again.
        uid = null;
        picIds = null;
        province_id = null;
        provinceList = null;
        if (moreUploadReqUtil != null) {
            moreUploadReqUtil.setEmptyView(true);
        }
        if (edit_Nickname != null) {
            edit_Nickname.setText("");
        }
        if (tv_Birthday != null) {
            tv_Birthday.setText("");
        }
        if (tv_NativePlace != null) {
            tv_NativePlace.setText("");
        }
        if (tv_Man != null) {
            tv_Man.setSelected(true);
        }
        if (tv_Female != null) {
            tv_Female.setSelected(false);
        }
        rightPlatfrom = null;
        if (tv_Sort != null) {
            tv_Sort.setText("");
        }
    }

    @Override
    public void onSelect(PopWinSelectAddress popWin, int leftPos, int cenPos, int RightPos) {
        // leftPos counts only the popup rows, so entries that getStrList skipped for an empty
        // region name are skipped here as well.
        Entity_CityList province = getProvinceAt(provinceList, leftPos);
        province_id = province.getRegion_id();
        tv_NativePlace.setText(province.getRegion_name());
    }

    /**
     * The entry shown at popup row pos, where getStrList left out the entries with an empty name.
     */
    public static Entity_CityList getProvinceAt(List<Entity_CityList> provinceList, int pos) {
        // Counts down pos only on named entries, because && short-circuits before pos-- for an
        // empty name. For names ["A", "", "B"] and pos 1: "A" tests 1 and leaves 0, "" is skipped,
        // and "B" matches 0. It returns null when pos is negative or not below the number of named
        // entries.
        for (Entity_CityList data : provinceList) {
            if (!"".equals(data.getRegion_name()) && pos-- == 0) {
                return data;
            }
        }
        return null;
    }

    @Override
    public void onItemSlect(PopWinSelectAddress popWin, PopWinSelectAddress.Type type, int index, String text) {
    }

    /**
     * Tags region requests so replies can be routed; onResponseOk acts only on Province.
     */
    public enum Type { Province, City }

    /**
     * A new picker is built on each call. It shows only year, month and day, is limited to the
     * range from January 1, 1950 to now, and starts on today's date. The chosen date is written as
     * yyyy-MM-dd into tv_Birthday, which checkData submits as the birthday.
     */
    protected void showTimePick() {
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January.
        startTime.set(1950, 0, 1);
        endTime.setTime(new Date());
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.TimeParse(date, "yyyy-MM-dd");
                tv_Birthday.setText(time);
                MLog.d("aaaaa", "time2=" + time);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", null, null, null).setContentTextSize(15).setGravity(Gravity.CENTER).isCyclic(true).setOutSideCancelable(false).isCenterLabel(true).setSubmitColor(Color.parseColor("#529DFF")).setCancelColor(Color.parseColor("#529DFF")).setRangDate(startTime, endTime).setLineSpacingMultiplier(2.0f).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Prefills only when a user is online. Because province_id is restored, commit passes without
     * choosing the province again. No category is restored, so rightPlatfrom stays null and "" is
     * sent unless one is picked.
     */
    private void initUserInfo() {
        if (UserComm.IsOnLine()) {
            Entity_UserInfo userInfo = UserComm.userInfo;
            uid = userInfo.getUid();
            picIds = userInfo.getIllness_pic_ids();
            province_id = userInfo.getProvince_id();
            if (moreUploadReqUtil != null) {
                initPicList();
            }
            if (edit_Nickname != null) {
                edit_Nickname.setText(userInfo.getNickname());
            }
            if (tv_Birthday != null) {
                tv_Birthday.setText(userInfo.getBirthday());
            }
            if (tv_NativePlace != null) {
                tv_NativePlace.setText(userInfo.getNative_place_exp());
            }
            if (tv_Man != null) {
                tv_Man.setSelected("0".equals(userInfo.getSex()));
            }
            if (tv_Female != null) {
                tv_Female.setSelected("1".equals(userInfo.getSex()));
            }
        }
    }

    /**
     * Pairs the comma-separated ids with the URL array by index. For example, "12,15" with two
     * URLs adds two images with resId 12 and 15. A count mismatch adds nothing, and a non-numeric
     * id makes Integer.valueOf throw NumberFormatException.
     */
    private void initPicList() {
        String illPicids = UserComm.userInfo.getIllness_pic_ids();
        List<String> picList = UserComm.userInfo.getIllness_pic_array();
        if (!TextUtils.isEmpty(illPicids) && picList != null && picList.size() > 0) {
            String[] picIds = illPicids.split(",");
            if (picIds != null) {
                if (picIds.length == picList.size()) {
                    for (int i = 0; i < picIds.length; i ++) {
                        Entity_ImgInfo entityLoadPicInfo = new Entity_ImgInfo();
                        entityLoadPicInfo.setUrlId(picList.get(i));
                        entityLoadPicInfo.setResId(Integer.valueOf(picIds[i]));
                        moreUploadReqUtil.setRealData(entityLoadPicInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onSelect(PopWindowForSelectSort popWin, int dataPos) {
    }

    @Override
    public void onSelectResult(PopWindowForSelectSort popWin, Entitiy_Platform1 leftItem, Entitiy_Platform2 rightItem) {
        // Keeps the second-level item, whose id checkData sends as user_choose_cate, and shows its
        // name.
        rightPlatfrom = rightItem;
        tv_Sort.setText(rightPlatfrom.getName());
    }
}
