/*
 * Bottom filter popup for an order list, showing one of three option sets in a ListView. The
 * constructor builds the content view and sizes the window to full width and content height. It
 * also installs an adapter that reads mData and the selection map. show(type) picks the set and
 * refreshes the list: 0 for type, 1 for time order and 2 for state. Tapping a row, or releasing a
 * touch above pop_layout, dismisses the window.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：订单列表底部popwindow
 */

public class OrderListPop extends PopupWindow {

    // 传过来的context
    private Context mcontext;

    private ListView orderlistpop;

    private View rootview;

    /**
     * Stays null until show picks a set, so before the first show call the adapter reports zero
     * rows.
     */
    private String[] mData = null;

    private String[] mTypeData = {
            "全部", "合同文书定制", "合同文书审核", "企业全年服务", "一键委托律师", "电话咨询"
    };

    private String[] mTimeData = {
            "由远到近", "由近到远"
    };

    private String[] mStateData = {
            "全部", "订单服务中", "退款申请中", "退款争议解决中", "尚待选定服务方", "尚待支付", "尚待支付首付款", "尚待后续支付", "服务完成尚待确认",
            "当期服务完成尚待确认", "退款支付", "订单完成", "用户已选择其他服务方", "订单流标", "用户已撤销该订单"
    };

    /**
     * Keyed by filter type, with the selected option's text as the value. It is created empty and
     * only read in this class.
     */
    private Map<Integer, String> mSelectMap = null;

    private int mCurrentType = 0;

    private FilterAdapter fa = null;

    public OrderListPop(Context context) {
        mcontext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        rootview = mInflater.inflate(R.layout.orderlistpop, null);
        orderlistpop = (ListView) rootview.findViewById(R.id.orderlistpop);
        //        去除分割线
        orderlistpop.setDivider(null);
        // 设置弹出窗体的View
        this.setContentView(rootview);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        mSelectMap = new HashMap<Integer, String>();

        fa = new FilterAdapter();
        orderlistpop.setAdapter(fa);

        orderlistpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The clicked position is not recorded; a row tap only closes the window.
                dismiss();
            }
        });

        // 点击pop_layout上方区域时消失
        rootview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //                得到pop_layout布局的y坐标顶部位置
                int height = rootview.findViewById(R.id.pop_layout).getTop();
                //                获取手指的y坐标
                int y = (int) event.getY();
                //                如果手指抬起时位于pop_layout布局顶部之上，就隐藏
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches rootview, including the ones
                // that do not dismiss.
                return true;
            }
        });

    }

    public void show(int type) {
        mCurrentType = type;
        switch (mCurrentType) {
            case 0:
                mData = mTypeData;
                break;
            case 1:
                mData = mTimeData;
                break;
            case 2:
                mData = mStateData;
                break;
            // Any other type leaves mData on the previous set while mCurrentType still changes, so
            // the same options are redrawn with the new type's selection.
            default:
                break;
        }

        // Only the adapter is refreshed here; the method does not open the window itself.
        fa.notifyDataSetChanged();
    }

    private class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // A null set counts as zero rows, which keeps getView from indexing mData before show
            // has run.
            return mData == null ? 0 : mData.length;
        }

        @Override
        public Object getItem(int position) {

            // getItem and getItemId return fixed values; rows are drawn from mData by position in
            // getView.
            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused when one is passed in. A row is marked selected when its
            // text equals the map entry for the current type, so with the map as constructed no
            // row is marked.
            if (convertView == null) {
                convertView = new FilterListItemLayout(mcontext);
            }

            ((FilterListItemLayout) convertView)
                    .setData(mData[position], mData[position].equals(mSelectMap.get(mCurrentType)) ? true : false);
            return convertView;
        }
    }
}
