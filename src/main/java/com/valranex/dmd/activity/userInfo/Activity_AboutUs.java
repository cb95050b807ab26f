/*
 * Shows the about-us page. DataInit fills the version line from local app data, and onBind
 * attaches the toolbar listener and sends one Request_GetAboutUs. onResponseOk then fills the
 * description, company, phone and email views from the reply. A loading dialog is shown before the
 * request and hidden in both the success and the error callback.
 */
package com.valranex.dmd.activity.userInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.mine.other.Entity_AboutUs;
import com.valranex.dmd.entity.mine.other.Entity_AboutUsInfo;
import com.valranex.dmd.request.userInfo.other.Request_GetAboutUs;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/****
 *
 *  @des 关于我们
 *
 */

public class Activity_AboutUs extends BaseActivity implements OnToolBarListener{

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.tv_Content)
    public TextView tv_Content;

    @ViewInject(R.id.tv_CompanyName)
    public TextView tv_CompanyName;

    /**
     * Its text carries a label prefix, while its tag holds the bare number that initData sets;
     * click reads the tag, not the text.
     */
    @ViewInject(R.id.tv_Tel)
    public TextView tv_Tel;

    @ViewInject(R.id.tv_Email)
    public TextView tv_Email;

    @ViewInject(R.id.tv_Version)
    public TextView tv_Version;

    /**
     * A null context opens nothing. The transition animation is set only when the caller is an
     * Activity, because the util needs an Activity.
     */
    public static void open(Context c){
        if(c!= null){
            Intent intent=new Intent(c,Activity_AboutUs.class);
            if(c instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) c,AnimationUtil.MyAnimationType.Breathe);
            c.startActivity(intent);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // The line is the app name, two spaces, "V" and then AppUtil.getVersion(), so version 1.2
        // shows as the app name followed by "  V1.2".
        tv_Version.setText(getString(R.string.app_name)+"  V"+ AppUtil.getVersion());
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        getAboutUsReq();
    }

    /**
     * Three views are registered but only the phone view has a case, so taps on the email or
     * company name do nothing. Dialing needs a String tag, which initData sets, so a tap before
     * the reply arrives is ignored.
     */
    @ClickEvent(value = {R.id.tv_Tel,R.id.tv_Email,R.id.tv_CompanyName})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_Tel:
                Object obj=view.getTag();
                if(obj!= null&&obj instanceof String){
                    String phoneStr=(String)obj;
                    AppUtil.CallTell(this,phoneStr,false);
                }
            break;
        }

    }

    private void getAboutUsReq(){
        Request_GetAboutUs getAboutUs=new Request_GetAboutUs();
        showAndDismissLoadDialog(true);
        SendRequest(getAboutUs);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm<?> res=new Response_Comm<>(Responedata);
        switch (Responedata.getRequestTypeId()){
            // Only this screen's reply type is handled; a failed reply shows the server message
            // and leaves the views untouched.
            case 20026:

                if(res.succeed()){
                    Entity_AboutUsInfo result=(Entity_AboutUsInfo) res.getDataToObj(Entity_AboutUsInfo.class);
                    initData(result);
                }else {
                    Toa(res.getErrMsg());
                }

            break;
        }
    }

    private void initData(Entity_AboutUsInfo result) {
        // A null result or null info leaves the views as the layout defines them. For a tel of
        // 123, the view shows "联系电话：123" while its tag keeps "123".
        if(result!= null&&result.getInfo()!= null){
            Entity_AboutUs aboutUs=result.getInfo();
            tv_Content.setText(aboutUs.getDescription());
            tv_CompanyName.setText("公司名称："+aboutUs.getCompany_name());
            tv_Tel.setText("联系电话："+aboutUs.getTel());
            tv_Tel.setTag(aboutUs.getTel());
            tv_Email.setText("联系邮箱："+aboutUs.getEmail());
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        Toa(Responedata.getErrorMsg());
        showAndDismissLoadDialog(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }
}
