/*
 * Shows the logged-in user's profile and lets them edit it. initUserInfoView fills the avatar,
 * name, gender, birthday, native place, category and picture grid from UserComm.userInfo. Edits go
 * through popups (image chooser, sex picker, date picker, address picker) or push named pages onto
 * the host activity's stack. Avatar, gender, birthday and province changes go out through
 * inherited request helpers or updataUserInfo. Successful replies post an EventUpdate asking for a
 * network refetch, and the bus subscriber redraws the view when an event with status 10 arrives.
 * The province list is requested in onBind, and initCityData caches it for the address popup.
 */
package com.valranex.dmd.fragment.userInfo;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.userInfo.Activity_Setting;
import com.valranex.dmd.adapter.mine.user.Adapter_IllImgs;
import com.valranex.dmd.entity.other.Entity_CityList;
import com.valranex.dmd.fragment.loginRegister.Fragment_UpdataInfo;
import com.valranex.dmd.popwindow.PopWinSelectAddress;
import com.valranex.dmd.popwindow.PopWindowForSelectAge;
import com.valranex.dmd.request.loginRegister.Request_UpdataUserInfo;
import com.valranex.dmd.request.loginRegister.Request_submitForCheck;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.PopWindowForChooseImgCircle;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Fragment_UserInfo
        extends Fragment_UserInfoReq
        implements
        PopWindowForChooseImgCircle.ChooseImgCircleCallBack,
        PopWinSelectAddress.OnSelectedListener,
        PopWindowForSelectAge.SelectSexListener, OnRItemClick {

    public static Fragment_UserInfo newInstance() {
        Fragment_UserInfo fragment = new Fragment_UserInfo();
        return fragment;
    }

    @ViewInject(R.id.lin_SteepView)
    public LinearLayout lin_SteepView;
    @ViewInject(R.id.img_Head)
    public MyCircleImageView img_Head;//用户头像
    @ViewInject(R.id.tv_Name)
    public TextView tv_Name;//昵称
    @ViewInject(R.id.lv_Name)
    public LongView lv_Name;//昵称
    @ViewInject(R.id.lv_Gender)
    public LongView lv_Gender;//性别
    @ViewInject(R.id.lv_Age)
    public LongView lv_Age;//年龄
    @ViewInject(R.id.lv_BirthAddress)
    public LongView lv_BirthAddress;//籍贯
    @ViewInject(R.id.lin_Sort)
    public LongView lin_Sort;//详细分类

    @ViewInject(R.id.mrv_Pic)
    public MyRecyclerView mrv_Pic;


    /**
     * Rebuilt by initUserInfoView whenever the user has pictures; OnRItemClick reads the tapped
     * URL from it.
     */
    protected Adapter_IllImgs adapterIllImgs;
    /**
     * Both popups are created on first use and then reused for later taps.
     */
    protected PopWindowImage popForImage;
    protected PopWindowForChooseImgCircle popWindowForChooseImg;

    @Override
    protected void DataInit() {
        super.DataInit();

        //自动设置状态栏高度
        AppUtil.AutoSteepProssByHeight(lin_SteepView);

        // Vertical scrolling is switched off for the picture grid, so it does not scroll on its
        // own inside the page.
        mrv_Pic.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        });

    }

    @Override
    public void onBind() {
        super.onBind();

        initUserInfoView();

        //预先请求省份数据
        sendCityListRequest("", "1", Fragment_UpdataInfo.Type.Province);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_userinfo;
    }

    @Override
    public String getFragmentTag() {
        return "个人中心";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }


    @ClickEvent({R.id.img_Head, R.id.tv_Setting, R.id.lv_Name, R.id.tv_Commit, R.id.lv_BirthAddress, R.id.lv_Age, R.id.lv_Gender, R.id.tv_Pic,R.id.lin_Sort,R.id.tv_Back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_Head://更换头像
                // Created once, with this fragment as the callback; the chosen file arrives in
                // onChooseImgResponse.
                if (popWindowForChooseImg == null) {
                    popWindowForChooseImg = new PopWindowForChooseImgCircle(getContext());
                    popWindowForChooseImg.setSelectPicListener(this);
                }
                popWindowForChooseImg.showAndMiss();
                break;
            case R.id.tv_Setting://设置
                Activity_Setting.open(getContext());
                break;
            case R.id.lv_Name://修改昵称
                getFragmentActivity().PushFragmentStack("修改昵称");
                break;

            case R.id.lv_Gender://显示性别
                // Created lazily and reused; the chosen value comes back through onSelectSex.
                if (popWindowForSelectSex == null) {
                    popWindowForSelectSex = new PopWindowForSelectAge(getActivity(), 1);
                    popWindowForSelectSex.setSelectSexListener(this);
                }
                popWindowForSelectSex.show();
                break;
            case R.id.lv_Age://显示时间
                showTimePick();
                break;

            case R.id.lv_BirthAddress:
                // While no province data has arrived, a tap only asks for it again, and the user
                // must tap once more after initCityData has filled provinceList.
                if (provinceList == null) {
                    sendCityListRequest("", "1", Fragment_UpdataInfo.Type.Province);
                } else {
                    if (popWinAddress == null) {
                        popWinAddress = new PopWinSelectAddress(getContext());
                    }
                    //设置回调
                    popWinAddress.setOnSelectedListener(this);
                    popWinAddress.showAndMiss();
                }
                break;
            case R.id.tv_Commit://提交审核
                submitForCheck();
                break;
            case R.id.tv_Pic://添加病情资料
                getFragmentActivity().PushFragmentStack("病情资料");
                break;
            case R.id.lin_Sort://配置病因
                // The category page only opens while final_define_category is empty; once it is
                // set, a tap does nothing, matching the arrow that initUserInfoView hides.
                boolean canClick = TextUtils.isEmpty(UserComm.userInfo.getFinal_define_category());
                if (canClick) {
                    getFragmentActivity().PushFragmentStack("设置详细分类");
                }
                break;
            case R.id.tv_Back:
                getFragmentActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 调用相机回调
     *
     * @param obj
     * @param state
     * @param data
     */
    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircle obj, boolean state, File data) {
        // Only a successful pick of an existing file starts an upload. The size log sits in its
        // own try, so a failure there does not stop uploadPic.
        if (state && data != null && data.exists()) {

            try {
                MLog.d("aaaaa", "大小==" + FileUtil.getFileSize(data));
            } catch (Exception e) {
                e.printStackTrace();
            }


            uploadPic(data);//更新用户头像
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            // Only status 10 is handled; it re-reads UserComm.userInfo into the views.
            switch (eventUpdate.getStatus()) {
                case 10:
                    initUserInfoView();
                    break;

            }
        }
    }

    /**
     * Does nothing unless UserComm.IsOnLine() is true. The picture grid gets a new adapter for a
     * non-empty list; otherwise it is hidden and any old adapter is cleared. The category arrow
     * shows only while no final category is set.
     */
    private void initUserInfoView() {
        if (UserComm.IsOnLine()) {
            AppUtil.setImgByUrl(img_Head, UserComm.userInfo.getHead_pic_url(), R.mipmap.ic_default_head);

            tv_Name.setText(UserComm.userInfo.getNickname());
            lin_Sort.setRightMess(UserComm.userInfo.getPlatform_cate_exp());
            lv_Name.setRightMess(UserComm.userInfo.getNickname());
            lv_Gender.setRightMess(UserComm.userInfo.getSex_exp());
            lv_BirthAddress.setRightMess(UserComm.userInfo.getNative_place_exp());
            lv_Age.setRightMess(UserComm.userInfo.getBirthday());
            //病情资料
            List<String> picList = UserComm.userInfo.getIllness_pic_array();
            if (picList != null && picList.size() > 0) {
                adapterIllImgs = new Adapter_IllImgs(getContext(), picList);
                adapterIllImgs.setRClick(this);
                mrv_Pic.setVisibility(View.VISIBLE);
                mrv_Pic.setAdapter(adapterIllImgs);
            } else {
                mrv_Pic.setVisibility(View.GONE);
                if (adapterIllImgs != null) adapterIllImgs.clear();//清空
            }


            //判断已经进行配置之后，就取消详细分类
            boolean isAleadyHasType = !TextUtils.isEmpty(UserComm.userInfo.getFinal_define_category());
            lin_Sort.setMoreVisible(isAleadyHasType ? false : true);
        }
    }


    @Override
    protected void initCityData(List<Entity_CityList> cityLists, Fragment_UpdataInfo.Type type) {
        // The popup is created here if needed, so its data can be loaded before the first tap.
        // Only the Province type is handled, and other types are ignored.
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
     * 选择回调
     *
     * @param popWin
     * @param leftPos
     * @param cenPos
     * @param RightPos
     */
    @Override
    public void onSelect(PopWinSelectAddress popWin, int leftPos, int cenPos, int RightPos) {

        // Only the left column is used. leftPos counts only the popup rows, so entries that
        // getStrList skipped for an empty region name are skipped here as well.
        province_id = Fragment_UpdataInfo.getProvinceAt(provinceList, leftPos).getRegion_id();
        sendUpdataCityRequest(province_id);
    }

    /**
     * 单项选中回调，此处不处理
     *
     * @param popWin
     * @param type
     * @param index
     * @param text
     */
    @Override
    public void onItemSlect(PopWinSelectAddress popWin, PopWinSelectAddress.Type type, int index, String text) {

    }

    //显示地址的pop
    protected PopWinSelectAddress popWinAddress;
    /**
     * Null until the first province reply; the native-place click uses that null as its "not
     * loaded" check.
     */
    protected List<Entity_CityList> provinceList;
    /**
     * Region id of the province last picked in onSelect.
     */
    protected String province_id;

    //显示性别
    protected PopWindowForSelectAge popWindowForSelectSex;

    /**
     * 选择了性别
     *
     * @param popWindowForSelectAge
     * @param sex
     */
    @Override
    public void onSelectSex(PopWindowForSelectAge popWindowForSelectAge, String sex) {
        // The row shows the new value at once, before the server answers. "男" is sent as "0" and
        // any other text as "1", with a null birthday.
        String sexStr = sex;
        lv_Gender.setRightMess(sexStr);
        updataUserInfo(null, sexStr.equals("男") ? "0" : "1");

    }


    //选择时间
    protected void showTimePick() {
        String userBirthTime = UserComm.userInfo.getBirthday();
        Calendar userTime = Calendar.getInstance();
        // "0".startsWith(x) is true only for "" and "0", so a stored "0" counts as no birthday. A
        // value such as "1990-05-20" is parsed and presets the picker. An unparsable value is only
        // logged, and the picker keeps today's date.
        if (!TextUtils.isEmpty(userBirthTime) && !"0".startsWith(userBirthTime)) {
            SimpleDateFormat type = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date usetDate = type.parse(userBirthTime);
                userTime.setTime(usetDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //设置时间范围
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        // Calendar months start at 0, so the range runs from 1 January 1950 to now.
        startTime.set(1950, 0, 1);
        endTime.setTime(new Date());

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted as yyyy-MM-dd, shown in the row, and sent with a
                // null gender.
                String time = DateUtil.TimeParse(date, "yyyy-MM-dd");
                lv_Age.setRightMess(time);
                MLog.d("aaaaa", "time2=" + time);
                updataUserInfo(time, null);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setContentTextSize(15)
                .setGravity(Gravity.CENTER)
                .isCyclic(true)
                .setOutSideCancelable(false)
                .isCenterLabel(true)
                .setSubmitColor(Color.parseColor("#529DFF"))
                .setCancelColor(Color.parseColor("#529DFF"))
                .setRangDate(startTime, endTime)
                .setLineSpacingMultiplier(2f)
                .build();

        pvTime.setDate(userTime);
        pvTime.show();
    }


    /**
     * 显示结果的 点击回调
     *
     * @param adapter
     * @param view
     * @param postion
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion) {
        // postion indexes the adapter built in initUserInfoView; showZoomPicPop ignores an empty
        // URL.
        String picUrl = adapterIllImgs.getItem(postion);
        showZoomPicPop(picUrl);
    }


    private void updataUserInfo(String birthday, String gender) {

        // The three-argument form carries the uid, and its caller leaves either the birthday or
        // the gender null.
        Request_UpdataUserInfo updataUserInfo = new Request_UpdataUserInfo(UserComm.userInfo.getUid(), birthday, gender);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(updataUserInfo);
    }

    private void submitForCheck() {
        Request_submitForCheck submitForCheck = new Request_submitForCheck();
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(submitForCheck);
    }


    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        Response_Comm responseComm = new Response_Comm(Responedata);
        // The loading dialog is closed for any reply type.
        showAndDismissLoadDialog(false);
        switch (Responedata.getRequestTypeId()) {
            case 20006:
                if (responseComm.succeed()) {
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;

            case 20045:
                // A refetch is posted only on success, but the reply's message is shown in both
                // cases.
                if (responseComm.succeed()) {
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                }
                Toa(responseComm.getErrMsg());
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        Toa(Responedata.getErrorMsg());
        showAndDismissLoadDialog(false);
    }

    protected void showZoomPicPop(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (popForImage == null) {
                // Built once, anchored to the fragment's root view. It is shown first, and then
                // the image URL is set.
                popForImage = new PopWindowImage(getContext(), getView());
            }
            popForImage.show();
            popForImage.setImgByUrl(imgUrl);

        }
    }
}
