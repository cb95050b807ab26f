/*
 * Builds an Android dialog shell: the constructor inflates a root layout with a title bar, a
 * content area and a bottom button bar, asks the subclass for its content through getContentView,
 * fills the @ViewInject fields through AnnotationUtil, and only then calls dialogInit. Subclasses
 * shape the dialog by overriding hook methods such as getRootLayoutRes, getCancelable,
 * getDialogShadeState and getDialogAnimationState, which are read once during construction. Clicks
 * on the exit, confirm and cancel views pass through OnBaseClick, first to the overridable
 * handlers and then to an optional ExDialogCallBack. Most setters return this so calls can be
 * chained, and they act on the injected views, which exist only after construction with a non-null
 * context.
 */
package com.bradatec.AFiyFrame.dialog.comm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;

public abstract class BaseDialog {

    /**
     * Optional listener, notified after the overridable click handlers; when it is null, clicks
     * only reach OnExitClick and OnBottomBtnClick.
     */
    protected ExDialogCallBack callBack;
    /**
     * These annotated fields are filled by AnnotationUtil.ViewInject at the end of initBaseDialog
     * and stay null when the constructor got a null context, since initBaseDialog is then skipped.
     */
    @ViewInject(strId = "dialog_base_exit")
    public ImageView top_btn_exit;
    @ViewInject(strId = "dialog_base_title")
    public TextView top_tex_title;
    @ViewInject(strId = "dialog_base_btn_confirm")
    public TextView bottom_btn_confirm;
    @ViewInject(strId = "dialog_base_btn_cancel")
    public TextView bottom_btn_cancel;
    @ViewInject(strId = "dialog_base_top")
    public RelativeLayout layout_top;
    @ViewInject(strId = "dialog_base_bottom")
    public LinearLayout layout_bottom;
    @ViewInject(strId = "bg")
    public LinearLayout bg;
    protected Context mContext;
    protected Dialog mDialog;
    protected View mDialogView;
    protected Object dialog_Tag;
    protected OnDialogCloseListener onDialogCloseListener;
    /**
     * When true, OnExitClick and OnBottomBtnClick dismiss the dialog; the default false leaves it
     * open unless a subclass or the callback dismisses it.
     */
    protected boolean mAutoCLickButtonExit = false;
    protected LayoutInflater mLif;
    /**
     * Container found by R.id.dialog_base_content in the root layout; it receives the subclass
     * content view and is the target of setBgColor and setContentViewPadding.
     */
    LinearLayout layout_content;
    private View DialogContentView;  //对话框布局体
    public ExDialogCallBack getCallBack()
    {
        return callBack;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener _onDialogCloseListener)
    {
        onDialogCloseListener = _onDialogCloseListener;
    }

    public BaseDialog setCallBack(ExDialogCallBack callBack)
    {
        this.callBack = callBack;
        return this;
    }

    public Context getContext()
    {
        return mContext;
    }

    public void setContext(Context context)
    {
        mContext = context;
    }

    public Object getDialog_Tag()
    {
        return dialog_Tag;
    }

    public BaseDialog setDialog_Tag(Object dialog_Tag)
    {
        this.dialog_Tag = dialog_Tag;
        return this;
    }

    /**
     * With a null context nothing is built: mDialog stays null, so show and dismiss do nothing,
     * findViewById returns null, and the view setters have no views to act on.
     */
    public BaseDialog(Context context)
    {
        this.mContext = context;
        if (this.mContext != null)
            initBaseDialog();
    }

    /**
     * Returns null when no dialog was built or when the id is not in the dialog's content.
     */
    public View findViewById(int id)
    {
        View result = null;
        if (mDialog != null)
        {
            result = mDialog.findViewById(id);
        }
        return result;
    }

