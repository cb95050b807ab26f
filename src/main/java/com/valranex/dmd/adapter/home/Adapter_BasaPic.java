/*
 * Base for list adapters whose rows can open a zoomed picture: subclasses pass a URL to
 * showZoomPicPop, which ignores empty ones and lazily creates one popup that is reused for later
 * taps.
 */
package com.valranex.dmd.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bradatec.AFiyFrame.base.adpter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.List;

public abstract class Adapter_BasaPic<T> extends BaseRecycleAdapter<T>
{
    protected PopWindowImage popForImage;
    public Adapter_BasaPic(Context context, List<T> list)
    {
        super(context, list);
    }

    protected void showZoomPicPop(String imgUrl)
    {
        if (!TextUtils.isEmpty(imgUrl))
        {
            if (popForImage == null)
            {
                // Built on first use only; the cast means the adapter's context must be an
                // Activity, because the popup is attached to its root view.
                popForImage = new PopWindowImage(getContext(), AppUtil.getRootView((Activity)getContext()));
            }
            popForImage.show();
            popForImage.setImgByUrl(imgUrl);
        }
    }
}
