/*
 * Shows a short preview of entrust orders in a pull-to-refresh list, with a "more" link to the
 * full list screen. Construction inflates the layout, wires the link and calls refresh, which
 * installs the list callbacks and starts a load only when a user is logged in. Through the
 * callback, onLoadData supplies rows via the given handler, getView builds each row, and
 * onItemClick opens the order detail screen for the tapped order.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.EntrustActivity;
import cn.welnotor.android.lawyer.act.xin.NowTimefActivityOrderDetial;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.xin.OrderItem;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.NowTimeOrderLinear;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 委托单列表
 */

public class EntrustListView extends LinearLayout {

    private LayoutInflater inflater;
    private View rootview;
    private WelnoTorPullToRefresh huntlawpulltorefresh;
    private Context mcontext;
    private View view = null;
    private TextView tv_more;

    /**
     * mcontext is set here and again in initView, so the field holds the same context whichever
     * constructor runs.
     */
    public EntrustListView(Context mcontext, AttributeSet attrs, int defStyleAttr) {
        super(mcontext, attrs, defStyleAttr);
        this.mcontext = mcontext;
        initView(mcontext);
    }

    public EntrustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EntrustListView(final Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.layout_entrust_list, this);
        huntlawpulltorefresh = (WelnoTorPullToRefresh) rootview.findViewById(R.id.hl_pull_to_refresh);
        tv_more = (TextView) rootview.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login screen; that call needs the context to be
                // a BaseActivity.
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(context, EntrustActivity.class);
                    context.startActivity(intent);
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) context);
                }
            }
        });
        refresh();
    }

    public void refresh() {
        huntlawpulltorefresh.setNodataText("暂无数据");
        huntlawpulltorefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNumber, UIHandler<PageData> mHandler) {
                Map<String, Object> params = new HashMap<>();
                // getUserEntity() is dereferenced directly, so a user entity must exist whenever
                // data is requested.
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("pageNo", 1);
                params.put("pageSize", 3);
                params.put("sortType", 0);
                OrderDao.WEITUOORDER(mHandler, params);
            }

            @Override
            public void onItemClick(AdapterView<?> listView, View convertView, int position, long id, List dataList) {
                // The index is position - 1, so tapping position 1 reads the first element of
                // dataList; a row with an empty order number does nothing.
                if (!TextUtils.isEmpty(((OrderItem) dataList.get(position - 1)).getOrderNo())) {
                    Intent intent = new Intent(mcontext, NowTimefActivityOrderDetial.class);
                    intent.putExtra("orderNo", ((OrderItem) dataList.get(position - 1)).getOrderNo());
                    mcontext.startActivity(intent);
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List dataList) {
                // A recycled row is reused, and a new NowTimeOrderLinear is created only when
                // convertView is null.
                if (convertView == null) {
                    convertView = new NowTimeOrderLinear(mcontext);
                }
                // A binding failure is printed and the row is still returned, showing whatever it
                // held before.
                try {
                    ((NowTimeOrderLinear) convertView).setdata((OrderItem) dataList.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("A", dataList.toString() + "实时订单");
                return convertView;
            }
        });
        // Without a login only the callbacks are installed and no request is made.
        if (LoginManager.getInstance().isLogin()) {
            huntlawpulltorefresh.refresh();
        }
        this.huntlawpulltorefresh.setDivider(5, R.color.transparent);
    }
}
