/*
 * Binds the second-level category list, where each entry's own selected flag drives its text
 * view's selected state. Bulk selection writes that flag into every entry and refreshes. The two
 * scan methods update isAllSelect when the flags are uniform, and getSelectIds joins the selected
 * entries' ids with commas.
 */
package com.valranex.dmd.adapter.interaction;

import android.content.Context;
import android.widget.TextView;

import com.valranex.dmd.R;
import com.valranex.dmd.entity.interaction.Platform.Entitiy_BasePlatform;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adpter.RViewHold;

import java.util.List;

/**
 * 业务描述：分类中的子item
 */
public class Adapter_InteractionTypes_Children extends BaseRecycleAdapter<Entitiy_BasePlatform>
{
    /**
     * Cached summary, written only by setAllSelect and the two scan methods, not when a single
     * entry changes.
     */
    protected boolean isAllSelect = false;
    public Adapter_InteractionTypes_Children(Context context, List<Entitiy_BasePlatform> list)
    {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int postion, int TypeId, Entitiy_BasePlatform data, RViewHold ViewHold)
    {
        ViewHold
                .setViewVisbleByGone(R.id.bottomLine, postion != getItemCount() - 1);
        ViewHold.setText(R.id.tv_TypeName, data.getName());
        TextView textView = ViewHold.getTextView(R.id.tv_TypeName);
        textView.setSelected(data.isSelect());
    }

    @Override
    protected int getItemVieRes(int itemType)
    {
        return R.layout.adapter_interactiontypes_children;
    }

    public boolean isAllSelect()
    {
        return isAllSelect;
    }

    public void setAllSelect(boolean allSelect)
    {
        isAllSelect = allSelect;
        // Each entry's own flag is overwritten, so later scans and getSelectIds see the change.
        for (int i = 0; i < _list.size(); i++)
        {
            Entitiy_BasePlatform entitiyBasePlatform = getItem(i);
            entitiyBasePlatform.setSelect(allSelect);
        }
        notifyDataSetChanged();
    }

    public boolean isAllToSelect()
    {
        // A null or empty list returns false; isAllSelect becomes true only if every entry is
        // selected and is otherwise left unchanged.
        if (_list != null && _list.size() > 0)
        {
            for (int i = 0; i < _list.size(); i++)
            {
                Entitiy_BasePlatform entitiyBasePlatform = _list.get(i);
                if (!entitiyBasePlatform.isSelect())
                {
                    return false;
                }
            }
            isAllSelect = true;
            return isAllSelect;
        } else
        {
            return false;
        }
    }

    public boolean isAllToNoSelect()
    {
        // Mirrors isAllToSelect: it returns true and clears isAllSelect only when no entry is
        // selected; an empty list returns false.
        if (_list != null && _list.size() > 0)
        {
            for (int i = 0; i < _list.size(); i++)
            {
                Entitiy_BasePlatform entitiyBasePlatform = _list.get(i);
                if (entitiyBasePlatform.isSelect())
                {
                    return false;
                }
            }
            isAllSelect = false;
            return !isAllSelect;
        } else
        {
            return false;
        }
    }

    public String getSelectIds()
    {
        // Example: with ids 3, 5 and 8, where 3 and 8 are selected, the result is "3,8" after the
        // trailing comma is cut. No selection gives an empty string; a null or empty list gives
        // null.
        if (_list != null && _list.size() > 0)
        {
            String ids = "";
            for (int i = 0; i < _list.size(); i++)
            {
                Entitiy_BasePlatform entitiyBasePlatform = _list.get(i);
                if (entitiyBasePlatform.isSelect())
                {
                    ids = ids + entitiyBasePlatform.getId();
                    ids = ids + ",";
                }
            }
            if (ids.endsWith(","))
            {
                ids = ids.substring(0,ids.length()-1);
            }
            return ids;
        }else
        {
            return null;
        }
    }
}
