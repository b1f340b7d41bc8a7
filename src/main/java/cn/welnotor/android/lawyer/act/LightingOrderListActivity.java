/*
 * Shows the signed-in lawyer's orders in a pull-to-refresh list that can be filtered by order
 * state and sorted by creation time. Each resume checks login state and shows either the list with
 * its filter bar or a login prompt; when logged in, it also sends a state-change request and
 * reloads. Both pop-ups pass the chosen label through gettype into setitemposition, which sets
 * stateId or sortType, updates the header text and refreshes. The list callback reads those two
 * fields while it builds each page request, so they must be set before refresh is called.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.LightOrderDao;
import cn.welnotor.android.lawyer.entity.LightingOrderItem;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.LightingOrderItemNewView;
import cn.welnotor.android.lawyer.view.OrderStatePop;
import cn.welnotor.android.lawyer.view.OrderdistencePop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightingOrderListActivity extends BaseTitleActivity {

    private WelnoTorPullToRefresh HLPullToRefresh = null;
    private LinearLayout lightingorderlisttitlelinear;
    private LinearLayout chuangjainshijian1;
    private LinearLayout dingdanstate1;
    private TextView chuangjainshijian;
    private TextView dingdanstate;
    /**
     * Both 0 and -1 leave stateId out of the page request. The label mapping in setitemposition
     * sets -1 for 全部 and a value from 31 to 42 for a specific state.
     */
    private int stateId = 0;//-1表示全部，默认没有状态值
    /**
     * Put into the request map as an Integer, while the page fields are sent as strings.
     */
    private int sortType = 0;//0表示时间由近到远，1表示时间由远到近，默认由近到远
    private OrderStatePop statepop;
    private OrderdistencePop distencepop;
    private LinearLayout ll_login;
    /**
     * Reset to false whenever the state picker opens, and no code in this class sets it to true.
     * While it is false, choosing 全部 updates both the label and stateId.
     */
    private boolean clickOne = false;
    /**
     * Holds the label most recently passed to gettype.
     */
    private String typeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.fragment_lighting_order_list);
        init();
    }

    /**
     * When logged in, this also refreshes the list. init has already refreshed once in onCreate,
     * so the first display requests the list from both places.
     */
    @Override
    public void onResume() {
        if (LoginManager.getInstance().isLogin()) {
            changeState();
            lightingorderlisttitlelinear.setVisibility(View.VISIBLE);
            HLPullToRefresh.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            HLPullToRefresh.refresh();
        } else {
            HLPullToRefresh.setVisibility(View.GONE);
            lightingorderlisttitlelinear.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * Sends the user's token with isLawyer=true and type=6. Both callbacks are empty, so whatever
     * the result, this screen does not change.
     */
    private void changeState() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("isLawyer", "true");
        map.put("type", "6");
        HomeDao.setChangeState(new UIHandler<String>(){
            @Override
            public void onSuccess(Result<String> t) {
            }

            @Override
            public void onError(Result<String> t) {
            }
        },map);
    }

    private void init() {
        lightingorderlisttitlelinear = (LinearLayout) findViewById(R.id.lightingorderlisttitlelinear);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        chuangjainshijian1 = (LinearLayout) findViewById(R.id.chuangjianshijian1);
        dingdanstate1 = (LinearLayout) findViewById(R.id.dingdanstate1);
        chuangjainshijian = (TextView) findViewById(R.id.chuangjianshijian);
        dingdanstate = (TextView) findViewById(R.id.dingdanstate);
        chuangjainshijian1.setOnClickListener(click);
        dingdanstate1.setOnClickListener(click);
        HLPullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.hl_pull_to_refresh);
        Button bt_login = (Button) findViewById(R.id.bt_login);
        // Sends a logged-out user to LoginActivity. onResume then rebuilds the screen when they
        // come back.
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LightingOrderListActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        setTitleText("订单列表");
        HLPullToRefresh.setNodataText("暂无订单");
        HLPullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public void onLoadData(String PageSize, final String PageNo, UIHandler<PageData> handler) {
                Map map = new HashMap();
                map.put("k", LoginManager.getInstance().getUserEntity().getToken());
                map.put("sortType", sortType);
                map.put("role", "lawyer");
                map.put("orderType", "LNO");
                map.put("pageSize", PageSize + "");
                map.put("pageNo", PageNo + "");
                // For example, after the user picks 等待接单 the map carries stateId 36, and after 全部
                // (-1) the key is left out entirely.
                if (stateId != -1 && stateId != 0) {
                    map.put("stateId", stateId);
                }
                LightOrderDao.getOrderList(handler, map);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List dataList) {
                // List positions are one ahead of dataList indices, so position 1 maps to the
                // first order.
                int index = position - 1;
                // An order with an empty order number is not opened.
                if (!TextUtils.isEmpty(((LightingOrderItem) dataList.get(index)).getOrderNo())) {
                    Intent intent = new Intent(LightingOrderListActivity.this, LightingOrderDetialAcrivity.class);
                    intent.putExtra("orderNo", ((LightingOrderItem) dataList.get(index)).getOrderNo());
                    startActivity(intent);
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List dataList) {
                // Views are reused: a recycled convertView is filled again with the order at this
                // position.
                if (convertView == null) {
                    convertView = new LightingOrderItemNewView(LightingOrderListActivity.this);
                }
                // If the element or the cast fails, the error is logged and the view is returned
                // unchanged.
                try {
                    ((LightingOrderItemNewView) convertView).setData((LightingOrderItem) dataList.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return convertView;
            }
        });
        // A logged-out user gets no request here, and onResume shows the login prompt.
        if (LoginManager.getInstance().isLogin()) {
            HLPullToRefresh.refresh();
        }
        HLPullToRefresh.setDivider(8, R.color.transparent);
    }

    /**
     * Each tap creates a new pop-up. The statepop and distencepop fields then point to the latest
     * one, which the result listeners below read.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.chuangjianshijian1:
                    distencepop = new OrderdistencePop(LightingOrderListActivity.this,
                            distenceClick);
                    // The newly inflated popmarcher view is only passed to showAtLocation as its
                    // parent view, and the pop-up is placed at the bottom.
                    View view = View.inflate(LightingOrderListActivity.this, R.layout.popmarcher, null);
                    distencepop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.dingdanstate1:
                    clickOne = false;
                    statepop = new OrderStatePop(LightingOrderListActivity.this,
                            orderStateclick);
                    // The picker offers five labels, fewer than the twelve state labels
                    // setitemposition can map.
                    statepop.list.clear();
                    statepop.list.add("全部");
                    statepop.list.add("等待接单");
                    statepop.list.add("服务完成尚待确认");
                    statepop.list.add("退款处理中");
                    statepop.list.add("订单结束");
                    statepop.ordertypepicker.setData(statepop.list);
                    // Preselects the middle entry. With five labels, size()/2 = 2 selects
                    // 服务完成尚待确认.
                    statepop.order = statepop.list.get(statepop.list.size() / 2);
                    View view1 = View.inflate(LightingOrderListActivity.this, R.layout.popmarcher, null);
                    statepop.showAtLocation(view1, Gravity.BOTTOM, 0, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes the tapped button's visible text to gettype, so sortType only changes if that text is
     * exactly 由近到远 or 由远到近.
     */
    View.OnClickListener distenceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.jindaoyuan:
                    gettype(distencepop.getJindaoyuan().getText().toString());
                    distencepop.dismiss();
                    break;

                case R.id.yuandaojin:
                    gettype(distencepop.getYuandaojin().getText().toString());
                    distencepop.dismiss();
                    break;
                case R.id.quxiao:
                    distencepop.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Confirm applies the picker's current choice only when it is non-empty. An empty choice
     * leaves the pop-up open.
     */
    View.OnClickListener orderStateclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.confirmpicker:
                    if (!TextUtils.isEmpty(statepop.getOrder())) {
                        gettype(statepop.getOrder());
                        statepop.dismiss();
                    }
                    break;
                case R.id.quxiaopicker:
                    statepop.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * An empty or null label is stored but causes no change and no refresh.
     */
    public void gettype(String type) {
        typeString = type;
        if (!TextUtils.isEmpty(typeString)) {
            setitemposition(typeString);
        }
    }

    /**
     * Maps a label to either stateId or sortType, updates the matching header text, then
     * refreshes. For example, 由远到近 sets sortType 1, and the next onLoadData sends sortType 1.
     */
    public void setitemposition(String s) {
        if (TextUtils.equals("", s)) {
            return;
        }
        if (TextUtils.equals("全部", s)) {
            // While clickOne is true, 全部 changes nothing, but the list is still refreshed below.
            if (!clickOne) {
                dingdanstate.setText(s);
                stateId = -1;
            }
        } else if (TextUtils.equals("尚待律师竞标", s)) {
            stateId = 31;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("尚待选定付款", s)) {
            stateId = 32;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("客户已撤销该订单", s)) {
            stateId = 33;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("客户已选择其他律师", s)) {
            stateId = 35;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("等待接单", s)) {
            stateId = 36;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("服务完成尚待确认", s)) {
            stateId = 37;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("退款处理中", s)) {
            stateId = 38;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("订单结束", s)) {
            stateId = 39;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("退款申请中", s)) {
            stateId = 40;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("退款协商中", s)) {
            stateId = 41;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("订单流标", s)) {
            stateId = 42;
            dingdanstate.setText(s);
        } else if (TextUtils.equals("由近到远", s)) {
            sortType = 0;
            chuangjainshijian.setText(s);
        } else if (TextUtils.equals("由远到近", s)) {
            sortType = 1;
            chuangjainshijian.setText(s);
        }
        // Every non-empty label reaches this refresh, including labels that match no branch, which
        // reload with the filters unchanged.
        HLPullToRefresh.refresh();
    }
}
