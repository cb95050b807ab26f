/*
 * Runs a countdown on a TextView, typically a "send verification code" button, and restores the
 * button's look when the countdown ends or is stopped. The constructor builds a Handler that
 * receives MsgCode ticks from TimerUtil. Each tick lowers mTimeLength, redraws the text through
 * upTex and reports progress to an optional VerifiEvent. start() saves the view's colour, text and
 * size and registers the timer. stop() unregisters it and puts the saved appearance back, so start
 * must come before stop has anything to undo.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;

import java.lang.ref.WeakReference;

public class VerifiUtil {
    /**
     * Free slot for caller data; nothing in this class reads it.
     */
    public Object tag;
    public interface VerifiEvent {
        void onEnd(VerifiUtil task);

        /**
         * Receives the count of ticks elapsed since the full length, not the seconds left.
         */
        void onPorss(VerifiUtil task, int pross);
    }

    protected VerifiEvent mEvent;
    protected float mCacheTextSize = -1.0F;
    protected int defalutTexColor = Color.GRAY;
    protected boolean IsSavcUpRecord = false;
    /**
     * Countdown template; every "&&" is replaced with the remaining count by upTex.
     */
    protected String ShowMsg = "&&s后可重发";
    protected boolean DefalutEnabled = false;
    protected int DefalutTexSize = 13;

    public VerifiUtil(TextView ShowTex, int TimeLength, Context context) {
        // A Handler built with no arguments binds to the calling thread's Looper, so the ticks and
        // all TextView updates run on the thread that constructed this object.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
               switch (msg.what)
               {
                   // Messages with any other what value fall through the switch unhandled.
                   case MsgCode:
                       mTimeLength--;
                       if(mTimeLength<=0)
                       {
                           // stop runs before onEnd, so the listener already sees the restored
                           // text and IsStart false, and it can call start again from inside
                           // onEnd.
                           stop();
                           if(mEvent!=null)
                           {
                               mEvent.onEnd(VerifiUtil.this);
                           }
                       }else
                       {
                           upTex();
                           if(mEvent!=null) {
                               // Example: with TimeLength 60, the first tick leaves 59 on screen
                               // and reports 60 - 59 = 1.
                               mEvent.onPorss(VerifiUtil.this, mCache - mTimeLength);
                           }
                       }
                       break;
               }
                super.handleMessage(msg);
            }
        };
        weakReference = new WeakReference<Context>(context);
        mTimeLength = TimeLength;
        mShowTex = ShowTex;
        // mCache keeps the full length so start can rewind to it.
        mCache = mTimeLength;
        if (context != null) {
            // With a context, the resource text replaces the built-in template, still prefixed
            // with the "&&" placeholder.
            ShowMsg = "&&" + context.getString(R.string.str_Verifi);
            mCacheMsg = context.getString(R.string.str_GetCode);
        }
    }

    public VerifiEvent getEvent() {
        return mEvent;
    }

    public VerifiUtil setEvent(VerifiEvent event) {
        mEvent = event;
        return this;
    }

    /**
     * 设置Tex默认的颜色
     *
     * @param color 颜色值
     */
    public VerifiUtil setDefaultTextColor(int color) {
        defalutTexColor = color;
        return this;
    }

    /**
     * 是否启用记录,默认再每次start之后都清空记录,如果启用则不清空记录
     *
     * @param state true 启用  false 不启用
     */
    public VerifiUtil setIsSavcUpRecord(boolean state) {
        IsSavcUpRecord = state;
        return this;
    }


    protected TextView getShowTex() {
        return mShowTex;
    }

    public VerifiUtil setDefalutEnabled(boolean r) {
        DefalutEnabled = r;
        return this;
    }

    public VerifiUtil setDefalutTexSize(int SpSize) {
        DefalutTexSize = SpSize;
        return this;
    }

    public VerifiUtil setShowMsg(String str) {
        // A string without "&&" is ignored, so the template always carries the count.
        if (str.indexOf("&&") != -1) {
            ShowMsg = str;
        }
        return this;
    }

    /**
     * -1 means no length was given; start refuses to run while it is -1.
     */
    protected int mTimeLength = -1;
    protected int mCacheColor = -1;
    protected String mCacheMsg = "获取验证码";
    protected int mCache;
    protected boolean IsStart = false;
    protected TextView mShowTex;
    protected WeakReference<Context> weakReference;
    Handler handler;
    protected String key = null;
    /**
     * The what code the timer sends and handleMessage matches.
     */
    protected final int MsgCode = 2016;
    /**
     * 开始验证码定时更新
     *
     */
    public VerifiUtil start(){
     if (IsStart == false){
         // Without saved progress, a countdown stopped early restarts from the full length.
         // Example: stopped at 25 of 60, the next start shows 60. With IsSavcUpRecord true it
         // resumes at 25.
         if (IsSavcUpRecord==false&&mCache != mTimeLength) {
             mTimeLength = mCache;
         }
         // A countdown that reached 0 always rewinds, even with IsSavcUpRecord set.
         if (mTimeLength == 0) {
             mTimeLength = mCache;
         }
         if (mShowTex == null || mTimeLength == -1) {

         } else {
             IsStart = true;
             // The returned key is the only handle stop has for cancelling this timer.
             key = TimerUtil.getInstance().addTimer(handler,1000,MsgCode);
             // The look is captured before upTex overwrites it. getTextSize returns pixels, which
             // is why stop restores the size with COMPLEX_UNIT_PX.
             mCacheColor = mShowTex.getCurrentTextColor();
             mCacheMsg = mShowTex.getText().toString();
             mCacheTextSize = mShowTex.getTextSize();
             // Shows the full count at once instead of waiting for the first tick.
             upTex();
         }
     }
        return this;
    }

    /**
     * 停止验证码定时更新
     */
    public VerifiUtil stop(){
        // Only acts while running, so repeated stop calls do nothing.
        if (IsStart == true) {
            TimerUtil.getInstance().stopTimer(key);
            IsStart = false;
            mShowTex.setText(mCacheMsg);
            mShowTex.setTextColor(mCacheColor);
            mShowTex.setEnabled(true);
            mShowTex.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCacheTextSize);
        }
        return this;
    }

    protected void  upTex(){
        mShowTex.setTextColor(defalutTexColor);
        mShowTex.setEnabled(DefalutEnabled);
        // The countdown size is set in sp, unlike the pixel size that stop restores.
        mShowTex.setTextSize(TypedValue.COMPLEX_UNIT_SP, DefalutTexSize);
        // "&&" contains no regex metacharacters, so replaceAll matches it literally. Example:
        // "&&s" with 59 left becomes "59s".
        mShowTex.setText(ShowMsg.replaceAll("&&", mTimeLength + ""));
    }
}
