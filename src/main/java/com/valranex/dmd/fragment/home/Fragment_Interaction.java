/*
 * Builds a tabbed screen whose tabs come from a server list of platform categories. The first time
 * the fragment reaches the top of the stack it requests the categories; later visits repeat the
 * request only until a category response arrives. Each returned category becomes one tab and one
 * child fragment at the same index, and tab selection swaps child fragments inside the frame
 * through switchFragment, which tracks the visible child in currentFragment. The publish button
 * sends a user who is not online to login, sends a user who passes the auth check to the publish
 * screen, and otherwise opens a real-name notice dialog.
 */
package com.valranex.dmd.fragment.home;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valranex.dmd.R;
import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.activity.post.Activity_PublishPost;
import com.valranex.dmd.activity.userInfo.Activity_RealAuth;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_Platform1;
import com.valranex.dmd.fragment.interaction.Fragment_ChildInteraction;
import com.valranex.dmd.request.Interaction.Request_GetPlatformCategory;
import com.valranex.dmd.util.auth.AuthUtil;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.base.fragment.BaseLoadFragment;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.entity.other.TabEntity;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：互动
 */
public class Fragment_Interaction extends BaseLoadFragment implements OnTabSelectListener
{
    //平台
    @ViewInject(R.id.stl_Interaction)
    public CommonTabLayout stl_Interaction;
    //沉浸的视图
    @ViewInject(R.id.lin_SteepView)
    public TextView lin_SteepView;

    //是否加载成功
    protected boolean isLoadSucess = false;

    /**
     * One TabEntity per category, kept index-aligned with fragmentList so tab position i selects
     * fragmentList.get(i).
     */
    protected ArrayList<CustomTabEntity> tabList;
    protected List<BaseFragment> fragmentList;
    /**
     * Child currently shown; switchFragment hides it before adding or showing the next one.
     */
    protected BaseFragment currentFragment;

    public static Fragment_Interaction newInstance()
    {
        Fragment_Interaction fragment = new Fragment_Interaction();
        return fragment;
    }

    @Override
    protected void DataInit()
    {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(lin_SteepView);
    }

    @Override
    public void loadOnceTopStackData()
    {
        super.loadOnceTopStackData();
        // The first visit always requests the categories, whatever isLoadSucess holds.
        getPlatformCategoryReq();
    }

    @Override
    public void loadTopStackData()
    {
        super.loadTopStackData();
        // Later visits retry only while no category response has arrived; a network error goes to
        // onResponseError, leaves the flag false, and the next visit retries.
        if (!isLoadSucess)
            getPlatformCategoryReq();
    }

