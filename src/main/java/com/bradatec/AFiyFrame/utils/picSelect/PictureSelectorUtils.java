/*
 * Opens a third-party multi-image picker and turns its result into lists of paths and Files for a
 * callback. build registers the new instance with its host activity's result dispatch.
 * initPictureSelect must run before setMaxPicNum or showSelect, because both read config.
 * onActivityResult then reads the chosen paths under request code 10026.
 */
package com.bradatec.AFiyFrame.utils.picSelect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorUtils implements onActivityResult
{
	private static PictureSelectorUtils utils;
	/**
	 * Each instance keeps its own context, so getContext returns the context passed to that
	 * instance's build call. Registration still goes to each instance's own host.
	 */
	private WeakReference<Context> weakReference;

	private PictureSelectorUtils(Context context)
	{
		weakReference = new WeakReference<Context>(context);
		// Results reach this object only when the context is a BaseFragmentActivity or a
		// BaseActivity; for any other context nothing calls onActivityResult.
		if (context != null) {
			if (context instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) context).addOnActivityResult(this);
			} else if (context instanceof BaseActivity) {
				((BaseActivity) context).addOnActivityResult(this);
			}
		}
	}

	public ChooseMoreImgCallBack callback;
	protected ImgSelConfig config;

	private ImageLoader loader = new ImageLoader() {
		@Override
		public void displayImage(Context context, String path, ImageView imageView)
		{
			// Glide loads each picker thumbnail from its path into the given view.
			Glide.with(context).load(path).into(imageView);
		}
	};

	public static PictureSelectorUtils build(Context context)
	{
		// Each call makes a new instance, and each new instance registers itself with its host
		// again.
		return new PictureSelectorUtils(context);
	}

	//是否选择多张
	private boolean isSelectMore = true;
	private int maxNum = 6;

	/**
	 * This only matters before config is built, because the no-argument initPictureSelect reads
	 * maxNum once.
	 */
	public void setMaxNum(int m){maxNum=m;}

	public Context getContext()
	{
		return weakReference.get();
	}

	public PictureSelectorUtils initPictureSelect()
	{
		initPictureSelect(maxNum);
		return this;
	}

	public PictureSelectorUtils initPictureSelect(int maxPic)
	{
		// The config is built once per instance, and later calls leave it unchanged even with a
		// different maxPic. Use setMaxPicNum to change the limit afterwards.
		if (config == null) {
			config = new ImgSelConfig.Builder(getContext(), loader)
					// 是否多选
					.multiSelect(isSelectMore)
					// 是否记住上次选中记录
					.rememberSelected(false)
					//-----------------------------------------------------
					.statusBarColor(Color.parseColor("#000000"))
					.title("\u76f8\u673a\u80f6\u5377")//标题栏左侧位置显示内容
					.backResId(R.mipmap.jc_aflyframe_back)//左侧按钮图片
					.titleColor(Color.parseColor("#101010"))//标题字体颜色
					.btnTextColor(Color.parseColor("#353535"))//右侧确定按钮字体颜色
					//-----------------------------------------------------
					// 最大图片选择数
					.maxNum(maxPic)
					.titleBgColor(   Color.WHITE )//标题栏背景色
					.needCrop(false)
					.needCamera(true)
					.build();
		}
		return this;
	}

	public PictureSelectorUtils setMaxPicNum(int picNum)
	{
		// Precondition: initPictureSelect must have run, otherwise config is null here.
		config.maxNum = picNum;
		return this;
	}



	public void showSelect()
	{
		// The context must still be alive and must be an Activity. The picker result comes back
		// with request code Event_ChooseByFile.
		ImgSelActivity.startActivity((Activity) getContext(), config, Event_ChooseByFile);
	}

	final int Event_ChooseByFile = 10026;//选择图片
	private boolean isUse = true;//处理回调期间忽略重复的onActivityResult

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// isUse drops any call that arrives while one is still being handled; it is reset once the
		// handling below finishes.
		if (isUse) {
			isUse = false;
			Context context = getContext();
			switch (requestCode) {
				case Event_ChooseByFile: {//选择文件的结果

					if (data != null) {
						// Whether the result is handled depends on the "result" extra and not on
						// resultCode. Each path becomes a File in the same order, so temps.get(i)
						// matches photos.get(i).
						List<String> photos = data.getStringArrayListExtra("result");
						if (photos != null) {
							List<File> temps = new ArrayList<File>();
							for (int i = 0; i < photos.size(); i++) {
								MLog.d("aaaaa", "photos==" + photos.get(i));
								File file = new File(photos.get(i));
								temps.add(file);
							}
							if (callback != null)
								callback.onChooseMoreImgResponse(this, true, temps, photos);
						}
					}

					break;
				}
				default: {
					break;
				}
			}
			isUse = true;
		}
	}

	public void setCallback(ChooseMoreImgCallBack callback)
	{
		this.callback = callback;
	}
}
