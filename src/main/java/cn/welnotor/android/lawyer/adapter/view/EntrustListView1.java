/*
 * Shows the first three entrust orders in an inline list, with a "more" link and a tap-to-reload
 * area. The list and its adapter share one ArrayList: network callbacks fill that list, call
 * notifyDataSetChanged and recompute the list height from its rows. requestData runs once during
 * construction and appends its results, while refresh shows a progress dialog, replaces the rows
 * when the reply has any, and closes the dialog on both success and error. Both paths parse the
 * reply into D with Gson only after its JSON has a boolean "s" that is true.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.EntrustActivity;
import cn.welnotor.android.lawyer.act.xin.NowTimefActivityOrderDetial;
import cn.welnotor.android.lawyer.adapter.NowTimeOrderAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.xin.D;
import cn.welnotor.android.lawyer.entity.xin.OrderItem;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.WrapListHeightUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeListView;

import com.rennevan.applib.view.RoundProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EntrustListView1 extends LinearLayout {
    private LinearLayout ll_refresh;
    private BaseActivity act;
    private HomeListView ll_lv;
    private View view = null;
    private TextView tv_more;
    private Context mContext;
    /**
     * Created lazily by showLoading and reused on later calls.
     */
    public RoundProgressDialog mRoundProgressDialog; //圆形加载对话框
    //数据模型集合
    private List<OrderItem> mlist;
    //适配器
    private NowTimeOrderAdapter nowtimeadapter;
    //用于接收返回的数据
    private D orderlistitembean;
    // A tap opens order detail when logged in and the login screen otherwise.
    private final OnItemClickListener orderClick = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (LoginManager.getInstance().isLogin()) {
                Intent it = new Intent(mContext, NowTimefActivityOrderDetial.class);
                // The item comes from the adapter through getItemAtPosition and is cast to
                // OrderItem.
                it.putExtra("orderNo", ((OrderItem) parent.getItemAtPosition(position)).getOrderNo());
                mContext.startActivity(it);
            } else {
                IntentUtil.startLoginActivity((BaseActivity) mContext);
            }
        }
    };

    public EntrustListView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EntrustListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EntrustListView1(Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        mContext = context;
        // The context must be a BaseActivity or this cast fails; the same activity is handed to
        // the adapter.
        act = (BaseActivity) mContext;
        view = LayoutInflater.from(context).inflate(R.layout.layout_entrust_list1, this);
        ll_lv = (HomeListView) view.findViewById(R.id.ll_lv);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        // mlist is passed to the adapter by reference, so later addAll and clear calls change what
        // the adapter shows once it is notified.
        mlist = new ArrayList<OrderItem>();
        nowtimeadapter = new NowTimeOrderAdapter(act, mlist);
        ll_lv.setAdapter(nowtimeadapter);
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This link opens the full list without checking login, unlike the row tap.
                Intent intent = new Intent(mContext, EntrustActivity.class);
                mContext.startActivity(intent);
            }
        });
        //初始化数据请求
        requestData();
        // Tapping the refresh area reloads through refresh, which shows a dialog; the initial
        // requestData does not.
        ll_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    //加载数据对话框
    public void showLoading(String message) {
        // The dialog is created on first use with the given message; later calls only update the
        // message.
        if (mRoundProgressDialog == null) {
            mRoundProgressDialog = RoundProgressDialog.getInstance(mContext, message, false, null);
        } else {
            mRoundProgressDialog.setMessage(message);
        }
        // A call made while the dialog is already visible just updates the text.
        if (!mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.show();
        }
    }

    //关闭加载对话框
    public void cancelLoading() {
        // Does nothing before showLoading has created the dialog, or when it is already hidden.
        if (mRoundProgressDialog != null && mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.cancel();
        }
    }

    //初始化数据请求
    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        // getUserEntity() is dereferenced during construction, so a user entity must exist when
        // the view is built.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("pageNo", 1);
        params.put("pageSize", 3);
        params.put("sortType", 0);
        OrderDao.WEITUOORDER1(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                try {
                    // An empty body, an "s" that is false or missing (optBoolean returns false),
                    // or a parse error leaves the list untouched; the catch prints any parse
                    // error.
                    if (!TextUtils.isEmpty(result.getData())) {
                        JSONObject json = new JSONObject(result.getData());
                        if (json.optBoolean("s")) {
                            orderlistitembean = GsonUtil.fromJson(result.getData(), D.class);
                            // Results are appended to the existing rows; an empty result adds
                            // nothing, but the height, listener and notify steps still run.
                            if (orderlistitembean.getD().size() > 0) {
                                mlist.addAll(orderlistitembean.getD()); //加载数据
                            }
                            WrapListHeightUtil.setListViewHeightBasedOnChildren(ll_lv);
                            // The item listener is attached only after a successful load or refresh.
                            ll_lv.setOnItemClickListener(orderClick);
                            nowtimeadapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors on the initial load are ignored; no dialog was shown, so there is nothing to
            // close.
            @Override
            public void onError(Result<String> result) {

            }
        }, params);
    }

    //数据刷新
    public void refresh() {
        // The dialog opens before the request is sent, and every reply path below closes it.
        showLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("pageNo", 1);
        params.put("pageSize", 3);
        params.put("sortType", 0);
        OrderDao.WEITUOORDER1(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                try {
                    if (!TextUtils.isEmpty(result.getData())) {
                        JSONObject json = new JSONObject(result.getData());
                        if (json.optBoolean("s")) {
                            orderlistitembean = GsonUtil.fromJson(result.getData(), D.class);
                            // Rows are replaced only when the reply has at least one order; for
                            // example, 3 rows shown and 0 returned leaves the 3 rows on screen.
                            if (orderlistitembean.getD().size() > 0) {
                                mlist.clear();
                                mlist.addAll(orderlistitembean.getD()); //加载数据
                            }
                            // Attached here too, as the first load may have failed.
                            ll_lv.setOnItemClickListener(orderClick);
                            nowtimeadapter.notifyDataSetChanged(); //刷新数据
                            WrapListHeightUtil.setListViewHeightBasedOnChildren(ll_lv);//重新计算listview的高度
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This call sits outside the try, so the dialog closes even when parsing fails.
                cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                // A network error also closes the dialog and leaves the rows as they were.
                cancelLoading();
            }
        }, params);
    }
}
