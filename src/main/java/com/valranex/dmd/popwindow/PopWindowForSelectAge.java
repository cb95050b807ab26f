/*
 * Shows a full-screen list of strings and reports the tapped entry to one of three listeners
 * chosen by type. The int constructor loads the Ages, Sex or Condition string array for types 0, 1
 * and 2, and the list constructor keeps the caller's strings and sets type Others. initData must
 * build the window and its view before initView looks up the RecyclerView and fills the adapter.
 * An item tap is routed by type and then closes the popup, and a click on the popup's root view
 * also closes it.
 */
package com.valranex.dmd.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.valranex.dmd.R;
import com.valranex.dmd.adapter.Popwindow.Adapter_SelectAge;
import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * 选择年龄
 */
public class PopWindowForSelectAge implements View.OnClickListener, OnRItemClick
{
    /**
     * Type codes: 0 to 2 each choose a built-in string array, 10 marks caller-supplied data; the
     * code also decides which listener OnRItemClick calls.
     */
    public static final int Age = 0;
    public static final int Sex = 1;
    public static final int Condition = 2;
    public static final int Others = 10;
    /**
     * Context held weakly; it is read to inflate the layout, load resources, build the adapter and
     * find the root view in show().
     */
    private WeakReference<Context> weakReference;

    private PopupWindow popupWindow;
    private View popupView;
    protected SelectAgeListener selectAgeListener;
    protected SelectSexListener selectSexListener;
    protected SelectConditionListener selectConditionListener;
    protected RecyclerView recyclerView;
    protected Adapter_SelectAge adapterSelectAge;
    protected List<String> data;
    private int type = Age;
    protected Object tag;

    /**
     * With any type other than 0, 1 or 2 no array is loaded, and since this constructor supplies
     * no list, data stays null.
     */
    public PopWindowForSelectAge(Context context, int type)
    {
        weakReference = new WeakReference<>(context);
        this.type = type;
        initData();
        initView();
    }

    public PopWindowForSelectAge(Context context, List<String> data)
    {
        weakReference = new WeakReference<>(context);
        type = Others;
        this.data = data;
        initData();
        initView();
    }

    public Object getTag()
    {
        return tag;
    }

    public void setTag(Object tag)
    {
        this.tag = tag;
    }

    public void setSelectConditionListener(SelectConditionListener selectConditionListener)
    {
        this.selectConditionListener = selectConditionListener;
    }

    public void setSelectSexListener(SelectSexListener selectSexListener)
    {
        this.selectSexListener = selectSexListener;
    }

    public void setSelectAgeListener(SelectAgeListener selectAgeListener)
    {
        this.selectAgeListener = selectAgeListener;
    }

    /**
     * Builds the window: inflates the layout and creates a PopupWindow sized -1 by -1
     * (MATCH_PARENT both ways) that uses the bottom slide animation.
     */
    private void initData()
    {
        popupView = LayoutInflater.from(weakReference.get()).inflate(R.layout.popwindow_age, null);
        popupWindow = new PopupWindow(popupView, -1, -1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }


    private void initView()
    {
        // Only types 0 to 2 overwrite data; for Others the list given to the constructor is kept.
        switch (type)
        {
            case Age:
                data = Arrays.asList(weakReference.get().getResources().getStringArray(R.array.Ages));
                break;
            case Sex:
                data = Arrays.asList(weakReference.get().getResources().getStringArray(R.array.Sex));
                break;
            case Condition:
                data = Arrays.asList(weakReference.get().getResources().getStringArray(R.array.Condition));
                break;
        }

        recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        adapterSelectAge = new Adapter_SelectAge(weakReference.get(), data);
        recyclerView.setAdapter(adapterSelectAge);
        // A click on the root view, outside the list items, closes the popup through onClick.
        popupView.setOnClickListener(this);
        adapterSelectAge.setRClick(this);
    }

    public boolean isShow()
    {
        return popupWindow.isShowing();
    }

    public void show()
    {
        if (!isShow())
        {
            Context context = weakReference.get();
            // The context must be an Activity for this cast; the window is centered over the
            // activity's root view.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }


    public void dismiss()
    {
        if (isShow())
        {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss()
    {
        if (!isShow())
        {
            show();
        }
        else
        {
            dismiss();
        }
    }


    public interface SelectAgeListener
    {
        void onSelectAge(PopWindowForSelectAge popWindowForSelectAge, String selectText);
    }

    public interface SelectSexListener
    {
        void onSelectSex(PopWindowForSelectAge popWindowForSelectAge, String selectText);
    }

    public interface SelectConditionListener
    {
        void onSelectCondition(PopWindowForSelectAge popWindowForSelectAge, String selectText, int flag);
    }

    @Override
    public void onClick(View v)
    {
        dismiss();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int postion)
    {
        // The entry is read from data at postion, so data must match the adapter's list; when no
        // listener is set for the current type, a tap only closes the popup.
        switch (type)
        {
            case Age:
                if (selectAgeListener != null)
                {
                    selectAgeListener.onSelectAge(this, data.get(postion));
                }
                break;
            case Sex:
                if (selectSexListener != null)
                {
                    selectSexListener.onSelectSex(this, data.get(postion));
                }
                break;
            case Condition:
                if (selectConditionListener != null)
                {
                    // Condition and Others both go to selectConditionListener with the index as
                    // flag; tapping the third entry passes data.get(2) and 2.
                    selectConditionListener.onSelectCondition(this, data.get(postion), postion);
                }
                break;
            case Others:
                if (selectConditionListener != null)
                {
                    selectConditionListener.onSelectCondition(this, data.get(postion), postion);
                }
                break;
        }
        // Runs after every tap, whether or not a listener was called.
        dismiss();
    }

    /**
     * Changes the list and the listener routing together; a null list leaves the adapter showing
     * its previous items.
     */
    public void setData(List<String> data, int type)
    {
        this.data = data;
        this.type = type;
        if (data != null)
        {
            adapterSelectAge.setList(data);
        }
    }

    public int getType()
    {
        return type;
    }

    /**
     * Changes only which listener receives taps; the shown list is not reloaded.
     */
    public void setType(int type)
    {
        this.type = type;
    }
}
