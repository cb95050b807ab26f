/*
 * Builds a custom title bar by inflating a fixed layout, looking up its child views, and then
 * applying styled XML attributes that pick one of three title modes (image, text or search box)
 * and set icon visibility, sizes, colors and the right-hand button. The right side shows either an
 * image button with a count badge or a text button. UpRightMode and setRight_Count share the
 * RigthShow, rightMode and Right_Count fields to keep these views in step, so the order in which
 * they are set matters. Back and right clicks reach an onTopBarEvent listener only while their
 * show flag is set. A search-key press goes to onTopBarEditEvent, and typing toggles the clear
 * button.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * Acts as its own click listener for the registered buttons and as the text watcher of the search
 * box.
 */
public class TopBar extends LinearLayout implements View.OnClickListener,
		TextWatcher {// 自定义的标题栏

	/**
	 * Stays null until setTopBarEvent is called, and while null onClick forwards nothing; only the
	 * clear button still works.
	 */
	protected TopBar.onTopBarEvent event;

	/**
	 * Only affects later setRight_Count calls, which decide whether the badge shows the number or
	 * stays blank; returns this for chaining.
	 */
	public TopBar setShowPointNum(Boolean showPointNum) {
		ShowPointNum = showPointNum;
		return this;
	}

	public TextView getTex_rightView() {
		return tex_right;
	}

	public ImageView getLeftImg() {
		return img_left;
	}

	// 设置右侧文本左边的图标
	public void setRightTex_LeftDrwable(Drawable drawable, Integer w, Integer h,
			int padding) {

		// A null drawable returns early, so an icon set earlier is kept rather than cleared.
		if (this.tex_right == null || drawable == null)
			return;

		// A null width or height falls back to the drawable's minimum size; setCompoundDrawables
		// draws with the bounds already on the drawable, so they must be set first.
		drawable.setBounds(0, 0, w != null ? w : drawable.getMinimumWidth(), h!=null?h: drawable.getMinimumHeight());

		// Replaces all four compound drawables, so an icon set earlier on another side is removed.
		tex_right.setCompoundDrawables(drawable, null, null, null);
		tex_right.setCompoundDrawablePadding(padding);

		// Re-applies the current mode, so the text becomes visible only when RigthShow is on and
		// rightMode is not 0.
		UpRightMode(rightMode);

	}
	// 设置右侧文本右边的图标
	public void setRightTex_RigthDrwable(Drawable drawable, Integer w, Integer h,
			int padding) {

		// Same steps as the left-icon setter, with the drawable placed to the right of the text.
		if (this.tex_right == null || drawable == null)
			return;

		drawable.setBounds(0, 0, w != null ? w : drawable.getMinimumWidth(), h!=null?h: drawable.getMinimumHeight());

		tex_right.setCompoundDrawables(null, null, drawable, null);
		tex_right.setCompoundDrawablePadding(padding);

		UpRightMode(rightMode);

	}
	
	// 设置右侧文本上边的图标
	public void setRightTex_TopDrwable(Drawable drawable, Integer w, Integer h,
			int padding) {

		// Same steps as the left-icon setter, with the drawable above the text.
		if (this.tex_right == null || drawable == null)
			return;

		drawable.setBounds(0, 0, w != null ? w : drawable.getMinimumWidth(), h!=null?h: drawable.getMinimumHeight());

		tex_right.setCompoundDrawables(null, drawable, null, null);
		tex_right.setCompoundDrawablePadding(padding);

		UpRightMode(rightMode);

	}
	// 设置右侧文本下边的图标
	public void setRightTex_BottomDrwable(Drawable drawable, Integer w, Integer h,
			int padding) {

		// Same steps as the left-icon setter, with the drawable below the text.
		if (this.tex_right == null || drawable == null)
			return;

		drawable.setBounds(0, 0, w != null ? w : drawable.getMinimumWidth(), h!=null?h: drawable.getMinimumHeight());

		tex_right.setCompoundDrawables(null, null, null, drawable);
		tex_right.setCompoundDrawablePadding(padding);

		UpRightMode(rightMode);

	}

	protected View view;
	protected TextView tex_title, Right_msg, tex_right;
	protected RelativeLayout topbar_bottom, layout_seek;
	protected ImageView img_left, img_rigth, img_rigth2, btn_seek_closeValue,
			img_title;
	protected EditText edt_seek;
	/**
	 * -1 marks no size; the constructor overwrites it with the attribute or a 19sp default in
	 * pixels.
	 */
	protected float titleSize = -1;
	protected float rightButtonTexSize;
	/**
	 * These flags set visibility and also gate click forwarding in onClick.
	 */
	protected boolean LeftShow, RigthShow, Rigth2Show, LineShow;
	protected Drawable LeftImg, RigthImg, Rigth2Img, TitleImg;
	protected String Title = "", right_tex = "Test";
	protected int right_texColor;
	protected int TitleMode = 0;// 0为图片，1为文本，2为搜索框模式
	public Boolean ShowPointNum = true;
	/**
	 * 0 shows the right image button, and any other value shows the right text; see UpRightMode.
	 */
	protected int rightMode = 0;

	public int getRightMode() {
		return rightMode;
	}

	/**
	 * Takes effect immediately, but only while RigthShow is true; otherwise both right views stay
	 * hidden.
	 */
	public void setRightMode(int rightMode) {
		this.rightMode = rightMode;
		UpRightMode(rightMode);
	}

	public String getRight_tex() {
		return right_tex;
	}

	/**
	 * Updates the text only; visibility is left to the mode.
	 */
	public void setRight_tex(String right_tex) {
		this.right_tex = right_tex;
		tex_right.setText(right_tex);
	}

	public int getRight_texColor() {
		return right_texColor;
	}

	public void setRight_texColor(int right_texColor) {
		this.right_texColor = right_texColor;
		tex_right.setTextColor(right_texColor);
	}

	/**
	 * A value of 0 or less keeps the badge hidden; the constructor sets it from RightMsgCount,
	 * default 0.
	 */
	protected int Right_Count = -1;// 右上角的气泡数量
	protected View line;

	public float getRightButtonTexSize() {
		return rightButtonTexSize;
	}

	/**
	 * The size is in pixels, not sp, so callers must convert it first.
	 */
	public void setRightButtonTexSize(float rightButtonTexSize) {
		this.rightButtonTexSize = rightButtonTexSize;
		tex_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightButtonTexSize);

	}

	public void setOnTopBarEditEvent(
			onTopBarEditEvent onTopBarEditEvent) {
		this.onTopBarEditEvent = onTopBarEditEvent;
	}

	protected onTopBarEditEvent onTopBarEditEvent;

	/**
	 * The state argument is 0 for the first right button, image or text, and 1 for the second.
	 */
	public interface onTopBarEvent {
		void onLeftCLick(View v);

		void onRigthCLick(int state, View v);

	}

	public interface onTopBarEditEvent {

		/**
		 * Receives the box and its untrimmed text when the keyboard's search action fires in
		 * search mode.
		 */
		void onDownSearch(EditText edt, String edit_Value);

	}

	/**
	 * With no attributes only the layout is inflated and wired; no mode, colors or visibility are
	 * applied.
	 */
	public TopBar(Context context) {
		this(context, null);
	}

	public TopBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflated without a parent, so the root's own layout attributes are dropped and the
		// match-parent width, wrap-content height params below apply instead.
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_aflyframe_topbar, null);

		addView(view, new ViewGroup.LayoutParams(-1, -2));
		// Must run before attribute handling, since every later step uses these views.
		findView();

		// 初始化
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.TopBar);

			// All four title views are hidden first, then the switch shows only those for the
			// chosen mode; an unknown mode leaves the title area empty.
			TitleMode = typedArray.getInt(R.styleable.TopBar_TitleModle, 0);
			AppUtil.setViewHideByGone(img_title);
			AppUtil.setViewHideByGone(tex_title);
			AppUtil.setViewHideByGone(edt_seek);
			AppUtil.setViewHideByGone(layout_seek);

			switch (TitleMode) {
			case 0:// 显示图片标题
				AppUtil.setViewShow(img_title,
						AnimationUtil.MyAnimationType.None);
				// A missing attribute gives id 0, which getDrawableByRes turns into null, so the
				// background is cleared.
				TitleImg = getDrawableByRes(typedArray.getResourceId(
						R.styleable.TopBar_TitleImg, 0));
				setImg_title(TitleImg);

				break;
			case 1:// 显示文本模式
				AppUtil.setViewShow(tex_title,
						AnimationUtil.MyAnimationType.None);
				Title = typedArray.getString(R.styleable.TopBar_TitleText);
				setTex_title(Title);
				break;
			case 2:// 显示搜索框模式
				AppUtil.setViewShow(edt_seek,
						AnimationUtil.MyAnimationType.None);
				AppUtil.setViewShow(layout_seek,
						AnimationUtil.MyAnimationType.None);
				edt_seek.setText("");
				// The listener is attached only in search mode, so the search key does nothing in
				// other modes.
				edt_seek.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						boolean isDone = false;

						// Returning true only for the search action consumes it; other actions
						// fall through to default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							isDone = true;

							if (onTopBarEditEvent != null) {

								onTopBarEditEvent.onDownSearch(
										edt_seek,
										edt_seek.getText().toString());
							}

						}
						return isDone;
					}
				});
				break;

			}

			// Kept until after recycle, because setRight_Count depends on the right image's
			// visibility, which is set further down.
			int temp = typedArray.getInt(
					R.styleable.TopBar_RightMsgCount, 0);
			LeftShow = typedArray.getBoolean(R.styleable.TopBar_LeftShow,
					false);
			RigthShow = typedArray.getBoolean(R.styleable.TopBar_RightShow,
					false);

			Rigth2Show = typedArray.getBoolean(R.styleable.TopBar_Right2Show,
					false);

			LineShow = typedArray.getBoolean(R.styleable.TopBar_LineShow,
					true);
			// Defaults to the built-in back icon, whereas the right images default to id 0 and so
			// to no image.
			LeftImg = getDrawableByRes(typedArray.getResourceId(
					R.styleable.TopBar_LeftImg,
					R.mipmap.ic_aflyframe_topbar_back));
			RigthImg = getDrawableByRes(typedArray.getResourceId(
					R.styleable.TopBar_RightImg, 0));
			Rigth2Img = getDrawableByRes(typedArray.getResourceId(
					R.styleable.TopBar_Right2Img, 0));
			titleSize = typedArray
					.getDimensionPixelSize(
							R.styleable.TopBar_TitleTextSize,
							DisplayUtil
									.sp2px(getContext(), 19));
			


			{// 应用配置

				img_left.setVisibility(LeftShow ? VISIBLE : GONE);
				img_rigth.setVisibility(RigthShow ? VISIBLE : GONE);
				img_rigth2.setVisibility(Rigth2Show ? VISIBLE : GONE);

				line.setVisibility(LineShow ? VISIBLE : GONE);
				img_left.setBackgroundDrawable(LeftImg);
				img_rigth.setBackgroundDrawable(RigthImg);
				img_rigth2.setBackgroundDrawable(Rigth2Img);

				int w, h;
				// An explicit width or height replaces only the matching dimension, and -1 means
				// the attribute is absent; for example, a width of 24dp alone changes the width
				// and keeps the layout's height.
				if (img_rigth.getVisibility() == View.VISIBLE) {

					w = typedArray.getDimensionPixelOffset(
							R.styleable.TopBar_RightImgW, -1);

					h = typedArray.getDimensionPixelOffset(
							R.styleable.TopBar_RightImgH, -1);

					// Requires the right image to sit in a FrameLayout, and the left one below in
					// a LinearLayout, or these casts fail.
					FrameLayout.LayoutParams lp_tems = (FrameLayout.LayoutParams) img_rigth
							.getLayoutParams();

					if (lp_tems == null && w != -1 && h != -1) {

						lp_tems = new FrameLayout.LayoutParams(w, h);

						img_rigth.setLayoutParams(lp_tems);

					} else {
						if (w != -1)
							lp_tems.width = w;

						if (h != -1)
							lp_tems.height = h;

						img_rigth.setLayoutParams(lp_tems);

					}

				}

				if (img_left.getVisibility() == View.VISIBLE) {

					w = typedArray.getDimensionPixelOffset(
							R.styleable.TopBar_LeftImgW, -1);

					h = typedArray.getDimensionPixelOffset(
							R.styleable.TopBar_LeftImgH, -1);

					LinearLayout.LayoutParams lp_tems = (LinearLayout.LayoutParams) img_left
							.getLayoutParams();

					if (lp_tems == null && w != -1 && h != -1) {

						lp_tems = new LinearLayout.LayoutParams(w, h);

						img_left.setLayoutParams(lp_tems);

					} else {
						if (w != -1)
							lp_tems.width = w;

						if (h != -1)
							lp_tems.height = h;

						img_left.setLayoutParams(lp_tems);

					}

				}

				// titleSize holds pixels, hence COMPLEX_UNIT_PX.
				if (titleSize != -1)
					tex_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							titleSize);

				// Kept so the status spacer below falls back to the same color when steepColor is
				// not set.
				int bgcache = typedArray
						.getColor(R.styleable.TopBar_bgColor, Color.parseColor("#2D2E30"));
				topbar_bottom.setBackgroundColor(bgcache);
				tex_title.setTextColor(typedArray.getColor(
						R.styleable.TopBar_TitleColor,
						Color.parseColor("#000000")));
				// Only stored here; UpRightMode applies it after recycle.
				this.rightMode = typedArray.getInt(
						R.styleable.TopBar_RightButtonMode, 0);

				// getString returns null when the attribute is absent, leaving the text view
				// blank.
				this.right_tex = typedArray
						.getString(R.styleable.TopBar_RightButtonTex);

				this.right_texColor = typedArray.getColor(
						R.styleable.TopBar_RightButtonTexColor,
						Color.parseColor("#ffffff"));

				tex_right.setText(right_tex);
				tex_right.setTextColor(right_texColor);

				// Goes through the setter so both the field and the view get the pixel size, 16sp
				// by default.
				this.setRightButtonTexSize(typedArray
						.getDimensionPixelSize(
								R.styleable.TopBar_RightButtonTexSize,
								DisplayUtil.sp2px(
										getContext(), 16)));

				Drawable seekBack = typedArray
						.getDrawable(R.styleable.TopBar_seekBackGround);

				if (seekBack != null) {

					edt_seek.setBackgroundDrawable(seekBack);

				}

				String seekHint = typedArray
						.getString(R.styleable.TopBar_seekHint);

				if (!TextUtils.isEmpty(seekHint)) {

					edt_seek.setHint(seekHint);

				}

				View steepView = (View) findViewById(R.id.topbar_steepView);

				steepView.setBackgroundColor(typedArray
						.getColor(R.styleable.TopBar_steepColor,
								bgcache));

			}

			typedArray.recycle();// 使用这个以后的数据就不要再调用这个控件的任何属性了

			// Runs after every attribute is applied: the badge check needs img_rigth's final
			// visibility, and UpRightMode then reconciles image, text and badge with rightMode.
			setRight_Count(temp);
			UpRightMode(rightMode);

			AppUtil.AutoSteepProssByPadding(findViewById(R.id.topbar_steepView));
		}

	}

	/**
	 * The cursor is placed after the last character; text must not be null.
	 */
	public void setSeekText(String text) {
		edt_seek.setText(text);
		edt_seek.setSelection(text.length());
	}

	/**
	 * Trimmed, unlike the value passed to onDownSearch.
	 */
	public String getSeekText() {
		return edt_seek.getText().toString().trim();
	}

	public TopBar setButtLineShow(boolean isShow) {
		line.setVisibility(isShow ? VISIBLE : GONE);
		return this;
	}

	/**
	 * Re-runs UpRightMode, so image or text is picked by rightMode; setImg_RigthVisble instead
	 * works only on the image.
	 */
	public void setRigthShow(boolean state) {
		RigthShow = state;
		UpRightMode(rightMode);
	}

	/**
	 * Colors the inner root layout rather than this LinearLayout, so the status spacer keeps its
	 * own color.
	 */
	public void setBackgroundColor(int color) {
		topbar_bottom.setBackgroundColor(color);
	}

	/**
	 * right_Mode:0为ImageView模式，非0为文本模式
	 */
	protected void UpRightMode(int right_Mode) {

		// Example: RigthShow true, mode 1 and count 3 show the text and hide the image and badge;
		// mode 0 with count 3 shows both image and badge.
		if (RigthShow) {
			int ImgVisble = right_Mode == 0 ? View.VISIBLE : View.GONE;
			int texVisble = right_Mode == 0 ? View.GONE : View.VISIBLE;
			tex_right.setVisibility(texVisble);
			img_rigth.setVisibility(ImgVisble);

			// With a count of 0 or less the badge visibility is left as it was.
			if (getRight_Count() > 0)// 要根据条件来的
				Right_msg.setVisibility(ImgVisble);

		} else {
			tex_right.setVisibility(View.GONE);
			img_rigth.setVisibility(View.GONE);

			Right_msg.setVisibility(View.GONE);

		}
	}

	public void setTopBarEvent(onTopBarEvent event) {
		this.event = event;
	}

	public int getRight_Count() {

		return Right_Count;
	}

	/**
	 * The badge shows only for a positive count while the right image is visible, so a call made
	 * in text mode or with the button hidden keeps it hidden.
	 */
	public void setRight_Count(int rigth_Count) {
		Right_Count = rigth_Count;

		boolean RigthVisble = img_rigth.getVisibility() == View.VISIBLE ? true
				: false;
		boolean showMsg = Right_Count > 0;
		int show = (showMsg && RigthVisble) ? View.VISIBLE : View.GONE;
		Right_msg.setVisibility(show);

		// With ShowPointNum off the badge is an empty bubble instead of a number.
		if (ShowPointNum)
			Right_msg.setText(rigth_Count + "");
		else
			Right_msg.setText("");
	}

	/**
	 * 是否显示xbadge
	 *
	 * */
	public void setMsgVisible(boolean visible) {
		// Ignores the count and the right-button state and always clears the number.
		Right_msg.setVisibility(visible ? View.VISIBLE : View.GONE);
		Right_msg.setText("");
	}

	@Override
	public void onClick(View v) {
		// The search-clear button works with or without a listener; other clicks need one.
		if (v.getId() == R.id.topbar_edt_seek_close) {
			edt_seek.setText("");
			return;
		}
		if (event != null) {
			int id = v.getId();
			// Each branch accepts either of two ids; the show flag blocks clicks while that button
			// is switched off.
			if (id == R.id.topbar_left || id == R.id.topbar_l) {
				if (LeftShow)
					event.onLeftCLick(v);
			} else if (id == R.id.topbar_rigth || id == R.id.topbar_r) {
				// The first right button reports state 0 whether it shows the image or the text.
				if (RigthShow)
					event.onRigthCLick(0, v);
			} else if (id == R.id.topbar_rigth2) {
				if (Rigth2Show)
					event.onRigthCLick(1, v);
			}
		}
	}

	/**
	 * Changes visibility only; the left drawable is untouched.
	 */
	public void setLeftVisble(boolean state) {
		LeftShow = state;
		if (LeftShow)
			AppUtil.setViewShow(img_left,
					AnimationUtil.MyAnimationType.None);
		else
			AppUtil.setViewHideByGone(img_left);
	}

	public boolean getRigthImgVisble() {

		return this.RigthShow;
	}

	/**
	 * 是否显示右边按钮
	 */
	public void setImg_RigthVisble(boolean state) {
		RigthShow = state;
		if (RigthShow)
			AppUtil.setViewShow(img_rigth, AnimationUtil.MyAnimationType.None);
		else
			AppUtil.setViewHideByGone(img_rigth);
		// Shown only for a positive count with the button enabled: count 2 and true shows it,
		// count 0 hides it. Unlike UpRightMode this ignores rightMode.
		int show = (Right_Count <= 0 || !state) ? View.GONE : View.VISIBLE;
		Right_msg.setVisibility(show);
	}

	/**
	 * 是否显示右边第二个按钮
	 */
	public void setImg_Rigth2Visble(boolean state) {
		
		Rigth2Show = state;
		if (Rigth2Show)
			AppUtil.setViewShow(img_rigth2,
					AnimationUtil.MyAnimationType.None);
		else
			AppUtil.setViewHideByGone(img_rigth2);
	}

	/**
	 * Set as a background, so the image stretches to the view's size.
	 */
	public void setImg_title(Drawable img) {
		TitleImg = img;
		img_title.setBackgroundDrawable(TitleImg);
	}

	/**
	 * Resource id 0 means no resource and yields null, which is how absent attributes are passed
	 * on.
	 */
	protected Drawable getDrawableByRes(int res) {
		return res == 0 ? null : getResources().getDrawable(res);
	}

	public String getTitle() {
		return Title;
	}

	/**
	 * A null title is stored as null but displayed as empty text.
	 */
	public void setTex_title(String tex) {

		Title = tex;
		tex_title.setText(Title == null ? "" : Title);
	}

	public void setTex_color(int color) {

		// Takes a color resource id, not a color value.
		tex_title.setTextColor(getResources().getColor(color));

	}

	/**
	 * Some lookups go through view and some through this; both search the same tree, since view is
	 * the only child added.
	 */
	protected void findView() {
		topbar_bottom = (RelativeLayout) view
				.findViewById(R.id.topbar_root);
		tex_title = (TextView) view.findViewById(R.id.topbar_titleTex);
		img_left = (ImageView) view.findViewById(R.id.topbar_left);
		img_rigth = (ImageView) view.findViewById(R.id.topbar_rigth);
		img_title = (ImageView) view.findViewById(R.id.topbar_titleImg);
		img_rigth2 = (ImageView) findViewById(R.id.topbar_rigth2);

		line = (View) findViewById(R.id.line);
		img_rigth2.setOnClickListener(this);
		view.findViewById(R.id.topbar_l).setOnClickListener(this);

		view.findViewById(R.id.topbar_r).setOnClickListener(this);
		edt_seek = (EditText) findViewById(R.id.topbar_edt_seek);
		edt_seek.addTextChangedListener(this);

		layout_seek = (RelativeLayout) findViewById(R.id.topbar_edt_seek_layout);
		btn_seek_closeValue = (ImageView) findViewById(R.id.topbar_edt_seek_close);
		btn_seek_closeValue.setOnClickListener(this);

		// setRight_Count and UpRightMode use these two, so they must be found before any attribute
		// is applied.
		Right_msg = (TextView) findViewById(R.id.topbar_rigth_msgCount);
		tex_right = (TextView) findViewById(R.id.topbar_r_text);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The clear button is visible for one or more characters and gone for empty text,
		// including right after it clears the box.
		boolean isnull = s.length() > 0 ? true : false;
		btn_seek_closeValue.setVisibility(isnull ? View.VISIBLE : View.GONE);

	}

}
