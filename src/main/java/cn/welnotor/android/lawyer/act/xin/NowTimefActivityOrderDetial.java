/*
 * Shows the detail screen for one order awaiting lawyer bids. It fetches the order by the number
 * in the launching intent, parses the JSON into a DetailD and fills the header fields, a centre
 * action panel, an expandable requirements section and an expandable order-activity section.
 * requestdata looks up the views and sends the request, and its success path runs orderstate,
 * which sets the type label that initdata later switches on. The fetch runs again when the
 * activity restarts and when a local broadcast reports a quote, and the shared detail field holds
 * the latest parsed response that the renderers and click handlers read.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.OwnHuntlawmailSendActivity;
import cn.welnotor.android.lawyer.app.ActivityManager;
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
import cn.welnotor.android.oneservice.act.OnlineCommunicationActivity;

import java.util.HashMap;
import java.util.Map;

///////////////////////////////////////订单详情///////////////////////////////////////
public class NowTimefActivityOrderDetial extends BaseTitleActivity {
    /**
     * Order number read from the intent's "orderNo" extra on every fetch; the centre panel views
     * get it so they act on the same order.
     */
    private String orderNo;
    private ImageView iv_comm;//在线沟通
    private TextView chartphonenum;
    private TextView sendmail;//用户发送站内信息
    private TextView ordername;//name
    private TextView tv_jingbiao_time;
    private TextView tv_rest_rsponse_time;
    private TextView tv_pay_time;
    private LinearLayout ll_paytime;
    private TextView tv_order_state;//订单状态
    private TextView tv_create_no;//订单号
    private TextView tv_order_name;//订单标题
    private TextView tv_order_type;//订单类型
    private TextView jingbiaonum;
    private TextView jingbiaoprice;
    private LinearLayout centerlinear;
    private LinearLayout xuqiuxinxi;
    private LinearLayout dingdandongtai;
    private LinearLayout chubuyijian;
    private LinearLayout jingbiaorenshu;
    private LinearLayout tishiyulinear;
    private LinearLayout jingbiaoshijian;
    private LinearLayout dingdanjiage;
    private RelativeLayout xuqiuxinxirelativelayout;
    private RelativeLayout orderstaterelativelayout;
    /**
     * Latest successfully parsed response; it stays null until the first fetch succeeds, which is
     * why the click handlers check it before calling getD().
     */
    private DetailD  detail;
    private MyReceiver1 receiver1;
    private TextView orderinfo_xuqiuinfo_open;
    private CheckBox orderinfo_xuqiuinfo_open_img;
    private CheckBox dingdandongtaicheckbox;
    private TextView dongtaitext;

    /**
     * requestdata must run before init, because requestdata is where the views that init wires up
     * are looked up; swapping the two calls would leave init working on null fields. The receiver
     * registered here is removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("订单详情");
       //广播
        receiver1 = new MyReceiver1();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver1,
                new IntentFilter("cn.welnotor.android.lawyer.view.JingbiaobaojiaPop"));
        setContentLayout(R.layout.activity_ordersdetial);
        requestdata();
        init();
    }

    /**
     * Inner receiver so it can call requestdata on this activity. It fetches again only when the
     * action matches and the "baojia" extra is exactly "1"; any other value or a missing extra is
     * ignored.
     */
    public class  MyReceiver1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.welnotor.android.lawyer.view.JingbiaobaojiaPop".equals(action)){
                String type=intent.getStringExtra("baojia");
                if (TextUtils.equals("1",type)){
                    requestdata();
                }
            }
        }
    }

    /**
     * Fetches again each time the user comes back to this screen from another activity, so changes
     * made elsewhere show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestdata();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate before the base class tears down.
        if (receiver1 != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver1);
        }
        super.onDestroy();
    }

    /**
     * Looks up all views again on each call, then reads the order number. An empty number shows a
     * toast and stops, and with no network the method returns without a request or message.
     */
    private void requestdata() {
        orderinfo_xuqiuinfo_open_img=(CheckBox)this.findViewById(R.id.orderinfo_xuqiuinfo_open_img);
        iv_comm=(ImageView)this.findViewById(R.id.iv_comm);
        dingdandongtaicheckbox=(CheckBox)this.findViewById(R.id.dingdandongtaicheckbox);
        xuqiuxinxi=(LinearLayout)this.findViewById(R.id.xuqiuxinxi);
        dingdandongtai=(LinearLayout)this.findViewById(R.id.dingdandongtai);
        tv_order_type=(TextView)this.findViewById(R.id.tv_order_type);
        tv_order_name=(TextView)this.findViewById(R.id.tv_order_name);
        chartphonenum=(TextView)this.findViewById(R.id.chartphonenum);
        xuqiuxinxirelativelayout=(RelativeLayout)this.findViewById(R.id.xuqiuxinxirelativelayout);
        orderstaterelativelayout=(RelativeLayout)this.findViewById(R.id.orderstaterelativelayout);
        sendmail=(TextView)this.findViewById(R.id.sendmail);
        ordername=(TextView)this.findViewById(R.id.ordername);
        jingbiaoprice=(TextView)this.findViewById(R.id.jingbiaoprice);
        jingbiaonum=(TextView)this.findViewById(R.id.jingbiaonum);
        tv_pay_time = (TextView) this.findViewById(R.id.tv_pay_time);
        tv_jingbiao_time = (TextView) this.findViewById(R.id.tv_jingbiao_time);
        tv_rest_rsponse_time = (TextView) this.findViewById(R.id.tv_rest_rsponse_time);
        tv_create_no = (TextView) this.findViewById(R.id.tv_create_no);
        tv_order_state = (TextView) this.findViewById(R.id.tv_order_state);
        centerlinear=(LinearLayout)this.findViewById(R.id.centerlinear);
        chubuyijian=(LinearLayout)this.findViewById(R.id.chubuyijian);
        jingbiaorenshu=(LinearLayout)this.findViewById(R.id.jingbiaorenshu);
        tishiyulinear=(LinearLayout)this.findViewById(R.id.tishilinear);
        jingbiaoshijian=(LinearLayout)this.findViewById(R.id.jingbiaoshijian);
        dingdanjiage=(LinearLayout)this.findViewById(R.id.dingdanjiage);
        ll_paytime = (LinearLayout) this.findViewById(R.id.ll_paytime);
        orderinfo_xuqiuinfo_open=(TextView)this.findViewById(R.id.orderinfo_xuqiuinfo_open);
        dongtaitext=(TextView)this.findViewById(R.id.dongtaitext1);
        orderNo = getIntent().getStringExtra("orderNo");
        if (TextUtils.isEmpty(orderNo)) {
            showToast("订单号为空");
        } else {
            if (isNetworkAvailable()) {
                Map<String,Object> map=new HashMap<String,Object>();
                // Sends the logged-in user's token under "k" with the order number;
                // getUserEntity() is used without a null check, so a logged-in user is assumed.
                map.put("k", LoginManager.getInstance().getUserEntity().getToken());
                map.put("orderNo", orderNo);
                OrderDao.OrderDetail(new UIHandler<String>(){

                    @Override
                    public void onError(Result<String> paramResult) {
                        showToast(paramResult.getMsg());
                    }

                    @Override
                    public void onSuccess(Result<String> paramResult) throws Exception {
                        try{
                            // The payload is a JSON string. Only a response whose isS() is true is
                            // rendered; a failed one with a message shows it and goes back to the
                            // home screen when that dialog is cancelled, and a failed one with an
                            // empty message changes nothing. Any parse or render exception is
                            // printed and leaves the previous content on screen.
                            detail= GsonUtil.fromJson(paramResult.getData(),DetailD.class);
                            if (detail!=null){
                                if (detail.isS()) {
                                    orderstate();
                                }else if (!TextUtils.isEmpty(detail.getM())){
                                    showToast(detail.getM(), new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            ActivityManager.getInstance().goBackToHome();
                                        }
                                    });
                                }
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }

                },map);
            }
        }
    }

    private void orderstate() {
        // The status text is fixed to awaiting bids whatever the response holds, and the centre
        // panel is always the awaiting-bids one.
        tv_order_state.setText("尚待律师竞标");
        tv_create_no.setText(detail.getD().getOrderNo());
        tv_order_name.setText(detail.getD().getOrderTitle());
        tv_rest_rsponse_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime()));
        // The bid deadline is creation time plus responsetime; for example a createTime of
        // 1,000,000,000,000 ms gives 1,001,728,000,000 ms, shown with a note that the period ends
        // then.
        tv_jingbiao_time.setText(DateUtil.parserTimeLongToString(detail.getD().getCreateTime() + responsetime) + "  届满");
        jingbiaonum.setText(detail.getD().getLawyerCount() + "人");
        // Anonymous orders show a placeholder name and hide the online chat icon; a hidden phone
        // number is shown masked.
        if (detail.getD().isNameShow()){
            ordername.setText(detail.getD().getUserName());
        }else {
            ordername.setText("匿名");
            iv_comm.setVisibility(View.GONE);
        }
        if (!detail.getD().isPhoneShow()){
            chartphonenum.setText("*****");
        }else {
            chartphonenum.setText(detail.getD().getUserPhone());
        }
        waitlawyerwin();
        // Opinion, price and payment-time rows don't apply while bids are pending, so they are
        // hidden.
        chubuyijian.setVisibility(View.GONE);
        dingdanjiage.setVisibility(View.GONE);
        ll_paytime.setVisibility(View.GONE);
        // Maps the type code to its label; a code matching none of the five leaves the label as it
        // was. This must run before showxuqiuinfo, because initdata picks the requirements view by
        // comparing this label text.
        if (TextUtils.equals("CDC",detail.getD().getOrderType())){
            tv_order_type.setText("合同文书定制");
        }else if(TextUtils.equals("CDV",detail.getD().getOrderType())){
            tv_order_type.setText("合同文书审核");
        }else if(TextUtils.equals("PPS",detail.getD().getOrderType())){
            tv_order_type.setText("电话咨询服务");
        }else if(TextUtils.equals("EPS",detail.getD().getOrderType())){
            tv_order_type.setText("企业全年服务");
        }else if (TextUtils.equals("ESE",detail.getD().getOrderType())){
            tv_order_type.setText("一键委托律师");
        }
        showxuqiuinfo();
        showorderstate();
    }

    /**
     * Bid window in milliseconds: 20 × 24 × 60 × 60 × 1000 = 1,728,000,000, which is 20 days. The
     * long literal makes the last multiplication a long one.
     */
    private long responsetime=20*24*60*60*1000l;
    private void init() {
        // The two checkboxes are made non-clickable so they only mirror whether their section is
        // open; taps on the header rows change them.
        orderinfo_xuqiuinfo_open_img.setClickable(false);
        dingdandongtaicheckbox.setClickable(false);
        xuqiuxinxirelativelayout.setOnClickListener(new View.OnClickListener() {
            // Counter starts at 1 and the section starts open, so the first tap makes it 2 (even)
            // and collapses; the second makes it 3 (odd) and reopens, rebuilding the content
            // through showxuqiuinfo.
            int clickCount = 1;
            @Override
            public void onClick(View v) {
                clickCount++;
                if(clickCount%2==0){
                    xuqiuxinxi.setVisibility(View.GONE);
                    orderinfo_xuqiuinfo_open.setText("展开");
                    orderinfo_xuqiuinfo_open_img.setChecked(false);
                }else{
                    showxuqiuinfo();
                    orderinfo_xuqiuinfo_open_img.setChecked(true);}
            }
        });
        orderstaterelativelayout.setOnClickListener(new View.OnClickListener() {
            int  clickCount = 1;
            @Override
            public void onClick(View v) {
                clickCount++;
                if(clickCount%2==0){
                    dingdandongtai.setVisibility(View.GONE);
                    dongtaitext.setText("展开");
                    dingdandongtaicheckbox.setChecked(false);
                }else{
                    // Reopening rebuilds the activity list from the current detail before calling
                    // the static initdata on Order_stateListLinear.
                    showorderstate();
                    dingdandongtaicheckbox.setChecked(true);
                    Order_stateListLinear.initdata();
                }
            }
        });
        sendmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users can send a message; others are sent to login. The name
                // passed is the displayed text, so an anonymous order passes the placeholder,
                // while fromUserId is the real user id and mailId is 0.
                if (LoginManager.getInstance().isLogin()){
                    if (detail == null || detail.getD() == null) {
                        return;
                    }
                    Intent intent = new Intent(NowTimefActivityOrderDetial.this, OwnHuntlawmailSendActivity.class);
                    intent.putExtra("mailId", 0L);
                    intent.putExtra("name",ordername.getText().toString());
                    intent.putExtra("fromUserId", detail.getD().getUserId());
                    startActivity(intent);
                }else {
                    IntentUtil.startLoginActivity(NowTimefActivityOrderDetial.this);
                }
            }
        });

        // Unlike the mail button, this does not check login, and it passes the user name from the
        // response rather than the displayed text.
        iv_comm.setOnClickListener((view)->{
            if (detail == null || detail.getD() == null) {
                return;
            }
            Intent intent = new Intent(NowTimefActivityOrderDetial.this, OnlineCommunicationActivity.class);
            intent.putExtra("name", detail.getD().getUserName());//用户名称
            intent.putExtra("fromUserId", detail.getD().getUserId());
            startActivity(intent);
        });
    }

    /**
     * Opens the requirements section and rebuilds its content, switching the header text to the
     * collapse wording.
     */
    private void showxuqiuinfo() {
        xuqiuxinxi.setVisibility(View.VISIBLE);
        initdata();
        orderinfo_xuqiuinfo_open.setText("收起");
    }

    /**
     * Opens the activity section, switches its header text to the collapse wording and rebuilds
     * the list.
     */
    private void showorderstate() {
        dongtaitext.setText("收起");
        dingdandongtai.setVisibility(View.VISIBLE);
        orderliststate();
    }

    /**
     * Chooses the requirements view from the type label set in orderstate; a label matching none
     * of the five leaves the section's current children in place.
     */
    private void initdata() {
        if ("合同文书定制".equals(tv_order_type.getText())){
            hetongdingzhi();
        }else if (tv_order_type.getText().equals("合同文书审核")){
            hetongshenhe();
        }else if (tv_order_type.getText().equals("电话咨询服务")){
            phonezixun();
        }else if (tv_order_type.getText().equals("企业全年服务")){
            allnearservice();
        }else if (tv_order_type.getText().equals("一键委托律师")){
            alltolawyer();
        }
    }

    /**
     * Clears and rebuilds the activity list; before any successful fetch it leaves the section
     * empty.
     */
    public void orderliststate(){//动态状态
        dingdandongtai.removeAllViews();
        if (detail!=null && detail.getD()!=null){
            Order_stateListLinear order= new Order_stateListLinear(this,  detail.getD().getOrderDynamics());
            dingdandongtai.addView(order);
        }
    }

    /**
     * Each requirements renderer below clears the section and adds one view built from
     * detail.getD(), so they need a loaded detail.
     */
    public void hetongdingzhi(){
        xuqiuxinxi.removeAllViews();
        OrderHtdz orderhtdz=new OrderHtdz(this);
        orderhtdz.getcontent(detail.getD().getOrderContent(), detail.getD().getUrgentTypeId());
        xuqiuxinxi.addView(orderhtdz);
    }

    public void hetongshenhe(){
        xuqiuxinxi.removeAllViews();
        OrderShenheView ordershenhe=new OrderShenheView(this);
        // The review view gets the file list, the display flag and page count, then the content
        // and urgency type.
        ordershenhe.getlist(detail.getD().getFiles(), detail.getD().isCdvShow(), detail.getD().getPageNum());
        ordershenhe.setdetail(detail.getD().getOrderContent(), detail.getD().getUrgentTypeId());
        xuqiuxinxi.addView(ordershenhe);
    }

    public void phonezixun(){//电话咨询服务
        xuqiuxinxi.removeAllViews();
        OrderPhoneAsk ordertel=new OrderPhoneAsk(this);
        // A failure while filling the call time ranges is printed and the view is still added.
        try{
            ordertel.getcalltime(detail.getD().getOrderContent(),detail.getD().getOrdTimeRanges());
        }catch (Exception e){e.printStackTrace();}
        xuqiuxinxi.addView(ordertel);
    }

    public void allnearservice(){//全年服务
        xuqiuxinxi.removeAllViews();
        OrderAllNearService ordernearservice=new OrderAllNearService(this);
        // Shows the order content, or the instructions when the content is null or empty. Inside
        // the try the text is set by the same rule before setcall_oktime, and a failure there is
        // printed while the service items and view are still added.
        String settextinfo = detail.getD().getOrderContent();
        if (!TextUtils.isEmpty(settextinfo)){
            ordernearservice.seteditText(settextinfo);
        }else {
            ordernearservice.seteditText(detail.getD().getInstructions());
        }
        ordernearservice.whoislinear(2);
        try{
            if (!TextUtils.isEmpty(settextinfo)){
                ordernearservice.seteditText(settextinfo);
            }else {
                ordernearservice.seteditText(detail.getD().getInstructions());
            }
            ordernearservice.setcall_oktime(detail.getD());
        }catch (Exception e){e.printStackTrace();}
        ordernearservice.setorderserviceitem(detail.getD().getOrderServiceItemses());
        xuqiuxinxi.addView(ordernearservice);

    }

    public void alltolawyer(){//委托律师
        xuqiuxinxi.removeAllViews();
        OrderAllNearService ordernearservice=new OrderAllNearService(this);
        // Same view class as the yearly service, but set up with whoislinear(3) and isproject(0)
        // instead of whoislinear(2), and without service items.
        ordernearservice.whoislinear(3);
        ordernearservice.isproject(0);
        try {
            ordernearservice.seteditText(detail.getD().getOrderContent());
            ordernearservice.setcall_oktime(detail.getD());
        }catch (Exception e){e.printStackTrace();}
        xuqiuxinxi.addView(ordernearservice);
    }

    /**
     * Puts the awaiting-bids view in the centre panel, built with whether the order is direct plus
     * the order number and user id, and empties the hint row.
     */
    public void waitlawyerwin(){//待竞标
        centerlinear.removeAllViews();
        Order_NullOrder order_nullorder=new Order_NullOrder(this,detail.getD().isDirect());
        order_nullorder.setorderno(orderNo, detail.getD().getUserId());
        centerlinear.addView(order_nullorder);
        tishiyulinear.removeAllViews();

    }

    /**
     * The state methods from here on each replace the centre panel with a single view for that
     * state, passing the current orderNo where the view takes one; orderstate itself only ever
     * picks waitlawyerwin.
     */
    public void waitchoicepay(){//待付款
        centerlinear.removeAllViews();
        OrderLinearCenter order_linear_confirmlawyer=new OrderLinearCenter(this);
        order_linear_confirmlawyer.setoderno(orderNo);
        centerlinear.addView(order_linear_confirmlawyer);
    }

    /**
     * Centre panel for an expired order, given the order number through a setter.
     */
    public void deleteorder(){//失效订单
        centerlinear.removeAllViews();
        DeleteOrderListLawyer order_deletelist = new DeleteOrderListLawyer(this);
        order_deletelist.setorderno(orderNo);
        centerlinear.addView(order_deletelist);
    }

    /**
     * Centre panel for an order awaiting service; the view gets the order number together with the
     * value 1.
     */
    public void serviceorder(){//待服务
        centerlinear.removeAllViews();
        Order_Servicing order_servicing=new Order_Servicing(this);
        order_servicing.setorder(orderNo, 1);
        centerlinear.addView(order_servicing);
    }

    /**
     * Centre panel for a finished service; unlike the others it is given no order number.
     */
    public void servicecompleted(){//服务完成
        centerlinear.removeAllViews();
        Order_complet order_complet=new Order_complet(this);
        centerlinear.addView(order_complet);
    }

    /**
     * Centre panel for an ended order, given the order number through a setter.
     */
    public void orderend(){//订单结束
        centerlinear.removeAllViews();
        Order_end order_end=new Order_end(this);
        order_end.setorderno(orderNo);
        centerlinear.addView(order_end);
    }

    /**
     * Centre panel for an order awaiting a refund; the order number goes in through the
     * constructor.
     */
    public void backpaycall(){//待退款
        centerlinear.removeAllViews();
        BackPayCall backpaycall=new BackPayCall(this,orderNo);
        centerlinear.addView(backpaycall);
    }

    /**
     * Centre panel for a refund in progress, given the order number through getorderno.
     */
    public void backpaying(){//退款中
        centerlinear.removeAllViews();
        BackMoneyview backmonneyview=new BackMoneyview(this);
        backmonneyview.getorderno(orderNo);
        centerlinear.addView(backmonneyview);
    }
}
