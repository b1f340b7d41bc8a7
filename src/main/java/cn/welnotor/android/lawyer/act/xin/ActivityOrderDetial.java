/*
 * Shows one legal-service order to the lawyer, fetched by the "orderNo" intent extra, as header
 * rows, an action panel and a tip panel chosen by the order's state id, plus a requirement section
 * and an order timeline. requestdata() binds the views, posts the login token and order number
 * through OrderDao, and parses the reply into the shared detail field. On success it calls
 * orderstate(), which fills rows per state, sets the type label through OrderTypeState(), then
 * rebuilds the requirement and timeline sections. init() wires the collapsible headers and the
 * mail button, using views that requestdata() has just bound. Four local broadcasts, and every
 * onResume, trigger the fetch again.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.OwnHuntlawmailSendActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.xin.DetailD;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.BackMoneyview;
import cn.welnotor.android.lawyer.view.BackPayCall;
import cn.welnotor.android.lawyer.view.DeleteOrderListLawyer;
import cn.welnotor.android.lawyer.view.OrderAllNearService;
import cn.welnotor.android.lawyer.view.OrderHtdz;
import cn.welnotor.android.lawyer.view.OrderLinearCenter;
import cn.welnotor.android.lawyer.view.OrderPhoneAsk;
import cn.welnotor.android.lawyer.view.OrderShenheView;
import cn.welnotor.android.lawyer.view.Order_NullOrder;
import cn.welnotor.android.lawyer.view.Order_Servicing;
import cn.welnotor.android.lawyer.view.Order_complet;
import cn.welnotor.android.lawyer.view.Order_end;
import cn.welnotor.android.lawyer.view.Order_stateListLinear;
import cn.welnotor.android.lawyer.view.order.OrderInfoArmJingbiao;
import cn.welnotor.android.lawyer.view.order.OrderInfoArmokservice;
import cn.welnotor.android.lawyer.view.order.OrderInfoArmquestpayback;
import cn.welnotor.android.lawyer.view.order.OrderInfoArmxuanding;
import cn.welnotor.android.oneservice.act.OnlineCommunicationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */

public class ActivityOrderDetial extends BaseTitleActivity {

