/*
 * Builds a bottom-anchored popup with a comment text box, a cancel control and a send control, and
 * forwards what the user does to one onPopCommentStataChange listener. The constructor sets up the
 * inner popwind window and then calls initView, so the view fields are filled before any setter
 * runs. show() or show(Object) opens the window, focuses the box and opens the keyboard. The
 * stored object and the isReply flag are handed to the send callback. Closing through
 * popwind.dismiss first runs its pevent hook to hide the keyboard, and onDismiss then passes the
 * text box to the listener.
 */
package com.valranex.dmd.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

/**
 * 互动留言评论弹窗
 */

public class PopWindowForComment implements TextWatcher, View.OnClickListener, PopupWindow.OnDismissListener
{
    private final Context context;
    private final View popupView;
    /**
     * A popwind rather than a plain PopupWindow, so the keyboard-hiding hook set in the
     * constructor runs on dismiss.
     */
    private final popwind popupWindow;
    private TextView textSend;
    private EditText editCommentDesc;
    /**
     * Optional listener; every callback site checks it for null, so with none set the popup still
     * opens and closes but reports nothing.
     */
    public onPopCommentStataChange onPopCommentStataChange;
    private TextView title_tv;
    /**
     * Changed only by setIsReply or setIsReplys and passed unchanged to onSendClick; false until
     * one of them runs.
     */
    private boolean isReply = false;


    public PopWindowForComment(Context context)
    {
        this.context = context;
        popupView = LayoutInflater.from(this.context).inflate(R.layout.popwindow_for_comment, null);
        // Width -1 is MATCH_PARENT, so the popup spans the screen width while its height wraps the
        // layout.
        popupWindow = new popwind(popupView, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
        // Focusable so the EditText can take keyboard input; the background drawable together with
        // outside-touchable lets a tap outside close the window.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(this);
        popupWindow.setOutsideTouchable(true);
        // The hook runs inside popwind.dismiss before the window closes, so the keyboard is hidden
        // on any close that goes through that method.
        popupWindow.setEvent(new pevent()
        {
            @Override
            public void onevent()
            {
                AppUtil.hideSofeInputMethod(getContext(), editCommentDesc);
            }
        });
        // Fills the view fields that the setters, show and the text watcher use; they stay null
        // until this call.
        initView();
    }

    protected Context getContext()
    {
        return context;
    }

    /**
     * Also sets the title to one of two fixed strings chosen by the flag; setIsReplys does the
     * same with another pair, and whichever of these or setTitle runs last decides the title.
     */
    public void setIsReply(boolean isReply)
    {
        this.isReply = isReply;
        if (this.isReply)
        {
            title_tv.setText("问询");
        }
        else
        {
            title_tv.setText("评论");
        }
    }

    public void setTitle(String title)
    {
        title_tv.setText(title);
    }

    public String getTitle()
    {
        return title_tv.getText().toString();
    }


    public void setIsReplys(boolean isReply)
    {
        this.isReply = isReply;
        if (this.isReply)
        {
            title_tv.setText("回复咨询");
        }
        else
        {
            title_tv.setText("咨询");
        }
    }

    private void initView()
    {
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        textSend = (TextView) popupView.findViewById(R.id.send);
        textSend.setOnClickListener(this);
        editCommentDesc = (EditText) popupView.findViewById(R.id.desc);
        editCommentDesc.addTextChangedListener(this);
        popupView.findViewById(R.id.cancleArea).setOnClickListener(this);
        title_tv = (TextView) popupView.findViewById(R.id.title);
    }

    public boolean isShow()
    {
        return popupWindow.isShowing();
    }

    /**
     * The context must be an Activity because of the cast used to find the root view; while
     * already showing this does nothing, so the text is neither reset nor refocused.
     */
    public void show()
    {
        if (!isShow())
        {
            // Cleared so that a plain show never sends an object left over from an earlier
            // show(Object).
            object = null;
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.BOTTOM, 0, 0);
            editCommentDesc.requestFocus();
            AppUtil.openSofeInputMethods(editCommentDesc);
        }
    }


    /**
     * Payload given to show(Object) and handed to onSendClick, so the caller can match the send to
     * what it opened the popup for; null after show().
     */
    private Object object;

