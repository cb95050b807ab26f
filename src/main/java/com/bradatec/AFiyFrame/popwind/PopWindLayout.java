/*
 * Full-screen popup with a confirm control and two cancel controls that reports a confirm tap to
 * an optional listener. Any of the three controls closes it, and only confirmText calls
 * OnLayoutListener.onLayout with the popup and the tapped view. Unlike the image popup it is not
 * made focusable. show() needs the stored context to be an Activity so it can find the root view.
 */
package com.bradatec.AFiyFrame.popwind;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

public class PopWindLayout implements View.OnClickListener {
    /**
     * Held as a plain reference; show() casts it to Activity.
     */
    private Context context;

    private PopupWindow popupWindow;
    private View popupView;

    public PopWindLayout(Context context) {
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_aflyframe_popwind_layoutc, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.confirmText).setOnClickListener(this);
        popupView.findViewById(R.id.cancleText).setOnClickListener(this);
    }

    /**
     * Dismisses first for every control; the cast requires confirmText to be a TextView in the
     * layout.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.confirmText) {
            if (onLayoutListener != null)
                onLayoutListener.onLayout(this, (TextView) v);
        }
    }

    /**
     * Public and also settable; when it is null, confirm just closes the popup.
     */
    public OnLayoutListener onLayoutListener;

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
        this.onLayoutListener = onLayoutListener;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Shows the popup centred over the activity's root view; calling it while the popup is showing
     * does nothing.
     */
    public void show() {
        if (!isShow()) {
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the popup if it is hidden, otherwise dismisses it.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    public interface OnLayoutListener {
        void onLayout(PopWindLayout popWindLayout, TextView textView);
    }
}
