/*
 * Lets the logged-in user see and resubmit the pictures attached to their profile. DataInit sets
 * up the toolbar listener and a three-column grid, and builds MoreUploadReqUtil over that grid.
 * onBind then fills the grid from UserComm.userInfo, which needs the util that DataInit created.
 * The commit button gathers the picture ids from the util and sends them in
 * Request_UpdataUserInfo. A successful reply posts an EventUpdate asking for a fresh user-info
 * fetch and then calls SendSimulationBack.
 */
package com.valranex.dmd.fragment.userInfo;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.request.loginRegister.Request_UpdataUserInfo;
import com.valranex.dmd.util.addComment.Entity_ImgInfo;
import com.valranex.dmd.util.addComment.MoreUploadReqUtil;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Fragment_UploadPic extends BaseFragment implements OnToolBarListener {
    @ViewInject(R.id.topBar)
    public ToolCommBar toolCommBar;

    public static Fragment_UploadPic newInstance() {
        Fragment_UploadPic fragment = new Fragment_UploadPic();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_uploadpic;
    }


    @ViewInject(R.id.rv_Pic)
    public MyRecyclerView rv_Pic;
    /**
     * Built in DataInit and holds the grid's picture entries; getPicIds gives the ids that are
     * sent, and setRealData adds entries that already exist.
     */
    protected MoreUploadReqUtil moreUploadReqUtil;



    @Override
    protected void DataInit() {
        super.DataInit();
        toolCommBar.setOnToolBarListener(this);
        rv_Pic.setLayoutManager(new GridLayoutManager(getContext(), 3));
        moreUploadReqUtil = new MoreUploadReqUtil(getContext(), rv_Pic);

    }

    @Override
    public void onBind() {
        super.onBind();
        initPicList();
    }

    @ClickEvent({ R.id.tv_Commit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Commit://提交资料
                checkData();
                break;
            default:
                break;
        }
    }

    private void checkData() {
        // Until DataInit has created the util, a commit tap does nothing.
        if (moreUploadReqUtil != null) {
            String resIds = moreUploadReqUtil.getPicIds();

            // An empty id string means no picture is in the grid, so the user gets a toast and no
            // request is sent.
            if (TextUtils.isEmpty(resIds)) {
                Toa("请提交至少一张图片");
            } else {

                // Uses the two-argument request form: the current user's uid plus the comma-joined
                // picture ids.
                updataUserInfo(UserComm.userInfo.getUid(),resIds);
            }

        }
    }





    @Override
    public String getFragmentTag() {
        return "病情资料";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @Override
    public void onLeftEvent(View view) {
        getFragmentActivity().AutoQuitStack(true);
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }



    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        Response_Comm responseComm = new Response_Comm(Responedata);
        // The loading dialog opened in updataUserInfo is closed for every reply, before the type
        // id is checked.
        showAndDismissLoadDialog(false);
        switch (Responedata.getRequestTypeId()) {
            case 20006:
                if (responseComm.succeed()) {
                    // Posts on the default bus so subscribers can refetch user info, then leaves
                    // this page.
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    SendSimulationBack();
                } else {
                    Toa(responseComm.getErrMsg());
                }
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

    private void updataUserInfo(String uid, String illness_pic_ids) {
        Request_UpdataUserInfo updataUserInfo = new Request_UpdataUserInfo(uid, illness_pic_ids);
        // The dialog stays up until onResponseOk or onResponseError closes it.
        showAndDismissLoadDialog(true, "正在提交病情资料");
        SendRequest(updataUserInfo);

    }

    private void initPicList() {
        String illPicids = UserComm.userInfo.getIllness_pic_ids();
        List<String> picList = UserComm.userInfo.getIllness_pic_array();
        // Entries are only rebuilt when the id string and the URL list are both non-empty and,
        // below, have the same count, because position i of one is paired with position i of the
        // other.
        if (!TextUtils.isEmpty(illPicids) && (picList != null && picList.size() > 0)) {
            // For example, "12,15" with two URLs gives (url0, 12) and (url1, 15), while the same
            // ids with three URLs add nothing. A non-numeric piece makes Integer.valueOf throw
            // NumberFormatException.
            String[] picIds = illPicids.split(",");
            if (picIds != null && picIds.length == picList.size()) {
                for (int i = 0; i < picIds.length; i++) {
                    Entity_ImgInfo entityLoadPicInfo = new Entity_ImgInfo();
                    entityLoadPicInfo.setUrlId(picList.get(i));
                    entityLoadPicInfo.setResId(Integer.valueOf(picIds[i]));
                    moreUploadReqUtil.setRealData(entityLoadPicInfo);
                }
            }
        }
    }

}
