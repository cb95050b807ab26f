/*
 * Supplies a shared empty-state view, built by AppUtil.getNoValueView from the localized
 * R.string.str_NoValue text.
 */
package com.bradatec.AFiyFrame.comm.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

/**
 * RecyclerView 适配器的公共配置
 */
public class RecycleAdapterConfig {

    /**
     * 适配器没有自定义空界面时使用的默认空界面（"暂无数据"）
     */
    public static View getDefalutEmptyViwe(Context context, LayoutInflater lif) {
        return AppUtil.getNoValueView(context, context.getString(R.string.str_NoValue));
    }
}
