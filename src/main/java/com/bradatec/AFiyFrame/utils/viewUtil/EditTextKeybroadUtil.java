/*
 * Reports a soft keyboard opening and closing for one EditText. Gaining focus calls onOpen and
 * starts a Timer that polls isKeyboardShow2; the first poll finding the keyboard hidden cancels
 * that Timer and posts to mHandler, which clears focus and calls onClose. Losing focus cancels the
 * current Timer.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 使用示例
 <EditText
 android:id="@+id/searchview_edt"
 android:layout_width="match_parent"
 android:layout_height="30dp"
 android:background="@null"
 android:inputType="text"
 android:paddingLeft="5dp"
 android:textSize="@dimen/size_text_14sp"
 android:imeOptions="actionSearch" />
 EditTextKeybroadUtil keybroadUtil = new EditTextKeybroadUtil(mEdtText,
 new EditTextKeybroadUtil.EditTextKeybroadCallback() {
@Override public void onOpen() { }

@Override public void onClose() { }
});
 */
public class EditTextKeybroadUtil {

    private InputMethodManager mInputMethodManager;
    private EditText mEditText;
    /**
     * Created with the constructing thread's Looper, so clearFocus and onClose run there rather
     * than on the Timer thread.
     */
    private Handler mHandler = new Handler();
    private EditTextKeybroadCallback mCallback;
    private Timer mTimer;

    public EditTextKeybroadUtil(final EditText editText, EditTextKeybroadCallback callback){
        mCallback = callback;
        mEditText = editText;
        mInputMethodManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mCallback != null) mCallback.onOpen();
                    startThread();
                } else {
                    stopThread();
                }
            }
        });
    }

    private synchronized void startThread(){
        // The task keeps its own timer reference; the identity check only nulls mTimer if no newer
        // Timer has replaced it since. Polling starts after 1000 ms and repeats every 500 ms.
        final Timer timer = new Timer();
        mTimer = timer;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isKeyboardShow2()) {
                    synchronized (EditTextKeybroadUtil.this) {
                        timer.cancel();
                        if (mTimer == timer) mTimer = null;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // clearFocus fires the focus listener with hasFocus false, which calls
                            // stopThread on a timer already cancelled or cleared.
                            mEditText.clearFocus();
                            if (mCallback != null) mCallback.onClose();
                        }
                    });
                }
            }
        }, 1000, 500);
    }

    private synchronized void stopThread(){
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    private boolean isKeyboardShow2() {
        final View rootView = mEditText.getRootView();
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        final DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The gap between the root view's bottom and the visible frame's bottom counts as keyboard
        // height, and over 100 dp means shown; with density 3 the threshold is 300 px, so an 800
        // px gap counts as shown.
        final int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > (100 * dm.density);
    }

    public interface EditTextKeybroadCallback{
        void onOpen();
        void onClose();
    }


}
