/*
 * Presents a list of picture addresses as a swipeable full-screen pager inside a PopupWindow, with
 * a "current/total" label and a button that downloads the current picture into the camera folder.
 * initPopWindows builds the window and, when a list is already present, a SamplePagerAdapter over
 * it; setUrl can swap in a new list and adapter later. The page listener keeps the label in step
 * with the pager. savePic checks the target path before handing the download to a lazily created
 * SavePicUtil, whose callback reports the result in a toast.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 可放大缩小显示图片
 */
public class PopWindowImageList implements View.OnClickListener, ViewPager.OnPageChangeListener {

    protected Context context; // 上下文

    protected View ShowView;// 显示的视图对象
    protected PopupWindow popupWindow;
    protected HackyViewPager mViewPager;
    protected SamplePagerAdapter adapter;
    protected TextView tvPageInfo;
    protected LinearLayout linSavePic;
    //网络图片
    protected List<String> url;

    boolean isOutCancle = true;

    public PopWindowImageList(Context context, View ShowView, List<String> url) {
        this.context = context;
        this.ShowView = ShowView;
        this.url = url;
        // url is set first so initPopWindows can build the adapter right away; the two-argument
        // constructor leaves url null, so the pager has no adapter until setUrl is called.
        initPopWindows(ShowView);
    }

    public PopWindowImageList(Context context, View ShowView) {
        this.context = context;
        this.ShowView = ShowView;
        initPopWindows(ShowView);
    }


    @SuppressWarnings("deprecation")
    private void initPopWindows(View ShowView) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_view_pager, null);
        mViewPager = (HackyViewPager) view.findViewById(R.id.view_pager);
        tvPageInfo = (TextView) view.findViewById(R.id.tv_PageInfo);
        linSavePic = (LinearLayout) view.findViewById(R.id.lin_SavePic);
        mViewPager.addOnPageChangeListener(this);
        linSavePic.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
        if (url != null) {
            adapter = new SamplePagerAdapter(url, context);
            mViewPager.setAdapter(adapter);
            // The label starts on the first page, so a three-item list shows "1/3"; an empty list
            // leaves the label as the layout defines it.
            if (url != null && url.size() > 0)
                tvPageInfo.setText("1/" + url.size());
        }
        // 0xC8000000 is ARGB black with alpha 200 of 255, a dark backdrop that still lets a little
        // of the screen show through.
        ColorDrawable dw = new ColorDrawable(0xC8000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);

        // 拦截所有按键事件
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * 显示大图
     */
    public void show() {
        // The window is only shown for a non-empty list, so an empty pager is never displayed.
        if (popupWindow != null && !popupWindow.isShowing() && ShowView != null && url != null && url.size() != 0) {
            popupWindow.showAtLocation(ShowView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 显示大图，并且显示某一张图
     *
     * @param currentNum 从0开始
     */
    public void show(int currentNum) {
        if (popupWindow != null && !popupWindow.isShowing() && ShowView != null && url != null && url.size() != 0) {
            popupWindow.showAtLocation(ShowView, Gravity.CENTER, 0, 0);
            // The page is chosen after the window is showing. ViewPager clamps an out-of-range
            // index into 0 to count-1, and when the item actually changes, onPageSelected updates
            // the label.
            mViewPager.setCurrentItem(currentNum);
        }
    }

    /**
     * 隐藏大图
     */
    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShow() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        // A null list is ignored, and the current list and adapter stay in place.
        if (null != url) {
            this.url = url;
            // Every call builds a fresh adapter, and the label resets to page 1 of the new size,
            // for example "1/5" for five addresses.
            adapter = new SamplePagerAdapter(this.url, context);
            mViewPager.setAdapter(adapter);
            if (url != null && url.size() > 0)
                tvPageInfo.setText("1/" + url.size());
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        ShowView = null;
        popupWindow = null;
        mViewPager = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lin_SavePic) {//保存图片
            // The index from getCurrentItem is used directly on url, so the adapter must have been
            // built from this same list for the saved picture to be the one on screen.
            savePic(url.get(mViewPager.getCurrentItem()));
        } else if (isOutCancle) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置显示哪一页
     *
     * @param nowPage
     */
    public void setNowPage(int nowPage) {
        // Negative pages are ignored. Otherwise the label is written here directly, so nowPage 2
        // in a list of 5 shows "3/5" even if the pager fires no selection callback.
        if (nowPage > -1) {
            mViewPager.setCurrentItem(nowPage);
            if (url != null && url.size() > 0)
                tvPageInfo.setText((nowPage + 1) + "/" + url.size());
            else
                tvPageInfo.setText("");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based and the label is one-based: position 0 in a list of 4 reads
        // "1/4". With no list the label is cleared.
        if (url != null && url.size() > 0)
            tvPageInfo.setText((position + 1) + "/" + url.size());
        else
            tvPageInfo.setText("");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 保存图片
     */
    private SavePicUtil savePicUtil;

    private void savePic(String url) {
        // The whole address becomes the file name under DCIM/Camera, so "abc" gives
        // ".../DCIM/Camera/abc.jpg". Slashes or ".." inside the address change where that path
        // resolves, and the next check tests exactly that.
        String SaveDir = AppCommInfo.DiskPath.DiskPath_SdPath + "/DCIM/Camera/";
        String SavePath = SaveDir + url + ".jpg";
        // A path that resolves outside SaveDir is refused with a failure toast, and nothing is
        // downloaded.
        if (!isInsideFolder(new File(SaveDir), new File(SavePath))) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The helper and its result callback are created on the first save and reused for every
        // later save.
        if (savePicUtil == null) {
            savePicUtil = SavePicUtil.createObj();
            savePicUtil.setSaveFileEvent(new SavePicUtil.SaveFileEvent() {
                @Override
                public void SaveFileEvent(boolean SaveState) {
                    String setStr = "保存成功，保存图片路径为:\n/相册/" + url + ".jpg";
                    if (!SaveState) {
                        setStr = "保存失败，请检查网络";
                    }
                    Toast.makeText(context, setStr, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // setSavePath must run before downFile, because the response handler writes to whatever
        // path is set when the bytes arrive.
        savePicUtil.setSavePath(SavePath).downFile(url);
    }

    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // A trailing separator is forced onto the base before the prefix test, so a sibling
            // folder does not match: with base "/x/Camera", the file "/x/Camera2/a.jpg" fails
            // because it does not start with "/x/Camera/". Canonical paths resolve ".." first, so
            // "/x/Camera/../a.jpg" is judged as "/x/a.jpg" and refused.
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the file counts as outside and the save is
            // refused.
            return false;
        }
    }

}