    @Override
    public void onBind()
    {
        super.onBind();
        // Tab callbacks reach onTabSelect only after this registration.
        stl_Interaction.setOnTabSelectListener(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_interaction;
    }

    @Override
    public String getFragmentTag()
    {
        return "互动";
    }

    @Override
    public boolean getAnnotationSate()
    {
        return true;
    }

    /**
     * 获取平台分类
     */
    private void getPlatformCategoryReq()
    {
        Request_GetPlatformCategory requestGetPlatformCategory = new Request_GetPlatformCategory();
        // The loading dialog shown here is hidden by both onResponseOk and onResponseError.
        showAndDismissLoadDialog(true);
        SendRequest(requestGetPlatformCategory);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata)
    {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(Responedata);
        // Responses are told apart by request type id; 20022 is the category request sent by
        // getPlatformCategoryReq.
        switch (Responedata.getRequestTypeId())
        {
            case 20022: //获取平台分类
                // Set before succeed() is checked, so a server-reported failure also stops the
                // retries in loadTopStackData; the user only sees the error toast.
                isLoadSucess = true;
                if (responseComm.succeed())
                {
                    Entitiy_Platform entitiyPlatform = (Entitiy_Platform) responseComm.getDataToObj(Entitiy_Platform.class);
                    initData(entitiyPlatform);
                } else
                {
                    Toa(responseComm.getErrMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据
     *
     * @param entitiyPlatform
     */
    private void initData(Entitiy_Platform entitiyPlatform)
    {
        if (entitiyPlatform != null)
        {
            List<Entitiy_Platform1> dataset = entitiyPlatform.getDataset();
            // A null entity or a null or empty dataset leaves the tabs, lists and shown child as
            // they were.
            if (dataset != null && dataset.size() > 0)
            {
                // Both lists are rebuilt from scratch on each successful load.
                tabList = new ArrayList<>();
                fragmentList = new ArrayList<>();
                Entitiy_Platform1 entitiyPlatform1;
                for (int i = 0; i < dataset.size(); i++)
                {
                    entitiyPlatform1 = dataset.get(i);
                    tabList.add(new TabEntity(entitiyPlatform1.getName()));
                    // The child receives its tab index, the category id and the whole category
                    // entity.
                    fragmentList.add(Fragment_ChildInteraction.newInstance(i, entitiyPlatform1.getId(), entitiyPlatform1));
                }
                // Tabs are set before FragmentInit, so the first tab and the first child fragment
                // appear together.
                stl_Interaction.setTabData(tabList);
                try
                {
                    // Any exception while showing the first child is caught and dropped, so the
                    // tabs stay in place.
                    FragmentInit();
                } catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * 切换到第一个Fragment
     */
    public void FragmentInit()
    {
        // Shows index 0 only when the list exists and holds at least one fragment.
        if (fragmentList != null && fragmentList.size() > 0)
        {
            switchFragment(fragmentList.get(0));
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata)
    {
        super.onResponseError(Responedata);
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
    }

    /**
     * Positions at or beyond the list size, or any tap before data has loaded, change nothing.
     */
    @Override
    public void onTabSelect(int position)
    {
        //切换
        if (fragmentList != null && position < fragmentList.size())
            switchFragment(fragmentList.get(position));
    }

    @Override
    public void onTabReselect(int position)
    {

    }

    private FragmentTransaction switchFragment(BaseFragment targetFragment)
    {
        // Uses the child fragment manager, so the tab fragments live and die with this fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A child is added to fram_Interaction only on its first selection; later selections just
        // show it, keeping its state, because children are hidden rather than removed.
        if (!targetFragment.isAdded())
        {
            if (currentFragment != null)
            {
                // commitAllowingStateLoss lets the switch run even after the host state has been
                // saved, at the cost of that change not surviving a restore.
                transaction.hide(currentFragment)
                        .add(R.id.fram_Interaction, targetFragment)
                        .commitAllowingStateLoss();
            } else
            {
                transaction.add(R.id.fram_Interaction, targetFragment)
                        .commitAllowingStateLoss();
            }
        } else
        {
            transaction.hide(currentFragment)
                    .show(targetFragment)
                    .commitAllowingStateLoss();
        }
        // Recorded in every branch; the returned transaction has already been committed.
        currentFragment = targetFragment;
        return transaction;
    }

    @ClickEvent({R.id.img_PublishPost})
    public void click(View view)
    {
        switch (view.getId())
        {
            case R.id.img_PublishPost: //发布帖子
                // An offline user goes to login and the auth check is not run.
                if (!UserComm.IsOnLine())
                {
                    Activity_LoginRegister.open(context);
                    return;
                }
                // checkAuth is called with both flags false; true opens the publish screen, false
                // shows the real-name notice.
                if (AuthUtil.checkAuth(getContext(), false, false))
                {
                    Activity_PublishPost.open(getContext());
                } else
                {
                    showVipNotice();
                }
                break;
        }
    }

    /**
     * 显示实名认证提示
     */
    private void showVipNotice()
    {
        SimpleDialog simpleDialog = new SimpleDialog(getContext());
        simpleDialog.setContextTex("您还未通过实名认证审核,请先提交资料!")
                .setContextTexColor(Color.parseColor("#3C3E45"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setLeftBtnStrColor(Color.parseColor("#666666"))
                .setRightBtnStr("去认证")
                .setRightBtnStrColor(Color.parseColor("#549CFF"))
                .setCallBack(new BaseDialog.ExDialogCallBack()
                {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view)
                    {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int postion, View view)
                    {
                        dialog.dismiss();
                        // Only position 2 opens real-name authentication; any other position just
                        // closes the dialog.
                        switch (postion)
                        {
                            case 2:
                                Activity_RealAuth.open(Fragment_Interaction.this.getContext());
                                break;
                            default:
                                break;
                        }
                    }
                });
        simpleDialog.show();
    }
}
