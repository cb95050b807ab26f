/*
 * Shows adapter-supplied item views side by side in one horizontally scrolling row, with fixed or
 * wrap-content widths and optional colored gaps painted between them. The constructor reads layout
 * attributes, may derive the item width from the screen width, and inflates the inner layout
 * through viewInit. onMeasure reruns viewInit so that layout's height keeps matching the measured
 * height. setAdapter registers AdapterObserver, and each change the adapter reports runs
 * ViewNotify, which reuses, adds or removes children of the inner LinearLayout until their number
 * matches the adapter count. Each child carries its index as a tag, and onClick hands that index
 * to the OnItemClick listener.
 */
package com.bradatec.AFiyFrame.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.adpter.MyBaseAdpter;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.List;

/**
 * @描述:一行以Grid方式平铺的视图
 */
public class SingleGridview extends HorizontalScrollView implements View.OnClickListener {

    //数据配置
    protected View mView;//根视图
    /**
     * Row container that receives every item view; ViewNotify and DrawDiver both work on its
     * children.
     */
    protected LinearLayout m_SingGridContent;//子根视图
    protected MyBaseAdpter adapter;//数据绑定
    /**
     * Stored in pixels as a float; itemWidth() truncates it to an int when it is applied to a
     * child.
     */
    protected float itemWidth = 150.0f; //子视图的宽度
    protected int itemSpace = 0; //两个子视图之间的间隔空间
    /**
     * When positive, the constructor replaces itemWidth so that this many items and their gaps
     * fill the screen width.
     */
    protected int autoShowNum = 0;//自动计算一行要显示的数量
    protected View BottomLine;
    protected View topLine;
    /**
     * Last measured spec sizes; an mHeight of 0 is treated as unknown and leaves the inner
     * layout's height untouched.
     */
    private int mHeight, mWidth;
    protected int spaceColor;//间距的颜色
    private Paint linePaint;
    /**
     * Toggles the top and bottom line views, and moves each gap stroke in by one pixel at both
     * ends.
     */
    private boolean showLine;
    /**
     * Distance kept between the row's top and bottom edges and the ends of each gap stroke.
     */
    protected int spaceMargin;//间距的外间距
    private boolean autoWidth;//子视图的宽度是否为自适应WrapContent，默认为false


    /**
     * Receives item clicks; while it is null, clicks are ignored.
     */
    protected OnItemClick mEvent = null;
    public SingleGridview(Context context) {
        this(context, null);
    }

