/*
 * Shows the signed-in lawyer's orders in a pull-to-refresh list that loads pages through OrderDao,
 * with three bottom pop-up pickers that filter by order type and order state and set the sort
 * direction. The starting order type comes from the "title" intent extra. Each picker passes the
 * chosen label through gettype to setitemposition, which maps it to a type code, state id or sort
 * value, updates the header text and refreshes the list. The refresh makes the list call
 * onLoadData, which reads the shared fields orderType_new, stateId and sortType to build the
 * request. When no user is logged in, the list and filter bar are hidden and a login button is
 * shown instead.
 */
package cn.welnotor.android.lawyer.act.xin;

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
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.xin.OrderItem;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeOrderItemNewView;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.OrderStatePop;
import cn.welnotor.android.lawyer.view.OrderTypePop;
import cn.welnotor.android.lawyer.view.OrderdistencePop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseTitleActivity {
    private WelnoTorPullToRefresh HLPullToRefresh = null;
    private OrderTypePop ordertype;
    private OrderdistencePop distencepop;
    private OrderStatePop statepop;
    private TextView dingdanleixing, chuangjainshijian, dingdanstate;
    private String typeString;
    private String title;
    /**
     * Type code picked in the type picker; it stays empty until a type is chosen, so until then
     * the code derived from the title is kept.
     */
    private String orderType = "";
    private LinearLayout ll_login, dingdanleixing1, chuangjainshijian1, dingdanstate1;
    /**
     * 0 before any state choice and -1 after "全部"; onLoadData sends neither value, so both mean no
     * state filter.
     */
    private int stateId = 0;
    /**
     * 0 for "由近到远" and 1 for "由远到近"; it is sent with every request, so the default 0 always
     * applies.
     */
    private int sortType = 0;
    /**
     * Set to true when the type picker opens and to false when the state picker opens, so
     * setitemposition knows which filter a "全部" label belongs to; the sort picker leaves it
     * unchanged.
     */
    private boolean clickOne = false;
    private LinearLayout orderlisttitlelinear;
    /**
     * Type code actually sent; it is seeded from the title in init and replaced by orderType once
     * a type has been chosen.
     */
    private String orderType_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.fragment_user_order_list);
        init();
    }


    @Override
    public void onResume() {
        // This runs on every resume, so coming back from LoginActivity after logging in shows and
        // reloads the list; on a first start while logged in, init has already called refresh once
        // as well.
        if (LoginManager.getInstance().isLogin()) {
            orderlisttitlelinear.setVisibility(View.VISIBLE);
            HLPullToRefresh.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            HLPullToRefresh.refresh();
        } else {
            HLPullToRefresh.setVisibility(View.GONE);
            orderlisttitlelinear.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    private void init() {
        //跳转过来的类型
        title = getIntent().getStringExtra("title");
        // Only the exact title "企业全年服务" selects EPS; any other title falls back to ESE.
        if (title.equals("企业全年服务")) {
            orderType_new = "EPS";
        } else {
            orderType_new = "ESE";
        }
        setTitleText(title);
        orderlisttitlelinear = (LinearLayout) findViewById(R.id.orderlisttitlelinear);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        dingdanleixing = (TextView) findViewById(R.id.dingdanleixing);
        chuangjainshijian = (TextView) findViewById(R.id.chuangjianshijian);
        dingdanstate = (TextView) findViewById(R.id.dingdanstate);
        dingdanleixing1 = (LinearLayout) findViewById(R.id.dingdanleixing1);
        chuangjainshijian1 = (LinearLayout) findViewById(R.id.chuangjianshijian1);
        dingdanstate1 = (LinearLayout) findViewById(R.id.dingdanstate1);
        dingdanleixing1.setOnClickListener(click);
        chuangjainshijian1.setOnClickListener(click);
        dingdanstate1.setOnClickListener(click);
        HLPullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.hl_pull_to_refresh);
        Button bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderListActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                    }
                });
        HLPullToRefresh.setNodataText("暂无订单");
        HLPullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List items) {
                // Rows are recycled: a new HomeOrderItemNewView is built only when the list has
                // none to reuse, and setData overwrites the reused row's content.
                if (convertView == null) {
                    convertView = new HomeOrderItemNewView(OrderListActivity.this);
                }
                // A failed cast or bind is printed and the row is still returned, so one bad item
                // does not stop the list from drawing.
                try {
                    ((HomeOrderItemNewView) convertView).setData((OrderItem) items.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }

            @Override
            public void onLoadData(String pagesize, String pageno, UIHandler<PageData> handler) {
                // The list calls this for each page. The filters are read at request time, so a
                // refresh after setitemposition picks up the latest choice.
                Map<String, Object> params = new HashMap<String, Object>();
                // k 是用户登录后获得的 <String>
                // role 用户的角色
                // pageSize 分页 每页条数
                // pageNo 分页 现在在第几页
                // stateId 订单状态ID
                // orderType 订单类型id
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("sortType", sortType);
                params.put("role", "lawyer");
                params.put("pageSize", "" + pagesize);
                params.put("pageNo", "" + pageno);
                // "all" (set by "全部" in the type picker) means no type filter, so orderType is left out.
                if (!TextUtils.equals("all", orderType_new)) {
                    params.put("orderType", orderType_new);
                }
                // For example, choosing "服务中" sets stateId to 36, which is sent here; 0 and -1 are
                // left out.
                if (stateId != -1 && stateId != 0) {
                    params.put("stateId", stateId);
                }
                OrderDao.getOrderList2(handler, params);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id, List items) {
                // pos runs one ahead of the items index, so pos 1 opens items.get(0); orders with
                // an empty order number are not opened.
                if (!TextUtils.isEmpty((((OrderItem) items.get(pos - 1)).getOrderNo()))) {
                    Intent intent = new Intent(OrderListActivity.this, ActivityOrderDetial.class);
                    intent.putExtra("orderNo", ((OrderItem) items.get(pos - 1)).getOrderNo());
                    startActivity(intent);
                }
            }
        });
        if (LoginManager.getInstance().isLogin()) {
            HLPullToRefresh.refresh();
        }
        HLPullToRefresh.setDivider(5, R.color.transparent);
    }

    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each tap builds a fresh pop-up, so no picker state carries over from an earlier
            // opening.
            switch (v.getId()) {
                case R.id.dingdanleixing1:
                    clickOne = true;
                    ordertype = new OrderTypePop(OrderListActivity.this,
                            orderTypeClick);
                    // Preselects the middle entry: with five entries, size()/2 is 2, which is the
                    // third entry.
                    ordertype.order = ordertype.list.get(ordertype.list
                            .size() / 2);
                    // The inflated popmarcher view only serves as the anchor, and Gravity.BOTTOM
                    // places the pop-up at the bottom of the screen.
                    ordertype.showAtLocation(View.inflate(
                            OrderListActivity.this, R.layout.popmarcher, null),
                            Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.chuangjianshijian1:
                    distencepop = new OrderdistencePop(OrderListActivity.this,
                            distenceClick);
                    distencepop.showAtLocation(
                            View.inflate(OrderListActivity.this,
                                    R.layout.popmarcher, null),
                            Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.dingdanstate1:
                    clickOne = false;
                    statepop = new OrderStatePop(OrderListActivity.this,
                            orderStateclick);
                    statepop.order = statepop.list.get(statepop.list
                            .size() / 2);
                    statepop.showAtLocation(
                            View.inflate(OrderListActivity.this,
                                    R.layout.popmarcher, null),
                            Gravity.BOTTOM, 0, 0);
                    break;
            }
        }
    };


    View.OnClickListener orderTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirmpicker:
                    // An empty selection leaves the picker open; only a non-empty choice is
                    // applied and closes it.
                    if (!TextUtils.isEmpty(ordertype.getOrder())) {
                        gettype(ordertype.getOrder());
                        ordertype.dismiss();
                    }
                    break;
                case R.id.quxiaopicker:
                    ordertype.dismiss();
                    break;
            }
        }
    };

    View.OnClickListener distenceClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.jindaoyuan:
                    // The sort options pass their own button text as the label, so that text has
                    // to match a sort label in setitemposition to take effect.
                    gettype(distencepop.getJindaoyuan().getText().toString());
                    distencepop.dismiss();
                    break;
                case R.id.yuandaojin:
                    gettype(distencepop.getYuandaojin().getText().toString());
                    distencepop.dismiss();
                    break;
                // Cancel falls through to default, which only breaks.
                case R.id.quxiao:
                    distencepop.dismiss();
                default:
                    break;
            }
        }
    };

    View.OnClickListener orderStateclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.confirmpicker:
                    if (!TextUtils.isEmpty(statepop.getOrder())) {
                        gettype(statepop.getOrder());
                        statepop.dismiss();
                    }
                    break;
                case R.id.quxiaopicker:
                    statepop.dismiss();
                    break;
            }
        }
    };

    public void gettype(String type) {
        typeString = type;
        // Empty labels stop here, and setitemposition also returns early on "".
        if (!TextUtils.isEmpty(typeString)) {
            setitemposition(typeString);
        }
    }

    /**
     * Maps a picker label to one filter field and its header text. A label that is not listed
     * changes no field but still triggers the refresh at the end.
     */
    public void setitemposition(String string) {
        if (TextUtils.equals("", string)) {
            return;
        } else if (TextUtils.equals("全部", string)) {
            // "全部" is shared by the type and state pickers, so clickOne decides which of the two
            // filters is reset.
            if (clickOne == true) {
                dingdanleixing.setText(string);
                orderType = "all";
            } else {
                dingdanstate.setText(string);
                stateId = -1;
            }
        } else if (TextUtils.equals("合同文书定制", string)) {
            orderType = "CDC";
            dingdanleixing.setText(string);
        } else if (TextUtils.equals("合同文书审核", string)) {
            orderType = "CDV";
            dingdanleixing.setText(string);
        } else if (TextUtils.equals("电话咨询服务", string)) {
            orderType = "PPS";
            dingdanleixing.setText(string);
        } else if (TextUtils.equals("企业全年服务", string)) {
            orderType = "EPS";
            dingdanleixing.setText(string);
        } else if (TextUtils.equals("一键委托律师", string)) {
            orderType = "ESE";
            dingdanleixing.setText(string);
        } else if (TextUtils.equals("尚待律师竞标", string)) {
            // State labels map to fixed ids from 31 to 42, skipping 34, and onLoadData sends them
            // as stateId.
            stateId = 31;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("尚待选定付款", string)) {
            stateId = 32;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("客户已撤销该订单", string)) {
            stateId = 33;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("客户已选择其他律师", string)) {
            stateId = 35;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("服务中", string)) {
            stateId = 36;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("服务完成,尚待确认", string)) {
            stateId = 37;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("平台调处中", string)) {
            stateId = 38;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("订单结束", string)) {
            stateId = 39;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("退款申请中", string)) {
            stateId = 40;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("退款协商中", string)) {
            stateId = 41;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("订单流标", string)) {
            stateId = 42;
            dingdanstate.setText(string);
        } else if (TextUtils.equals("由近到远", string)) {
            sortType = 0;
            chuangjainshijian.setText(string);
        } else if (TextUtils.equals("由远到近", string)) {
            sortType = 1;
            chuangjainshijian.setText(string);
        }
        // orderType keeps its last value, so after any type choice, later state or sort choices
        // still send that type; before a type choice it is empty and the title-based code stays.
        if (!TextUtils.isEmpty(orderType)) {
            orderType_new = orderType;
        }
        // Reloads the list so that onLoadData runs again with the updated fields.
        HLPullToRefresh.refresh();
    }
}
