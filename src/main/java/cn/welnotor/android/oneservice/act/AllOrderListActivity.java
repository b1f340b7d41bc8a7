/*
 * Shows the logged-in user's paged order list with three filters: sort direction, order state and
 * service type. A tap on a row opens a detail screen chosen by the row's type, version and state.
 * Each filter choice is stored in the fields sortType, stateId and orderType, and the list's
 * onLoadData callback reads them on every refresh to build the request. For that reason each
 * filter handler sets its field first and then calls refresh. Labels and codes are translated by
 * chains of comparisons, so a label must be spelled the same in setSeleteData, seleteState and
 * setitemposition for its filter to take effect.
 */
package cn.welnotor.android.oneservice.act;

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
import cn.welnotor.android.lawyer.act.LightingOrderDetialAcrivity;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.xin.ActivityOrderDetial;
import cn.welnotor.android.lawyer.act.xin.LightingCallDetialAcrivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.OrderStatePop;
import cn.welnotor.android.lawyer.view.OrderdistencePop;
import cn.welnotor.android.oneservice.entity.AllOrderBean;
import cn.welnotor.android.oneservice.view.AllOrderItemView;
import cn.welnotor.android.oneservice.view.ComListSelectPopwindow;
import cn.welnotor.android.oneservice.view.DragView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Popups, filter values and views live in fields that init creates once. The sort popup is the
 * exception and is rebuilt on each click.
 */
public class AllOrderListActivity extends BaseTitleActivity {

    /**
     * This bar holds the three filter buttons. It is visible only while logged in, and it is the
     * anchor for the service type popup.
     */
    private LinearLayout         lightingorderlisttitlelinear;
    private TextView             chuangjainshijian;
    private TextView             quanbufuwu;
    private TextView             dingdanstate;
    /**
     * These three containers take the clicks for the filters. The TextViews above them show the
     * label currently chosen for each filter.
     */
    private LinearLayout           chuangjainshijian1;
    private LinearLayout           dingdanstate1;
    private LinearLayout           quanbufuwu1;
    /**
     * The list does its own paging. Calling refresh() asks onLoadData for pages again using the
     * current filter fields.
     */
    private WelnoTorPullToRefresh HLPullToRefresh = null;
    /**
     * Its options are filled by setSeleteData from the server's service types. Choosing one calls
     * the finish listener set in init.
     */
    private ComListSelectPopwindow     selectPopwindow;
    private LinearLayout ll_login;
    /**
     * Created again on every sort click. distenceClick reads its buttons, so that listener only
     * runs after a popup has been built here.
     */
    private OrderdistencePop       distencepop;
    /**
     * Its public list is rebuilt from the server's states and passed to ordertypepicker. Its
     * confirm button leads to setitemposition.
     */
    private OrderStatePop                     statepop;
    /**
     * Both 0 (the starting value) and -1 (set when "全部" is chosen) mean no state filter, because
     * onLoadData leaves the key out for either value.
     */
    private int               stateId = 0;

    /**
     * Sent on every request. setitemposition sets it to 0 for "由近到远" and to 1 for "由远到近".
     */
    private int               sortType = 0;                // 0升序_1降序

    /**
     * Reset to false each time the state bar is clicked. setitemposition applies "全部" only while
     * this is false.
     */
    private boolean           clickOne = false;
    private String typeString;

