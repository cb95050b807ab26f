/*
 * Backs an interaction screen for a fragment through ViewInjectHelp. It supplies the layout id,
 * and rv_SelectType is filled in from its @ViewInject id. DataInit runs the parent's setup and
 * then initTypeList. onBind registers this object as the adapter's item-click handler when an
 * adapter exists. Item clicks arrive in OnRItemClick, which picks a branch by the adapter's id.
 */
package com.valranex.dmd.viewTemp.interaction;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valranex.dmd.R;
import com.valranex.dmd.adapter.interaction.Adapter_InteractionTypes;
import com.valranex.dmd.entity.interaction.Entity_InteractionType;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.other.ViewInjectHelp;

import java.util.List;

public class TempView_Interaction extends ViewInjectHelp implements OnRItemClick {
    @ViewInject(R.id.rv_SelectType)
    public RecyclerView rv_SelectType;
    protected Adapter_InteractionTypes adapterInteractionTypes;
    protected List<Entity_InteractionType> interactionTypeList;

    public TempView_Interaction(BaseFragment mfragment) {
        super(mfragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tempview_interaction;
    }

    /**
     * The parent's setup runs first, so injected views exist before the type list is prepared.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        initTypeList();

    }

    /**
     * 初始化类型
     */
    private void initTypeList() {
    }

    /**
     * The click handler can only be attached once an adapter object exists; with no adapter, item
     * clicks never reach this class.
     */
    @Override
    protected void onBind() {
        super.onBind();

        // No type list is built here, so adapterInteractionTypes may still be null.
        if (adapterInteractionTypes != null) {
            adapterInteractionTypes.setRClick(this);
        }
    }


    /**
     * Matches adapter.getId() against view ids, so one handler can serve several lists. Adapters
     * whose id matches no case are ignored.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion) {
        switch (adapter.getId()) {
            case R.id.rv_SelectType:
                //互动消息点击
                break;
        }
    }
}
