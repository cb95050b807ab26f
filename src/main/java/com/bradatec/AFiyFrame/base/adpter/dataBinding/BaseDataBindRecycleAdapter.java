/*
 * Base RecyclerView adapter that lays out one flat position space as head views, then list rows,
 * then an optional empty slot, then foot views, and binds each row through data binding.
 * getItemViewType encodes each position's section as a type number, onCreateViewHolder decodes it
 * into a head, foot, empty or content holder, and onBindViewHolder binds only content positions.
 * Subclasses supply the row layout through getItemVieRes or getItemView, the binding variable id
 * through getBR, and any extra per-row work through ViewByDataUp. The list, the head and foot
 * lists and the empty view are shared state, and the list mutators notify with positions offset by
 * the head count.
 */
package com.bradatec.AFiyFrame.base.adpter.dataBinding;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.info.RecycleAdapterConfig;
import com.bradatec.AFiyFrame.listener.recycleListener.OnDBRItemClick;
import com.bradatec.AFiyFrame.listener.recycleListener.OnDBRItemLongClick;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class BaseDataBindRecycleAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<DBHolder<B>> implements View.OnClickListener, View.OnLongClickListener {
    protected final int MaxAddViewSize = 6;
    protected Context context;
    protected List<T> _list;
    protected LayoutInflater _lif;
    protected OnDBRItemClick mClick;
    protected OnDBRItemLongClick mLongClick;
    protected View mEmptyView = null;
    /**
     * View type of the empty slot; it lies outside both the head range -217..-211 and the foot
     * range -224..-218.
     */
    protected final int mEtmpyView = -2199;
    /**
     * First head type: head index i gets type -211 - i, so index 0 is -211 and index 2 is -213.
     */
    protected final int mHead = -211;
    /**
     * First foot type: foot index j gets type -218 - j.
     */
    protected final int mFood = -218;


    protected View.OnClickListener mEmptyViewClick;
    protected List<View> mHeadView;
    protected List<View> mFoodView;
    /**
     * Id of the RecyclerView this adapter was last attached to, or -1 before any attach unless
     * setId changed it.
     */
    protected int id_2 = -1;

    public View.OnClickListener getEmptyViewClick() {
        return mEmptyViewClick;
    }

    /**
     * The listener is attached only if an empty view already exists, and setEmptyView does not
     * attach it later, so call setEmptyView first.
     */
    public BaseDataBindRecycleAdapter<T, B> setEmptyViewClick(View.OnClickListener emptyViewClick) {
        this.mEmptyViewClick = emptyViewClick;
        if (this.mEmptyView != null && this.mEmptyViewClick != null) {
            this.mEmptyView.setOnClickListener(mEmptyViewClick);
        }
        return this;
    }

    /**
     * A null list is replaced by a new empty ArrayList; a non-null list is kept as given, not
     * copied.
     */
    public BaseDataBindRecycleAdapter(Context context, List<T> list) {
        this.context = context;
        _list = list == null ? new ArrayList<T>() : list;
        _lif = LayoutInflater.from(this.context);
        mHeadView = new ArrayList<>();
        mFoodView = new ArrayList<>();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        id_2 = recyclerView.getId();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // In a grid, head and foot positions take the whole row and every other position,
        // including the empty slot, takes one span; with 3 spans a head takes 3.
        if (lm instanceof GridLayoutManager) {
            final int SpceCount = ((GridLayoutManager) lm).getSpanCount();
            ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeadPosition(position) || isFoodPostion(position) ? SpceCount : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(DBHolder<B> holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // The same full-width rule for staggered grids, decided from the type stored on the holder
        // at creation rather than from the position.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (IsHeadType(holder.getHolderType()) || IsFoodType(holder.getHolderType()))) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public DBHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        DBHolder<B> rViewHold = null;
        // Head types map back to their list index: -213 + 211 = -2, absolute value 2, so the third
        // head view is used.
        if (viewType >= -217 && viewType <= mHead) {
            rViewHold = new DBHolder<>(getHeadView(Math.abs(viewType + 211)));
        } else if (viewType >= -224 && viewType <= mFood) {
            rViewHold = new DBHolder<>(getFoodView(Math.abs(viewType + 218)));
        } else if (viewType == mEtmpyView) {
            rViewHold = new DBHolder<>(mEmptyView);
            // An empty view without RecyclerView layout params gets MATCH_PARENT in both
            // directions so it fills the list.
            if (mEmptyView.getLayoutParams() == null || !(mEmptyView.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                rViewHold.getItemView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            View itemView;
            // A positive layout resource from the subclass is inflated against the parent without
            // attaching; otherwise the subclass builds the view in getItemView.
            int cache = getItemVieRes(viewType);
            if (cache <= 0)
                itemView = getItemView(viewType, parent, this._lif);
            else
                itemView = _lif.inflate(cache, parent, false);
            // Only content rows get the adapter as click and long-click listener; head, foot and
            // empty views keep their own.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            rViewHold = new DBHolder<>(itemView);
        }
        if (rViewHold != null)
            rViewHold.setHolderType(viewType);
        return rViewHold;
    }

    @Override
    public void onBindViewHolder(DBHolder<B> holder, int position) {
        // Head, empty and foot positions give -1 here and are not bound; their views are shown as
        // they were added.
        int i = IsContentPostion(position);
        if (i != -1) {
            holder.setPostion(i);
            // The list index is stored as a tag so onClick and onLongClick can report it.
            holder.getItemView().setTag(R.id.RAdapterPosition, i);
            // Subclass work runs before the binding variable is set; executePendingBindings then
            // applies the binding at once instead of on the next frame. A null entity skips the
            // binding step.
            ViewByDataUp(i, holder.getHolderType(), getItem(i), holder);
            T entity = _list.get(i);
            if (entity != null) {
                holder.binding.setVariable(getBR(), entity);
                holder.binding.executePendingBindings();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Content rows take the subclass type from getItemType, which must stay clear of -2199 and
        // -224..-211 or onCreateViewHolder treats the row as a head, foot or empty slot. Head
        // position p gets -211 - p, and the empty slot, at position H+N only while the list is
        // empty and an empty view is set, gets -2199.
        int p = IsContentPostion(position);
        // For foot index j at position H+N+E+j, E being the empty slot: -218 - position + N + H +
        // E = -218 - j. With 2 heads and 3 items, the first foot at 5 gets -218.
        return p != -1 ? getItemType(p, getItem(p)) : (position < getHeadViewCount()) ? (-211 - position) : (getEmptyFlag() != 0 && position == (getHeadViewCount() + _list.size())) ? -2199 : (-218 - position + _list.size() + mHeadView.size() + getEmptyFlag());
    }

    public boolean addHeadView(View view) {
        boolean result = false;
        // A null or already added view is refused, and the result says whether it was added. No
        // notify call is made here.
        if (view != null && !this.mHeadView.contains(view) && this.mHeadView.size() < 20) {
            result = true;
            this.mHeadView.add(view);
        }
        return result;
    }

    /**
     * An index out of range returns null rather than throwing.
     */
    public View getHeadView(int postion) {
        return this.mHeadView.size() > postion ? this.mHeadView.get(postion) : null;
    }

    public View getFoodView(int postion) {
        return this.mFoodView.size() > postion ? this.mFoodView.get(postion) : null;
    }

    public boolean isHeadPosition(int position) {
        return position < this.mHeadView.size() ? true : false;
    }

    public boolean isFoodPostion(int postion) {
        // Foot positions run from H+N+E up to the item count minus one; with 2 heads, 3 rows, no
        // empty slot and 2 foots, that is positions 5 and 6.
        return ((postion >= (this.mHeadView.size() + _list.size() + getEmptyFlag())) && (postion < getItemCount())) ? true : false;
    }

    /**
     * 判断是不是头部布局
     *
     * @param type
     * @return
     */
    public boolean IsHeadType(int type) {
        return (type >= -217 && type <= mHead);
    }

    /**
     * 判断是不是尾部部布局
     *
     * @param type
     * @return
     */
    public boolean IsFoodType(int type) {
        return (type >= -224 && type <= mFood);
    }

    public boolean EmptyViewState() {
        return getEmptyFlag() == 1;
    }

    /**
     * 添加底部布局
     *
     * @param view
     * @return
     */
    public boolean addFoodView(View view) {
        boolean result = false;
        // Same rules as addHeadView: null and duplicate views are refused and nothing is notified.
        if (view != null && !this.mFoodView.contains(view) && this.mFoodView.size() < 20) {
            result = true;
            this.mFoodView.add(view);
        }
        return result;
    }

    /**
     * 检测当前位置是不是内容
     *
     * @param position
     * @return 是内容 返回在内容布局中的位置  如果不是 反回 -1
     */
    public int IsContentPostion(int position) {
        // With H heads, positions H through H+N-1 map to list indexes 0 through N-1. Position H-1
        // also passes the test but gives H-1-H = -1, so it still counts as not content.
        return (position >= getHeadViewCount() - 1 && position < getHeadViewCount() + _list.size())
                ? position - getHeadViewCount()
                : position < getHeadViewCount() ? -1 : -1;
    }

    public int getHeadViewCount() {
        return this.mHeadView.size();
    }

    public int getFoodViewCount() {
        return this.mFoodView.size();
    }

    /**
     * 获取默认的空界面
     *
     * @return
     */
    public View getEmptyView() {
        // A subclass may supply its own empty view through the two-argument overload; otherwise
        // the configured default is built. The result is only returned and takes effect once
        // passed to setEmptyView.
        View cache = getEmptyView(this.context, this._lif);
        if (cache == null)
            cache = RecycleAdapterConfig.getDefalutEmptyViwe(this.context, this._lif);
        return cache;
    }

    protected int getEmptyFlag() {
        // This single slot is counted in getItemCount and shifts every foot position by one.
        return (mEmptyView != null && _list.size() == 0) ? 1 : 0;
    }

    public View getEmptyView(Context context, LayoutInflater lif) {
        return null;
    }

    public BaseDataBindRecycleAdapter<T, B> setEmptyView(View view) {
        // A null view is ignored, so this method cannot clear an empty view once set.
        if (view != null) {
            mEmptyView = view;
            this.notifyDataSetChanged();
        }
        return this;
    }


    @Override
    public int getItemCount() {
        // Example: 2 heads, no rows, an empty view and 1 foot give 2 + 0 + 1 + 1 = 4, with the
        // empty slot at position 2.
        return this.mHeadView.size() + _list.size() + getEmptyFlag() + this.mFoodView.size();
    }

    public T getItem(int postion) {
        // Takes a list index, not an adapter position; convert with IsContentPostion first.
        return _list.get(postion);
    }

    public List<T> getList() {
        return _list;
    }


    public BaseDataBindRecycleAdapter<T, B> setList(List<T> list) {
        if (list != null) {
            _list = list;
            this.notifyDataSetChanged();
        }
        return this;
    }

    public BaseDataBindRecycleAdapter<T, B> addEntity(T data) {
        if (data != null) {
            int CurrSize = _list.size();
            // The new row goes after the heads and the current items; it takes the empty slot's
            // place when that shows.
            boolean emptyShown = EmptyViewState();
            // The empty state is read before this add, since afterwards the list is non-empty and
            // getEmptyFlag already returns 0.
            _list.add(data);
            if (emptyShown)
                this.notifyItemChanged(getHeadViewCount());
            else
                this.notifyItemRangeInserted(getHeadViewCount() + CurrSize, 1);
        }
        return this;
    }

    public BaseDataBindRecycleAdapter<T, B> addAll(List<T> list) {
        // A null or empty list changes nothing; otherwise the whole data set is reported changed.
        if (list != null && list.size() > 0) {
            int CurrSize = _list.size();
            CurrSize = CurrSize == 0 ? CurrSize : CurrSize - 1;
            _list.addAll(list);
            this.notifyDataSetChanged();
        }
        return this;
    }

    public BaseDataBindRecycleAdapter<T, B> addAllWithDataSet(List<T> list) {
        // Unlike addAll, an empty non-null list still triggers a full change notice.
        if (list != null) {
            _list.addAll(list);
            this.notifyDataSetChanged();
        }
        return this;
    }

    public BaseDataBindRecycleAdapter<T, B> addAllByFrist(List<T> list) {
        if (list != null) {
            int CurrSize = _list.size();
            CurrSize = CurrSize == 0 ? CurrSize : CurrSize - 1;
            // Read before the insert, for the same reason as in addEntity.
            boolean emptyShown = EmptyViewState();
            _list.addAll(0, list);
            // The new rows start after the heads; when the empty slot showed, the rows replace it.
            if (emptyShown)
                notifyDataSetChanged();
            else
                notifyItemRangeInserted(getHeadViewCount(), list.size());
        }
        return this;
    }

    public BaseDataBindRecycleAdapter<T, B> RemoveEntity(T datas) {
        // indexOf and remove both match by equals, so the row removed is the first equal one, at
        // this index.
        int index = _list.indexOf(datas);
        if (index != -1) {
            _list.remove(datas);
            // The row is removed after the heads, and the rows below it are bound again so their
            // tags hold their new list index. The empty slot takes the place of a last row.
            if (EmptyViewState()) {
                this.notifyItemChanged(getHeadViewCount());
            } else {
                // With 2 heads and 5 rows, removing index 1 removes position 3 and rebinds
                // positions 3 to 5, the 3 rows now after it.
                this.notifyItemRemoved(getHeadViewCount() + index);
                this.notifyItemRangeChanged(getHeadViewCount() + index, _list.size() - index);
            }
        }
        return this;
    }

    public BaseDataBindRecycleAdapter<T, B> clear() {
        // The list object is emptied in place, so a list passed to the constructor or setList is
        // emptied too.
        _list.clear();
        this.notifyDataSetChanged();
        return this;
    }

    /**
     * @param ItemType 布局类型
     * @param parent
     * @param lif
     * @return
     */
    protected View getItemView(int ItemType, ViewGroup parent, LayoutInflater lif) {
        // Used only when getItemVieRes returns 0 or less; it must return a view, since
        // onCreateViewHolder sets listeners on the result.
        return null;
    }

    /**
     * 数据绑定最重要的自定定义 R.Layout id
     *
     * @param itemType
     * @return 布局资源ID
     */
    protected int getItemVieRes(int itemType) {
        // Returning a positive layout id has it inflated for this type; the default -1 falls back
        // to getItemView.
        return -1;
    }

    /**
     * 返回布局类型 int 值
     *
     * @param postion
     * @param itemData
     * @return
     */
    protected int getItemType(int postion, T itemData) {
        return 1;
    }

    /**
     * Called for each content row with its list index, holder type, row and holder, before the
     * binding variable is set.
     */
    protected abstract void ViewByDataUp(int position, int holderType, T item, DBHolder<B> rViewHold);

    /**
     * Id of the binding variable that receives each row's entity.
     */
    public abstract int getBR();

    @Override
    public void onClick(View v) {
        if (this.mClick != null) {
            // Only views tagged with an Integer list index, by onBindViewHolder or bindClickToM,
            // are reported; others are ignored.
            Object cache = v.getTag(R.id.RAdapterPosition);
            if (cache != null && cache instanceof Integer) {
                this.mClick.OnRItemClick(this, v, (Integer) cache);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mLongClick != null) {
            Object cache = v.getTag(R.id.RAdapterPosition);
            if (cache != null && cache instanceof Integer) {
                // The listener's result decides whether the long click is consumed; untagged views
                // return false.
                return this.mLongClick.OnRItemLongClick(this, v, (Integer) cache);
            }
        }
        return false;
    }

    public void Toa(String tex) {
        Toast.makeText(context, tex, Toast.LENGTH_LONG).show();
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

    public String getStr(int strid) {
        return getRes().getString(strid);
    }

    public String getStrArr(int strid) {
        return getRes().getString(strid);
    }

    public Resources getRes() {
        return context.getResources();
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


    public BaseDataBindRecycleAdapter<T, B> bindClickToM(DBHolder<B> rViewHold, View view) {
        // Uses the index that onBindViewHolder set on the holder, so call this from ViewByDataUp
        // for the current row.
        return bindClickToM(view, rViewHold.getPostion());
    }

    public BaseDataBindRecycleAdapter<T, B> bindClickToM(View view, int postion) {
        if (view != null) {
            // Tagging the child with the index lets onClick report it through the same item-click
            // listener as the whole row.
            view.setTag(R.id.RAdapterPosition, postion);
            view.setOnClickListener(this);
        }
        return this;
    }

    public BaseDataBindRecycleAdapter<T, B> bindLongClickToM(DBHolder<B> rViewHold, View view) {
        return bindLongClickToM(view, rViewHold.getPostion());
    }

    public BaseDataBindRecycleAdapter<T, B> bindLongClickToM(View view, int postion) {
        if (view != null) {

            // Same as bindClickToM, but the index goes to the long-click listener.
            view.setTag(R.id.RAdapterPosition, postion);
            view.setOnLongClickListener(this);
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    public OnDBRItemClick getClick() {
        return mClick;
    }

    public void setClick(OnDBRItemClick click) {
        mClick = click;
    }

    public OnDBRItemLongClick getLongClick() {
        return mLongClick;
    }

    public void setLongClick(OnDBRItemLongClick longClick) {
        mLongClick = longClick;
    }


    public int getId() {
        return this.id_2;
    }

    public void setId(int id) {
        this.id_2 = id;
    }
}
