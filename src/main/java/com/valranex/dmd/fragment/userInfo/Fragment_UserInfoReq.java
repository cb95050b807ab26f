/*
 * Shared request and response layer for profile-editing fragments: subclasses call the protected
 * send methods, and this class handles the replies. Changing the profile picture takes two steps.
 * uploadPic sends the file; a successful 20003 response is parsed into an Entity_LoadPic and
 * passed to updataUserHead, whose request carries the picture as its tag, and a successful 20004
 * reply copies that tag's id and path into UserComm.userInfo and posts EventUpdate(10). City lists
 * (20007) reach the abstract initCityData only for Province requests with a non-empty result. A
 * native-place change (20011) stores the requested region code and the returned address text in
 * UserComm.userInfo and posts EventUpdate(10).
 */
package com.valranex.dmd.fragment.userInfo;

import android.text.TextUtils;

import com.valranex.dmd.entity.other.Entity_CityList;
import com.valranex.dmd.entity.other.Entity_LoadPic;
import com.valranex.dmd.entity.userCenter.Entity_AlertCity;
import com.valranex.dmd.fragment.loginRegister.Fragment_UpdataInfo;
import com.valranex.dmd.request.other.Request_CityList;
import com.valranex.dmd.request.other.Request_Upload;
import com.valranex.dmd.request.userInfo.updata.Request_ChangeArea;
import com.valranex.dmd.request.userInfo.updata.Request_UpdateHeadPic;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：修改用户信息fragment的网络请求
 *
 */
public abstract class Fragment_UserInfoReq extends BaseFragment {

    /**
     * 修改头像
     */

    protected void updataUserHead(Entity_LoadPic entityLoadPic) {
        // The picture is kept as the request tag so the 20004 handler can update the head id and
        // URL without another lookup.
        Request_UpdateHeadPic request = new Request_UpdateHeadPic(entityLoadPic.getId());
        request.tag = entityLoadPic;
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    /**
     * 上传头像
     */
    protected void uploadPic(File file) {
        Request_Upload request = new Request_Upload(file);
        showAndDismissLoadDialog(true, "正在上传图片...");
        SendRequest(request);
    }

    /**
     * 城市列表
     */
    protected void sendCityListRequest(String region_cod, String region_type, Fragment_UpdataInfo.Type cityList) {
        Request_CityList request = new Request_CityList(region_cod, region_type);
        // The tag records which level was asked for; the 20007 handler casts it back to decide
        // where the list goes.
        request.tag = cityList;
        SendRequest(request);
    }

    /**
     * 修改籍贯
     */
    protected void sendUpdataCityRequest(String region_cod) {
        Request_ChangeArea request = new Request_ChangeArea(region_cod);
        // The region code rides along as the tag because the 20011 reply carries only the address
        // text, and both values are stored together.
        request.tag = region_cod;
        showAndDismissLoadDialog(true, "正在提交修改");
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // Every response closes the dialog, including city-list replies whose request never opened
        // one.
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "个人资料界面==" + Responedata.getDataByString());

        Response_Comm response = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20003:
                if (response.succeed()) {
                    Entity_LoadPic entityLoadPic = (Entity_LoadPic) response.getDataToObj(Entity_LoadPic.class);
                    updataUserHead(entityLoadPic);
                } else {
                    Toa(response.getErrMsg());
                }
                break;
            case 20004:
                if (response.succeed()) {
                    // User info changes only when the tag is the picture entity; the response
                    // message is shown either way.
                    if (Responedata.requestTag != null && Responedata.requestTag instanceof Entity_LoadPic) {
                        Entity_LoadPic entityLoadPic = (Entity_LoadPic) Responedata.requestTag;
                        UserComm.userInfo.setHead_pic_id(entityLoadPic.getId());
                        UserComm.userInfo.setHead_pic_url(entityLoadPic.getPath());
                        EventBus.getDefault().post(new EventUpdate(10));
                    }
                }
                Toa(response.getErrMsg());
                break;

            case 20007:
                if (response.succeed()) {
                    List<Entity_CityList> cityLists = response.getDataToList(Entity_CityList[].class);
                    // Only Province is routed here; other types, and an empty or null list, are
                    // dropped without a message.
                    Fragment_UpdataInfo.Type type = (Fragment_UpdataInfo.Type) Responedata.requestTag;
                    switch (type) {
                        case Province:
                            if (cityLists != null && cityLists.size() > 0) {
                                initCityData(cityLists, Fragment_UpdataInfo.Type.Province);
                            }
                            break;
                    }


                } else {
                    Toa(response.getErrMsg());
                }
                break;

            case 20011:
                if (response.succeed()) {
                    Entity_AlertCity entity_alertCity = (Entity_AlertCity) response.getDataToObj(Entity_AlertCity.class);
                    if (entity_alertCity != null) {
                        String address = entity_alertCity.getAddress_exp();
                        // Both a String tag and a non-empty address are required; otherwise user
                        // info is left unchanged, but the returned Ret text is still shown.
                        if (Responedata.requestTag != null && Responedata.requestTag instanceof String && !TextUtils.isEmpty(address)) {
                            String provinceid = (String) Responedata.requestTag;
                            UserComm.userInfo.setNative_place_id(provinceid);
                            UserComm.userInfo.setNative_place_exp(address);
                            EventBus.getDefault().post(new EventUpdate(10));
                        }
                        Toa(entity_alertCity.getRet());
                    }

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

    /**
     * Subclasses receive the parsed list here; in this class it is called only with Province.
     */
    protected abstract void initCityData(List<Entity_CityList> cityLists, Fragment_UpdataInfo.Type province);

    /**
     * des：城市集合转字符串集合
     */
    public List<String> getStrList(List<Entity_CityList> cityLists) {
        // A null input gives an empty list, and names equal to "" are dropped while null names are
        // kept. Example: names "北京", "" and "上海" give ["北京", "上海"].
        List<String> datas = new ArrayList<>();
        if (cityLists != null) {
            for (Entity_CityList data : cityLists) {
                if (!"".equals(data.getRegion_name())) {
                    datas.add(data.getRegion_name());
                }
            }
        }
        return datas;
    }
}
