/*
 * Generic RecyclerView adapter that keeps its own copy of the item list and inflates rows from one
 * of two sources. The source is one fixed layout or, when a MultiItemTypeSupport is given, a
 * layout chosen per view type. Each bound holder is handed to the subclass's convert. The adapter
 * itself is the click listener of every row: onBindViewHolder tags the row view with its position,
 * and onClick reads that tag back to report the position to the registered OnItemClickListener.
 * The add, remove and clear methods change the list and then redraw all rows with
 * notifyDataSetChanged.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用 adapter：保存数据列表，按布局 id(或 MultiItemTypeSupport 按类型)创建条目，
 * 条目点击以条目位置回调 OnItemClickListener。子类在 convert 中填充条目。
 */
public abstract class BaseQuickWithPositionAdapter<T> extends RecyclerView.Adapter<BaseAdapterHelper> implements View.OnClickListener {

    protected Context context;
    protected int layoutResId;
    protected List<T> data;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseQuickWithPositionAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseQuickWithPositionAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // The list passed in is copied, so later changes to the caller's list do not reach the
        // adapter. A null list becomes an empty one, so getItemCount never sees null.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    public BaseQuickWithPositionAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // Passes layout id 0. Because the type helper is set right after, onCreateViewHolder takes
        // the layout from getLayoutId instead and the 0 is never inflated.
        this(context, 0, null);
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiItemTypeSupport != null) {
            // Each item's type comes from the helper, which gets both the position and the item.
            // Without a helper, every row has the default type 0.
            return mMultiItemTypeSupport.getItemViewType(position, data.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getLayoutId(viewType) : layoutResId;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseAdapterHelper(view);
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        // 条目的 tag 为位置，点击时据此回调
        helper.itemView.setTag(position);
        helper.itemView.setOnClickListener(this);
        convert(helper, data.get(position), position);
    }

    protected abstract void convert(BaseAdapterHelper helper, T item, int position);

    @Override
    public void onClick(View v) {
        // Views without an Integer tag are ignored. The reported position is the one stored at the
        // row's last bind; add and remove keep it current by rebinding all rows through
        // notifyDataSetChanged.
        if (mOnItemClickListener != null && v.getTag() instanceof Integer) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Returns the live internal list, not a copy. Changing it directly skips the redraw that the
     * add and remove methods trigger.
     */
    public List<T> getAll() {
        return data;
    }

    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    public void add(T elem, int index) {
        // index must be between 0 and size inclusive, or ArrayList throws
        // IndexOutOfBoundsException.
        data.add(index, elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        data.addAll(elem);
        notifyDataSetChanged();
    }

    public void addAll(int index, List<T> elem) {
        data.addAll(index, elem);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        // Removes only the first element equal by equals(). An element not in the list leaves it
        // unchanged, but a redraw still happens.
        data.remove(elem);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
