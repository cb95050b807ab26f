/*
 * Shows a full-screen popup with up to three wheel columns for picking a province, city and
 * district, and reports picks through OnSelectedListener. The caller fills the columns with
 * setInitData, then calls a showAndMiss variant. When hidden, it moves each wheel to the index of
 * the given name and shows the popup; when shown, it dismisses it. Each wheel is tagged with its
 * Type and has this object as its select listener, so a wheel selection is forwarded as
 * onItemSlect, and a tap on confirm forwards all three wheel indices as onSelect.
 */
package com.valranex.dmd.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.timePicker.WheelView;

import java.util.List;

/**
 * 地址选择
 */
public class PopWinSelectAddress implements View.OnClickListener, WheelView.SelectListener {
    private View popupView;
    private PopupWindow popupWindow;
    private Context context;

    private WheelView leftWeelView;
    private WheelView centerWeelView;
    private WheelView rightWeelView;

    /**
     * These lists only serve to map names back to indices in getCurrentIndex; a null or empty
     * argument to setInitData leaves the matching field at its previous value.
     */
    private List<String> leftData;
    private List<String> centerData;
    private List<String> rightData;

    /**
     * 构造方法
     */
    public PopWinSelectAddress(Context context) {
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.dialog_address_wheel_select, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        leftWeelView = (WheelView) popupView.findViewById(R.id.leftWeelView);
        centerWeelView = (WheelView) popupView.findViewById(R.id.centerWeelView);
        rightWeelView = (WheelView) popupView.findViewById(R.id.rightWeelView);

        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.confirm).setOnClickListener(this);
        popupView.findViewById(R.id.cancleText).setOnClickListener(this);

        // Each wheel carries its column Type as its tag; onSelect casts the object it receives to
        // Type to tell the columns apart.
        leftWeelView.setTag(Type.Left);
        centerWeelView.setTag(Type.Center);
        rightWeelView.setTag(Type.Right);

        leftWeelView.setOnSelectListener(this);
        centerWeelView.setOnSelectListener(this);
        rightWeelView.setOnSelectListener(this);
    }

    /**
     * 设置数据
     */
    public void setInitData(List<String> leftData, List<String> centerData, List<String> rightData) {
        // A null or empty left list leaves the left wheel with whatever items it had. Center and
        // right are hidden instead; for example setInitData(p, c, null) shows two columns.
        if (leftData != null && leftData.size() > 0) {
            this.leftData = leftData;
            leftWeelView.setWheelItemList(leftData);
        }
        if (centerData != null && centerData.size() > 0) {
            centerWeelView.setVisibility(View.VISIBLE);
            this.centerData = centerData;
            centerWeelView.setWheelItemList(centerData);
        } else {
            centerWeelView.setVisibility(View.GONE);
        }
        if (rightData != null && rightData.size() > 0) {
            rightWeelView.setVisibility(View.VISIBLE);
            this.rightData = rightData;
            rightWeelView.setWheelItemList(rightData);
        } else {
            rightWeelView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置省级数据
     */
    public void setInitData(List<String> leftData) {
        // The province-only form always hides the center and right wheels, even if they were
        // filled before.
        if (leftData != null && leftData.size() != 0) {
            this.leftData = leftData;
            leftWeelView.setWheelItemList(leftData);
        }
        centerWeelView.setVisibility(View.GONE);
        rightWeelView.setVisibility(View.GONE);
    }

    /**
     * 地址选择是否显示
     *
     * @return 是否正在显示
     */
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * 显示
     */
    public void show() {
        // context must be an Activity here, since it is cast for the root view; any other Context
        // throws ClassCastException.
        if (!isShow())
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        if (isShow())
            popupWindow.dismiss();
    }

    /**
     * 获取指定数据所在的下标
     */
    public int getCurrentIndex(String text, Type type) {
        // Returns 0 when the list is null, text is null or not found, so the wheel falls back to
        // its first item. With duplicates, indexOf gives the first match. For left ["A","B","C"],
        // "C" gives 2 and "Z" gives 0.
        int result = 0;
        switch (type) {
            case Left:
                if (leftData != null)
                    for (String tmp : leftData) {
                        if (tmp.equals(text)) {
                            result = leftData.indexOf(tmp);
                            break;
                        }
                    }
                break;
            case Center:
                if (centerData != null)
                    for (String tmp : centerData) {
                        if (tmp.equals(text)) {
                            result = centerData.indexOf(tmp);
                            break;
                        }
                    }
                break;
            case Right:
                if (rightData != null)
                    for (String tmp : rightData) {
                        if (tmp.equals(text)) {
                            result = rightData.indexOf(tmp);
                            break;
                        }
                    }
                break;
        }

        return result;
    }

    /**
     * 显示或隐藏（适用于省级）
     */
    public void showAndMiss(String provinceName) {
        if (!isShow()) {
            // The wheel is positioned before show() so the popup opens on the matching item.
            leftWeelView.setCurrentItem(getCurrentIndex(provinceName, Type.Left));
            show();
        } else {
            dismiss();
        }
    }

    /**
     * 显示或隐藏（适用于区级）
     */
    public void showAndMiss(String provinceName, String cityName, String areaName) {
        if (!isShow()) {
            // The three wheels are set in order province, city, district, each from its own list,
            // so a name missing from one list resets only that column to 0.
            leftWeelView.setCurrentItem(getCurrentIndex(provinceName, Type.Left));
            centerWeelView.setCurrentItem(getCurrentIndex(cityName, Type.Center));
            rightWeelView.setCurrentItem(getCurrentIndex(areaName, Type.Right));
            show();
        } else {
            dismiss();
        }
    }

    /**
     * 显示或隐藏（适用于市级）
     */
    public void showAndMiss(String provinceName, String cityName) {
        if (!isShow()) {
            leftWeelView.setCurrentItem(getCurrentIndex(provinceName, Type.Left));
            centerWeelView.setCurrentItem(getCurrentIndex(cityName, Type.Center));
            show();
        } else {
            dismiss();
        }
    }

    /**
     * 显示或隐藏
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View vh) {
        // Dismissing first means every registered click closes the popup; only confirm goes on to
        // notify the listener.
        dismiss();
        switch (vh.getId()) {
            case R.id.confirm:
                if (onSelectedListener != null) {
                    // Indices of hidden center or right wheels are passed as well, holding
                    // whatever position those wheels last had.
                    onSelectedListener.onSelect(this, leftWeelView.getCurrentItem(), centerWeelView.getCurrentItem(), rightWeelView.getCurrentItem());
                }
                break;
        }
    }

    /**
     * ******************************************************************* 回调
     * *******************************************************************
     */
    public OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelect(PopWinSelectAddress parent, int leftIndex, int centerIndex, int rightIndex);

        /**
         * Fired for each single-wheel selection, with the column's Type and the item text as given
         * by the wheel.
         */
        void onItemSlect(PopWinSelectAddress parent, Type type, int position, String text);
    }

    public enum Type {
        Left, Center, Right
    }

    public Type type;
    public Object tag;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Forwards a wheel's selection to onItemSlect, casting the received object to Type, so a wheel
     * without a Type tag would throw ClassCastException here.
     */
    @Override
    public void onSelect(Object type, int position, String text) {
        if (onSelectedListener != null) {
            onSelectedListener.onItemSlect(this, (Type) type, position, text);
        }
    }

}
