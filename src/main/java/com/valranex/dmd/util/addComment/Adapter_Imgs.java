/*
 * Binds a list of Entity_ImgInfo entries into an image grid, where an entry whose resId is -1 is
 * the add-photo cell and every other entry is a picked image. Each bound row stores its position
 * on its views, and one shared onClick sends taps to a TakePhotoListener. Taps on the image report
 * whether the cell is the add-photo one. Taps on the delete icon report removal of a real image.
 * The grid utilities in this package build this adapter over their own list, change that list in
 * place and then call notifyDataSetChanged.
 */
package com.valranex.dmd.util.addComment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

public class Adapter_Imgs extends BaseRecycleAdapter<Entity_ImgInfo> implements View.OnClickListener{

    protected TakePhotoListener takePhotoListener;
    /**
     * Drawable used for the add-photo cell; it is applied only when above zero, so the default -1
     * leaves that cell's image as it was.
     */
    protected int cameraId= -1;

    public Adapter_Imgs(Context context, List<Entity_ImgInfo> list,int cameraId) {
        super(context, list);
        this.cameraId=cameraId;
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_select_imgs;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entity_ImgInfo data, RViewHold ViewHold) {
        if(data.getResId()==-1){//相机
            if(cameraId>0) {
                ImageView imageView = ViewHold.getImageView(R.id.image);
                imageView.setImageResource(cameraId);
            }
        }else{
            ViewHold.setImageViewUrl(R.id.image,data.getUrlId());
        }
        // The position is stored under the R.id.image key so onClick can find the entry; the
        // delete icon is given its position through setViewOnlickEvent.
        ViewHold.getImageView(R.id.image).setTag(R.id.image,postion);
        ViewHold.setViewOnlickEvent(R.id.image,this);

        ViewHold.setViewOnlickEvent(R.id.img_Del,postion,this);
        ViewHold.setViewVisbleByGone(R.id.img_Del,data.getResId()!=-1);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image://照片
                Object tag = v.getTag(R.id.image);
                if (tag != null) {
                    // A missing or non-Integer tag makes the tap do nothing, as does a null
                    // takePhotoListener.
                    if (tag instanceof Integer) {
                        int position = (int) tag;
                        Entity_ImgInfo entityLoadPicInfo = _list.get(position);
                        if (takePhotoListener != null) {
                            if(entityLoadPicInfo.getResId()==-1) {//显示为相机
                                takePhotoListener.onTakePhoto(position, _list.get(position),true);
                            }else{
                                takePhotoListener.onTakePhoto(position, _list.get(position),false);

                            }
                        }
                    }
                }
                break;
            case R.id.img_Del:
                Object object = v.getTag();
                if (object != null) {
                    if (object instanceof Integer) {
                        int position = (int) object;
                        Entity_ImgInfo entityLoadPicInfo = _list.get(position);
                        if (takePhotoListener != null) {
                            // The add-photo entry can never be deleted through this path.
                            if(entityLoadPicInfo.getResId()!=-1) {//不是相机
                                takePhotoListener.onDelPhoto(position, _list.get(position));

                            }
                        }
                    }
                }
                break;
        }
    }

}
