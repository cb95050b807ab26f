/*
 * Shows the records of one monitored data item, passed in as a Serializable intent extra, and lets
 * the user add a record. DataInit reads the item and closes the screen if it is missing. Otherwise
 * it puts the item's title on the toolbar and adds Fragment_RecordList (flag true, given the item)
 * and Fragment_AddRecord (flag false) in one transaction. The toolbar's right text pushes the
 * fragment stack with 添加记录. Child fragments can set the title with code 1009 or hide the right
 * text with code 1013, and the left button and back key both go through AutoQuitStack(true).
 */
package com.valranex.dmd.activity.userInfo.DataMonitoring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.mine.DataMonitoring.Entity_DataMonitoring;
import com.valranex.dmd.fragment.userInfo.DataMonitoring.Fragment_AddRecord;
import com.valranex.dmd.fragment.userInfo.DataMonitoring.Fragment_RecordList;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_RecordList extends BaseFragmentActivity implements OnToolBarListener{

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    /**
     * Item read from the intent in DataInit; it is non-null whenever FragmentInit runs.
     */
    protected Entity_DataMonitoring entityDataMonitoring;


    public static void open(Context mContext,Entity_DataMonitoring entityDataMonitoring){
        if(mContext != null){
            Intent it = new Intent(mContext,Activity_RecordList.class);
            if(mContext instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity)mContext, AnimationUtil.MyAnimationType.Breathe);
            // Stored under the same key DataInit reads; because DataInit uses getSerializableExtra
            // and casts, the entity must travel as a Serializable.
            it.putExtra("entityDataMonitoring",entityDataMonitoring);
            mContext.startActivity(it);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recordlist;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        entityDataMonitoring = (Entity_DataMonitoring) getIntent().getSerializableExtra("entityDataMonitoring");
        // A missing extra ends the activity before FragmentInit, so Fragment_RecordList is never
        // created with a null item.
        if(entityDataMonitoring == null)
            finish();
        else {
            topBar.setTitle(entityDataMonitoring.getData_title());
            FragmentInit();
        }
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    public void FragmentInit(){
        FragmentTransaction ftr = getFM().beginTransaction();
        int ContainerId = R.id.container;
        AddFragment(ftr, ContainerId, Fragment_RecordList.newInstance(entityDataMonitoring),true);
        AddFragment(ftr, ContainerId, Fragment_AddRecord.newInstance(),false);
        ftr.commit();
    }

    @Override
    public void onLeftEvent(View leftView) {
        AutoQuitStack(true);
    }

    @Override
    public void onRightEvent(View rightView, ToolBarType barType) {
        switch (barType){
            // Only the right text view's event pushes a fragment; other bar types are ignored.
            case RightTvR:
                PushFragmentStack("添加记录");
                break;
        }
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment childFragment, int eventcode, Object data) {
        switch (eventcode){
            case 1009:
                if(data!=null && data instanceof String){
                    String title = (String)data;
                    topBar.setTitle(title);
                }
                break;
            case 1013:
                if(data!=null && data instanceof Boolean){
                    // true hides the right text (GONE) and false shows it again, e.g. a child
                    // sending true removes the button that pushes 添加记录.
                    boolean ishideright = (Boolean)data;
                    topBar.getTvRight().setVisibility(ishideright?View.GONE:View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back reuses onLeftEvent and returns true to stop the default back handling.
            onLeftEvent(null);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
