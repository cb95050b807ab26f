/*
 * Single-field input screen whose edit_Data field is emptied every time the fragment returns to
 * the top of the stack, so a previous entry never carries over.
 */
package com.valranex.dmd.fragment.userInfo.DataMonitoring;

import android.view.View;

import com.valranex.dmd.R;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;

/**
 *  输入数据
 */

public class Fragment_InputData extends BaseFragment {

    public static Fragment_InputData newInstance() {
        Fragment_InputData fragment = new Fragment_InputData();
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
    }

    @ClickEvent(value = {R.id.tv_Commit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Commit:

                break;
        }
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // The null check keeps onTopStack from failing if it runs before the field has been
        // injected.
        if(edit_Data!=null){
            edit_Data.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inputdata;
    }

    @Override
    public String getFragmentTag() {
        return "输入";
    }

    @Override
    public boolean getAnnotationSate() {
        return true;
    }

    @ViewInject(R.id.edit_Data)
    public ClearEditText edit_Data;

}
