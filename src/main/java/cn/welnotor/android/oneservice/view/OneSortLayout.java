/*
 * Sort-option list. Items given at construction are copied into sortItems, each serve name is
 * shown in a OneTextItemLayout row, and the tapped row index is reported through
 * OnFilterSelectCallback.onSortSelect. A row is drawn as selected when its serve name equals
 * mSelectSort. Views built from XML start with an empty list.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.iInterface.OnFilterSelectCallback;
import cn.welnotor.android.oneservice.ItemView.OneTextItemLayout;
import cn.welnotor.android.oneservice.entity.OneServiceBean;

import java.util.ArrayList;
import java.util.List;

public class OneSortLayout extends LinearLayout {

    private ListView lv_sort = null;
    /**
     * Owned list; the constructor copies the caller's elements into it, so later additions to the
     * caller's list do not appear here.
     */
    private List<OneServiceBean.DBean> sortItems = new ArrayList<>();
    private Context mContext = null;
    private String mSelectSort = null;
    private SortAdapter mAdapter = null;
    private OnFilterSelectCallback mCallback = null;

    public OneSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OneSortLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OneSortLayout(Context context, List<OneServiceBean.DBean> sortItem) {
        super(context);
        this.sortItems.addAll(sortItem);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_sort, this);
        lv_sort = (ListView) view.findViewById(R.id.lv_sort);
        mAdapter = new SortAdapter();
        lv_sort.setAdapter(mAdapter);
        lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps are ignored until setCallback is called. The position reported is the row
                // index, which matches the index in sortItems.
                if (mCallback != null) {
                    mCallback.onSortSelect(i);
                }
            }
        });
    }


    private class SortAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sortItems == null ? 0 : sortItems.size();
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (null == view) {
                view = new OneTextItemLayout(mContext);
            }
            // A null serve name makes equals throw; the exception is logged and the row is
            // returned, possibly still showing a recycled row's old text.
            try {
                ((OneTextItemLayout) view).setData(sortItems.get(i)
                        .getServeName(), sortItems.get(i)
                        .getServeName().equals(mSelectSort));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        @Override
        public long getItemId(int i) {
            // The ids and items here are placeholders; the click handler uses only the position.
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }
    }

    public void setCallback(OnFilterSelectCallback mCallback) {
        this.mCallback = mCallback;
    }
}