    public SingleGridview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ArrayType = context.obtainStyledAttributes(attrs, R.styleable.SingleGridview, defStyleAttr, 0);
            // Dimension attributes arrive already converted to pixels; the fallback values are raw
            // pixels.
            this.itemWidth = ArrayType.getDimension(R.styleable.SingleGridview_itemWidth, 150.0f);
            this.itemSpace = (int) ArrayType.getDimension(R.styleable.SingleGridview_itemSpace, 0);
            this.autoShowNum = ArrayType.getInteger(R.styleable.SingleGridview_autoShowNum, 0);
            this.showLine = ArrayType.getBoolean(R.styleable.SingleGridview_showLine,false);
            this.spaceColor = ArrayType.getColor(R.styleable.SingleGridview_spaceColor,Color.parseColor("#ffffff"));
            this.spaceMargin = (int) ArrayType.getDimension(R.styleable.SingleGridview_spaceMargin,0);
            this.autoWidth=ArrayType.getBoolean(R.styleable.SingleGridview_autoWidth,false);
            // Example: a screen 1080 px wide, autoShowNum 3 and itemSpace 10 give (1080 - 2 * 10)
            // / 3 = 353, because the arithmetic is integer and drops the remainder.
            if (autoShowNum > 0) {
                // Yields 0 when the context is not an Activity; the error is then logged and the
                // attribute width is kept.
                int w = GetDisplayInfo(getContext())[0];
                if (w != 0)
                    if (autoShowNum > 0)
                        this.itemWidth = (w - ((autoShowNum - 1) * this.itemSpace)) / autoShowNum;
                    else
                        this.itemWidth = (w - ((autoShowNum) * this.itemSpace)) / autoShowNum;
                else
                    MLog.e("Get DisplayW Error");
            }
            ArrayType.recycle();
        }
        // Runs even without attributes, so the inner layout exists before any adapter arrives;
        // ViewNotify needs m_SingGridContent.
        viewInit();
    }


    /**
     * 获取屏幕的宽高等显示尺寸
     *
     * @param contenxt 上下文
     * @return int[0] w int[1] h
     */
    public static int[] GetDisplayInfo(Context contenxt) {
        // Both entries stay 0 unless the context is an Activity, because only then are the default
        // display's metrics read.
        int[] info = new int[2];
        if (contenxt != null) {
            if (contenxt instanceof Activity) {
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) contenxt).getWindowManager().getDefaultDisplay()
                        .getMetrics(dm);
                int w = dm.widthPixels;
                int h = dm.heightPixels;
                info[0] = w;
                info[1] = h;
            }
        }
        return info;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets the scroll view measure first, then records the spec sizes, which can be 0 under an
        // unspecified mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewInit();
    }

    /**
     * Can run many times: inflation and the view lookup happen only on the first call, while the
     * height and line visibility are reapplied on every call.
     */
    protected void viewInit() {
        setVerticalScrollBarEnabled(false);
        if (mView == null) {
            // Inflated without a parent; addView then gives it default params, which the height
            // check below adjusts.
            mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_aflyframe_siglegridview, null);
            addView(mView);
        }
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        if (lp != null)
            if (lp.height != mHeight && mHeight != 0) {
                lp.height = mHeight;
                mView.setLayoutParams(lp);
            }

        // The three views are fetched once and cached; when topLine is null, line visibility is
        // left alone.
        if (m_SingGridContent == null) {
            m_SingGridContent = (LinearLayout) mView.findViewById(R.id.m_SingGridContent);
            topLine = mView.findViewById(R.id.m_SingGridTopLine);
            BottomLine = mView.findViewById(R.id.m_SingGridBottomLine);
        }
        if (topLine != null) {
            int i = showLine ? View.VISIBLE : View.GONE;
            topLine.setVisibility(i);
            BottomLine.setVisibility(i);
        }

    }

    /**
     * 设置每一项的宽度
     *
     * @param width
     * @return
     * @Fucntion setItemWidth
     */
    public SingleGridview setItemWidth(int width) {
        // Existing children pick up the new width only when an adapter is set, through the change
        // notification that reruns ViewNotify.
        this.itemWidth = width;
        if (adapter != null)
            adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * 设定每一项子视图之间的间隙大小
     *
     * @param space
     * @return
     * @Fucntion setItemSpace
     */
    public SingleGridview setItemSpace(int space) {
        // Affects both the left margins set in ViewNotify and the stroke width and positions in
        // DrawDiver.
        this.itemSpace = space;
        if (adapter != null)
            adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * 获取源数据的数量
     *
     * @return
     * @Fucntion getCount
     */
    public int getCount() {
        // Reports 0 without an adapter, which also makes DrawDiver draw nothing.
        return adapter != null ? adapter.getCount() : 0;
    }

    /**
     * 添加一项到源数据
     *
     * @param obj 需要添加的实体对象
     * @return
     * @Fucntion Add
     */
    public SingleGridview Add(Object obj) {
        // Without an adapter the object is dropped and the same instance is still returned.
        if (adapter != null)
            adapter.addEntity(obj);
        return this;
    }

    /**
     * 从源数据删除指定的对象
     *
     * @param obj
     * @return
     * @Fucntion Remove
     */
    public SingleGridview Remove(Object obj) {
        if (adapter != null)
            adapter.RemoveEntity(obj);
        return this;
    }

    /**
     * 清空数据
     *
     * @return
     * @Fucntion Clear
     */
    public SingleGridview Clear() {
        if (adapter != null)
            adapter.Clear();
        return this;
    }

    /**
     * Same effect as setList: both pass the list to the adapter and do nothing without one.
     */
    public SingleGridview SetList(List list) {
        if (adapter != null)
            adapter.setList(list);
        return this;
    }

    /**
     * 通知适配器数据已改变
     *
     * @Fucntion notifyDataSetChanged
     */
    public void notifyDataSetChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 设置数据适配器
     *
     * @param adapter
     * @return
     * @Fucntion setAdapter
     */
    public SingleGridview setAdapter(MyBaseAdpter adapter) {
        // A null adapter is ignored, which leaves the current adapter and its children in place.
        if (adapter != null) {
            // Detaching the observer from the previous adapter stops that adapter's later changes
            // from rebuilding this row.
            if (this.adapter != null)
                this.adapter.unregisterDataSetObserver(AdapterObserver);
            this.adapter = adapter;
            // 注册适配器监听事件
            adapter.registerDataSetObserver(AdapterObserver);
            // Builds the children at once instead of waiting for the first change notification.
            ViewNotify();
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawDiver(canvas);

    }

    public void DrawDiver(Canvas canvas) {
        // Zero spacing means there is no gap to paint, so no Paint is created.
        if(itemSpace!=0){
            //间距不为0时才进行绘制
            if(linePaint==null){
                linePaint=new Paint();
                linePaint.setAntiAlias(true);
            }
            // The stroke is as wide as the gap, so each line fills the gap it is centered in.
            linePaint.setStrokeWidth(itemSpace);
            linePaint.setColor(spaceColor);

            // One stroke per gap, so count - 1 strokes; nothing is drawn for 0 or 1 items.
            for (int i = 1; i < getCount(); i++) {
                // Centre of gap i, after i items and i - 1 earlier gaps. With itemWidth 200 and
                // itemSpace 10, the first gap is at 200 + 0 + 5 = 205 and the second at 400 + 10 +
                // 5 = 415. itemSpace / 2 is integer division, so an odd gap rounds down.
                float sX=i*itemWidth+(i-1)*itemSpace+itemSpace/2;
                // Inset from the top by spaceMargin, plus one pixel when the lines are shown; eY
                // uses the same inset at the bottom.
                float sY=spaceMargin+(showLine?1:0);
                float eX=sX;
                float eY=m_SingGridContent.getHeight()-sY;
                canvas.drawLine(sX,sY,eX,eY, linePaint);
            }
        }
    }
    @TargetApi(17)
    protected void ViewNotify() {
        // IsAdd is true when the adapter has more items than there are children, and IsRemove when
        // it has fewer.
        boolean IsAdd, IsRemove;
        IsAdd = adapter.getCount() > m_SingGridContent.getChildCount();
        IsRemove = adapter.getCount() < m_SingGridContent.getChildCount();
        if (IsRemove) {
            // Surplus trailing children are dropped first, so the loop below sees at most one
            // child per item.
            m_SingGridContent.removeViews(adapter.getCount(), m_SingGridContent.getChildCount() - adapter.getCount());
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // An existing child at this index is passed to getView as the view to reuse.
            if (m_SingGridContent.getChildCount() > i) {
                //可以进行原始视图的复用
                View view = adapter.getView(i, m_SingGridContent.getChildAt(i), m_SingGridContent);
                // The reused view is expected to keep the LinearLayout params it received when it
                // was added in the branch below.
                LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) view.getLayoutParams();
                mlp.width = itemWidth();
                // The first item gets no left margin, so gaps appear only between items.
                if (i != 0)
                    mlp.leftMargin = itemSpace;
                view.setLayoutParams(mlp);
                BindItem(i, view);
                view.setTag(R.id.SingleGridView_postion, i);
            } else {
                if (!IsAdd) {
                    m_SingGridContent.removeViews(i, m_SingGridContent.getChildCount());
                    m_SingGridContent.postInvalidate();
                    return;
                }
                // New children are requested with no view to reuse. Params returned with the view
                // are kept and resized; otherwise new params fill the row's height.
                View view = adapter.getView(i, null, m_SingGridContent);
                LinearLayout.LayoutParams lp;
                if (view.getLayoutParams() != null) {
                    lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                    lp.width = itemWidth();
                } else
                    lp = new LinearLayout.LayoutParams(itemWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                if (i != 0)
                    lp.leftMargin = itemSpace;
                view.setLayoutParams(lp);
                BindItem(i, view);
                // Appended at the end, so children stay in adapter order.
                m_SingGridContent.addView(view, lp);
            }
        }
    }
    /**
     * Width applied to every child: WRAP_CONTENT when autoWidth is set, otherwise itemWidth
     * truncated, so 353.9 becomes 353.
     */
    protected int itemWidth(){
        int result;
        if(autoWidth)
            result=ViewGroup.LayoutParams.WRAP_CONTENT;
        else
            result=(int) itemWidth;
        return result;
    }

    /**
     * 绑定Item点击相关事件
     * @param postion
     * @param view
     */
    protected void BindItem(int postion, View view) {
        // onClick reads this index tag back to report the position.
        view.setTag(R.id.SingleGridView_postion, postion);
        view.setOnClickListener(this);
    }

    /**
     * Both callbacks rebuild the children with ViewNotify, so any adapter notification brings the
     * row back in line with the data.
     */
    protected DataSetObserver AdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            ViewNotify();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            ViewNotify();
        }
    };

    public MyBaseAdpter getAdapter() {
        return adapter;
    }

    /**
     * 设置数据源的List集合
     *
     * @param list
     * @return
     */
    public SingleGridview setList(List list) {
        if (adapter != null)
            adapter.setList(list);
        return this;
    }


    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public SingleGridview setOnItemClickListener(OnItemClick event) {
        this.mEvent = event;
        return this;
    }

    public interface OnItemClick {
        /**
         * gridId is this grid's id, pos is the item index taken from the tag, and itemId is the
         * clicked view's own id.
         */
        void onItem(int gridId, View cView, int pos, long itemId);
    }

    /**
     * 获取当前SingleGridView实体的Id 方便在Adapter中即可获取SingleGridViewId
     *
     * @param view
     * @return
     */
    public static int getSingleId(View view) {
        int result = 0;
        try {
            // Climbs three parents from an item view, expecting item, row container, inflated
            // root, then the grid. Any other nesting throws; the error is caught and logged, and 0
            // is returned.
            result =((HorizontalScrollView) view.getParent().getParent().getParent()).getId();
        } catch (Exception err) {
            err.printStackTrace();
            MLog.e("SingleGridView getId error");

        }
        return result;
    }

    /**
     * 获取item的parent的对象
     * @param view
     * @return
     */
    public static SingleGridview getSingleView(View view){
        SingleGridview result = null;
        try {
            // Same three-level climb as getSingleId; null is returned when it fails.
            result =(SingleGridview)  view.getParent().getParent().getParent();
        } catch (Exception err) {
            err.printStackTrace();
            MLog.e("SingleGridView getId error");

        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // BindItem tags each child with its index, so items added by ViewNotify carry an Integer
        // here.
        int postion = (Integer) v.getTag(R.id.SingleGridView_postion);
        if (mEvent != null) {
            mEvent.onItem(getId(), v, postion, (long) v.getId());
        }
    }
}
