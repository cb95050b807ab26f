/*
 * Manages a multi-pick image grid that builds an Adapter_Imgs over its own list and keeps an
 * add-photo entry (resId -1) at the end while room remains. Tapping the add-photo cell opens a
 * picture selector limited to the free slots, and the picked files go to the callback set with
 * setCallback. setRealData adds one image entry at a time. Tapping a real image zooms it, and
 * deleting confirms through a dialog before removeData runs and the add-photo entry is restored.
 * Taps are gated in order: first isHasPermiss, then the optional permission check, then the
 * optional VIP check.
 */
package com.valranex.dmd.util.addComment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valranex.dmd.R;
import com.valranex.dmd.util.auth.AuthUtil;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.utils.picSelect.ChooseMoreImgCallBack;
import com.bradatec.AFiyFrame.utils.picSelect.PictureSelectorUtils;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GridMoreImgUtil implements TakePhotoListener
        , BaseDialog.ExDialogCallBack,ChooseMoreImgCallBack{

    /**
     * Per-instance limit, unlike the static one in GridImgUtil; it counts slots including the
     * add-photo entry and also bounds the picture selector.
     */
    public int maxPicNum = 9;

    protected WeakReference<Context> mContext;
    protected MyRecyclerView gridView;
    protected List<Entity_ImgInfo> entityImgInfos;
    protected Adapter_Imgs adapterImgs;
    protected Entity_ImgInfo entityImgInfo;
    protected PopWindowImage popForImage;
    protected PictureSelectorUtils pictureSelectorUtils;
    /**
     * Cached by getCompressPath and returned unchanged when looking up the directory throws.
     */
    protected String CompressPath;

    protected CheckMorePermissListener checkPermissListener;
    protected ChooseMoreImgCallBack callback;

    protected boolean isCheckPermiss=false;//是否需要检测权限
    protected boolean isCheckVip=false;//是否需要检测是否vip
    /**
     * Checked before anything else in onTakePhoto; false shows a toast and blocks every tap,
     * including zooming a real image.
     */
    protected boolean isHasPermiss=true;//是否拥有权限

    public GridMoreImgUtil(MyRecyclerView gridView, Context context) {
        this.mContext= new WeakReference<>(context);
        this.gridView = gridView;
        if(gridView==null){
            throw new NullPointerException("gridView不能为空");
        }
        initGridView();
    }

    public void setCallback(ChooseMoreImgCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * 设置检测权限的回调
     */
    public void setCheckPermissListener(CheckMorePermissListener checkPermissListener) {
        this.checkPermissListener = checkPermissListener;
    }

    public boolean isHasPermiss() {
        return isHasPermiss;
    }

    public void setHasPermiss(boolean hasPermiss) {
        isHasPermiss = hasPermiss;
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

            // With maxPicNum 9, eight real images plus the add-photo entry pass because get(8) is
            // the add-photo entry, while nine real images make the new one be ignored.
            if(entityImgInfos.size()<=maxPicNum-1||entityImgInfos.get(maxPicNum-1).getResId()==-1){//数据没有到最大值,或最大位置上是相机

                // The add-photo entry is taken off so the new image goes before it, and it is
                // re-appended below while the count is under maxPicNum.
                if(entityImgInfos.size()>0&&entityImgInfos.get(entityImgInfos.size()-1).getResId()==-1){//最后一位是相机
                    entityImgInfos.remove(entityImgInfos.size()-1);
                    adapterImgs.notifyDataSetChanged();
                }
                entityImgInfos.add(entityLoadPicInfo);
                adapterImgs.notifyDataSetChanged();
                if(entityImgInfos.size()<maxPicNum){
                    setEmptyView(false);
                }
            }
        }
    }

    @Override
    public void onTakePhoto(int position, Entity_ImgInfo imgInfo, boolean isEmptyData) {
        if(!isHasPermiss){
            Toast.makeText(mContext.get(), "您还未开通此权限", Toast.LENGTH_LONG).show();
        }else{
            if(isCheckPermiss){
                boolean isPass = AuthUtil.checkAuth(mContext.get(), false,true);
                if(!isPass){
                    // A failed permission check stops the tap here.
                    return;
                }
            }
            // With VIP checking on and a user_app_level of "0", the tap goes to
            // checkPermissListener with false instead of opening anything; without a listener it
            // does nothing.
            if(isCheckVip&&"0".equals(UserComm.userInfo.getUser_app_level())){
                if(checkPermissListener!=null){
                    checkPermissListener.onCheckPermiss(this,false);
                }
            }else{
                if (isEmptyData){//空数据
                    // The selector is built once with the full limit, and the limit is narrowed on
                    // every open below.
                    if(pictureSelectorUtils==null) {
                        pictureSelectorUtils=PictureSelectorUtils.build(mContext.get()).initPictureSelect(maxPicNum);
                        pictureSelectorUtils.setCallback(this);
                    }
                    // Only free slots can be picked: with maxPicNum 9 and three real images plus
                    // the add-photo entry, getRealDataNum is 3 and the selector allows 6.
                    int selectNum = maxPicNum - getRealDataNum();
                    pictureSelectorUtils.setMaxPicNum(selectNum);
                    pictureSelectorUtils.showSelect();
                }else{
                    // The entry is read from the adapter by position, not from the passed imgInfo.
                    showZoomPicPop(adapterImgs.getItem(position).getUrlId());
                }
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

                    // removeData here leaves the add-photo entry alone, so it is appended when the
                    // last entry is a real image: nine real images minus one leaves eight, plus
                    // the add-photo entry makes nine cells. An emptied list gets nothing appended.
                    if(entityImgInfos!=null&&entityImgInfos.size()>0){
                        int size = entityImgInfos.size();
                        Entity_ImgInfo entityLoadPicInfo = entityImgInfos.get(size-1);
                        if(entityLoadPicInfo.getResId()!=-1){//最后一位不是相机
                            setEmptyView(false);
                        }
                    }


                }
            }
        }
    }

    /**
     * 移除指定数据
     */
    public void removeData(int position){
        // Negative or out-of-range positions are ignored, and the add-photo entry is left for the
        // caller to restore.
        if(position>-1&&adapterImgs!=null) {
            if (entityImgInfos!=null&&entityImgInfos.size()>position) {
                entityImgInfos.remove(position);
                adapterImgs.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onChooseMoreImgResponse(PictureSelectorUtils obj, boolean status, List<File> fileList, List<String> backNum) {
        // Picked files are only forwarded; nothing is added to the grid here.
        if(callback!=null){
            callback.onChooseMoreImgResponse(obj, status, fileList, backNum);
        }
    }

    public int getRealDataNum(){
        int num = 0;
        // Only the last entry is checked, so size 4 ending in the add-photo entry counts 3 real
        // images, and an empty list counts 0.
        if(entityImgInfos!=null&&entityImgInfos.size()>0){//数据大于0
            int size = entityImgInfos.size();
            Entity_ImgInfo entityLoadPicInfo = entityImgInfos.get(size-1);
            if(entityLoadPicInfo.getResId()==-1){//显示为相机
                num = size-1;
            }else{
                num = size;
            }
        }
        return num;
    }



    public int getMaxPicNum() {
        return maxPicNum;
    }

    public void setMaxPicNum(int maxPicNum1) {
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
        if(!TextUtils.isEmpty(url)){
            if (popForImage==null){
                popForImage = new PopWindowImage(mContext.get(),gridView);
            }
            popForImage.show();
            popForImage.setImgByUrl(url);
        }
    }

    public String getCompressPath() {
        try {
            // The directory is created if missing, and any exception leaves CompressPath at its
            // previous value, which is null before the first success.
            File f = mContext.get().getExternalFilesDir("CompressImage");
            if(f==null||!f.exists()){
                f.mkdirs();
            }
            CompressPath =f.getAbsolutePath();
        } catch (Exception e) {

        }
        return CompressPath;
    }
}