    private void initBaseDialog()
    {
        mLif = LayoutInflater.from(mContext);
        // The R.style.CustomDialog theme can only be applied here, when the Dialog is created.
        mDialog = new Dialog(mContext, R.style.CustomDialog);

        // A subclass whose getDialogShadeState returns false gets a dim amount of 0, so the area
        // behind the dialog is not darkened.
        if (!getDialogShadeState())
            HideDialogShade();

        // requestWindowFeature has to be called before setContentView, which is why it comes ahead
        // of the content being set further down.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With a null root the root layout's own layout params are not applied; the size is given
        // instead at setContentView, with match-parent width and wrap-content height (-1, -2).
        mDialogView = mLif.inflate(getRootLayoutRes(), null, true);
        // getCancelable defaults to false, so the back key does not close the dialog unless a
        // subclass overrides it or setCloseType changes it.
        mDialog.setCancelable(getCancelable());
        Window window = mDialog.getWindow();
        if (getDialogAnimationState())
            window.setWindowAnimations(R.style.dialogWindowAnim);

        layout_content = (LinearLayout)mDialogView.findViewById(R.id.dialog_base_content);

        // This runs inside the base constructor, so the subclass's own field initializers have not
        // run yet when getContentView is called; returning null leaves the content area empty.
        DialogContentView = getContentView(mLif);

        if (DialogContentView != null)
        {
            // Params already set on the content view are kept; with none, it gets full width and
            // wrap-content height (-1, -2).
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)DialogContentView.getLayoutParams();
            if(lp==null)
                lp=new LinearLayout.LayoutParams(-1,-2);
            layout_content.addView(DialogContentView,lp);
        }

        mDialog.setContentView(mDialogView, new ViewGroup.LayoutParams(-1, -2));

        // Injection runs after setContentView so that ids in both the root layout and the added
        // content view can be found.
        AnnotationUtil.ViewInject(this, true);

