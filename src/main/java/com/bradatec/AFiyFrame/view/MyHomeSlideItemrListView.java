/*
 * Inflates the home slider item layout directly into this LinearLayout and fills its background
 * image, name and description from the MyHomeSlideItemrListView XML attributes. Each attribute is
 * applied only when present. The three setters later overwrite those same views directly, with no
 * null check.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;

public class MyHomeSlideItemrListView extends LinearLayout {
	private TextView nameTextView,describeTextView;
	private ImageView backImageView;
	private String nameText,describeText;
	private Drawable backDrawable;
	
	public MyHomeSlideItemrListView(Context context) {
		this(context, null);
		
	}
	public MyHomeSlideItemrListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEvent(context,attrs);
		
	}
	/**
	 * The layout is attached to this view (attachToRoot true), so the lookups below search this
	 * view itself. The attribute values are copied into fields and the TypedArray is recycled
	 * before any child view is touched.
	 */
	private void initEvent(Context context, AttributeSet attrs){
		LayoutInflater.from(context).inflate(R.layout.view_aflyframe_fragment_home_slider_listview, this, true);
		TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.MyHomeSlideItemrListView);
		
		nameTextView=(TextView) findViewById(R.id.name);
		describeTextView=(TextView) findViewById(R.id.describe);
		backImageView=(ImageView) findViewById(R.id.back);
		backDrawable=type.getDrawable(R.styleable.MyHomeSlideItemrListView_back);
		nameText=type.getString(R.styleable.MyHomeSlideItemrListView_names);
		describeText=type.getString(R.styleable.MyHomeSlideItemrListView_slider_describe);
		type.recycle();
		
		if (backDrawable!=null) {
			backImageView.setImageDrawable(backDrawable);
		}
		if (nameText!=null) {
			nameTextView.setText(nameText);
		}
		if (describeText!=null) {
			describeTextView.setText(describeText);
		}
	}
	public void setbackImageView(Drawable id){
		backImageView.setImageDrawable(id);
	}
	public void setNameText(String name) {
		nameTextView.setText(name);
	}
	public void setDescribeText(String describe) {
		describeTextView.setText(describe);
	}
	
	
}