    public void show(Object obj)
    {
        if (!isShow())
        {
            object = obj;
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.BOTTOM, 0, 0);
            editCommentDesc.requestFocus();
            AppUtil.openSofeInputMethods(editCommentDesc);
        }
    }

    /**
     * Hides the keyboard here and again through the popwind hook; does nothing when the popup is
     * already closed.
     */
    public void dismiss()
    {
        if (isShow())
        {
            AppUtil.hideSofeInputMethod(context, editCommentDesc);
            popupWindow.dismiss();
        }
    }

    /**
     * Toggle: opens through show(), which clears object, or closes through dismiss().
     */
    public void showAndMiss()
    {
        if (!isShow())
        {
            show();
        }
        else
        {
            dismiss();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // The send label turns dark once any character is present and returns to the hint color
        // when empty; typing "a" gives length 1 and colorQblack, deleting it gives length 0 and
        // the hint color.
        if (s.toString().length() > 0)
        {
            textSend.setTextColor(context.getResources().getColor(R.color.colorQblack));
        }
        else
        {
            textSend.setTextColor(context.getResources().getColor(R.color.color_register_in_hintColor));
        }
    }

    @Override
    public void onDismiss()
    {
        if (onPopCommentStataChange != null)
        {
            // The text box is passed as is, so the listener can read or clear a draft; the popup
            // itself never clears it.
            onPopCommentStataChange.onDismiss(editCommentDesc);
        }
    }

    /**
     * 设置评论输入框的预填文本，并将光标移到末尾
     */
    public void setHint(String text)
    {
        // setText also fires afterTextChanged, so the send color matches the prefilled text; for
        // "abc" the cursor lands at index 3.
        editCommentDesc.setText(text);
        editCommentDesc.setSelection(text.length());
    }

    public void setOnPopCommentStataChange(onPopCommentStataChange onPopCommentStataChange)
    {
        this.onPopCommentStataChange = onPopCommentStataChange;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            // Cancel only notifies the listener and does not close the popup itself.
            case R.id.cancle:
                if (onPopCommentStataChange != null)
                {
                    onPopCommentStataChange.onCancleClick(v, editCommentDesc);
                }
                break;
            // A tap on this area toggles, which while the popup is visible means closing it.
            case R.id.cancleArea:
                showAndMiss();
                break;
            // Send neither closes the popup nor clears the text; the listener gets the flag and
            // payload set before showing and decides what follows.
            case R.id.send:
                if (onPopCommentStataChange != null)
                {
                    onPopCommentStataChange.onSendClick(v, editCommentDesc, isReply, object);
                }
                break;
        }
    }

    /**
     * Opens the keyboard with a different AppUtil helper than show() uses, and does not request
     * focus first.
     */
    public void setFocusable()
    {
        AppUtil.openSofeInputMethod(editCommentDesc);
    }

    public interface onPopCommentStataChange
    {
        void onSendClick(View popView, TextView textView, boolean isReply, Object object);

        void onCancleClick(View popView, TextView textView);

        void onDismiss(TextView textView);
    }

    public void setSendTv(String sendString)
    {
        // A null label is ignored and the current send text stays.
        if (sendString != null)
        {textSend.setText(sendString);}
    }

    /**
     * PopupWindow subclass whose dismiss runs an optional pevent callback first; every constructor
     * only passes its arguments on to PopupWindow.
     */
    class popwind extends PopupWindow
    {
        public pevent event;

        public void setEvent(pevent event)
        {
            this.event = event;
        }

        @Override
        public void dismiss()
        {
            // With no event set, dismiss behaves exactly like PopupWindow.dismiss.
            if (event != null)
            {
                event.onevent();
            }
            super.dismiss();
        }

    public popwind() {}
    public popwind(View contentView) {super(contentView);}
    public popwind(View contentView, int width, int height) {super(contentView, width, height);}
    public popwind(View contentView, int width, int height, boolean focusable) {super(contentView, width, height, focusable);}

    public popwind(Context context, AttributeSet attrs) {super(context, attrs);}
    public popwind(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}
    public popwind(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {super(context, attrs, defStyleAttr, defStyleRes);}
    public popwind(Context context) {super(context);}
    public popwind(int width, int height) {super(width, height);}
    }

    /**
     * Single-method hook that popwind calls just before the window closes.
     */
    interface pevent
    {
        void onevent();
    }

}
