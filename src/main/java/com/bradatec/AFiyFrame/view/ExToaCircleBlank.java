/*
 * Shows a centered toast with a custom inflated layout. A single Toast is built in the constructor
 * and reused, so each exToa call updates its text and shows it again, and Exhide cancels it.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class ExToaCircleBlank {
    protected Context mContext;
    protected LayoutInflater lif;
    protected Toast mToast;
    protected View ToaView;
    protected TextView ToaView_tex;

    public ExToaCircleBlank(Context context){
        mContext=context;
        if (mContext!=null){
            lif = LayoutInflater.from(mContext);
        }
        ToaInit();
    }
    protected void findView(){
        if (ToaView!=null){
            ToaView_tex= (TextView)ToaView.findViewById(R.id.layout_ExToast_Circle_tex);
        }
    }
    protected void ToaInit(){
        mToast= Toast.makeText(mContext, "", Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        if (lif!=null){
            // With a null context no view is inflated and the error is logged, so later exToa
            // calls show the toast without setting any text.
            ToaView=lif.inflate(R.layout.layout_aflyframe_extoast_circle,null);
            mToast.setView(ToaView);
            findView();
        }else {
            MLog.e("ExToa Error", "get Context lif error");
        }
    }
    public void exToa(String tex) {
        exToa(tex,null);
    }
    public void exToa(String tex,Integer LongTime) {
        if (ToaView_tex!=null){
            ToaView_tex.setText(tex);
        }
        if (mToast!=null){
            // Null or 0 keeps the current duration, LENGTH_LONG unless an earlier call changed it;
            // any other value also stays for later calls.
            if (LongTime!=null&&LongTime!=0){
                mToast.setDuration(LongTime);
            }
            mToast.show();
        }
    }

    public void Exhide(){
        if(mToast != null){
            mToast.cancel();
        }
    }
}