    /**
     * Service code sent as orderType. A null or empty value means no service filter, since
     * onLoadData sends only non-empty codes.
     */
    private String orderType ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up every view in it.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_all_order_list);
        init();
    }

    @Override
    public void onResume() {
        // Checked on every resume, so after coming back from LoginActivity the list replaces the
        // login panel. Refresh and setSeleteData run on each resume while logged in.
        if (LoginManager.getInstance().isLogin()) {
            changeState();
            lightingorderlisttitlelinear.setVisibility(View.VISIBLE);
            HLPullToRefresh.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            HLPullToRefresh.refresh();
            setSeleteData();
        } else {
            HLPullToRefresh.setVisibility(View.GONE);
            lightingorderlisttitlelinear.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }
        // The base class resume runs after the view switch.
        super.onResume();
    }

    /**
     * Sends the token with isLawyer=true. Both callbacks are empty, so the result and any failure
     * are ignored, and the refresh does not wait on this call.
     */
    private void changeState() {
        final Map<String, String> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("isLawyer", "true");
        HomeDao.setChangeState(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> ret) {

            }

            @Override
            public void onError(Result<String> ret) {

            }
        }, map);
    }

    /**
     * Binds the views, wires the filter and login buttons, and sets the list callback. It loads
     * data only if a user is logged in.
     */
    private void init() {
        setTitleText( "服务订单");
        lightingorderlisttitlelinear = (LinearLayout)findViewById(R.id.lightingorderlisttitlelinear);
        ll_login = (LinearLayout)findViewById(R.id.ll_login);
        chuangjainshijian1 = (LinearLayout)findViewById(R.id.chuangjianshijian1);
        dingdanstate1 = (LinearLayout)findViewById(R.id.dingdanstate1);
        quanbufuwu1 = (LinearLayout)findViewById(R.id.quanbufuwu1);
        chuangjainshijian = (TextView)findViewById(R.id.chuangjianshijian);
        quanbufuwu = (TextView)findViewById(R.id.quanbufuwu);
        dingdanstate = (TextView)findViewById(R.id.dingdanstate);
        // All three filter containers share one listener, which picks the action by view id.
        chuangjainshijian1.setOnClickListener(click);
        dingdanstate1.setOnClickListener(click);
        quanbufuwu1.setOnClickListener(click);

        HLPullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.hl_pull_to_refresh);
        Button bt_login = (Button) findViewById(R.id.bt_login);
        // Opens the login screen. Once login succeeds, onResume shows the list again.
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 登录
                Intent intent = new Intent(AllOrderListActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        HLPullToRefresh.setNodataText("暂无订单");
        HLPullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public void onLoadData(String pageSize, String pageNo, cn.welnotor.android.lawyer.util.net.UIHandler<PageData> handler) {
                Map<String, Object> map = new HashMap<>();
                map.put("k", LoginManager.getInstance().getUserEntity().getToken());
                map.put("sortType", sortType);
                map.put("role", "lawyer");
                map.put("pageSize", pageSize + "");
                map.put("pageNo", pageNo + "");
                if (stateId != -1 && stateId != 0) {
                    map.put("stateId", stateId);
                }
                // TextUtils.isEmpty is true for null and for "", so orderType is left out both
                // before any service choice and after "全部服务".
                if (!TextUtils.isEmpty(orderType)) {
                    map.put("orderType", orderType);
                }

                // The list's own handler receives the page, so appending and paging stay inside
                // the list.
                OrderDao.getAllOrderList(handler, map);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, final List data) {
                // A holder is allocated on every call, but when a view is reused it is replaced by
                // the one stored in the tag.
                ViewHolder holder = new ViewHolder();
                if(convertView == null) {
                    convertView = new AllOrderItemView(AllOrderListActivity.this);
                    convertView.setTag(holder);
                    // Kept as a final local so the collect callback below can animate this row
                    // closed.
                    final DragView view = (DragView) convertView.findViewById(R.id.order_dview);
                    view.setOnDragStateListener(new DragView.DragStateListener() {
                        @Override
                        public void onOpened(DragView dragView) {

                        }

                        @Override
                        public void onClosed(DragView dragView) {

                        }

                        @Override
                        public void onForegroundViewClick(DragView dragView, View foregroundView) {

                            // The position tag is reset on every bind, so a tap on a recycled row
                            // reads the position that row currently shows.
                            int position = (int) dragView.getTag();

                            // Rows with an empty or null order number do nothing when tapped.
                            if (!TextUtils.isEmpty(((AllOrderBean) data.get(position)).getOrderNo())) {

                                Intent intent = null;
                                // Type ids 1 to 5 open ActivityOrderDetial. Type 6 is routed by
                                // version and state, and any other type by state alone. Examples:
                                // type 6, version 2, state 44 opens OneServiceDetialAcrivity; type
                                // 6, version 1, state 36 opens LightingCallDetialAcrivity; type 9,
                                // state 37 opens OneServiceOrderDetialAcrivity.
                                if (((AllOrderBean) data.get(position)).getTypeId() == 1
                                        || ((AllOrderBean) data.get(position)).getTypeId() == 2
                                        || ((AllOrderBean) data.get(position)).getTypeId() == 3
                                        || ((AllOrderBean) data.get(position)).getTypeId() == 4
                                        || ((AllOrderBean) data.get(position)).getTypeId() == 5) {
                                    intent = new Intent(AllOrderListActivity.this,
                                            ActivityOrderDetial.class);
                                } else if (((AllOrderBean) data.get(position)).getTypeId() == 6) {
                                    if (((AllOrderBean) data.get(position)).getOrderVersion() == 2) {
                                        if (((AllOrderBean) data.get(position)).getStateId() == 44) {
                                            intent = new Intent(AllOrderListActivity.this,
                                                    OneServiceDetialAcrivity.class);
                                        } else {
                                            intent = new Intent(AllOrderListActivity.this,
                                                    OneServiceOrderDetialAcrivity.class);
                                        }
                                    } else {
                                        if (((AllOrderBean) data.get(position)).getStateId() == 36) {
                                            intent = new Intent(AllOrderListActivity.this,
                                                    LightingCallDetialAcrivity.class);
                                        } else {
                                            intent = new Intent(AllOrderListActivity.this,
                                                    LightingOrderDetialAcrivity.class);
                                        }
                                    }
                                } else {
                                    if (((AllOrderBean) data.get(position)).getStateId() == 44) {
                                        intent = new Intent(AllOrderListActivity.this,
                                                OneServiceDetialAcrivity.class);
                                    } else {
                                        intent = new Intent(AllOrderListActivity.this,
                                                OneServiceOrderDetialAcrivity.class);
                                    }
                                }
                                // Every branch above assigns intent, so it is non-null here. The
                                // detail screen receives only the order number.
                                intent.putExtra("orderNo", ((AllOrderBean) data.get(position)).getOrderNo());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onBackgroundViewClick(DragView dragView, View backgroundView) {

                        }
                    });

                    // This is the same DragView as the view above, cached so reused rows can skip
                    // findViewById.
                    holder.dv = (DragView)convertView.findViewById(R.id.order_dview);
                    // A new row starts closed.
                    holder.dv.close();

                    ((AllOrderItemView)convertView).setNotityCollect(new AllOrderItemView.SetNotityCollect() {
                        @Override
                        public void notityCollect(boolean isCollect) {
                            if (isCollect) {
                                if (HLPullToRefresh != null) {
                                    HLPullToRefresh.refresh();
                                }
                            } else {
                                view.closeAnim();
                            }
                        }
                    });
                }else {
                    holder = (ViewHolder) convertView.getTag();

                }
                // Must run on every bind, not only at creation, because the foreground click
                // handler reads this tag.
                holder.dv.setTag(position);
                // Only state 39 rows get setIsSmooth(true). The explicit false is needed because a
                // recycled view keeps the setting of the row it showed before.
                if(((AllOrderBean) data.get(position)).getStateId() == 39) {
                    holder.dv.setIsSmooth(true);
                } else {
                    holder.dv.setIsSmooth(false);
                }
                // A failure in setData is printed and swallowed. The row is still returned and the
                // rest of the list keeps rendering.
                try {
                    ((AllOrderItemView) convertView).setData((AllOrderBean) data.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return convertView;
            }

            // Row clicks are not handled here. Navigation happens through the drag view's
            // foreground click.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List data) {

            }
        });
        // The first load happens only when a user is already logged in. Otherwise the list stays
        // empty until onResume finds a login.
        if (LoginManager.getInstance().isLogin()) {
            HLPullToRefresh.refresh();
            setSeleteData();
        }
        HLPullToRefresh.setDivider(8, R.color.whitetransparent);

        // statepop gets orderStateclick here. Field initializers run when the activity is
        // constructed, before onCreate, so the listener is already assigned.
        statepop = new OrderStatePop(this, orderStateclick);
        selectPopwindow = new ComListSelectPopwindow(this);

        // A chosen service shows its label, turns it into orderType through seleteState, and
        // reloads the list.
        selectPopwindow.setFinishListener(new SelectItemLestener<String>() {
            @Override
            public void onItemClick(int position, String item, View view) {
                quanbufuwu.setText(item);
                seleteState(item);
                HLPullToRefresh.refresh();
            }
        });


    }

    /**
     * Turns a service label into its request code. Some labels share a code; for example "合同起草"
     * and "文书起草" both give "MAK". A label not listed leaves orderType unchanged, so the previous
     * service filter stays active. "全部服务" gives "", which onLoadData leaves out.
     */
    private void seleteState(String item) {
        if (item.equals("委托律师")) {
            orderType = "ESE";
        } else if (item.equals("企业全年服务")) {
            orderType = "EPS";
        } else if (item.equals("合同文书定制")) {
            orderType = "CDC";
        } else if (item.equals("律师有偿电话咨询")) {
            orderType = "PPS";
        } else if (item.equals("合同文书审核")) {
            orderType = "CDV";
        } else if (item.equals("呼叫律师")) {
            orderType = "LNO";
        } else if (item.equals("一站式服务")) {
            orderType = "OSS";
        } else if (item.equals("合同起草") || item.equals("文书起草")) {
            orderType = "MAK";
        } else if (item.equals("合同审核") || item.equals("文书审核")) {
            orderType = "REV";
        } else if (item.equals("咨询意见书") || item.equals("1对1咨询")) {
            orderType = "CON";
        } else if (item.equals("自己打官司") || item.equals("自助打官司")) {
            orderType = "ZZD";
        } else if (item.equals("律师查档")) {
            orderType = "LSC";
        } else if (item.equals("律师函")) {
            orderType = "LSH";
        } else if (item.equals("劳动仲裁/诉讼服务")) {
            orderType = "LDZ";
        } else if (item.equals("股权架构专项服务")) {
            orderType = "GQJ";
        } else if (item.equals("股权激励专项服务")) {
            orderType = "GQL";
        } else if (item.equals("股权融资专项服务")) {
            orderType = "GQR";
        } else if (item.equals("尽职调查专项服务")) {
            orderType = "JZD";
        } else if (item.equals("企业全年劳动人事咨询")) {
            orderType = "QYQ";
        } else if (item.equals("企业全年法律顾问（咨询版）")) {
            orderType = "ZXB";
        } else if (item.equals("企业全年法律顾问（强化版）")) {
            orderType = "QHB";
        } else if (item.equals("全部服务")) {
            orderType = "";
        } else if (item.equals("私募基金法律意见书")) {
            orderType = "SMJ";
        } else if (item.equals("面对面咨询")) {
            orderType = "MDM";
        } else if (item.equals("协商谈判")) {
            orderType = "XST";
        } else if (item.equals("律师见证")) {
            orderType = "LSJ";
        } else if (item.equals("律师打官司") || item.equals("找律师打官司")) {
            orderType = "LSD";
        } else if (item.equals("语音图文1对1咨询")) {
            orderType = "YTZ";
        } else if (item.equals("语音连线律师")) {
            orderType = "YYL";
        } else if (item.equals("视频连线律师")) {
            orderType = "SPL";
        }
    }

    /**
     * Sends two independent requests with the same token and role map, one for the service type
     * options and one for the state options. It runs on every resume while logged in, so both
     * lists are refreshed each time.
     */
    private void setSeleteData() {
        final Map<String, Object> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("role", "lawyer");
        OrderDao.getOrderType(new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> ret) throws Exception {
                // Options are rebuilt only when the server returns at least one entry; an empty
                // list keeps the old options. Type ids outside 1 to 29 are skipped. Example: ids 7
                // and 26 give "全部服务", "一站式服务", "找律师打官司", and seleteState maps the last of these to
                // "LSD".
                List<AllOrderBean> list = ret.getData().getList();
                List<String> typeName= new ArrayList<>();
                if (list.size() > 0) {
                    typeName.add("全部服务");
                    for (int i = 0; i < list.size(); i++) {
                        int typeId = list.get(i).getTypeId();
                        if (typeId == 1) {//企业全年服务
                            typeName.add("企业全年服务");
                        } else if (typeId == 2) {//合同文书定制
                            typeName.add("合同文书定制");
                        } else if (typeId == 3) {//律师有偿电话咨询
                            typeName.add("律师有偿电话咨询");
                        } else if (typeId == 4) {//合同文书审核
                            typeName.add("合同文书审核");
                        } else if (typeId == 5) {//委托律师
                            typeName.add("委托律师");
                        } else if (typeId == 6) {//呼叫律师
                            typeName.add("呼叫律师");
                        } else if (typeId == 7) {//一站式服务
                            typeName.add("一站式服务");
                        } else if (typeId == 8) {//合同起草
                            typeName.add("合同起草");
                        } else if (typeId == 9) {//合同审核
                            typeName.add("合同审核");
                        } else if (typeId == 10) {//咨询意见书
                            typeName.add("咨询意见书");
                        } else if (typeId == 11) {//自己打官司
                            typeName.add("自己打官司");
                        } else if (typeId == 12) {//律师查档
                            typeName.add("律师查档");
                        } else if (typeId == 13) {//律师函
                            typeName.add("律师函");
                        }  else if (typeId == 14) {//劳动仲裁/诉讼服务
                            typeName.add("劳动仲裁/诉讼服务");
                        } else if (typeId == 15) {//股权架构专项服务
                            typeName.add("股权架构专项服务");
                        } else if (typeId == 16) {//股权激励专项服务
                            typeName.add("股权激励专项服务");
                        } else if (typeId == 17) {//股权融资专项服务
                            typeName.add("股权融资专项服务");
                        } else if (typeId == 18) {//尽职调查专项服务
                            typeName.add("尽职调查专项服务");
                        } else if (typeId == 19) {//企业全年劳动人事咨询
                            typeName.add("企业全年劳动人事咨询");
                        } else if (typeId == 20) {//企业全年法律顾问（咨询版）
                            typeName.add("企业全年法律顾问（咨询版）");
                        } else if (typeId == 21) {//企业全年法律顾问（强化版）
                            typeName.add("企业全年法律顾问（强化版）");
                        } else if (typeId == 22) {//私募基金法律意见书
                            typeName.add("私募基金法律意见书");
                        }  else if (typeId == 23) {//面对面咨询
                            typeName.add("面对面咨询");
                        } else if (typeId == 24) {//协商谈判
                            typeName.add("协商谈判");
                        } else if (typeId == 25) {//律师见证
                            typeName.add("律师见证");
                        } else if (typeId == 26) {//找律师打官司
                            typeName.add("找律师打官司");
                        } else if (typeId == 27) {//语音图文1对1咨询
                            typeName.add("语音图文1对1咨询");
                        } else if (typeId == 28) {//语音连线律师
                            typeName.add("语音连线律师");
                        } else if (typeId == 29) {//视频连线律师
                            typeName.add("视频连线律师");
                        }
                    }
                    if (selectPopwindow != null) {
                        selectPopwindow.setData(typeName);
                    }
                }
            }

            @Override
            public void onError(Result<PageData> ret) {

            }
        }, map);

        OrderDao.getOrderState(new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> ret) throws Exception {
                List<AllOrderBean> list = ret.getData().getList();
                if (list.size() > 0) {
                    // Cleared before the rebuild so that repeated resumes do not append the same
                    // states again.
                    if (statepop != null) {
                        statepop.list.clear();
                    }
                    // "全部" is always first. Several ids share a label: 39, 54 and 55 all show
                    // "订单结束", 53 and 100 show "退款处理中", and 44 and 200 show "等待接单". So the list can
                    // contain repeated labels.
                    statepop.list.add("全部");
                    for (int i = 0; i < list.size(); i++) {
                        if (statepop != null) {
                            int orderStateId = list.get(i).getStateId();

                            if (orderStateId == 31) {//尚待律师竞标
                                statepop.list.add("尚待律师竞标");
                            } else if (orderStateId == 32) {//尚待选定付款
                                statepop.list.add("尚待选定付款");
                            } else if (orderStateId == 33) {//客户已撤销该订单
                                statepop.list.add("客户已撤销该订单");
                            } else if (orderStateId == 35) {//客户已选择其他律师
                                statepop.list.add("客户已选择其他律师");
                            } else if (orderStateId == 36) {//服务中
                                statepop.list.add("服务中");
                            } else if (orderStateId == 37) {//服务完成，尚待确认
                                statepop.list.add("服务完成，尚待确认");
                            } else if (orderStateId == 38) {//平台调处中
                                statepop.list.add("平台调处中");
                            } else if (orderStateId == 39) {//订单结束
                                statepop.list.add("订单结束");
                            } else if (orderStateId == 40) {//退款申请中
                                statepop.list.add("退款申请中");
                            } else if (orderStateId == 41) {//退款协商中
                                statepop.list.add("退款协商中");
                            } else if (orderStateId == 42) {//订单流标
                                statepop.list.add("订单流标");
                            } else if (orderStateId == 43) {//尚未发布
                                statepop.list.add("尚未发布");
                            } else if (orderStateId == 44) {//等待接单
                                statepop.list.add("等待接单");
                            } else if (orderStateId == 53) {//退款处理中
                                statepop.list.add("退款处理中");
                            } else if (orderStateId == 54) {
                                statepop.list.add("订单结束");
                            } else if (orderStateId == 55) {
                                statepop.list.add("订单结束");
                            } else if (orderStateId == 100) {//退款处理中
                                statepop.list.add("退款处理中");
                            } else if (orderStateId == 200) {//等待接单
                                statepop.list.add("等待接单");
                            }
                        }
                    }
                    if (statepop != null) {
                        // Gives the rebuilt labels to the picker inside the state popup.
                        statepop.ordertypepicker.setData(statepop.list);
                    }
                }
            }

            @Override
            public void onError(Result<PageData> ret) {

            }
        }, map);
    }

    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chuangjianshijian1:
                    // A fresh sort popup is made on each click and shown at the bottom of the
                    // screen.
                    distencepop = new OrderdistencePop(AllOrderListActivity.this, distenceClick);
                    distencepop.showAtLocation(View.inflate(AllOrderListActivity.this, R.layout.popmarcher, null),
                            Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.dingdanstate1:
                    clickOne = false;
                    // The state popup opens only after setSeleteData has filled its list. Before
                    // that, the click does nothing.
                    if ( statepop != null && statepop.list != null && statepop.list.size() > 0) {
                        statepop.showAtLocation(View.inflate(AllOrderListActivity.this, R.layout.popmarcher, null),
                                Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.quanbufuwu1:
                    // The service popup is anchored to the filter bar.
                    selectPopwindow.show(lightingorderlisttitlelinear);
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Passes the tapped button's own text to gettype. setitemposition changes sortType only if
     * that text is exactly "由近到远" or "由远到近".
     */
    View.OnClickListener distenceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.jindaoyuan:// 由近到远
                    gettype(distencepop.getJindaoyuan().getText().toString());
                    distencepop.dismiss();
                    break;
                case R.id.yuandaojin:// 由远到近
                    gettype(distencepop.getYuandaojin().getText().toString());
                    distencepop.dismiss();
                    break;
                case R.id.quxiao:// 取消
                    distencepop.dismiss();
                    break;

            }
        }
    };

    View.OnClickListener orderStateclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quxiaopicker:// 取消

                    statepop.dismiss();
                    break;
                case R.id.confirmpicker:// 确认
                    // Confirm with nothing selected does nothing and leaves the popup open.
                    if (!TextUtils.isEmpty(statepop.getOrder())) {
                        gettype(statepop.getOrder());
                        statepop.dismiss();
                    }
                    break;
            }
        }

    };

    /**
     * Records the last filter label and forwards it only when it is non-empty.
     */
    public void gettype(String type) {
        typeString = type;
        if (!TextUtils.isEmpty(typeString)) {
            setitemposition(typeString);
        }
    }

    /**
     * Stored as the convertView tag so a reused row can reach its DragView without another lookup.
     */
    private class ViewHolder{
        DragView dv;
    }

    // 从筛选条件跳到当前界面.刷新列表
    public void setitemposition(String value) {
        // An empty value returns early and does not refresh.
        if (TextUtils.equals("", value)) {
            return;
        }
        // Turns a state or sort label into stateId or sortType and updates the matching text view.
        // Example: "服务中" sets stateId to 36, so the next onLoadData sends stateId 36. A label that
        // matches nothing still reaches the refresh below with the filters unchanged.
        if (TextUtils.equals("全部", value)) {
            // "全部" is applied only while clickOne is false. It sets stateId to -1, which makes
            // onLoadData drop the state filter.
            if (!clickOne)
            {
                dingdanstate.setText(value);
                stateId = -1;
            }
        } else if (TextUtils.equals("尚待律师竞标", value)) {
            stateId = 31;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("尚待选定付款", value)) {
            stateId = 32;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("客户已撤销该订单", value)) {
            stateId = 33;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("客户已选择其他律师", value)) {
            stateId = 35;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("服务中", value)) {
            stateId = 36;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("服务完成，尚待确认", value)) {
            stateId = 37;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("平台调处中", value)) {
            stateId = 38;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("订单结束", value)) {
            stateId = 39;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("退款申请中", value)) {
            stateId = 40;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("退款协商中", value)) {
            stateId = 41;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("订单流标", value)) {
            stateId = 42;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("尚未发布", value)) {
            stateId = 43;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("等待接单", value)) {
            stateId = 44;
            dingdanstate.setText(value);
        }else if (TextUtils.equals("退款处理中", value)) {
            stateId = 53;
            dingdanstate.setText(value);
        }else if (TextUtils.equals("等待接单", value)) {
            stateId = 200;
            dingdanstate.setText(value);
        } else if (TextUtils.equals("由近到远", value)) {
            sortType = 0;
            chuangjainshijian.setText(value);
        } else if (TextUtils.equals("由远到近", value)) {
            sortType = 1;
            chuangjainshijian.setText(value);
        }

        // Every non-empty value reloads the list from page one, using the updated fields.
        HLPullToRefresh.refresh();
    }
}
