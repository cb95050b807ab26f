/*
 * Lists the VIP plans fetched from the server and lets the user pick one to pay for. onBind sends
 * the list request behind a loading dialog, and onResponseOk or onResponseError hides that dialog.
 * A successful reply fills the adapter with no row selected. Tapping a row records its index in
 * the adapter, and the commit button passes the chosen plan's id and money to the pay-type screen,
 * then closes this one. An event-bus update with the completion status also closes the screen.
 */
package com.valranex.dmd.activity.userInfo.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.activity.order.Activity_SelectPayType;
import com.valranex.dmd.adapter.mine.user.Adapter_Vip;
import com.valranex.dmd.entity.mine.vip.Entity_Vip;
import com.valranex.dmd.entity.mine.vip.Entity_VipList;
import com.valranex.dmd.request.userInfo.vip.Request_VipList;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/*****
 * 说明:vip列表
 *****/
public class Activity_Vip extends BaseActivity implements OnToolBarListener, OnRItemClick {


    @ViewInject({R.id.topBar})
    public ToolCommBar topBar;
    @ViewInject({R.id.rv_VipList})
    public RecyclerView rv_VipList;

    /**
     * Empty list handed to the adapter at creation; the server data arrives later through
     * adapterVip.setList.
     */
    protected List<Entity_Vip> vipList;
    protected Adapter_Vip adapterVip;

    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Vip.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll on
        // its own.
        rv_VipList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        vipList = new ArrayList<>();
        adapterVip = new Adapter_Vip(this, vipList);
        rv_VipList.setAdapter(adapterVip);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterVip.setRClick(this);
        sendVIPListReq();
    }

    @ClickEvent({R.id.tv_Commit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Commit:

                // Nothing happens until a row is picked: after loading the index is -1, which
                // fails the range check. Example: with 3 plans and row 1 tapped, index 1 passes 0
                // <= 1 < 3, and that plan is sent to payment.
                if (adapterVip != null) {
                    int selectIndex = adapterVip.getIndex();
                    if (selectIndex >= 0 && selectIndex < adapterVip.getItemCount()) {
                        Entity_Vip entityVip = adapterVip.getItem(selectIndex);
                        Activity_SelectPayType.open(this, entityVip.getId(), entityVip.getMoney());
                        // Finishing right after opening the pay screen means going back from
                        // payment does not return to the plan list.
                        finish();
                    }
                }
                break;
        }

    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * Only stores the tapped position; the purchase itself waits for the commit button.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion) {
        adapterVip.setIndex(postion);
    }

    private void sendVIPListReq() {
        Request_VipList request_vipList = new Request_VipList();
        showAndDismissLoadDialog(true);
        SendRequest(request_vipList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        showAndDismissLoadDialog(false);
        // The response is wrapped before the switch. Responses with any other request type id fall
        // through and are ignored here, after the dialog has already been dismissed.
        Response_Comm response_comm = new Response_Comm<>(Responedata);
        switch (Responedata.getRequestTypeId()) {
            // VIP list request
            case 20013:
                if (response_comm.succeed()) {
                    Entity_VipList entity_vipList = (Entity_VipList) response_comm.getDataToObj(Entity_VipList.class);
                    initVipList(entity_vipList);
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
        }

    }

    /**
     * A null reply or dataset leaves the current list as it was. Resetting the index to -1 stops
     * an old selection from pointing into the new list, so the user must pick again.
     */
    private void initVipList(Entity_VipList entity_vipList) {
        if (entity_vipList != null && entity_vipList.getDataset() != null) {
            adapterVip.setList(entity_vipList.getDataset());
            adapterVip.setIndex(-1);
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        super.onResponseError(Responedata);
        // A failed request of any type hides the loading dialog and toasts its error message.
        showAndDismissLoadDialog(false);
        Toa(Responedata.getErrorMsg());
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(EventUpdate event) {
        // close once the VIP purchase has completed
        if (event != null && event.getStatus() == 10011) {
            finish();
        }
    }
}
