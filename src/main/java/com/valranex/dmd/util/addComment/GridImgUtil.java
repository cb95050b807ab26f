/*
 * Manages a single-pick image grid by building an Adapter_Imgs over its own list and keeping an
 * add-photo entry (resId -1) at the end while fewer than maxPicNum real images are shown. The grid
 * starts empty, and setEmptyView shows the first add-photo cell. Tapping the add-photo cell opens
 * a choose-image popup whose result is forwarded to chooseImgCallBack, and tapping a real image
 * opens a zoom popup. Deleting first asks for confirmation in a dialog whose tag carries the
 * position, and removal happens in OnBottomBtnClick. getPicIds reads back the resIds of the real
 * images.
 */
package com.valranex.dmd.util.addComment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.util.auth.AuthUtil;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.popwind.PopWindowForChooseImgCircle;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GridImgUtil implements TakePhotoListener,
        BaseDialog.ExDialogCallBack, PopWindowForChooseImgCircle.ChooseImgCircleCallBack {

    /**
     * Static, so every GridImgUtil shares one limit; the add-photo entry takes a slot, so with 9
     * the grid never shows more than 9 cells.
     */
    public static int maxPicNum = 9;

    protected WeakReference<Context> mContext;
    protected MyRecyclerView gridView;
    protected List<Entity_ImgInfo> entityImgInfos;
    protected Adapter_Imgs adapterImgs;
    /**
     * One add-photo entry, created lazily by setEmptyView and reused for every later append.
     */
    protected Entity_ImgInfo entityImgInfo;
    protected PopWindowImage popForImage;
    protected PopWindowForChooseImgCircle popImg;

    protected CheckPermissListener checkPermissListener;
    protected PopWindowForChooseImgCircle.ChooseImgCircleCallBack chooseImgCallBack;

    protected boolean isCheckPermiss=false;//是否需要检测权限
    protected boolean isCheckVip=false;//是否需要检测是否vip

    public GridImgUtil(MyRecyclerView gridView,Context context) {
        // Held weakly, yet every later use calls mContext.get() directly, so the context has to
        // stay alive as long as this helper is used.
        this.mContext= new WeakReference<>(context);
        this.gridView = gridView;
        if(gridView==null){
            throw new NullPointerException("gridView不能为空");
        }
        initGridView();
    }

    /**
     * 设置检测权限的回调
     */
    public void setCheckPermissListener(CheckPermissListener checkPermissListener) {
        this.checkPermissListener = checkPermissListener;
    }

    public void setChooseImgCallBack(PopWindowForChooseImgCircle.ChooseImgCircleCallBack chooseImgCallBack) {
        this.chooseImgCallBack = chooseImgCallBack;
    }

    private void initGridView(){
        entityImgInfos = new ArrayList<>();
        adapterImgs = new Adapter_Imgs(mContext.get(),entityImgInfos, R.mipmap.ic_camera);
        gridView.setAdapter(adapterImgs);
        adapterImgs.setTakePhotoListener(this);
    }

    /**
     * 设置显示空的内容（显示最后一个相机）
     */
    public void setEmptyView(boolean isClearAll){
        // This method appends without checking for an existing add-photo entry; setRealData and
        // removeData check the last entry before calling it.
        if(entityImgInfo==null){
            entityImgInfo  = new Entity_ImgInfo();
            entityImgInfo.setResId(-1);
            entityImgInfo.setUrlId("res:ic_camera");
        }
        if(isClearAll){
            entityImgInfos.clear();
        }
        entityImgInfos.add(entityImgInfo);
        adapterImgs.notifyDataSetChanged();
    }

    /**
     * 设置添加的真实数据
     */
    public void setRealData(Entity_ImgInfo entityLoadPicInfo){
        if(entityLoadPicInfo!=null){
            if(entityImgInfos==null){
                entityImgInfos = new ArrayList<>();
            }

            // With maxPicNum 9, eight real images plus the add-photo entry give size 9 and get(8)
            // is the add-photo entry, so the new image is accepted; nine real images fail both
            // tests and the new one is ignored.
            if(entityImgInfos.size()<=maxPicNum-1||entityImgInfos.get(maxPicNum-1).getResId()==-1){//数据没有到最大值,或最大位置上是相机

                // The add-photo entry is taken off first so the new image lands before it, and it
                // is put back below only if room remains.
                if(entityImgInfos.size()>0&&entityImgInfos.get(entityImgInfos.size()-1).getResId()==-1){//最后一位是相机
                    entityImgInfos.remove(entityImgInfos.size()-1);
                    adapterImgs.notifyDataSetChanged();
                }
                entityImgInfos.add(entityLoadPicInfo);
                adapterImgs.notifyDataSetChanged();
                // At exactly maxPicNum real images, no add-photo entry is re-added.
                if(entityImgInfos.size()<maxPicNum){
                    setEmptyView(false);
                }
            }
        }
    }

    @Override
    public void onTakePhoto(int position, Entity_ImgInfo imgInfo, boolean isEmptyData) {
        if(isCheckPermiss){
            boolean isPass = AuthUtil.checkAuth(mContext.get(), false,true);
            // A failed permission check stops the tap here.
            if(!isPass){
                return;
            }
        }
        // With VIP checking on and a user_app_level of "0", the tap goes to checkPermissListener
        // with false instead of opening any popup; without a listener it does nothing.
        if(isCheckVip&&"0".equals(UserComm.userInfo.getUser_app_level())){
            if(checkPermissListener!=null){
                checkPermissListener.onCheckPermiss(this,false);
            }
        }else{
            if (isEmptyData){//空数据
                // The chooser is created once and reused, and its result comes back through
                // onChooseImgResponse.
                if(popImg==null){
                    popImg = new PopWindowForChooseImgCircle(mContext.get());
                    popImg.setSelectPicListener(this);
                }
                popImg.showAndMiss();
            }else{
                showZoomPicPop(adapterImgs.getItem(position).getUrlId());
            }
        }
    }

    @Override
    public void onDelPhoto(int position, Entity_ImgInfo imgInfo) {
        // Nothing is removed yet; the position rides in the dialog tag until the confirming button
        // is pressed.
        SimpleDialog simpleDialog = new SimpleDialog(mContext.get());
        simpleDialog.setContextTex("是否删除该图片？")
                .setTopVisibility(false)
                .setCallBack(this)
                .setDialog_Tag(position);
        simpleDialog.show();

    }

    public String getPicIds(){
        String ids = "";
        if(entityImgInfos!=null){
            // Add-photo entries are skipped, so resIds 12 and 34 give "12,34", and an empty list
            // gives "".
            for (int i = 0; i <entityImgInfos.size() ; i++) {
                if(entityImgInfos.get(i).getResId()!=-1){
                    ids+=entityImgInfos.get(i).getResId()+",";
                }
            }
            while (!TextUtils.isEmpty(ids)&&ids.endsWith(",")){
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    @Override
    public void OnExitClick(BaseDialog dialog, View exitView) {
        dialog.dismiss();
    }

    @Override
    public void OnBottomBtnClick(BaseDialog dialog, int postion, View bottomView) {
        dialog.dismiss();
        // Only bottom button 2 removes the entry; any other button just closes the dialog.
        if(postion==2){//移除数据
            Object object = dialog.getDialog_Tag();
            if (object != null) {
                if (object instanceof Integer) {
                    int position = (int) object;
                    removeData(position);

                }
            }
        }
    }

    public void removeData(int position){
        if(position>-1&&adapterImgs!=null) {
            if (entityImgInfos!=null&&entityImgInfos.size()>position) {
                entityImgInfos.remove(position);
                adapterImgs.notifyDataSetChanged();
                // The add-photo entry is restored after a removal: nine real images minus one
                // leaves eight, and the entry is appended to make nine cells; an emptied list gets
                // it back too.
                if (entityImgInfos.size() < maxPicNum && (entityImgInfos.isEmpty()
                        || entityImgInfos.get(entityImgInfos.size() - 1).getResId() != -1)) {
                    setEmptyView(false);
                }
            }
        }
    }

    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircle obj, boolean status, File data) {
        if(chooseImgCallBack!=null){
            chooseImgCallBack.onChooseImgResponse(obj,status,data);
        }
    }

    public static int getMaxPicNum() {
        return maxPicNum;
    }

    /**
     * Affects all instances, and grids already built only follow the new limit on their next add
     * or remove.
     */
    public static void setMaxPicNum(int maxPicNum1) {
        maxPicNum = maxPicNum1;
    }

    public boolean isCheckPermiss() {
        return isCheckPermiss;
    }

    public void setCheckPermiss(boolean checkPermiss) {
        isCheckPermiss = checkPermiss;
    }

    public boolean isCheckVip() {
        return isCheckVip;
    }

    public void setCheckVip(boolean checkVip) {
        isCheckVip = checkVip;
    }

    protected void showZoomPicPop(String url){
        // A null or empty URL shows no popup.
        if(!TextUtils.isEmpty(url)){
            if (popForImage==null){
                popForImage = new PopWindowImage(mContext.get(),gridView);
            }
            popForImage.show();
            popForImage.setImgByUrl(url);
        }
    }
}