        // Subclasses configure their views here; because this runs after injection, the annotated
        // fields are already set.
        dialogInit();
    }

    /**
     * 获取根布局
     * @return
     */
    protected int getRootLayoutRes()
    {
        // An overriding layout must still contain dialog_base_content, because initBaseDialog
        // looks it up and adds the content view to it.
        return R.layout.layout_aflyframe_dialog_base;
    }

    public boolean getDialogShadeState()
    {
        return true;
    }

    public BaseDialog HideDialogShade()
    {
        // Does nothing when no dialog was built.
        if (this.mDialog != null)
            this.mDialog.getWindow().setDimAmount(0f);
        return this;
    }

    protected boolean getCancelable()
    {
        return false;
    }

    @ClickEvent(strIds = {"dialog_base_exit", "dialog_base_btn_confirm", "dialog_base_btn_cancel"})
    public void OnBaseClick(View view)
    {
        // Maps the clicked id to a position: cancel gives 1, confirm gives 2, and exit keeps -1
        // and takes its own path. For example, tapping confirm runs OnBottomBtnClick(2, view) and
        // then callBack.OnBottomBtnClick(this, 2, view).
        int i = -1;
        int id = view.getId();
        if (id == R.id.dialog_base_exit)
        {
            OnExitClick(view);
            if (callBack != null)
                callBack.OnExitClick(this, view);
        }
        else if (id == R.id.dialog_base_btn_confirm)
        {
            i = 2;
        }
        else if (id == R.id.dialog_base_btn_cancel)
        {
            i = 1;
        }
        // The subclass handler runs before the callback, so if mAutoCLickButtonExit is set the
        // callback receives an already dismissed dialog.
        if (i != -1)
        {
            OnBottomBtnClick(i, view);
            if (callBack != null)
                callBack.OnBottomBtnClick(this, i, view);
        }
    }

    protected void OnExitClick(View view)
    {
        if (mAutoCLickButtonExit)
            this.dismiss();
    }

    /**
     * postion is 1 for the cancel button and 2 for the confirm button, as set in OnBaseClick.
     */
    protected void OnBottomBtnClick(int postion, View view)
    {
        if (mAutoCLickButtonExit)
            this.dismiss();
    }

    public BaseDialog setExitBtnVisibility(boolean visibility)
    {
        top_btn_exit.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseDialog setCancleBtnVisibity(boolean visibility)
    {
        bottom_btn_cancel.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // The divider R.id.dialog_base_btn_line changes visibility together with the cancel
        // button.
        findViewById(R.id.dialog_base_btn_line).setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseDialog setTopTitleVisibility(boolean visibility)
    {
        top_tex_title.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseDialog setTopVisibility(boolean visibility)
    {
        layout_top.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseDialog setBottomVisibility(boolean visibility)
    {
        layout_bottom.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseDialog setTitle(String string){
        top_tex_title.setText(string);
        return this;
    }

    public String getTitle()
    {
        return this.top_tex_title.getText().toString();
    }

    public BaseDialog setLeftBtnStr(String str)
    {
        // The left button is the cancel view, and the right button, set by setRightBtnStr, is the
        // confirm view.
        this.bottom_btn_cancel.setText(str);
        return this;
    }

    public BaseDialog setLeftBtnStrColor(int color)
    {
        bottom_btn_cancel.setTextColor(color);
        return this;
    }

    public BaseDialog setRightBtnStr(String str)
    {
        bottom_btn_confirm.setText(str);
        return this;
    }

    public BaseDialog setRightBtnStrColor(int color)
    {
        bottom_btn_confirm.setTextColor(color);
        return this;
    }

    public void show()
    {
        // Does not re-show a dialog that is already visible, and does nothing when no dialog was
        // built.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    public boolean isShowing()
    {
        boolean result = false;
        if (mDialog != null)
        {
            result = mDialog.isShowing();
        }
        return result;
    }

    public void dismiss()
    {
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
    }

    protected void dialogInit()
    {
    }

    protected abstract View getContentView(LayoutInflater lif);

    public void setBgColor(int drawableId)
    {
        // Makes the root view transparent so the resource given by drawableId shows only on the
        // content container.
        mDialogView.setBackgroundResource(android.R.color.transparent);
        layout_content.setBackgroundResource(drawableId);
    }

    public boolean getDialogAnimationState()
    {
        return true;
    }

    public void Toa(String str)
    {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
    }

    /**
     * A Handler made with the no-argument constructor is bound to the Looper of the thread that
     * builds the dialog; it reacts only to code 101123, the code autoTimeClose posts, and
     * dismisses only while the dialog is showing.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==101123)
            {
                if(isShowing())
                    dismiss();
            }
        }
    };
    public BaseDialog setExternalCancel(boolean clickExternalCancel)
    {
        // Controls whether touching outside the dialog cancels it; it does nothing without a
        // dialog.
        if (this.mDialog != null)
            mDialog.setCanceledOnTouchOutside(clickExternalCancel);
        return this;
    }

    public boolean isAutoCLickButtonExit()
    {
        return mAutoCLickButtonExit;
    }

    public BaseDialog setAutoCLickButtonExit(boolean mAutoCLickButtonExit)
    {
        this.mAutoCLickButtonExit = mAutoCLickButtonExit;
        return this;
    }

    /**
     * 自动时间后关闭弹框
     *
     * @param timeMillis
     * @return
     */
    public BaseDialog autoTimeClose(int timeMillis)
    {
        // For example, autoTimeClose(3000) closes the dialog about three seconds later if it is
        // still showing. An earlier dismiss does not remove the pending message, so a dialog shown
        // again within the delay is still closed when the delay ends.
        handler.sendEmptyMessageDelayed(101123,timeMillis);
        return this;
    }

    public BaseDialog defalutColor()
    {
        // Applies fixed colors to both bottom buttons; defalutColor2 differs only in the right
        // button's color.
        setLeftBtnStrColor(Color.parseColor("#C0C0C0"));
        setRightBtnStrColor(Color.parseColor("#2196F3"));
        return this;
    }

    public BaseDialog defalutColor2()
    {
        setLeftBtnStrColor(Color.parseColor("#C0C0C0"));
        setRightBtnStrColor(Color.parseColor("#e23431"));
        return this;
    }

    public BaseDialog setViewBgColor(int color)
    {
        // Takes a color value, unlike setBgColor, which takes a resource id; it is applied to the
        // view injected under the id bg.
        bg.setBackgroundColor(color);
        return this;
    }

    public BaseDialog setCloseType(DialogCloseType closeType)
    {
        // Each DialogCloseType sets two Dialog flags: outside touch (setCanceledOnTouchOutside)
        // and back key (setCancelable). For example, TouchOutDismiss allows closing by an outside
        // touch but not by back.
        switch (closeType)
        {
            case AllDismiss:
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(true);
                break;
            case TouchOutDismiss:
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(false);
                break;
            case BackDismiss:
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(true);
                break;
            case AllNoDismiss:
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                break;
        }
        return this;
    }

    public interface ExDialogCallBack
    {
        void OnExitClick(BaseDialog exDialog, View view);

        /**
         * position follows OnBaseClick: 1 for cancel, 2 for confirm.
         */
        void OnBottomBtnClick(BaseDialog exDialog, int position, View view);
    }

    /**
     * 设置内容布局的padding值
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    public BaseDialog setContentViewPadding(int left,int top,int right,int bottom){
        // Values are in pixels and pad the content container, not the subclass view inside it.
        layout_content.setPadding(left,top,right,bottom);
        return this;
    }
}
