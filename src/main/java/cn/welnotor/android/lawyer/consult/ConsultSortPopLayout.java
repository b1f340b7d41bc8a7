/*
 * A sort picker that shows two fixed sort options in an inflated list and highlights the row whose
 * index matches the position field. Tapping a row records its index and redraws the list so the
 * highlight moves. The index is then handed to the OnFilterSelectCallback given through
 * setCallback.
 */
package cn.welnotor.android.lawyer.consult;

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
import cn.welnotor.android.lawyer.view.TextItemLayout;

public class ConsultSortPopLayout extends LinearLayout{
    private ListView lv_sort = null;
    /**
     * Row order is the index passed to onSortSelect: 0 for the first label and 1 for the second.
     */
    private String[] mSortData = new String[]{"默认排序","解答数量排序"};
    private Context mContext = null;
    private String mSelectSort = null;
    private SortAdapter mAdapter = null;
    /**
     * Index of the highlighted row; getView compares each row against it, so row 0 shows as
     * selected until a tap changes it.
     */
    private int position = 0; //默认0

    public ConsultSortPopLayout(Context context) {
        super(context);
        init(context);
    }

    public ConsultSortPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConsultSortPopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout_sort views directly to this
        // LinearLayout.
        View view = inflater.inflate(R.layout.layout_sort, this);
        lv_sort = view.findViewById(R.id.lv_sort);
        mAdapter = new SortAdapter();
        lv_sort.setAdapter(mAdapter);
        lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps are ignored until setCallback has run; without a callback, neither the
                // highlight nor position changes.
                if (mCallback != null) {
                    position = i;
                    // The redraw comes before the callback so each visible row re-runs getView
                    // against the new position; tapping row 1, for example, turns row 0 off and
                    // row 1 on.
                    mAdapter.notifyDataSetChanged();
                    mCallback.onSortSelect(position);
                }
            }
        });
    }

    private OnFilterSelectCallback mCallback = null;

    public void setCallback(OnFilterSelectCallback callback){
        mCallback = callback;
    }

    private class SortAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The fixed label array gives two rows, and the null check yields 0 rows instead of
            // throwing.
            return mSortData==null ? 0 : mSortData.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a new TextItemLayout is built only when the list offers no old
            // view, and setData then overwrites its label and selected flag.
            if (view == null) {
                view = new TextItemLayout(mContext);
            }
            try {
                if(position == i){
                    ((TextItemLayout)view).setData(mSortData[i],true);
                }else{
                    ((TextItemLayout)view).setData(mSortData[i],false);
                }
            } catch (Exception e) {
                    e.printStackTrace();
            }
            return view;
        }
    }
}
