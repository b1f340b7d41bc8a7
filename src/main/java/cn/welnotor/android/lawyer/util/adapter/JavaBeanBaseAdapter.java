/*
 * Base BaseAdapter that owns a list of T and inflates one layout id for every row. Each mutator
 * changes the list and then calls notifyDataSetChanged. getView reuses convertView when it can and
 * keeps a ViewHolder in the row's tag, then passes the position, the holder and the item to the
 * subclass's bindView. The holder caches findViewById results by id for each row view.
 */
package cn.welnotor.android.lawyer.util.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 单一条目布局的列表适配器：数据为 T 的列表，子类在 bindView 中绑定一行
 */
public abstract class JavaBeanBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final int mLayoutId;
    /**
     * getAll hands out this list itself, and changes made through it do not notify the list view.
     */
    private final List<T> mDatas = new ArrayList<T>();

    public JavaBeanBaseAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getAll() {
        return mDatas;
    }

    public void addAll(Collection<? extends T> collection) {
        mDatas.addAll(collection);
        notifyDataSetChanged();
    }

    public void add(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // An out-of-range position throws IndexOutOfBoundsException before any notification.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across inserts and removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the row gets layout params that fit
            // the list.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every row view comes from the branch above with a holder tag, and all rows share one
            // layout, so any recycled view fits.
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder, getItem(position));
        return convertView;
    }

    /**
     * Called for new and recycled rows alike, so implementations must set every view they use;
     * otherwise a recycled row keeps values from its previous item.
     */
    protected abstract void bindView(int position, ViewHolder holder, T item);

    /**
     * 缓存一行中按id查找过的视图
     */
    public static class ViewHolder {
        private final View mConvertView;
        private final SparseArray<View> mViews = new SparseArray<View>();

        public ViewHolder(View convertView) {
            this.mConvertView = convertView;
        }

        public View getConvertView() {
            return mConvertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // An id that is not in the row caches null, so the lookup is repeated on every call
            // and still returns null.
            View view = mViews.get(id);
            if (view == null) {
                view = mConvertView.findViewById(id);
                mViews.put(id, view);
            }
            // The unchecked cast is checked only where the result is assigned, so asking for the
            // wrong view type throws ClassCastException at the call site.
            return (V) view;
        }
    }
}
