/*
 * Builds a chat input bar by inflating a layout into this FrameLayout and wiring its picture
 * button, link button, text box and send button to one OnChatInputListener. Taps and the Enter key
 * become onChatInput calls tagged TEXT, IMAGE or LINK. Text is passed only with TEXT; the other
 * two pass null. A TextWatcher keeps the send button, and the link button when it is enabled
 * through showLinkBtn, in step with whether the box is empty. The listener is optional, and
 * without one the button taps do nothing.
 */
package com.valranex.dmd.view.chat;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class ChatInputView extends FrameLayout implements View.OnClickListener, View.OnKeyListener {
    protected View parentView;
    protected FrameLayout fram_Pic;
    protected ImageView img_Link;
    protected EditText edit_Input;
    protected TextView tv_Send;
    /**
     * Receiver of every input event. It may be null, in which case taps are ignored but the Enter
     * key is still consumed.
     */
    protected OnChatInputListener onChatInputListener;
    /**
     * Whether the link button takes part in the text-driven toggling. It is set only through
     * showLinkBtn(boolean).
     */
    protected boolean showLinkBtn;

    public void setOnChatInputListener(OnChatInputListener onChatInputListener) {
        this.onChatInputListener = onChatInputListener;
    }

    public ChatInputView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ChatInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Called from every constructor, so all view fields are set before any public method can run.
     * The layout is inflated with a null root, so layout_ attributes on its root element are
     * dropped and addView gives it default FrameLayout params.
     */
    private void initView() {
        parentView = LayoutInflater.from(getContext()).inflate(R.layout.view_chatinput, null);

        addView(parentView);

        fram_Pic = (FrameLayout) parentView.findViewById(R.id.fram_Pic);
        img_Link = (ImageView) parentView.findViewById(R.id.img_Link);
        edit_Input = (EditText) parentView.findViewById(R.id.edit_Input);

        tv_Send = (TextView) parentView.findViewById(R.id.tv_Send);

        fram_Pic.setOnClickListener(this);
        img_Link.setOnClickListener(this);
        tv_Send.setOnClickListener(this);

        edit_Input.setOnKeyListener(this);
        // textWatcher is already assigned here although it is declared below, because field
        // initializers run before the constructor body that calls initView.
        edit_Input.addTextChangedListener(textWatcher);

    }

    /**
     * Runs after every edit, including the setText call in clearEditInput. Example: typing "hi"
     * shows send and, with the link button enabled, hides link; deleting back to empty reverses
     * both.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            final String searchStr = edit_Input.getText().toString();
            tv_Send.setVisibility(TextUtils.isEmpty(searchStr)?View.GONE:View.VISIBLE);
            // Without this guard, a bar whose link button was switched off would show it again
            // whenever the box emptied.
            if (showLinkBtn) {
                img_Link.setVisibility(TextUtils.isEmpty(searchStr)?View.VISIBLE:View.GONE);
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fram_Pic:
                //图片
                if (onChatInputListener != null) {
                    // Picture and link requests hide the soft keyboard first, while send leaves
                    // the keyboard as it is.
                    AppUtil.hideSofeInputMethod(getContext(), edit_Input);
                    onChatInputListener.onChatInput(ChatInputView.this, null, InputMsgtype.IMAGE);
                }
                break;
            case R.id.img_Link:
                //连接
                if (onChatInputListener != null) {
                    AppUtil.hideSofeInputMethod(getContext(), edit_Input);
                    onChatInputListener.onChatInput(ChatInputView.this, null, InputMsgtype.LINK);
                }
                break;
            case R.id.tv_Send:
                //发送消息
                final String searchStr = edit_Input.getText().toString();
                if (onChatInputListener != null) {
                    onChatInputListener.onChatInput(ChatInputView.this, searchStr, InputMsgtype.TEXT);
                }
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Acts only when Enter is released, so one press fires once instead of on both down and up. It
     * returns true for that event even when no listener is set, and returns false for every other
     * key event so the EditText handles those as usual.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        MLog.d("aaaaa", "keyEvent.getKeyCode()==" + keyEvent.getKeyCode());
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            //回车键
            final String searchStr = edit_Input.getText().toString().trim();
            if (onChatInputListener != null) {
                AppUtil.hideSofeInputMethod(getContext(), edit_Input);
                onChatInputListener.onChatInput(ChatInputView.this, searchStr, InputMsgtype.TEXT);
            }
            return true;
        }
        return false;
    }

    public void showPicBtn(boolean isShow) {
        fram_Pic.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    /**
     * Applies the visibility at once, whatever the current text is. Later edits then follow the
     * empty/non-empty rule in textWatcher.
     */
    public void showLinkBtn(boolean isShow) {
        this.showLinkBtn = isShow;
        img_Link.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    /**
     *清空输入框
     */
    public void clearEditInput() {
        // Setting empty text fires textWatcher, which hides send and shows link again if it is
        // enabled.
        if (edit_Input != null) {
            edit_Input.setText("");
        }
    }
}
