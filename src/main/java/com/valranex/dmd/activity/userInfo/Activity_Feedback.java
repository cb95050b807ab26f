/*
 * Collects a feedback entry and submits it as one request: a type from three radio buttons,
 * required text, and up to three pictures. Pictures come in through the image popup callback and
 * are uploaded one at a time. Each upload reply (request type 20003) becomes an image record in
 * the upload helper, which checkData later asks for picture ids to send with the submit request
 * (type 20012). Both requests go out through SendRequest and return through onResponseOk or
 * onResponseError, which close the loading dialog opened before each send.
 */
package com.valranex.dmd.activity.userInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.other.Entity_LoadPic;
import com.valranex.dmd.request.other.Request_Upload;
import com.valranex.dmd.request.userInfo.other.Request_AddFeedback;
import com.valranex.dmd.util.addComment.Entity_ImgInfo;
import com.valranex.dmd.util.addComment.MoreUploadReqUtil;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.PopWindowForChooseImgCircle;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.io.File;

/**
 * 意见反馈
 */
public class Activity_Feedback extends BaseActivity implements OnToolBarListener, PopWindowForChooseImgCircle.ChooseImgCircleCallBack {
    /**
     * Holds the picture grid state; it is null until DataInit runs, which is why checkData tests
     * it before reading picture ids.
     */
    protected MoreUploadReqUtil moreUploadReqUtil;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.rb_1)
    public RadioButton rb_1;
    @ViewInject(R.id.rb_2)
    public RadioButton rb_2;
    @ViewInject(R.id.rb_3)
    public RadioButton rb_3;
    @ViewInject(R.id.mrv_Pic)
    public MyRecyclerView mrv_Pic;
    @ViewInject(R.id.edit_Content)
    public EditText edit_Content;

    /**
     * A null context starts nothing, and the breathe transition is set only when the caller is an
     * Activity, because setActivityAnimation takes an Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Feedback.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        rb_1.setChecked(true);//默认选中
        mrv_Pic.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Created after the grid has its layout manager, and bound to that same grid view.
        moreUploadReqUtil = new MoreUploadReqUtil(getContext(), mrv_Pic);
        /**最多上传3张图片*/
        moreUploadReqUtil.setMaxPicNum(3);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Routes the toolbar's back button to onLeftEvent and its submit button to onRightEvent.
        topBar.setOnToolBarListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        /**提交*/
        checkData();
    }

    private void checkData() {
        // Maps the radio buttons to a number: the first gives 1, the second gives 2, and anything
        // else, including none checked, gives 3. For example, with rb_2 checked, type is 2 and is
        // sent as the string "2".
        int type = rb_1.isChecked() ? 1 : (rb_2.isChecked() ? 2 : 3);
        String content = edit_Content.getText().toString();
        // Only non-empty text is sent; whitespace-only text passes, because TextUtils.isEmpty
        // checks length only.
        if (!TextUtils.isEmpty(content)) {
            // Stays null when no helper exists, so the request then carries a null picture id.
            String picIds = null;
            if (moreUploadReqUtil != null) {
                picIds = moreUploadReqUtil.getPicIds();
            }
            sendFeedbackReq(type + "", content, picIds);
        } else {
            Toa("请输入反馈内容");
        }
    }

    /**
     * 发送意见反馈
     *
     * @param type    反馈类型
     * @param content
     * @param pic_id  图片id
     */
    private void sendFeedbackReq(String type, String content, String pic_id) {
        Request_AddFeedback request_addFeedback = new Request_AddFeedback(type, content, pic_id);
        // The dialog opened here is closed by onResponseOk or onResponseError.
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_addFeedback);
    }

    /**
     * 上传图片
     *
     * @param file
     */
    private void uploadPic(File file) {
        Request_Upload request_upload = new Request_Upload(file);
        // Uses the same loading dialog as the submit, closed by the same response handlers.
        showAndDismissLoadDialog(true, "正在上传图片...");
        SendRequest(request_upload);
    }

    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircle obj, boolean state, File data) {
        // A cancelled pick (state false) or a missing file starts no upload and no dialog.
        if (state && data != null) {
            uploadPic(data);
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        Response_Comm entityComm = new Response_Comm(Responedata);
        // Closed before dispatching, so the dialog hides for uploads and submits alike.
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "完善个人信息==" + Responedata.getDataByString());
        // Request ids other than the two handled here fall through with no action.
        switch (Responedata.getRequestTypeId()) {
            case 20003://上传图片
                if (entityComm.succeed()) {
                    // The server path becomes the image URL id, and its id string is parsed to an
                    // int; a non-numeric id makes Integer.valueOf throw.
                    Entity_LoadPic entity_loadPic = (Entity_LoadPic) entityComm.getDataToObj(Entity_LoadPic.class);
                    Entity_ImgInfo entity_img_info = new Entity_ImgInfo();
                    entity_img_info.setUrlId(entity_loadPic.getPath());
                    entity_img_info.setResId(Integer.valueOf(entity_loadPic.getId()));
                    // Records the uploaded picture in the same helper that checkData later asks
                    // for picture ids.
                    moreUploadReqUtil.setRealData(entity_img_info);
                } else {
                    Toa(entityComm.getErrMsg());
                }
                break;
            case 20012://意见反馈提交
                // The server message shows whether or not the submit succeeded; only success
                // closes the screen.
                Toa(entityComm.getErrMsg());
                if (entityComm.succeed()) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // Any failed request, upload or submit, shows the error text and closes the dialog; the
        // typed text and earlier pictures stay in place.
        Toa(Responedata.getErrorMsg());
        showAndDismissLoadDialog(false);
    }
}
