/*
 * View holder that pairs an item view with its data-binding object, the view type and list index
 * the adapter gives it, and a cache of child views found by id. Most methods take a view, skip it
 * when it is null, change one property and return the holder so calls can be chained. getView
 * fills the cache lazily, and the id-based click setters go through it. close drops the cache and
 * the binding, so it must come after the last use of the holder.
 */
package com.bradatec.AFiyFrame.base.adpter.dataBinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.view.CirclePercent;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class DBHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter's onCreateViewHolder; the negative ranges mark head, foot and empty
     * slots.
     */
    protected int holderType;
    /**
     * List index of the bound row, set by onBindViewHolder; 0 until then unless given to the
     * second constructor.
     */
    protected int postion;
    public T binding;
    protected Map<Integer, View> map;

    protected DBHolder(View itemView) {
        super(itemView);
        // Builds the binding for a view already inflated from a data-binding layout.
        binding = DataBindingUtil.bind(itemView);
        map = new HashMap<>();
    }

    /**
     * This constructor does not bind, so binding stays null and the adapter's onBindViewHolder
     * cannot set variables on it.
     */
    public DBHolder(int postion, View view) {
        super(view);
        this.postion = postion;
        map = new HashMap<>();
    }


    public void close() {
        // After this, getView and the id-based setters dereference a null map, so close only a
        // holder that is no longer used.
        map.clear();
        map = null;
        binding = null;
    }

    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }


    public View getView(int rid) {
        // Found views are cached by id; an id that is not found is not cached, so each later call
        // searches again.
        View v = map.get(rid);
        if (v == null) {
            v = itemView.findViewById(rid);
            if (v != null)
                map.put(rid, v);
        }
        return v;
    }

    public DBHolder setViewHeigth(View v, int heigth) {
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) {
                // A view with no layout params gets new ones with WRAP_CONTENT width.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heigth);
            } else {
                lp.height = heigth;
            }
            v.setLayoutParams(lp);
        }
        return this;
    }

    public DBHolder setViewWidth(View v, int width) {
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) {
                // A view with no layout params gets new ones with WRAP_CONTENT height.
                lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp.width = width;
            }
            v.setLayoutParams(lp);
        }
        return this;
    }


    public View getItemView() {
        return itemView;
    }

    public Object getTag(View view) {
        return view != null ? view.getTag() : null;
    }

    public DBHolder setTag(View view, Object tag) {
        if (view != null)
            view.setTag(tag);
        return this;
    }

    public android.view.ViewGroup.LayoutParams getLayoutParms(View view) {
        return view != null ? view.getLayoutParams() : null;
    }

    public DBHolder setLayoutParms(View view, ViewGroup.LayoutParams lp) {
        if (view != null)
            view.setLayoutParams(lp);
        return this;
    }

    public DBHolder setViewRect(View view, Integer w, Integer h) {
        // Does nothing when the view has no layout params; a null width or height keeps the
        // current value.
        ViewGroup.LayoutParams lp = getLayoutParms(view);
        if (lp != null) {
            if (w != null) {
                lp.width = w;
            }
            if (h != null) {
                lp.height = h;
            }
            setLayoutParms(view, lp);
        }
        return this;
    }

    public RadioButton getRadioButton(View v) {
        // Casts without checking, so a view of another class throws ClassCastException.
        return v == null ? null : (RadioButton) v;
    }

    public DBHolder setRadioButtonChecked(View v, boolean state) {
        RadioButton radioButton = getRadioButton(v);
        if (radioButton != null)
            radioButton.setChecked(state);
        return this;
    }

    public DBHolder setCheckBoxChecked(CheckBox checkBox, boolean state) {
        if (checkBox != null)
            checkBox.setChecked(state);
        return this;
    }

    public DBHolder setText(TextView textView, CharSequence tex) {
        if (textView != null)
            textView.setText(tex);
        return this;
    }

    public DBHolder setTextSize(TextView textView, float tex) {
        if (textView != null)
            textView.setTextSize(tex);
        return this;
    }

    public DBHolder setTextColor(TextView textView, int texColor) {
        if (textView != null)
            textView.setTextColor(texColor);
        return this;
    }

    public DBHolder setPercent(CirclePercent circlePercent, float percent) {
        if (circlePercent != null)
            circlePercent.setPercent(percent);
        return this;
    }

    public DBHolder setPercentInfo(CirclePercent circlePercent, float percent, String percentTex) {
        if (circlePercent != null) {
            circlePercent.setPercent(percent);
            circlePercent.setPercentTex(percentTex);
        }
        return this;
    }

    public DBHolder setViewBgColor(View textView, int bgColor) {
        if (textView != null)
            textView.setBackgroundColor(bgColor);
        return this;
    }

    public DBHolder setViewBgColorRes(View textView, int resId) {
        if (textView != null)
            textView.setBackgroundResource(resId);
        return this;
    }

    public DBHolder setViewVisbleByGone(View view, boolean state) {
        // GONE frees the view's layout space; the InVisble variant below keeps it.
        if (view != null)
            view.setVisibility(state ? View.VISIBLE : View.GONE);
        return this;
    }

    public DBHolder setViewVisbleByInVisble(View view, boolean state) {
        if (view != null)
            view.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public DBHolder setViewOnlickEvent(View view, View.OnClickListener event) {
        if (view != null)
            view.setOnClickListener(event);
        return this;
    }

    /**
     * The data goes into the view's plain tag, not the adapter's position tag, so the adapter's
     * onClick will not report it.
     */
    public DBHolder setViewOnlickEvent(View view, Object data, View.OnClickListener event) {
        if (view != null) {
            view.setTag(data);
            view.setOnClickListener(event);
        }
        return this;
    }

    /**
     * The view is looked up through the cached getView; an id that is not found does nothing.
     */
    public DBHolder setViewOnlickEvent(int rid, View.OnClickListener event) {
        View view = getView(rid);
        if (view != null)
            view.setOnClickListener(event);
        return this;
    }

    public DBHolder setViewOnlickEvent(int rid, Object data, View.OnClickListener event) {
        View view = getView(rid);
        if (view != null) {
            view.setTag(data);
            view.setOnClickListener(event);
        }
        return this;
    }


    public DBHolder setImageViewBgRes(ImageView imageView, int resId) {
        if (imageView != null)
            imageView.setBackgroundResource(resId);
        return this;
    }

    public DBHolder setImageViewSrcRes(ImageView imageView, int resId) {
        if (imageView != null)
            imageView.setImageResource(resId);
        return this;
    }

    public DBHolder setImageViewBitmap(ImageView imageView, Bitmap bitmap) {
        // The bitmap becomes the background drawable, not the image source.
        if (imageView != null)
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        return this;
    }

    public DBHolder setImageViewUrl(ImageView imageView, String url) {
        // Loading is left to AppUtil; the overloads without a scale type or flag pass null for it.
        if (imageView != null)
            AppUtil.setImgByUrl(imageView, url);
        return this;
    }

    public DBHolder setImageViewUrl(ImageView imageView, String url, String flag) {
        if (imageView != null)
            AppUtil.setImgByUrl(imageView, url, null, flag);
        return this;
    }

    public DBHolder setImageViewUrl(ImageView imageView, String url, ImageView.ScaleType scaleType) {
        if (imageView != null)
            AppUtil.setImgByUrl(imageView, url, scaleType, null);
        return this;
    }

    public DBHolder setImageViewUrl(ImageView imageView, String url, ImageView.ScaleType scaleType, String flag) {
        if (imageView != null)
            AppUtil.setImgByUrl(imageView, url, scaleType, flag);
        return this;
    }

    /**
     * Unlike the other setters it returns nothing, so it ends a chain.
     */
    public void setViewEnable(View view, boolean isEnable) {
        if (view != null)
            view.setEnabled(isEnable);
    }

    public DBHolder setViewMargin(View view, int top, int bottom, int left, int right) {
        if (view != null) {
            // The current params are cast to MarginLayoutParams, so the parent must give
            // margin-capable params; new WRAP_CONTENT ones are made only when none exist. A value
            // of -1 keeps that side's margin; the order is top, bottom, left, right.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (mlp == null) {
                mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (top != -1) {
                mlp.topMargin = top;
            }
            if (bottom != -1) {
                mlp.bottomMargin = bottom;
            }
            if (left != -1) {
                mlp.leftMargin = left;
            }
            if (right != -1) {
                mlp.rightMargin = right;
            }
            view.setLayoutParams(mlp);
        }
        return this;
    }


    public DBHolder setViewPadding(View view, int top, int bottom, int left, int right) {
        if (view != null) {
            // Same -1 rule and argument order as setViewMargin; the values go to setPadding in
            // left, top, right, bottom order.
            int t = view.getPaddingTop();
            int b = view.getPaddingBottom();
            int l = view.getPaddingLeft();
            int r = view.getPaddingRight();
            if (top != -1) {
                t = top;
            }
            if (bottom != -1) {
                b = bottom;
            }
            if (left != -1) {
                l = left;
            }
            if (right != -1) {
                r = right;
            }
            view.setPadding(l, t, r, b);
        }

        return this;
    }

    public DBHolder setTextColorRes(TextView textView, int texColorRes) {
        // The color is read through AFiyFrame.$() resources rather than this view's context.
        if (textView != null)
            textView.setTextColor(AFiyFrame.$().getResources().getColor(texColorRes));
        return this;
    }

    public DBHolder setTextViewButtomLine(TextView textView) {
        if (textView != null)
            TextViewUtil.addButtomLine(textView);
        return this;
    }

    public DBHolder removeTextViewLine(TextView textView) {
        if (textView != null)
            TextViewUtil.removeLine(textView);
        return this;
    }

    public String str(EditText editText) {
        // A null view yields an empty string, never null.
        String result = null;
        if (editText != null) {
            result = editText.getText().toString();
        }
        if (result == null)
            result = "";
        return result;
    }

    public String str(TextView textView) {
        String result = null;
        if (textView != null) {
            result = textView.getText().toString();
        }
        if (result == null)
            result = "";
        return result;
    }

    public DBHolder setTextViewCenterLines(TextView textView) {
        if (textView != null)
            TextViewUtil.addCenterLineT(textView);
        return this;
    }

    public DBHolder setTextViewCenterLine(TextView textView) {
        if (textView != null)
            TextViewUtil.addCenterLine(textView);
        return this;
    }

    public DBHolder setTextViewjuchiLine(TextView textView) {
        if (textView != null)
            TextViewUtil.addjuchiLine(textView);
        return this;
    }

    public DBHolder setViewTag(View view, Object tag) {
        if (view != null)
            view.setTag(tag);
        return this;
    }

    protected boolean IsContentNull(String... data) {
        // True if any string is empty after trimming; with no arguments the loop does not run and
        // the result is false.
        boolean result = false;
        for (String temp : data) {
            if (temp.trim().length() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    protected boolean IsContentNull(EditText... data) {
        boolean result = false;
        // Views go through str, so a null view counts as empty.
        for (EditText temp : data) {
            if (str(temp).trim().length() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    protected boolean IsContentNull(TextView... data) {
        boolean result = false;
        for (TextView temp : data) {
            if (str(temp).trim().length() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }




    /**
     * Sets the item listener on a ListView nested in the row.
     */
    public DBHolder setonItemClick(ListView list, AdapterView.OnItemClickListener even) {
        if (list != null)
            list.setOnItemClickListener(even);
        return this;
    }

}