    /**
     * Bound by requestdata() rather than at creation, so every field from here to ordername is
     * null until requestdata() has run once; init() depends on that order.
     */
    private CheckBox orderinfo_xuqiuinfo_open_img;
    private CheckBox dingdandongtaicheckbox;
    private LinearLayout ll_paytime;
    private LinearLayout xuqiuxinxi;
    private LinearLayout dingdandongtai;
    private RelativeLayout xuqiuxinxirelativelayout;
    private RelativeLayout orderstaterelativelayout;
    private TextView tv_order_type;
    private TextView tv_order_name;
    private TextView ordername;
    private LinearLayout centerlinear;
    private LinearLayout tishiyulinear;
    private TextView detaillookmore;
    /**
     * The last parsed order reply, shared by orderstate(), every panel builder and the click
     * listeners; it stays null until the first successful fetch, and each refresh replaces it.
     */
    private DetailD detail;
    private TextView sendmail;
    private TextView chubuyijianedit;
    // 竞标期限：20天（毫秒）
    private long responsetime = 60 * 60 * 24 * 20 * 1000;
    private TextView tv_create_no;
    private TextView tv_order_state,tv_rest_rsponse_time,tv_pay_time,tv_jingbiao_time;
    private LinearLayout chubuyijian, jingbiaorenshu, jingbiaoshijian, dingdanjiage;
    private TextView jingbiaonum;
    private TextView jingbiaoprice;
    private TextView chartphonenum;
    private TextView dongtaitext;
    /**
     * Read from the launching intent on each requestdata() call, and passed to the action panels
     * so they can act on the same order.
     */
    private String orderNo;
    private ImageView iv_comm;
    /**
     * Toggle state for the opinion text: true means it is collapsed to two lines, so the next tap
     * expands it to ten.
     */
    private boolean islookmore = true;
    private ScrollView laworderdetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("订单详情");
        registerbroadcast();
        setContentLayout(R.layout.activity_ordersdetial);
        requestdata();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestdata();
        init();
    }

    /**
     * Assigned only in registerbroadcast(); onDestroy relies on onCreate having called it, or
     * unregistering would dereference null.
     */
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Builds one receiver for four actions sent from the bidding, price-change, refund-agree and
     * service-complete popups. Each action refetches only if its own extra carries the expected
     * marker, so a broadcast without the marker is ignored.
     */
    public void registerbroadcast() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each branch checks both the action and a distinct extra key with its own value
                // ("1" to "4"), for example action JingbiaobaojiaPop with baojia="1"; a matching
                // action with any other extra value does nothing.
                String action = intent.getAction();
                if("cn.welnotor.android.lawyer.view.JingbiaobaojiaPop".equals(action)){
                    if (TextUtils.equals("1", intent.getStringExtra("baojia"))) {
                        requestdata();
                    }
                }else if("cn.welnotor.android.lawyer.view.Xiugaibaojia".equals(action)){
                    if (TextUtils.equals("2", intent.getStringExtra("xiugaibaojia"))) {
                        requestdata();
                    }
                }else if("cn.welnotor.android.lawyer.view.TongyituikuanPop".equals(action)){
                    if (TextUtils.equals("3", intent.getStringExtra("tongyituikuan"))) {
                        requestdata();
                    }
                }else if("cn.welnotor.android.lawyer.view.ServerCompletedpop".equals(action)){
                    if (TextUtils.equals("4", intent.getStringExtra("okserver"))) {
                        requestdata();
                    }
                }
            }
        };
        // LocalBroadcastManager delivers only in-process broadcasts, so these filters only hear
        // intents sent through the same manager within this app.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("cn.welnotor.android.lawyer.view.JingbiaobaojiaPop"));
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("cn.welnotor.android.lawyer.view.Xiugaibaojia"));
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("cn.welnotor.android.lawyer.view.TongyituikuanPop"));
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("cn.welnotor.android.lawyer.view.ServerCompletedpop"));
    }

    /**
     * Looks up every view first, so later code can use them even when the order number is missing
     * or the network is down. It then starts the asynchronous detail request and attaches the
     * expand listener for the opinion text. The screen is only filled later, inside the callback.
     */
    private void requestdata() {
        orderinfo_xuqiuinfo_open_img = (CheckBox) findViewById(R.id.orderinfo_xuqiuinfo_open_img);
        iv_comm = (ImageView) findViewById(R.id.iv_comm);
        dingdandongtaicheckbox = (CheckBox) findViewById(R.id.dingdandongtaicheckbox);
        xuqiuxinxi = (LinearLayout) findViewById(R.id.xuqiuxinxi);
        dingdandongtai = (LinearLayout) findViewById(R.id.dingdandongtai);
        xuqiuxinxirelativelayout = (RelativeLayout) findViewById(R.id.xuqiuxinxirelativelayout);
        orderstaterelativelayout = (RelativeLayout) findViewById(R.id.orderstaterelativelayout);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        detaillookmore = (TextView) findViewById(R.id.detaillookmore);
        chartphonenum = (TextView) findViewById(R.id.chartphonenum);
        sendmail = (TextView) findViewById(R.id.sendmail);
        jingbiaoprice = (TextView) findViewById(R.id.jingbiaoprice);
        laworderdetail = (ScrollView) findViewById(R.id.laworderdetail);
        chubuyijianedit = (TextView) findViewById(R.id.chubuyijianedit);
        ordername = (TextView) findViewById(R.id.ordername);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_jingbiao_time = (TextView) findViewById(R.id.tv_jingbiao_time);
        tv_rest_rsponse_time = (TextView) findViewById(R.id.tv_rest_rsponse_time);
        tv_create_no = (TextView) findViewById(R.id.tv_create_no);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        centerlinear = (LinearLayout) findViewById(R.id.centerlinear);
        jingbiaonum = (TextView) findViewById(R.id.jingbiaonum);
        chubuyijian = (LinearLayout) findViewById(R.id.chubuyijian);
        jingbiaorenshu = (LinearLayout) findViewById(R.id.jingbiaorenshu);
        tishiyulinear = (LinearLayout) findViewById(R.id.tishilinear);
        jingbiaoshijian = (LinearLayout) findViewById(R.id.jingbiaoshijian);
        dingdanjiage = (LinearLayout) findViewById(R.id.dingdanjiage);
        ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
        orderinfo_xuqiuinfo_open = (TextView) findViewById(R.id.orderinfo_xuqiuinfo_open);
        dongtaitext = (TextView) findViewById(R.id.dongtaitext1);
        // Re-read on every call, so a refresh always uses the number that launched the screen.
        orderNo = getIntent().getStringExtra("orderNo");
        // An empty or null order number shows a toast and returns before the request and before
        // the "look more" listener is set, leaving the screen with its layout defaults.
        if (TextUtils.isEmpty(orderNo)) {
            showToast("订单号为空");
            return;
        }
        // Without a network the request is skipped silently, and the view keeps whatever an
        // earlier fetch showed; only the "look more" listener below is still attached.
        if (isNetworkAvailable()) {
            Map<String, Object> param = new HashMap<String, Object>();
            // The request carries the user's token under "k" next to the order number; this
            // assumes a logged-in user entity exists, since getUserEntity() is dereferenced
            // directly.
            param.put("k", LoginManager.getInstance().getUserEntity().getToken());
            param.put("orderNo", orderNo);
            OrderDao.OrderDetail(new UIHandler<String>() {

                @Override
                public void onError(Result<String> result) {
                    showToast(result.getMsg());
                }

                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    try {
                        // The data payload is JSON parsed into DetailD; a null result falls
                        // through with no toast and no change to the views.
                        detail = GsonUtil.fromJson(result.getData(), DetailD.class);
                        if (null != detail) {
                            String message = detail.getM();
                            // When isS() is false the screen is not refreshed; the toast shows
                            // getM() if present, otherwise the fixed "暂无详情" text.
                            if (detail.isS()) {
                                orderstate();
                            } else {
                                if (message != null) {
                                    showToast(message);
                                } else {
                                    showToast("暂无详情");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(result.getMsg());
                    }
                }
            }, param);
        }
        // Re-attached on every fetch, but all copies share the islookmore field, so toggling stays
        // consistent: first tap expands to 10 lines, the next collapses back to 2.
        detaillookmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (islookmore) {
                    chubuyijianedit.setMaxLines(10);
                    islookmore = false;
                } else {
                    chubuyijianedit.setMaxLines(2);
                    islookmore = true;
                }
            }
        });

    }


    /**
     * Fills the screen for the current getStateId() value. Each handled case sets the header texts
     * it needs, builds the action panel (and in most cases the tip panel) through a helper, and
     * hides rows that do not apply. Any id outside 31–33 and 35–42, 34 included, matches no case:
     * nothing is set and the type label keeps its old text, yet the requirement and timeline
     * sections below are still rebuilt. Rows hidden by one case, such as jingbiaoshijian or
     * jingbiaorenshu, are not restored by a later refresh in another state.
     */
    private void orderstate() {
        // Every case ends with OrderTypeState(). It must run before showxuqiuinfo() below, because
        // initdata() picks the requirement view by the label text that OrderTypeState() writes.
        // The opinion and price rows that state 31 hides are shown again for every other state.
        chubuyijian.setVisibility(View.VISIBLE);
        dingdanjiage.setVisibility(View.VISIBLE);
        switch (detail.getD().getStateId()) {
            case 31:
                //尚待律师竞标
                tv_order_state.setText("尚待律师竞标");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                // The bidding deadline is creation time plus 20 days. For example, a createTime of
                // 1,000,000,000,000 ms gives 1,001,728,000,000 ms, which is formatted and followed
                // by "届满".
                tv_jingbiao_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime() + responsetime) + "  届满");
                jingbiaonum.setText(detail.getD().getLawyerCount() + "人");
                chartphonenum.setText(detail.getD().getUserPhone());
                // In the bidding, selection, cancelled, other-lawyer and failed-bid states, the
                // client's name is masked as "匿名" and the chat icon is hidden when isNameShow() is
                // false. When it is true, the icon's visibility is left unchanged.
                if(detail.getD().isNameShow()){
                    ordername.setText(detail.getD().getUserName());
                }else{
                    ordername.setText("匿名");
                    iv_comm.setVisibility(View.GONE);
                }
                waitlawyerwin();

                chubuyijian.setVisibility(View.GONE);
                dingdanjiage.setVisibility(View.GONE);
                ll_paytime.setVisibility(View.GONE);
                OrderTypeState();
                break;

            case 32:
                //尚待选定付款
                tv_order_state.setText("尚待选定付款");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                tv_jingbiao_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime() + responsetime) + "  届满");
                jingbiaonum.setText(detail.getD().getLawyerCount() + "人");
                chubuyijianedit.setText(detail.getD().getCurrLawyerOpinion());
                chartphonenum.setText(detail.getD().getUserPhone());
                // The price getter's value is divided by 100 before "元" is appended. With integer
                // operands, 12345 shows as "123元" and the remainder is dropped.
                jingbiaoprice.setText((detail.getD().getCurrLawyerPrice() / 100) + "元");
                if(detail.getD().isNameShow()){
                    ordername.setText(detail.getD().getUserName());
                }else{
                    ordername.setText("匿名");
                    iv_comm.setVisibility(View.GONE);
                }
                waitchoicepay();

                jingbiaoshijian.setVisibility(View.GONE);
                ll_paytime.setVisibility(View.GONE);
                OrderTypeState();
                break;
            case 33:
                //客户已撤销该订单
                tv_order_state.setText("客户已撤销该订单");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                chubuyijianedit.setText(detail.getD().getCurrLawyerOpinion());
                chartphonenum.setText(detail.getD().getUserPhone());
                jingbiaoprice.setText((detail.getD().getCurrLawyerPrice() / 100) + "元");
                chubuyijianedit.setText(detail.getD().getCurrLawyerOpinion());
                if(detail.getD().isNameShow()){
                    ordername.setText(detail.getD().getUserName());
                }else{
                    ordername.setText("匿名");
                    iv_comm.setVisibility(View.GONE);
                }
                // Cancelled, other-lawyer and failed-bid orders share deleteorder(), which
                // replaces only the action panel. Whatever tip panel an earlier state put in
                // tishiyulinear stays in place.
                deleteorder();

                jingbiaoshijian.setVisibility(View.GONE);
                chubuyijianedit.setVisibility(View.GONE);
                dingdanjiage.setVisibility(View.GONE);
                chubuyijian.setVisibility(View.GONE);
                jingbiaorenshu.setVisibility(View.GONE);
                jingbiaoprice.setVisibility(View.GONE);
                ll_paytime.setVisibility(View.GONE);
                jingbiaonum.setVisibility(View.GONE);
                OrderTypeState();
                break;
            case 35:
                //客户已选择其他律师
                tv_order_state.setText("客户已选择其他律师");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                chubuyijianedit.setText(detail.getD().getCurrLawyerOpinion());
                chartphonenum.setText(detail.getD().getUserPhone());
                jingbiaoprice.setText((detail.getD().getCurrLawyerPrice() / 100) + "元");
                if(detail.getD().isNameShow()){
                    ordername.setText(detail.getD().getUserName());
                }else{
                    ordername.setText("匿名");
                    iv_comm.setVisibility(View.GONE);
                }
                deleteorder();
                jingbiaoshijian.setVisibility(View.GONE);
                jingbiaorenshu.setVisibility(View.GONE);
                ll_paytime.setVisibility(View.GONE);
                OrderTypeState();
                break;
            case 36:
                //服务中
                tv_order_state.setText("服务中");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                chartphonenum.setText(detail.getD().getUserPhone());
                chubuyijianedit.setText(detail.getD().getCurrLawyerOpinion());
                chartphonenum.setText(detail.getD().getUserPhone());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                jingbiaoprice.setText((detail.getD().getCurrLawyerPrice() / 100) + "元");
                // From the servicing state onward the real user name is shown and the chat icon
                // made visible, with no isNameShow() check.
                ordername.setText(detail.getD().getUserName());
                iv_comm.setVisibility(View.VISIBLE);
                tv_pay_time.setText(DateUtil.parserTimeLongToString(detail.getD().getPayTime()));
                serviceorder();
                jingbiaoshijian.setVisibility(View.GONE);
                jingbiaorenshu.setVisibility(View.GONE);
                ll_paytime.setVisibility(View.VISIBLE);
                OrderTypeState();
                break;
            case 37:
                //服务完成,尚待确认
                tv_order_state.setText("服务完成,尚待确认");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                ordername.setText(detail.getD().getUserName());
                iv_comm.setVisibility(View.VISIBLE);
                chartphonenum.setText(detail.getD().getUserPhone());
                tv_pay_time.setText(DateUtil.parserTimeLongToString(detail.getD().getPayTime()));
                jingbiaoprice.setText((detail.getD().getCurrLawyerPrice() / 100) + "元");
                chubuyijianedit.setText(detail.getD().getCurrLawyerOpinion());
                servicecompleted();
                jingbiaoshijian.setVisibility(View.GONE);
                jingbiaorenshu.setVisibility(View.GONE);
                ll_paytime.setVisibility(View.VISIBLE);
                OrderTypeState();
                break;
            case 38:
                //平台调处中	联系平台
                tv_order_state.setText("平台调处中");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                ordername.setText(detail.getD().getUserName());
                iv_comm.setVisibility(View.VISIBLE);
                chartphonenum.setText(detail.getD().getUserPhone());
                jingbiaoprice.setText((detail.getD().getCurrLawyerPrice() / 100) + "元");
                tv_pay_time.setText(DateUtil.parserTimeLongToString(detail.getD().getPayTime()));
                // The mediation state uses the servicing panel with mode 0 and the confirm-time
                // tip with mode 2. Unlike the states around it, this case leaves ll_paytime
                // visibility unchanged even though it fills the pay time.
                liaixinplatform();
                jingbiaoshijian.setVisibility(View.GONE);
                jingbiaorenshu.setVisibility(View.GONE);
                OrderTypeState();
                break;
            case 39:
                //订单结束  评价
                tv_order_state.setText("订单结束");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                ordername.setText(detail.getD().getUserName());
                iv_comm.setVisibility(View.VISIBLE);
                chartphonenum.setText(detail.getD().getUserPhone());
                chubuyijianedit.setText(detail.getD().getCurrLawyerOpinion());
                tv_pay_time.setText(DateUtil.parserTimeLongToString(detail.getD().getPayTime()));
                jingbiaoprice.setText((detail.getD().getCurrLawyerPrice() / 100) + "元");
                orderend();
                jingbiaoshijian.setVisibility(View.GONE);
                jingbiaorenshu.setVisibility(View.GONE);
                ll_paytime.setVisibility(View.VISIBLE);
                OrderTypeState();
                break;
            case 40:
                //退款申请中
                tv_order_state.setText("退款申请中");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                ordername.setText(detail.getD().getUserName());
                iv_comm.setVisibility(View.VISIBLE);
                jingbiaonum.setText(detail.getD().getLawyerCount() + "人");
                chartphonenum.setText(detail.getD().getUserPhone());
                tv_pay_time.setText(DateUtil.parserTimeLongToString(detail.getD().getPayTime()));
                jingbiaoprice.setText((detail.getD().getCurrLawyerPrice() / 100) + "元");

                chubuyijianedit.setText(detail.getD().getCurrLawyerOpinion());
                backpaying();
                jingbiaoshijian.setVisibility(View.GONE);
                // Refund-request is the only case besides the reset at the top that explicitly
                // shows the price row.
                dingdanjiage.setVisibility(View.VISIBLE);
                ll_paytime.setVisibility(View.VISIBLE);
                OrderTypeState();
                break;
            case 41:
                //退款协商中
                tv_order_state.setText("退款协商中");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                chubuyijianedit.setText(detail.getD().getCurrLawyerOpinion());
                ordername.setText(detail.getD().getUserName());
                iv_comm.setVisibility(View.VISIBLE);
                tv_pay_time.setText(DateUtil.parserTimeLongToString(detail.getD().getPayTime()));
                jingbiaonum.setText(detail.getD().getLawyerCount() + "人");
                chartphonenum.setText(detail.getD().getUserPhone());
                backpaycall();
                jingbiaoshijian.setVisibility(View.GONE);
                // Refund-negotiation hides the price row, and it also does not fill jingbiaoprice.
                dingdanjiage.setVisibility(View.GONE);
                ll_paytime.setVisibility(View.VISIBLE);
                OrderTypeState();
                break;
            case 42:
                //订单流标
                tv_order_state.setText("订单流标");
                tv_create_no.setText(detail.getD().getOrderNo());
                tv_order_name.setText(detail.getD().getOrderTitle());
                tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
                chubuyijianedit.setText(detail.getD().getCurrLawyerOpinion());
                if(detail.getD().isNameShow()){
                    ordername.setText(detail.getD().getUserName());
                }else{
                    ordername.setText("匿名");
                    iv_comm.setVisibility(View.GONE);
                }
                deleteorder();
                jingbiaoshijian.setVisibility(View.GONE);
                jingbiaorenshu.setVisibility(View.GONE);
                ll_paytime.setVisibility(View.GONE);
                OrderTypeState();
                break;

        }
        // Both sections are always expanded after a successful fetch. The header click counters in
        // init() assume this, so their first click collapses.
        showxuqiuinfo();
        showorderstate();

        // Set after each fetch, so the chat screen always gets the latest user name and id. In
        // masked states the icon is hidden, but the listener is still attached.
        iv_comm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityOrderDetial.this, OnlineCommunicationActivity.class);
                intent.putExtra("name", detail.getD().getUserName());
                intent.putExtra("fromUserId", detail.getD().getUserId());
                startActivity(intent);
            }
        });

    }

    /**
     * The "展开"/"收起" label of the requirement header. It is bound in requestdata() along with the
     * other views.
     */
    private TextView orderinfo_xuqiuinfo_open;

    /**
     * Makes the two checkboxes display-only, so their checked state follows the header clicks and
     * is never toggled directly. Also wires the requirement header, the timeline header and the
     * mail button.
     */
    private void init() {
        orderinfo_xuqiuinfo_open_img.setClickable(false);
        dingdandongtaicheckbox.setClickable(false);
        xuqiuxinxirelativelayout.setOnClickListener(new View.OnClickListener() {
            // Starts at 1 and is incremented before the test, so the first click gives 2 (even),
            // which collapses; the second gives 3 (odd), which expands again. This matches the
            // sections starting expanded.
            int clickCount = 1;

            @Override
            public void onClick(View v) {
                clickCount++;
                // Expanding calls showxuqiuinfo(), which rebuilds the requirement view from detail
                // rather than just showing the old one.
                if (clickCount % 2 == 0) {
                    xuqiuxinxi.setVisibility(View.GONE);
                    orderinfo_xuqiuinfo_open.setText("展开");
                    orderinfo_xuqiuinfo_open_img.setChecked(false);
                } else {
                    showxuqiuinfo();
                    orderinfo_xuqiuinfo_open_img.setChecked(true);
                }
            }
        });

        // Same parity toggle as the requirement header. Expanding rebuilds the timeline list from
        // detail through showorderstate().
        orderstaterelativelayout.setOnClickListener(new View.OnClickListener() {
            int clickCount = 1;

            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount % 2 == 0) {
                    dingdandongtai.setVisibility(View.GONE);
                    dongtaitext.setText("展开");
                    dingdandongtaicheckbox.setChecked(false);

                } else {
                    showorderstate();
                    dingdandongtai.setVisibility(View.VISIBLE);
                    dingdandongtaicheckbox.setChecked(true);
                    // A static call on the list class, made after showorderstate() has added a
                    // fresh list instance.
                    Order_stateListLinear.initdata();
                }
            }
        });

        // Opens the mail composer addressed to the order's client. Users who are not logged in go
        // to the login screen, and a tap before any order has loaded does nothing.
        sendmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    if (detail == null) {
                        return;
                    }
                    Intent intent = new Intent(ActivityOrderDetial.this,
                            OwnHuntlawmailSendActivity.class);
                    // mailId 0 is passed for a new message. The recipient name follows the same
                    // isNameShow() masking as the header.
                    intent.putExtra("mailId", 0L);
                    if(detail.getD().isNameShow()){
                        intent.putExtra("name", detail.getD().getUserName());
                    }else{
                        intent.putExtra("name", "匿名");
                    }
                    intent.putExtra("fromUserId", detail.getD().getUserId());
                    startActivity(intent);
                } else {
                    IntentUtil.startLoginActivity(ActivityOrderDetial.this);
                }
            }
        });
    }

    /**
     * Shows the requirement container, then fills it through initdata(). The label change to "收起"
     * marks it as expanded for the header toggle.
     */
    private void showxuqiuinfo() {
        xuqiuxinxi.setVisibility(View.VISIBLE);
        initdata();
        orderinfo_xuqiuinfo_open.setText("收起");
    }

    /**
     * Shows and rebuilds the timeline container, then sets its header label to "收起".
     */
    private void showorderstate() {
        dingdandongtai.setVisibility(View.VISIBLE);
        orderliststate();
        dongtaitext.setText("收起");
    }

    /**
     * Chooses the requirement view by the type label text that OrderTypeState() wrote, not by the
     * raw type code. If the label matches none of the five texts, the container keeps its previous
     * children.
     */
    private void initdata() {
        if ("合同文书定制".equals(tv_order_type.getText())) {
            hetongdingzhi();
        } else if (tv_order_type.getText().equals("合同文书审核")) {
            hetongshenhe();
        } else if (tv_order_type.getText().equals("电话咨询服务")) {
            phonezixun();
        } else if (tv_order_type.getText().equals("企业全年服务")) {
            allnearservice();
        } else if (tv_order_type.getText().equals("一键委托律师")) {
            alltolawyer();
        }
    }

    /**
     * Clears the container first, so repeated expands or refreshes never stack timelines. Only
     * detail itself is assumed non-null here; a null getD() leaves the container empty.
     */
    public void orderliststate() {
        dingdandongtai.removeAllViews();
        if (detail.getD() != null) {
            Order_stateListLinear stateListLinear = new Order_stateListLinear(this,
                    detail.getD().getOrderDynamics());
            dingdandongtai.addView(stateListLinear);
        }
    }

    /**
     * 合同定制
     */
    public void hetongdingzhi() {
        // Every requirement builder starts with removeAllViews(), so the container holds exactly
        // one requirement view after each rebuild.
        xuqiuxinxi.removeAllViews();
        OrderHtdz htdz = new OrderHtdz(this);
        htdz.getcontent(detail.getD().getOrderContent(), detail.getD().getUrgentTypeId());
        xuqiuxinxi.addView(htdz);
    }

    /**
     * 合同审核
     */
    public void hetongshenhe() {
        xuqiuxinxi.removeAllViews();
        OrderShenheView shenhe = new OrderShenheView(this);
        // When getD() is null the review view is still added, just without files or content.
        if (detail.getD() != null) {
            shenhe.getlist(detail.getD().getFiles(), detail.getD().isCdvShow(),
                    detail.getD().getPageNum());
            shenhe.setdetail(detail.getD().getOrderContent(), detail.getD().getUrgentTypeId());
        }
        xuqiuxinxi.addView(shenhe);
    }

    /**
     * 电话咨询
     */
    public void phonezixun() {
        xuqiuxinxi.removeAllViews();
        OrderPhoneAsk ask = new OrderPhoneAsk(this);
        // A failure while filling call times is printed and swallowed, so the phone view is still
        // added with whatever it set before the failure.
        try {
            ask.getcalltime(detail.getD().getOrderContent(), detail.getD().getOrdTimeRanges());
        } catch (Exception e) {
            e.printStackTrace();
        }
        xuqiuxinxi.addView(ask);

    }

    /**
     * Used for the year-round enterprise service. The description falls back to getInstructions()
     * when the order content is null or empty, and service items are filled outside the try block.
     */
    public void allnearservice() {
        xuqiuxinxi.removeAllViews();
        OrderAllNearService service = new OrderAllNearService(this);
        String orderContent = detail.getD().getOrderContent();
        // For example, an empty content string with instructions "X" sets "X"; a non-empty content
        // always wins.
        if (!TextUtils.isEmpty(orderContent)) {
            service.seteditText(orderContent);
        } else {
            service.seteditText(detail.getD().getInstructions());
        }
        // Mode 2 selects this screen's layout variant of the shared view; alltolawyer() uses mode
        // 3 on the same class.
        service.whoislinear(2);
        try {
            if (!TextUtils.isEmpty(orderContent)) {
                service.seteditText(orderContent);
            } else {
                service.seteditText(detail.getD().getInstructions());
            }
            service.setcall_oktime(detail.getD());
        } catch (Exception e) {
            e.printStackTrace();
        }
        service.setorderserviceitem(detail.getD().getOrderServiceItemses());
        xuqiuxinxi.addView(service);
    }

    public void alltolawyer() {
        xuqiuxinxi.removeAllViews();
        OrderAllNearService service = new OrderAllNearService(this);
        // The one-click entrust order reuses the year-round service view with mode 3 and
        // isproject(0). It has no instruction fallback and no service-item list.
        service.whoislinear(3);
        service.isproject(0);
        try {
            service.seteditText(detail.getD().getOrderContent());
            service.setcall_oktime(detail.getD());
        } catch (Exception e) {
            e.printStackTrace();
        }
        xuqiuxinxi.addView(service);
    }

    //尚待律师竞标
    public void waitlawyerwin() {
        // Action panel and tip panel are cleared before adding, so a refresh replaces both rather
        // than appending.
        centerlinear.removeAllViews();
        // The bidding panel is told whether the order was direct through isDirect(), and it gets
        // this order's number and client id.
        Order_NullOrder nullOrder = new Order_NullOrder(this, detail.getD().isDirect());
        nullOrder.setorderno(orderNo, detail.getD().getUserId());
        centerlinear.addView(nullOrder);
        tishiyulinear.removeAllViews();
        OrderInfoArmJingbiao jingbiao = new OrderInfoArmJingbiao(this);
        tishiyulinear.addView(jingbiao);
    }

    //尚待选定付款
    public void waitchoicepay() {
        // Awaiting selection shows the order-center panel with the order number. The tip panel
        // receives the creation time to show its time-out.
        centerlinear.removeAllViews();
        OrderLinearCenter linearCenter = new OrderLinearCenter(this);
        linearCenter.setoderno(orderNo);
        centerlinear.addView(linearCenter);
        tishiyulinear.removeAllViews();
        OrderInfoArmxuanding xuanding = new OrderInfoArmxuanding(this);
        xuanding.setOutTime(detail.getD().getCreateTime());
        tishiyulinear.addView(xuanding);
    }

    //撤销删除订单,选择其它律师,订单流标
    public void deleteorder() {
        // Replaces only the action panel with the delete-order view for this order number.
        centerlinear.removeAllViews();
        DeleteOrderListLawyer lawyer = new DeleteOrderListLawyer(this);
        lawyer.setorderno(orderNo);
        centerlinear.addView(lawyer);
    }

    //订单服务中
    public void serviceorder() {
        // Mode 1 of the servicing panel. liaixinplatform() shows the same panel with mode 0.
        centerlinear.removeAllViews();
        Order_Servicing list = new Order_Servicing(this);
        list.setorder(orderNo, 1);
        centerlinear.addView(list);
    }

    //联系平台客服
    public void liaixinplatform() {
        centerlinear.removeAllViews();
        Order_Servicing list = new Order_Servicing(this);
        // Mode 0 of the servicing panel, used for the mediation state.
        list.setorder(orderNo, 0);
        centerlinear.addView(list);
        tishiyulinear.removeAllViews();
        OrderInfoArmokservice service = new OrderInfoArmokservice(this);
        // The tip's button scrolls the page to the bottom with fullScroll(FOCUS_DOWN), where the
        // action panel sits below the tip area in the layout.
        service.choicewalk(2, detail.getD().getAffirmTime(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                laworderdetail.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        tishiyulinear.addView(service);
    }

    //服务完成，尚待确认--
    public void servicecompleted() {
        centerlinear.removeAllViews();
        // The completed panel gets no order number. Its tip uses choicewalk mode 0 with the
        // confirm time.
        Order_complet complet = new Order_complet(this);
        centerlinear.addView(complet);
        tishiyulinear.removeAllViews();
        OrderInfoArmokservice service = new OrderInfoArmokservice(this);
        // Mode 0 is the pending-confirmation tip. Modes 1 (refund time) and 2 (mediation) are used
        // by backpaying() and liaixinplatform().
        service.choicewalk(0, detail.getD().getAffirmTime(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                laworderdetail.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        tishiyulinear.addView(service);
    }

    //订单结束  评价--
    public void orderend() {
        centerlinear.removeAllViews();
        Order_end end = new Order_end(this);
        // With an appraisal present, the end panel shows it; otherwise isnull(0) is called, and in
        // both cases the order number is set afterwards.
        if (detail.getD().getOrderAppraise() != null) {
            end.userpingjia(detail.getD().getOrderAppraise());
        } else {
            end.isnull(0);
        }
        end.setorderno(orderNo);
        centerlinear.addView(end);
    }

    //退款协商中
    public void backpaycall() {
        centerlinear.removeAllViews();
        // The negotiation panel takes the order number in its constructor. The tip panel here
        // needs no time value.
        BackPayCall payCall = new BackPayCall(this, orderNo);
        centerlinear.addView(payCall);
        tishiyulinear.removeAllViews();
        // The refund-request tip is added to the tip area; the negotiation state shows it there in
        // place of any earlier tip.
        OrderInfoArmquestpayback payback = new OrderInfoArmquestpayback(this);
        tishiyulinear.addView(payback);
    }


    //退款申请中
    public void backpaying() {
        centerlinear.removeAllViews();
        BackMoneyview backMoneyview = new BackMoneyview(this);
        backMoneyview.getorderno(orderNo);
        centerlinear.addView(backMoneyview);
        tishiyulinear.removeAllViews();
        OrderInfoArmokservice service = new OrderInfoArmokservice(this);
        // The refund-request tip uses mode 1 with getRefundTime(), unlike the confirm-time tips,
        // and its button scrolls to the bottom as well.
        service.choicewalk(1, detail.getD().getRefundTime(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                laworderdetail.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        tishiyulinear.addView(service);
    }

    /**
     * Maps the order type code to the Chinese label that initdata() later matches. CDC, CDV, PPS,
     * EPS and ESE each have a label; any other code, or null, leaves the label's current text.
     */
    public void OrderTypeState() {
        // TextUtils.equals treats null safely, so a missing type code simply matches no branch.
        if (TextUtils.equals("CDC",detail.getD().getOrderType())) {
           tv_order_type.setText("合同文书定制");
        } else if (TextUtils.equals("CDV",detail.getD().getOrderType())) {
            tv_order_type.setText("合同文书审核");
        } else if (TextUtils.equals("PPS",detail.getD().getOrderType())) {
            tv_order_type.setText("电话咨询服务");
        } else if (TextUtils.equals("EPS",detail.getD().getOrderType())) {
            tv_order_type.setText("企业全年服务");
        } else if (TextUtils.equals("ESE",detail.getD().getOrderType())) {
            tv_order_type.setText("一键委托律师");
        }
    }
}
