/*
 * A full-size overlay holding a ListView of filter options for one of three order filters.
 * show(type) picks the option array for type 0, 1 or 2, makes the overlay visible and refreshes
 * the adapter. Tapping an option records it in mSelectMap under the current type, hides the
 * overlay and passes type and text to the Callback; tapping the backdrop only hides it. The
 * adapter reads mData, mCurrentType and mSelectMap on each bind, so the option last chosen for a
 * type is drawn as selected when that type is shown again.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnotor.android.lawyer.view.FilterListItemLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 筛选菜单列表
 */
public class FilterListLayout extends LinearLayout {

    private Context mContext = null;

    private String[] mData = null;
    /**
     * Last chosen option text for each filter type, with one entry per type. A new choice
     * overwrites it, and it stays empty until the first pick.
     */
    private Map<Integer, String> mSelectMap = null;
    private int mCurrentType = 0;
    private FilterAdapter mAdapter = null;

    private String[] mTypeData = {"全部", "合同文书定制", "合同文书审核", "企业全年服务", "一键委托律师", "电话咨询"};
    private String[] mTimeData = {"由远到近", "由近到远"};
    private String[] mStateData = {"全部", "订单服务中", "退款申请中", "退款争议解决中", "尚待选定服务方", "尚待支付", "尚待支付首付款", "尚待后续支付", "服务完成尚待确认", "当期服务完成尚待确认", "退款支付", "订单完成", "用户已选择其他服务方", "订单流标", "用户已撤销该订单"};

    private ListView mListView = null;

    private Callback callBack;

    public FilterListLayout(Context context) {
        super(context);
        init(context);
    }

    public FilterListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mSelectMap = new HashMap<>();

        mListView = new ListView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListView.setDivider(null);
        mAdapter = new FilterAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is stored before the callback runs, so a list reopened from within
                // the callback already marks it.
                mSelectMap.put(mCurrentType, mData[position]);
                hide();
                callBack.onItemSelect(mCurrentType, mData[position]);
            }
        });
        this.addView(mListView, params);

        // Translucent black backdrop (alpha 0xb0) behind the list. Its click listener below
        // dismisses the menu when the user taps outside the items.
        setBackgroundColor(Color.parseColor("#b0000000"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void show(int type) {
        mCurrentType = type;
        // Types other than 0, 1 and 2 leave mData as it was, so the previous list is shown again
        // under the new type.
        switch (type) {
            case 0:
                mData = mTypeData;
                break;
            case 1:
                mData = mTimeData;
                break;
            case 2:
                mData = mStateData;
                break;
        }
        this.setVisibility(VISIBLE);
        // notifyDataSetChanged makes the ListView call getCount and getView again against the new
        // mData.
        mAdapter.notifyDataSetChanged();
    }

    public void hide() {
        this.setVisibility(INVISIBLE);
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    private class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Before the first show, mData is null, so the list is empty rather than failing.
            return mData == null ? 0 : mData.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The ListView reuses rows, so a new FilterListItemLayout is built only when there
                // is no view to recycle.
                convertView = new FilterListItemLayout(mContext);
            }
            try {
                FilterListItemLayout view = (FilterListItemLayout) convertView;
                // A row is flagged selected when its text equals the stored choice for the current
                // type; e.g. after picking "由近到远" under type 1, reopening type 1 marks that row. A
                // failed cast or bind is printed and the row is returned as is.
                view.setData(mData[position], mData[position].equals(mSelectMap.get(mCurrentType)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    public interface Callback {
        void onItemSelect(int type, String data);
    }
}
