/*
 * Lets a user pick several images into a grid, compresses each one and uploads it, then adds each
 * image record the server returns to the grid. GridMoreImgUtil reports chosen files and permission
 * results back to this class. This class compresses the chosen paths with Luban and sends one
 * upload request per compressed file. It counts replies in currUploadIndex against CountFilrSize
 * to decide when the shared loading dialog should close. The context is held weakly, and
 * showAndDismissLoadDialog does nothing once it has been collected.
 */
package com.valranex.dmd.util.addComment;

import android.content.Context;
import android.widget.Toast;

import com.valranex.dmd.entity.other.Entity_LoadPic;
import com.valranex.dmd.request.other.Request_Upload;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.picSelect.ChooseMoreImgCallBack;
import com.bradatec.AFiyFrame.utils.picSelect.PictureSelectorUtils;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MoreUploadReqUtil implements INetEvent,
        ChooseMoreImgCallBack, CheckMorePermissListener {
    public MyRecyclerView rv_Pic;
    protected LoadingDialog loadingDialog;
    /**
     * Every use calls get(), which returns null after the context has been garbage-collected.
     */
    protected WeakReference<Context> weakReference;
    protected GridMoreImgUtil gridImgUtil;
    /**
     * Number of files in the latest selection, compared with currUploadIndex to tell whether
     * uploads are still pending.
     */
    protected int CountFilrSize = 0;
    /**
     * 1-based index of the upload whose reply is awaited; each success, network error or
     * compression error advances it by one.
     */
    protected int currUploadIndex = 1;
    /**
     * Outer listener that receives permission results forwarded by onCheckPermiss; it may be null.
     */
    protected CheckMorePermissListener checkPermissListener;

    public MoreUploadReqUtil(Context context, MyRecyclerView rv_Pic) {
        weakReference = new WeakReference<>(context);
        this.rv_Pic = rv_Pic;
        init();
    }

    public void setCheckPermissListener(CheckMorePermissListener checkPermissListener) {
        this.checkPermissListener = checkPermissListener;
    }

    /**
     * Called from the constructor, so gridImgUtil exists before any delegating method runs and
     * routes picture choices and permission checks back to this object.
     */
    private void init() {
        gridImgUtil = new GridMoreImgUtil(rv_Pic, weakReference.get());
        gridImgUtil.setEmptyView(true);
        gridImgUtil.setCallback(this);
        gridImgUtil.setCheckPermissListener(this);
    }

    /**
     * For request type 20003, a success builds an Entity_ImgInfo from the returned path and id and
     * adds it to the grid; otherwise the server message is toasted. The dialog is closed first and
     * reopened only while more replies are due: with three files the index moves 1→2→3→4, and only
     * the third reply (4 > 3) leaves it closed.
     */
    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        Response_Comm response_comm = new Response_Comm(Responedata);
        showAndDismissLoadDialog(false, "");
        switch (Responedata.getRequestTypeId()) {
            case 20003:
                if (response_comm.succeed()) {
                    Entity_LoadPic entity_loadPic = (Entity_LoadPic) response_comm.getDataToObj(Entity_LoadPic.class);
                    Entity_ImgInfo entityLoadPicInfo = new Entity_ImgInfo();
                    entityLoadPicInfo.setUrlId(entity_loadPic.getPath());
                    entityLoadPicInfo.setResId(Integer.valueOf(entity_loadPic.getId()));
                    gridImgUtil.setRealData(entityLoadPicInfo);
                } else Toa(response_comm.getErrMsg());
                currUploadIndex++;
                showAndDismissLoadDialog(currUploadIndex <= CountFilrSize, "正在上传图片");
                break;
        }
    }

    /**
     * A network failure toasts the error and closes the dialog; for an upload it also advances
     * currUploadIndex so later replies still count toward CountFilrSize.
     */
    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        Toa(Responedata.getErrorMsg());
        showAndDismissLoadDialog(false, "");
        switch (Responedata.getRequestTypeId()) {
            case 20003:
                showAndDismissLoadDialog(false, "上传图片失败");
                currUploadIndex++;
                break;
        }
    }

    @Override
    public void onCancel(BaseHttpResponse Responedata) {

    }

    @Override
    public void onResponseComple(IRequest request) {

    }

    /**
     * Starts a new batch by resetting the counter and sizing it from data, while compression works
     * from pathList; nothing is compressed when state is false or data is null.
     */
    @Override
    public void onChooseMoreImgResponse(PictureSelectorUtils selector, boolean state, List<File> data, List<String> pathList) {
        currUploadIndex = 1;
        CountFilrSize = data != null ? data.size() : 0;
        if (state && data != null) {
            try {
                compressImage(pathList);
            } catch (Exception e) {
                e.printStackTrace();
                Toa("图片上传失败");
            }
        }
    }

    /**
     * Luban writes each compressed file into the grid's compress directory and calls onSuccess per
     * output file, each of which starts its own upload; a null or empty list does nothing.
     */
    private void compressImage(List<String> pathList) {
        if (pathList != null && pathList.size() > 0) {
            Luban.with(weakReference.get())
                    .load(pathList)
                    .ignoreBy(1024)
                    .setTargetDir(gridImgUtil.getCompressPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadPic(file);
                        }

                        // A failed compression counts as a finished item, and the dialog closes
                        // once the last one is accounted for.
                        @Override
                        public void onError(Throwable e) {
                            Toa("图片上传失败");
                            currUploadIndex++;
                            if (currUploadIndex > CountFilrSize) showAndDismissLoadDialog(false, "");
                        }
                    }).launch();
        }
    }

    /**
     * The file is kept as the request tag; replies return through onResponseOk or onResponseError
     * because this object is passed as the event listener.
     */
    private void uploadPic(File file) {
        Request_Upload req = new Request_Upload(file);
        req.tag = file;
        showAndDismissLoadDialog(true, "正在上传图片...");
        NetUtilFactory.getInstance().getNetUtil().SendRequest(req, this);

    }


    public void Toa(String str) {
        Toast.makeText(weakReference.get(), str, Toast.LENGTH_LONG).show();
    }

    /**
     * Creates the dialog lazily with the first message it is given, then shows or dismisses it
     * only when its current state differs.
     */
    public void showAndDismissLoadDialog(boolean isShow, String str) {
        if (weakReference != null && weakReference.get() != null) {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(weakReference.get(), str);
            if (isShow) {
                if (!loadingDialog.isShowing())
                    loadingDialog.show(str);
            } else {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }
    }

    public GridMoreImgUtil getGridImgUtil() {
        return gridImgUtil;
    }

    /**
     * Returns the grid's id string, or an empty string when there is no grid.
     */
    public String getPicIds() {
        return gridImgUtil != null ? gridImgUtil.getPicIds() : "";
    }

    public void setRealData(Entity_ImgInfo entityLoadPicInfo) {
        if (gridImgUtil != null) gridImgUtil.setRealData(entityLoadPicInfo);
    }

    public void setEmptyView(boolean isClearAll) {
        if (gridImgUtil != null) gridImgUtil.setEmptyView(isClearAll);
    }

    public void setCheckVip(boolean checkVip) {
        if (gridImgUtil != null) gridImgUtil.setCheckVip(checkVip);
    }

    public void setMaxPicNum(int maxPicNum) {
        if (gridImgUtil != null) gridImgUtil.setMaxPicNum(maxPicNum);
    }

    /**
     * Forwards the grid's permission result to the outer listener, if one was set.
     */
    @Override
    public void onCheckPermiss(GridMoreImgUtil gridImgUtil, boolean isPass) {
        if (checkPermissListener != null)
            checkPermissListener.onCheckPermiss(gridImgUtil, isPass);
    }

    public boolean isHasPermiss() {
        return gridImgUtil != null ? gridImgUtil.isHasPermiss() : false;
    }

    public void setHasPermiss(boolean hasPermiss) {
        if (gridImgUtil != null)
            gridImgUtil.setHasPermiss(hasPermiss);
    }
}
