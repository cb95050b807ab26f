/*
 * Lets the user pick a two-level condition category and type matching content, then saves both to
 * the user profile. On every bind it requests the category tree. A successful reply with request
 * type id 20022 is kept in entitiyPlatform and loaded into a PopWindowForSelectSort, which is
 * created once and then reused. Choosing a second-level item in that popup stores it in
 * entitiyPlatform2 and shows "first-second" on lv_Sort. Commit needs a chosen item and non-empty
 * text before an update request is sent. A successful update reply, id 20006, posts an EventUpdate
 * that asks for user info to be fetched again, then steps back.
 */
package com.valranex.dmd.fragment.userInfo;

import android.text.TextUtils;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform1;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform2;
import com.valranex.dmd.popwindow.PopWindowForSelectSort;
import com.valranex.dmd.request.Interaction.Request_GetPlatformCategory;
import com.valranex.dmd.request.loginRegister.Request_UpdataUserInfo;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入对应的分类的内容--病情
 */
public class Fragment_InputTypeContent extends BaseFragment implements OnToolBarListener, PopWindowForSelectSort.OnSortListener {
    @ViewInject(R.id.edit_InputTypeContent)
    public ClearEditText edit_InputTypeContent;
    @ViewInject(R.id.lv_Sort)
    public LongView lv_Sort;
    @ViewInject(R.id.topBar)
    public ToolCommBar toolCommBar;
    /**
     * Category tree from the last successful category reply. While it is null, a tap on lv_Sort
     * sends the request again instead of opening the popup.
     */
    protected Entitiy_Platform entitiyPlatform;
    /**
     * Built on the first successful category reply with this fragment as listener; later replies
     * only replace its data.
     */
    protected PopWindowForSelectSort popWindowForSelectSort;
    /**
     * Second-level item chosen in the popup. Commit is refused while it is null, and its id is
     * what gets sent.
     */
    protected Entitiy_Platform2 entitiyPlatform2;

    public static Fragment_InputTypeContent newInstance() {
        Fragment_InputTypeContent fragment_InputTypeContent = new Fragment_InputTypeContent();
        return fragment_InputTypeContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inputtypecontent;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Registers this fragment so the top bar's back action reaches onLeftEvent.
        toolCommBar.setOnToolBarListener(this);
    }

    @Override
    public void onBind() {
        super.onBind();
        // The category tree is requested on every bind, not only the first one.
        getPlatformCategoryReq();
    }


    private void getPlatformCategoryReq(){
        Request_GetPlatformCategory requestGetPlatformCategory = new Request_GetPlatformCategory();
        SendRequest(requestGetPlatformCategory);
    }

    @ClickEvent({R.id.tv_Commit, R.id.lv_Sort})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Commit:
                checkContent();
                break;
            case R.id.lv_Sort:
                // When the tree is loaded, the popup is toggled through showAndMiss. If building
                // the popup threw in initLeftPlatformData, the popup is still null and the tap
                // does nothing.
                if(entitiyPlatform!=null){
                    if (popWindowForSelectSort != null) {
                        popWindowForSelectSort.showAndMiss();
                    }
                }else {
                    // Without a tree, the tap only sends the request again, so the user must tap
                    // once more after the reply arrives.
                    getPlatformCategoryReq();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Each time the fragment returns to the top, the text box is refilled from the cached
        // user's define_category, which replaces anything typed earlier. The null check covers a
        // call that comes before the view is injected.
        if(edit_InputTypeContent!=null){
            edit_InputTypeContent.setText(UserComm.userInfo.getDefine_category());
        }
    }

    /**
     * 检查内容的合法性
     */
    private void checkContent() {
        // The category is checked before the text, so with both missing only the category toast
        // appears. The text is not trimmed, so content made only of spaces passes.
        if(entitiyPlatform2==null){
            Toa("请选择病情种类");
        }else {
            String content = edit_InputTypeContent.getText().toString();
            if(TextUtils.isEmpty(content)){
                Toa("请输入病情内容");
            }else {
                updataUserSort(content,entitiyPlatform2.getId());
            }
        }

    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        // The dialog is closed for both request types, even though the category request never
        // opened one.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            case 20006:
                if (responseComm.succeed()) {
                    // Asks for the user info to be fetched again so other screens pick up the new
                    // category, then leaves.
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    SendSimulationBack();
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;
            case 20022:
                if(responseComm.succeed()){
                    // The parsed tree replaces any earlier one, and its dataset is loaded into the
                    // popup.
                    entitiyPlatform = (Entitiy_Platform) responseComm.getDataToObj(Entitiy_Platform.class);
                    initLeftPlatformData(entitiyPlatform);
                }else {
                    Toa(responseComm.getErrMsg());
                }
                break;
        }
    }


    /**
     * Any exception while creating or filling the popup is caught, which leaves the popup as it
     * was before the call.
     */
    private void initLeftPlatformData(Entitiy_Platform entitiyPlatform){
        if(entitiyPlatform!=null){
            try {
                if (popWindowForSelectSort == null) {
                    popWindowForSelectSort = new PopWindowForSelectSort(getContext());
                    popWindowForSelectSort.setOnSortListener(this);
                }
                popWindowForSelectSort.setInitAllData(entitiyPlatform.getDataset());
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        Toa(Responedata.getErrorMsg());
        showAndDismissLoadDialog(false);
    }

    @Override
    public String getFragmentTag() {
        return "设置详细分类";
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
    public void onSelect(PopWindowForSelectSort popWin, int dataPos) {

    }

    @Override
    public void onSelectResult(PopWindowForSelectSort popWin, Entitiy_Platform1 leftItem, Entitiy_Platform2 rightItem) {
        // A null right item leaves the previous choice and label unchanged.
        if(rightItem!=null){
            entitiyPlatform2 = rightItem;
            // Example: a left item named "A" and a right item named "B" give the label "A-B".
            lv_Sort.setRightMess(leftItem.getName()+"-"+rightItem.getName());
        }
    }

    private void updataUserSort(String content,String id) {
        // Only the two category fields are set on this request. The text goes into
        // define_category, the same value onTopStack reads back.
        Request_UpdataUserInfo request_updataUserInfo = new Request_UpdataUserInfo();
        request_updataUserInfo.define_category = content;
        request_updataUserInfo.user_choose_cate = id;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_updataUserInfo);
    }
}
