/*
 * Shows one order to a lawyer who may accept it, and drives the accept flow. onCreate reads
 * "orderNo" from the intent and loads the order with requestdata. On success, orderstate fills the
 * views from the order type and state id. The main button then follows one of three accept paths,
 * chosen by order type: grab-then-phone-dialog for LNO/SLN, a rob check followed by an outgoing
 * voice or video call for YYL/SPL, or direct receive for every other type. The call callbacks
 * share isConnected, videostate and isStart, and a receiver registered in onResume reacts to
 * platform call messages.
 */
package cn.welnotor.android.xorders.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LightOrderDao;
import cn.welnotor.android.lawyer.util.CountDownTimerUtil;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.oneservice.adapter.PayDetailAdapter;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.optimize.server.OrderRequest;
import cn.welnotor.android.oneservice.view.CommAlertDialog;
import cn.welnotor.android.oneservice.view.RecordArticleView;
import cn.welnotor.android.uitools.GlideCircleTransform;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.ScreenUtil;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.RongCallCustomerHandlerListener;
import io.rong.callkit.RongCallKit;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class OneServiceDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView mTvOrderState;
    private ImageView mIvOrderState;
    private LinearLayout mOrderLlVis;
    private LinearLayout service_ll_done;
    private LinearLayout fuwuneir_ll;
    private TextView fuwuneir_tv;
    private LinearLayout mOrderLlVis1;
    private LinearLayout order_ll_vis2;
    private LinearLayout order_ll_vis3;
    private TextView mTvOrderNumber;
    private TextView tv_wenti;
    private TextView tv_qingkuang;
    private TextView tv_liuyan;
    private TextView mTvOrderType;
    private TextView mTvServiceTime;
    private TextView mTvLayerXuqiu;
    private TextView mTvHetong;
    private TextView mTvHexin;
    private TextView mTvXiaoguo;
    private RelativeLayout mXuqiuLl;
    private ImageView mIvOrderXu;
    private HomeListView mBargainlistview;
    private View home_View;
    private ImageView mIvLayerPhoto;
    private LinearLayout mLlLayer;
    private TextView mTvNoLayer;
    private TextView mTextView;
    private TextView mTvLayerPhone;
    private LinearLayout mZhidianLl;
    private Button mBtnNext;
    private LinearLayout mLvshiLl;
    private TextView mIvSendMail;
    private Button mBtnDelect;
    /**
     * True while the order-detail section is collapsed; each tap on iv_order_state flips it and
     * swaps the arrow image.
     */
    private boolean isOrder = true;
    private boolean isXu = false;
    private boolean isGrab;//是否抢单成功
    /**
     * True while the pay-detail panel is collapsed; each tap on iv_pay_detail flips it.
     */
    private boolean isshow = true;
    /**
     * Bean from the last successful detail load. It stays null until the first response arrives,
     * which is why click handlers and dialog callbacks check it first.
     */
    private OneServiceDetialBean detaild;
    private RecordArticleView yywls_rv;
    private HomeListView home_list;
    private PayDetailAdapter payDetailAdapter;
    /**
     * Filled from the first entry of the order's pay-info list only, as time, yuan amount and
     * note.
     */
    private TextView tv_order_time, tv_order_price, tv_order_cause;
    private LinearLayout ll_pay_detail;
    private ImageView iv_pay_detail;
    private View yuanyin;
    /**
     * Two-button dialog shown when the chat icon is tapped before the order is received. One
     * button opens chat; the other runs the accept flow.
     */
    private CommAlertDialog dialog;
    private TextView l_tishi_order;//视频通话、语音来电提示
    /**
     * Action under which onResume registers the call-message receiver. onDestroy removes it using
     * the same literal text, so both must stay equal.
     */
    private static final String ORDER_STATE = "update_order_type";
    /**
     * Set by lawpergrabASingle just before its request: true for SLN, false for LNO. It is passed
     * to the grab call as an extra argument.
     */
    private boolean isSuperCall = false;
    /**
     * Becomes true when a video call connects. callVideoFail uses it to tell a served call that
     * later hung up from one that never connected.
     */
    boolean videostate = false;
    /**
     * Same role as videostate, but for the voice path in callVoice and callVoiceFail.
     */
    boolean isConnected; // 语音呼叫是否连接成功 true 成功  false 失败
    /**
     * Number shown in the phone tip and the call dialog. It comes from the order's callingId, or
     * from requestPhoneNum; otherwise it stays null.
     */
    String phoneNum; // 呼叫电话
    CountDownTimer countDownTimer;
    /**
     * Guard for statechange. It is set on the first call and never reset in this class, so at most
     * one state-change request is sent per activity instance.
     */
    private boolean isStart;
    /**
     * Set once the order has been received, either directly or through the OrderCallMessage
     * broadcast. After that, the chat icon opens the conversation without the choice dialog.
     */
    private boolean isReceiv = false; // 是否已经接单
    private String orderNo;
    /**
     * Tip text built from a string resource template and a phone number. orderstate rebuilds it
     * for phone orders, and requestPhoneNum rebuilds it after fetching a number.
     */
    String strAlert = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_one_service_detial_acrivity);
        ActivityManager.getInstance().onActivityCreate(this);
        // Views must be bound before requestdata, because its callback writes straight into them.
        initView();
        this.orderNo = getIntent().getStringExtra("orderNo");
        // Default tip formatted with the fixed number. For LNO/SLN orders, orderstate replaces it
        // with a second template.
        strAlert = String.format(getResources().getString(R.string.order_tishi), "010-00000000");
        requestdata();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onResume registered under the same action name.
        BroadcastManager.getInstance(this).destroy("update_order_type");
        // Pairs with the onActivityCreate registration in onCreate.
        ActivityManager.getInstance().onActivityDestroy(this);
    }
    /**
     * 请求待抢单详情
     */
    private void requestdata() {
        // TextUtils.equals returns true here only when orderNo is null. An empty string gets past
        // this check and is then left out of the request map by the next check.
        if(TextUtils.equals( null,orderNo)){
            showToast("订单号为空");
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        if (!TextUtils.isEmpty(orderNo)) {
            maps.put("orderNo", orderNo);
        }
        // The login token is sent under key "k", the same way as in every other request in this
        // class.
        maps.put("k", LoginManager.getInstance().getUserEntity().getToken());
        showLoading();

        // On a transport error the message is shown as a toast, and dismissing that toast closes
        // the screen.
        OrderRequest.orderDetail(new UIHandler<String>() {
            @Override
            public void onError(Result<String> statusResult) {
                cancelLoading();
                showToast(statusResult.getMsg(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(Result<String> statusResult) {
                JSONObject jsonObject;
                // The body is JSON with "s" for success, "d" for the data object and "m" for the
                // message. Any parse or mapping exception is only printed, which leaves the screen
                // unfilled, although loading is still cancelled below.
                if (!TextUtils.isEmpty(statusResult.getData())) {
                    try {
                        jsonObject = new JSONObject(statusResult.getData());
                        LDebug.o(OneServiceDetailActivity.this, "请求订单详情 服务器返回数据 = " + statusResult.getData());
                        if (jsonObject.getBoolean("s")) {//成功
                            jsonObject = jsonObject.getJSONObject("d");
                            detaild = GsonUtil.fromJson(jsonObject.toString(), OneServiceDetialBean.class);
                            // The adapter is set only when the make-up fee list is present. A null
                            // list leaves home_list without an adapter.
                            if (detaild.getOrderPayDetailVo().getOrderMakeupfeeList() != null) {
                                payDetailAdapter = new PayDetailAdapter(OneServiceDetailActivity.this, detaild.getOrderPayDetailVo().getOrderMakeupfeeList());
                                home_list.setAdapter(payDetailAdapter);
                            }
                            orderstate();
                        }
                        // 没有权限查看该订单时直接提示
                        else if (jsonObject.optString("m").equals("很抱歉，您没有权限查看该订单")){
                            showConfirmDialog(0, "提示", jsonObject.optString("m"), "知道了", new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    finish();
                                }
                            });
                        }
                        else {
                            showToast(jsonObject.optString("m"), new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    finish();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every success path, including an empty data string, so the loading
                // indicator never stays up after a successful response.
                cancelLoading();
            }
        }, maps);
    }

    /**
     * 订单状态
     */
    private void orderstate() {
        // Phone-consult types (LNO/SLN) label the button "call now" and build the tip from
        // phoneNum. If callingId is empty, phoneNum keeps its earlier value.
        if (detaild.getOrderType().equals("LNO") || detaild.getOrderType().equals("SLN")) {
            mBtnNext.setText("立即致电");
            l_tishi_order.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detaild.getCallingId())) {
                phoneNum = detaild.getCallingId();
            }
            strAlert = String.format(getResources().getString(R.string.order_tishi0), phoneNum);
            l_tishi_order.setText(SpannUtil.indexOfBold(strAlert, "提示："));
        } else {
            // Every other type gets its own bolded tip for YYL, SPL or YTZ, or no tip at all, and
            // the button reads "accept order now".
            if (detaild.getOrderType().equals("YYL")) {
                l_tishi_order.setVisibility(View.VISIBLE);
                l_tishi_order.setText(SpannUtil.indexOfBold(getResources().getString(R.string.order_tishi1), "提示："));
            } else if (detaild.getOrderType().equals("SPL")) {
                l_tishi_order.setVisibility(View.VISIBLE);
                l_tishi_order.setText(SpannUtil.indexOfBold(getResources().getString(R.string.order_tishi2), "提示："));
            } else if(detaild.getOrderType().equals("YTZ")){
                l_tishi_order.setVisibility(View.VISIBLE);
                l_tishi_order.setText(SpannUtil.indexOfBold(getResources().getString(R.string.order_tishi3), "提示："));
            }
            else {
                l_tishi_order.setVisibility(View.GONE);
            }

            mBtnNext.setText("立即接单");
        }
        mTvHetong.setText(detaild.getOrder().getSigner());
        mTvXiaoguo.setText(detaild.getOrder().getExpectEffect());
        mTvHexin.setText(detaild.getOrder().getCoreIssue());
        tv_qingkuang.setText(detaild.getOrder().getDescription());
        tv_wenti.setText(detaild.getOrder().getConcreteProblems());
        TextUtils.isEmpty(detaild.getOrder().getDescription());
        if (detaild.getCreateTime() != 0) {
            //创建时间
            DateUtil.parserTimeLongToString1(detaild.getCreateTime());
        }
        // Only the first pay record is shown. The amount is in cents and is divided by 100, so
        // 2550 becomes "25.5元".
        if (detaild.getOrderPayInfo() != null) {
            tv_order_time.setText(DateUtil.getConsultTime(detaild.getOrderPayInfo().get(0).getPayTime()));
            tv_order_price.setText((detaild.getOrderPayInfo().get(0).getMoney() / (double) 100) + "元");
            tv_order_cause.setText(detaild.getOrderPayInfo().get(0).getNote());
        }
        orderNo = detaild.getOrderNo();
        // A null oss version is treated as 3. Version 3 shows "需求信息" and makes the done and
        // service-content panels visible; 1 or 2 shows "客户留言"; anything else shows "需求描述".
        Integer ossType = detaild.getOrder().getOssVersion();
        if (ossType == null) {
            ossType = 3;
        }
        if (ossType == 3) {
            mTvLayerXuqiu.setText("需求信息");
            service_ll_done.setVisibility(View.VISIBLE);
            fuwuneir_ll.setVisibility(View.VISIBLE);
        } else if (ossType == 2 || ossType == 1) {
            mTvLayerXuqiu.setText("客户留言");
        } else {
            mTvLayerXuqiu.setText("需求描述");
        }
        //服务内容
        if (detaild.getOrderType().equals("AWT") || detaild.getOrderType().equals("LHZ")) {
            fuwuneir_tv.setText("委托事项：" + detaild.getOrder().getOrderBidding().getMatter());
        } else {
            fuwuneir_tv.setText("服务内容：" + detaild.getServiceName());
        }
        mTvOrderType.setText(detaild.getServiceType());
        // An affirm time of 0 means none is set, so "--" is shown instead of a date.
        long lastPaytime = detaild.getAffirmTime();
        if (lastPaytime == 0) {
            mTvServiceTime.setText("--");
        } else {
            mTvServiceTime.setText(DateUtil.parserTimeLongToString1(lastPaytime));
        }
        mTvOrderNumber.setText(detaild.getOrder().getOrderNo());
        detaild.getOrder().getTotalCost();
        String userName = detaild.getUserName();
        mTextView.setText(userName);
        String fileurl = detaild.getUserPhoto();
        String url;
        // A non-empty relative path is joined onto the static domain. A value that already
        // contains the static-host marker is used unchanged.
        if (!TextUtils.isEmpty(fileurl) && !fileurl.contains("file.static.example")) {
            url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, "/" + fileurl);
        } else {
            url = fileurl;
        }
        // No image load is started for an empty photo path, so the view keeps whatever the layout
        // gave it.
        if (!TextUtils.isEmpty(fileurl)) {
            GlideApp.with(OneServiceDetailActivity.this)
                    .load(url)
                    .circleCrop()
                    .transform(new GlideCircleTransform(ScreenUtil.dip2px(0),getResources().getColor(io.rong.recognizer.R.color.gray_B5B5B5)))
                    .placeholder(io.rong.recognizer.R.drawable.x_uc_grzx_mrtx)
                    .into(mIvLayerPhoto);
        }
        String telPhone = detaild.getOrder().getUserPhone();
        String telPhone2 = "";
        // Masks the middle four digits of an 11-digit run: "12345678901" becomes "123****8901".
        // Shorter numbers pass through unchanged.
        if (!TextUtils.isEmpty(telPhone)) {
            telPhone2 = telPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        // Maps the server state id to a label and buttons. Only 44 and 56 (waiting) show the
        // accept controls. 36, 37, 39, 40, 41, 53, 54, 55 and 100 hide them and pop a dialog that
        // closes the screen. 0, 38, 42, 43, 45 and unknown ids leave the layout as it is.
        switch (detaild.getStateId()) {
            case 0:
                break;
            case 36:
                mTvOrderState.setText("服务中");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                haveBeenRobbed();
                // In-service state hides the done panel, even when oss version 3 made it visible
                // earlier.
                service_ll_done.setVisibility(View.GONE);
                break;
            case 37:
                mTvOrderState.setText("服务完成尚待确认");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                haveBeenRobbed();
                if (ossType == 3) {
                    service_ll_done.setVisibility(View.VISIBLE);
                }
                break;
            case 38:
                break;
            case 40:
            case 41:
            case 53:
            case 100:
                mTvOrderState.setText("退款处理中");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                //已被抢
                haveBeenRobbed();
                if (ossType == 3) {
                    service_ll_done.setVisibility(View.VISIBLE);
                }
                break;
            case 42:
                break;
            case 43:
                break;
            case 44:
            case 56:
                mTvOrderState.setText("等待接单");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                //抢单
                Robbed();
                service_ll_done.setVisibility(View.GONE);
                break;
            case 45:
                break;
            case 39:
            case 54:
                mTvOrderState.setText("订单结束");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                //已被抢
                haveBeenRobbed();
                if (ossType == 3) {
                    service_ll_done.setVisibility(View.VISIBLE);
                }
                break;
            case 55:
                mTvOrderState.setText("订单结束");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                //已超时
                haveBeenRobbed1();
                if (ossType == 3) {
                    service_ll_done.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        //超级电话咨询订单显示服务端返回的订单状态
        if ("超级电话咨询".equals(detaild.getServiceType())) {
            mTvOrderState.setText(detaild.getOrderState());
        }
        // The full number is shown only when the order allows it; otherwise the masked form is
        // used.
        if (detaild.getOrder().isPhoneShow()) {
            mTvLayerPhone.setText(telPhone);
        } else {
            mTvLayerPhone.setText(telPhone2);
        }
        //隐藏出价列表功能
        mBargainlistview.setVisibility(View.GONE);
        home_View.setVisibility(View.GONE);

        detaild.getFiles();

        setPlace(detaild);

        // The add-friend button is disabled when the customer's id is already a friend. onRestart
        // repeats this check.
        if (SealUserInfoManager.getInstance().isFriendsRelationship("" +  detaild.getUserId())) {
            ((TextView) findViewById(R.id.ivAddFriend)).setEnabled(false);
        } else {
            ((TextView) findViewById(R.id.ivAddFriend)).setEnabled(true);
        }
    }

    /**
     * A non-empty trading place means face-to-face service and shows the place line. Otherwise
     * that line is hidden and the text says no in-person service is needed.
     */
    private void setPlace(OneServiceDetialBean detaild) {
        
        if (!TextUtils.isEmpty(detaild.getTradingPlace())){
        
            ((TextView)(findViewById(R.id.tv_fs_va))).setText("需要律师当面服务");
            ((TextView)(findViewById(R.id.tv_fs_place))).setText("服务地点：" + detaild.getTradingPlace());
            
        }else {
            ((TextView)(findViewById(R.id.tv_fs_va))).setText("无需律师当面服务");
            ((TextView)(findViewById(R.id.tv_fs_place))).setVisibility(View.GONE);
            }
    }

    /**
     * 交易抢未抢单
     */
    private void Robbed() {
        // Accept state: the main button and the call panel appear, and the close button is hidden.
        mBtnNext.setVisibility(View.VISIBLE);
        mZhidianLl.setVisibility(View.VISIBLE);
        mBtnDelect.setVisibility(View.GONE);
    }

    /**
     * 交易已被抢
     */
    private void haveBeenRobbed() {
        // Used for every finished or taken state. Cancelling the dialog closes the screen, and the
        // action buttons are hidden in any case.
        showConfirmDialog(0, "提示", "很抱歉，该订单刚刚已被抢，再看看其他订单吧！", "知道了", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        mBtnNext.setVisibility(View.GONE);
        mZhidianLl.setVisibility(View.GONE);
    }
    /**
     * 订单已超时
     */
    private void haveBeenRobbed1() {
        // Timed-out variant of haveBeenRobbed, used only for state 55.
        showConfirmDialog(0, "提示", "很抱歉，由于长时间无人接单，该订单已超时，再看看其他订单吧！", "知道了", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        mBtnNext.setVisibility(View.GONE);
        mZhidianLl.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_send_mail:     //发送消息
                // Before the order is received, the chat icon opens the choice dialog instead of
                // chatting directly.
                if (detaild != null) {
                        if (isReceiv){
                            sendMessage1();
                        }else {
                            dialog.showDialog();
                        }
                }
                break;
            case R.id.xuqiu_ll:     //详情
                toXuQiuDetail();
                break;
            case R.id.ivAddFriend:
                // A logged-out user is sent to login. Otherwise the add-friend helper gets the
                // button view, and it is called only when a customer id is known.
                if (LoginManager.getInstance().isLogin()) {
                    showLoading();
                    if (detaild != null && detaild.getUserId() != 0) {
                            /**
                             * 添加好友
                             */
                        showLoading();
                        AddFriend.addFriend(OneServiceDetailActivity.this, LoginManager.getInstance().getUserEntity().getId(), detaild.getUserId(), (TextView) findViewById(R.id.ivAddFriend));
                    }
                } else {
                    IntentUtil.startLoginActivity(OneServiceDetailActivity.this);
                }
                break;
            case R.id.iv_order_state:       //订单详情
                // isOrder true means collapsed: expand the section and set the up arrow, then flip
                // the flag.
                if (isOrder) {
                    mIvOrderState.setImageResource(R.drawable.b_06_sl);
                    mOrderLlVis.setVisibility(View.VISIBLE);
                    isOrder = false;
                } else {
                    mIvOrderState.setImageResource(R.drawable.b_05_xl);
                    mOrderLlVis.setVisibility(View.GONE);
                    isOrder = true;
                }
                break;
            case R.id.iv_pay_detail:
                if (isshow) {
                    iv_pay_detail.setImageResource(R.drawable.b_06_sl);
                    ll_pay_detail.setVisibility(View.VISIBLE);
                    isshow = false;
                } else {
                    iv_pay_detail.setImageResource(R.drawable.b_05_xl);
                    ll_pay_detail.setVisibility(View.GONE);
                    isshow = true;
                }
                break;
            case R.id.btn_next:
                // Routes the accept action by order type, the same way as the dialog's second
                // button in initView. Phone types grab the order, SPL and YYL check the rob first,
                // and all others receive directly.
                if (detaild != null) {
                    LDebug.o(this, "getOrderType = " + detaild.getOrderType());
                    if (detaild.getOrderType().equals("LNO") || detaild.getOrderType().equals("SLN")) {
                        lawpergrabASingle();
                    }else{
                        if (detaild.getOrderType().equals("SPL")){
                            isRob("SPL");
                        }
                        else if(detaild.getOrderType().equals("YYL")){
                            isRob("YYL");
                        }
                        else{
                            orderReceiving();
                        }

                    }
                }
                break;
            case R.id.btn_delect:
                finish();
                break;
        }
    }
    /**
     * Asks the server whether this lawyer may take the call order. On "s" true, SPL starts a video
     * call and any other type a voice call. On false, the server message is shown in a dialog that
     * closes the screen. ordertype must be non-null, because equals is called on it.
     */
    private void isRob(String ordertype) {
        showLoading();
        Map<String, Object> maps = new HashMap<>();
        maps.put("orderNo", detaild.getOrder().getOrderNo());
        maps.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LightOrderDao.getRob(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> statusResult) {
                cancelLoading();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(statusResult.getData());
                    // JSON parse failures are printed only, and loading has already been cancelled
                    // above.
                    boolean succeed = jsonObject.getBoolean("s");
                    LDebug.o(OneServiceDetailActivity.this, "抢单 服务器返回数据 = " + statusResult.getData());
                    String msg = jsonObject.getString("m");
                    if (succeed) {
                        if (ordertype.equals("SPL")){
                            startVideo();
                        }else{
                            callVoice();
                        }
                    } else {
                        showConfirmDialog(0, "提示", msg, "知道了", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> statusResult) {
                cancelLoading();
                showToast(statusResult.getMsg());
            }
        }, maps);
    }
    /**
     * 律师抢单
     */
    private void lawpergrabASingle() {
        // Grabs a phone-consult order. The SLN flag must be set before the request, because it is
        // passed with the map. On success the call-countdown dialog opens with phoneNum.
        // callVoiceFail also calls this again when the remote side does not answer, or on a
        // network error before connecting.
        showLoading();
        if (detaild.getOrderType().equals("LNO")) {
            isSuperCall = false;
        } else if (detaild.getOrderType().equals("SLN")) {
            isSuperCall = true;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("orderNo", detaild.getOrder().getOrderNo());
        maps.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LightOrderDao.grabOrder(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> statusResult) {
                cancelLoading();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(statusResult.getData());
                    boolean succeed = jsonObject.getBoolean("s");
                    String msg = jsonObject.getString("m");
                    if (succeed) {
                        // Records the grab result; the dialog then waits for the platform to place
                        // the call.
                        isGrab = true;
                        showCallPhoneDialog(phoneNum);
                    } else {
                        isGrab = false;
                        cancelLoading();
                        showConfirmDialog(0, "提示", msg, "知道了", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Result<String> statusResult) {
                cancelLoading();
                showToast(statusResult.getMsg());
            }
        }, maps, isSuperCall);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume. The message type comes from the "String" extra. Types
        // other than the two cases below are ignored.
        BroadcastManager.getInstance(this).addAction(ORDER_STATE, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String messageType = intent.getStringExtra("String");
                LDebug.o(OneServiceDetailActivity.this, "MyMessageReceiver onReceive, title: " + messageType);
                switch (messageType) {
                    case "OrderCallMessage":
                        // The platform call went through, so the order counts as received and the
                        // in-service screen opens.
                        requestOrder();
                        break;
                    case "OrderCallFailMessage":
                        showConfirmDialog(0, "", "平台呼叫失败，请您稍后再试。", "知道了", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                        break;
                }

            }
        });

    }

    @Override
    protected void onRestart() {
        // Refreshes the add-friend button when returning to the screen, for example after the
        // friend relation changed elsewhere. This is skipped if no detail has been loaded yet.
        super.onRestart();
        if (detaild == null) {
            return;
        }
        if (SealUserInfoManager.getInstance().isFriendsRelationship("" +  detaild.getUserId())) {
            ((TextView) findViewById(R.id.ivAddFriend)).setEnabled(false);
        } else {
            ((TextView) findViewById(R.id.ivAddFriend)).setEnabled(true);
        }
    }

    private void requestOrder() {
        // Passes only the order number, unlike the other launches of this screen, which also pass
        // "orderType".
        Intent addOrder = new Intent(OneServiceDetailActivity.this, OneServiceDetailActivity2.class);
        addOrder.putExtra("orderNo", orderNo);
        startActivity(addOrder);
        isReceiv = true;
    }

    /**
     * 跳转需求详情
     */
    private void toXuQiuDetail() {
        // Checks the type on the inner order object rather than the top-level bean. Bidding orders
        // open the tender detail by number.
        if ("AWT".equals(detaild.getOrder().getOrderType()) || "LHZ".equals(detaild.getOrder().getOrderType())) {
            Intent intent = new Intent(this, TenderDetailAct.class);
            intent.putExtra("orderNo", detaild.getOrderNo());
            startActivity(intent);
        } else {
            // Other orders open the requirement page with the whole bean, unless the message text
            // says there is no message and there are no files.
            if (!tv_liuyan.getText().toString().contains("该客户没有留言") || detaild.getFiles() != null) {
                Intent intent = new Intent(this, XuQiuOrderDetailActivity.class);
                intent.putExtra("oneservicedetail", detaild);
                startActivity(intent);
            }
        }

    }

    /**
     * 进入聊天
     */
    private void sendMessage() {
        // Opens a private chat with the customer, titled with the name plus "（客户）". A customer id
        // of 0 opens nothing, and a logged-out user is sent to login.
        if (LoginManager.getInstance().isLogin()) {
            if (detaild != null && detaild.getUserId() != 0) {
                Bundle bundle = new Bundle();
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                        "" + detaild.getUserId(), detaild.getUserName() + "（客户）", bundle);
            }
        } else {
            IntentUtil.startLoginActivity(OneServiceDetailActivity.this);
        }

    }

    /**
     * Receives an ordinary order directly. On "s" true it marks the order received, shows the
     * unmasked phone number and opens the in-service screen with the number and type. On false,
     * the server message is shown in a dialog that closes the screen. orderNo must already hold
     * the number taken from the loaded bean.
     */
    private void orderReceiving() {
        showLoading();
        Map<String, Object> maps = new HashMap<>();
        maps.put("orderNo", orderNo);
        maps.put("k", LoginManager.getInstance().getUserEntity().getToken());
        // The same endpoint that statechange uses to move a call order into service.
        OneServiceDao.grabOrder(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> statusResult) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(statusResult.getData());
                    boolean succeed = jsonObject.getBoolean("s");
                    if (succeed) {
                        cancelLoading();
                        isReceiv = true;
                        mTvOrderState.setText("服务中");
                        mTvLayerPhone.setText(detaild.getOrder().getUserPhone());
                        Intent addOrder = new Intent(OneServiceDetailActivity.this, OneServiceDetailActivity2.class);
                        addOrder.putExtra("orderNo", orderNo);
                        addOrder.putExtra("orderType", detaild.getOrderType());
                        startActivity(addOrder);
                    } else {
                        String msg = jsonObject.getString("m");
                        cancelLoading();
                        showConfirmDialog(0, "提示", msg, "知道了", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Result<String> statusResult) {
                cancelLoading();
                showToast(statusResult.getMsg());
            }
        }, maps);
    }

    private void initView() {
        setTitleText("订单详情");
        mXuqiuLl = ((RelativeLayout) findViewById(R.id.xuqiu_ll));
        mXuqiuLl.setOnClickListener(this);
        home_View = findViewById(R.id.home_View);
        yuanyin = findViewById(R.id.yuanyin);
        mIvOrderState = ((ImageView) findViewById(R.id.iv_order_state));
        mIvOrderState.setOnClickListener(this);
        mIvOrderXu = (ImageView) findViewById(R.id.iv_order_xu);        //查看更多
        mOrderLlVis = ((LinearLayout) findViewById(R.id.order_ll_vis));
        service_ll_done = ((LinearLayout) findViewById(R.id.service_ll_done));
        fuwuneir_ll = ((LinearLayout) findViewById(R.id.fuwuneir_ll));
        mOrderLlVis1 = ((LinearLayout) findViewById(R.id.order_ll_vis1));
        order_ll_vis2 = (LinearLayout) findViewById(R.id.order_ll_vis2);
        order_ll_vis3 = (LinearLayout) findViewById(R.id.order_ll_vis3);
        mTvOrderState = ((TextView) findViewById(R.id.tv_order_state));
        fuwuneir_tv = ((TextView) findViewById(R.id.fuwuneir_tv));
        mTvOrderNumber = ((TextView) findViewById(R.id.tv_order_number));
        tv_wenti = (TextView) findViewById(R.id.tv_wenti);
        tv_qingkuang = (TextView) findViewById(R.id.tv_qingkuang);
        tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
        mTvOrderType = ((TextView) findViewById(R.id.tv_order_type));
        mTvServiceTime = ((TextView) findViewById(R.id.tv_service_time));
        mOrderLlVis = ((LinearLayout) findViewById(R.id.order_ll_vis));
        mTvLayerXuqiu = ((TextView) findViewById(R.id.tv_layer_xuqiu));
        mTvHetong = ((TextView) findViewById(R.id.tv_hetong));
        mTvHexin = ((TextView) findViewById(R.id.tv_hexin));
        mTvXiaoguo = ((TextView) findViewById(R.id.tv_xiaoguo));
        mLvshiLl = ((LinearLayout) findViewById(R.id.lvshi_ll));
        mBargainlistview = ((HomeListView) findViewById(R.id.bargainlistview));
        mBargainlistview.setFocusable(false);
        mIvLayerPhoto = ((ImageView) findViewById(R.id.iv_layer_photo));
        mTvNoLayer = ((TextView) findViewById(R.id.tv_no_layer));
        mTextView = ((TextView) findViewById(R.id.textView));
        mTvLayerPhone = ((TextView) findViewById(R.id.tv_layer_phone));
        mIvSendMail = ((TextView) findViewById(R.id.iv_send_mail));
        mIvSendMail.setOnClickListener(this);
        findViewById(R.id.ivAddFriend).setOnClickListener(this);
        mLlLayer = ((LinearLayout) findViewById(R.id.ll_layer));
        mBtnDelect = ((Button) findViewById(R.id.btn_delect));
        mBtnDelect.setOnClickListener(this);
        mBtnNext = ((Button) findViewById(R.id.btn_next));
        mBtnNext.setOnClickListener(this);
        mZhidianLl = ((LinearLayout) findViewById(R.id.zhidian_ll));
        yywls_rv = (RecordArticleView) findViewById(R.id.yywls_rv);
        home_list = (HomeListView) findViewById(R.id.home_list);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_order_cause = (TextView) findViewById(R.id.tv_order_cause);
        ll_pay_detail = (LinearLayout) findViewById(R.id.ll_pay_detail);
        iv_pay_detail = (ImageView) findViewById(R.id.iv_pay_detail);
        iv_pay_detail.setOnClickListener(this);
        // The recording view gets its hint text but is hidden here, and nothing in this class
        // shows it again.
        yywls_rv.setRecordArtMsg("听完需求后方可接单");
        yywls_rv.setVisibility(View.GONE);
        dialog = new CommAlertDialog(this);
        // Two choices are shown: the "聊聊再说" button maps to position 0, and the "立即接单" button maps
        // to the other position.
        dialog.setDialog("聊聊再说","立即接单",
                getResources().getString(R.string.oneservice_dialog),null);
        dialog.setListner(new CommAlertDialog.CommAlertListner(){

            @Override
            public void itemPosition(int position) {
                // Position 0 opens chat. Any other position runs the same type-based accept
                // routing as btn_next. The dialog is dismissed either way.
                if(position==0) {
                    if (detaild != null) {
                        sendMessage1();
                    }
                }else{
                    if (detaild != null) {
                        LDebug.o(OneServiceDetailActivity.this, "getOrderType = " + detaild.getOrderType());
                        if (detaild.getOrderType().equals("LNO") || detaild.getOrderType().equals("SLN")) {
                            lawpergrabASingle();
                        }else{
                           // TextUtils.equals here matches the direct equals used in onClick, so
                           // YYL and SPL reach isRob from both places.
                           if (TextUtils.equals(detaild.getOrderType(),"YYL")||TextUtils.equals(detaild.getOrderType(),"SPL")){
                                isRob( detaild.getOrderType());
                           }else{
                               orderReceiving();
                           }

                        }
                    }
                }
                dialog.dismiss();
            }
        });
        // Bound last, but still before any network callback can reach orderstate, which writes to
        // it.
        l_tishi_order = (TextView) findViewById(R.id.l_tishi_order);
    }

    /**
     * 进入聊天
     */
    private void sendMessage1() {
        // Same behaviour as sendMessage. This is the variant that the chat icon and the choice
        // dialog call.
        if (LoginManager.getInstance().isLogin()) {
            if (detaild != null && detaild.getUserId() != 0) {
                Bundle bundle = new Bundle();
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                        "" + detaild.getUserId(), detaild.getUserName() + "（客户）", bundle);
            }
        } else {
            IntentUtil.startLoginActivity(OneServiceDetailActivity.this);
        }

    }

    //呼叫语音通话，连线成功后开始计时
    private void callVoice() {
        // Starts an outgoing voice call through the call kit's single-audio action, limited to
        // this app's package. The listener registered next reports how the call ends.
        LDebug.o(this, "呼叫语音律师 callVoice");
        if (LoginManager.getInstance().isLogin()) {
            if (detaild != null && detaild.getUserId() != 0) {
                List<String> userIds = new ArrayList<>();
                userIds.add(detaild.getUserId() + "");
                // The customer's user id is the call target, so a zero id skips the call entirely.
                Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
                intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
                intent.putExtra("targetId", detaild.getUserId() + "");
                intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(getPackageName());
                startActivity(intent);
                // The listener is set after the call screen is started. Its connect and disconnect
                // callbacks drive the timer, statechange and the failure handling.
                RongCallKit.setCustomerHandlerListener(new RongCallCustomerHandlerListener() {
                    @Override
                    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
                        LDebug.o(OneServiceDetailActivity.this, "callVoice onCallConnected 连线成功，改变订单状态 ， 计时开始 " + " service time = " + detaild.getServiceTime());
                        // Marks the call as served before starting the service-time countdown,
                        // which is keyed by the customer id. statechange then moves the order into
                        // service once.
                        isConnected = true;
                        CountDownTimerUtil.getInstance().countTime(detaild.getServiceTime(), "" + detaild.getUserId());
                        statechange();
                    }

                    @Override
                    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
                        // Both ended and missed calls go through callVoiceFail, which uses
                        // isConnected to decide what the end means.
                        callVoiceFail(reason);
                    }

                    @Override
                    public void onCallMissed(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
                        callVoiceFail(reason);
                        LDebug.o(OneServiceDetailActivity.this, "onCallMissed 连线失败 callSession = " + callSession.toString() + " ; DisconnectedReason = " + reason.toString());
                    }

                    @Override
                    public void addMember(Context context, ArrayList<String> arrayList) {

                    }

                    @Override
                    public List<String> handleActivityResult(int i, int i1, Intent intent) {
                        return null;
                    }

                    @Override
                    public void onRemoteUserInvited(String s, RongCallCommon.CallMediaType callMediaType) {
                    }
                });

            }
        } else {
            IntentUtil.startLoginActivity(OneServiceDetailActivity.this);
        }

    }

    // 语音通话断开处理
    private void callVoiceFail(RongCallCommon.CallDisconnectedReason reason) {

        // Decides what a voice call's end means. Refusals, cancels, busy lines and acceptance on
        // another device report a failure to the server. A remote no-answer grabs the order again.
        // Hangups and errors after connecting stop the timer and open the in-service screen.
        // Reasons not listed do nothing.
        switch (reason) {
            case CANCEL:
            case REJECT:
            case NO_RESPONSE:
            case BUSY_LINE:
            case REMOTE_BUSY_LINE:
            case REMOTE_CANCEL:
            case REMOTE_REJECT:
            case OTHER_DEVICE_HAD_ACCEPTED:
                orderFail();
                break;
            case REMOTE_NO_RESPONSE:
                lawpergrabASingle();
                break;
            case REMOTE_HANGUP:
            case HANGUP:
            case NETWORK_ERROR:
            case INIT_VIDEO_ERROR:
                // After connecting, the order is already in service, so the end of the call simply
                // moves the lawyer to the in-service screen.
                if (isConnected){//已经连线成功，改变了订单状态
                    //停止当前订单计时器 跳转至服务中页面
                    cancelTimer();
                    isConnected = false;
                    Intent intent = new Intent(this,OneServiceDetailActivity2.class);
                    intent.putExtra("orderNo",orderNo);
                    intent.putExtra("orderType", detaild.getOrderType());
                    startActivity(intent);
                }else{
                    // Before connecting, a network error retries the grab, while the other hangup
                    // reasons report a failure.
                    if (RongCallCommon.CallDisconnectedReason.NETWORK_ERROR == reason){
                        lawpergrabASingle();
                    }else{
                        orderFail();
                    }
                }
                break;
        }
    }

    // 视频通话
    private void startVideo() {
        // Starts an outgoing video call. It first refuses when a call session is already active,
        // with a toast for the media type, and again when there is no connected network. In those
        // cases no call or failure report is made.
        LDebug.o(this, "呼叫视频通话 startVideo");
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session != null && session.getActiveTime() > 0) {
            Toast.makeText(this, session.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? getString(io.rong.imkit.R.string.rc_voip_call_audio_start_fail) : getString(io.rong.imkit.R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network, or one that is not connected or not available, stops the call
        // with a toast.
        if (info == null || !info.isConnected() || !info.isAvailable()) {
            Toast.makeText(this, getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", detaild.getUserId() + "");
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(getPackageName());
            startActivity(intent);
            RongCallKit.setCustomerHandlerListener(new RongCallCustomerHandlerListener() {
                @Override
                public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
                    LDebug.o(OneServiceDetailActivity.this, "startVideo onCallConnected 连线成功，改变订单状态 ， 计时开始 " + " service time = " + detaild.getServiceTime() + " ;callSession.getActiveTime()= "
                            + callSession.getActiveTime() + " ;isStart = " + isStart);
                    // Starts the service-time countdown keyed by the customer id, then sets
                    // videostate so a later hangup counts as served.
                    CountDownTimerUtil.getInstance().countTime(detaild.getServiceTime(), "" + detaild.getUserId());
                    videostate = true;
                    statechange();
                }

                @Override
                public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
                    LDebug.o(OneServiceDetailActivity.this, "startVideo onCallDisconnected 连线失败 callSession = " + callSession.toString() + " ; reason = " + reason.toString());
                    callVideoFail(reason);
                }

                @Override
                public void onCallMissed(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
                    callVideoFail(reason);
                    LDebug.o(OneServiceDetailActivity.this, "onCallMissed 连线失败 callSession = " + callSession.toString() + " ; DisconnectedReason = " + reason.toString());
                }

                @Override
                public void addMember(Context context, ArrayList<String> arrayList) {

                }

                @Override
                public List<String> handleActivityResult(int i, int i1, Intent intent) {
                    return null;
                }

                @Override
                public void onRemoteUserInvited(String s, RongCallCommon.CallMediaType callMediaType) {
                }
            });
        }
    }

    // 视频通话断开处理
    private void callVideoFail(RongCallCommon.CallDisconnectedReason reason) {

        // Differs from the voice handler: a remote no-answer reports a failure instead of grabbing
        // again, and any hangup or error before connecting also reports a failure.
        switch (reason) {
            case CANCEL:
            case REJECT:
            case NO_RESPONSE:
            case BUSY_LINE:
            case REMOTE_BUSY_LINE:
            case REMOTE_CANCEL:
            case REMOTE_REJECT:
            case OTHER_DEVICE_HAD_ACCEPTED:
            case REMOTE_NO_RESPONSE:
                orderFail();
                break;
            case HANGUP:
            case REMOTE_HANGUP:
            case NETWORK_ERROR:
            case INIT_VIDEO_ERROR:
                // After connecting, the timer is stopped, the flag is reset and the in-service
                // screen opens.
                if (videostate){//已经连线成功，改变了订单状态
                    //停止当前订单计时器 跳转至服务中页面
                    cancelTimer();
                    videostate = false;
                    Intent intent = new Intent(this,OneServiceDetailActivity2.class);
                    intent.putExtra("orderNo",orderNo);
                    intent.putExtra("orderType", detaild.getOrderType());
                    startActivity(intent);
                }else{
                    orderFail();
                }
                break;
        }
    }

    //改变成服务中
    private void statechange() {
        // Only the first connect reaches the server. Later connects in the same activity instance
        // return here.
        if (isStart) return; // 防止多次提交
        isStart = true;
        Map<String, Object> maps = new HashMap<>();
        maps.put("orderNo", orderNo);
        maps.put("k", LoginManager.getInstance().getUserEntity().getToken());
        // Tells the server that the connected call moves the order into service, through the same
        // grab endpoint as orderReceiving.
        OneServiceDao.grabOrder(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> statusResult) throws JSONException {
                // A parse failure is not caught here; it is thrown to the handler.
                JSONObject jsonObject = new JSONObject(statusResult.getData());
                boolean succeed = jsonObject.getBoolean("s");
                LDebug.o(OneServiceDetailActivity.this, "onCallConnected 连线成功之后 statechange ，grabOrder 律师抢订单成功 订单状态变为服务中-  onSuccess = " + statusResult.getData());
                // If the server refuses, the active call is hung up and a dialog explains the
                // break and closes the screen.
                if(!succeed){
                    // 挂断当前通话
                    RongCallSession callSession = RongCallClient.getInstance().getCallSession();
                    if (callSession != null) {
                        RongCallClient.getInstance().hangUpCall(callSession.getCallId());
                    }
                    showConfirmDialog(0, "提示", "由于网络信号等原因，本次连线异常中断，接单失败。请您确保网络信号正常，稍后再试。", "知道了", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                }
                else{
                    // On success the label reads in-service and the accept button is hidden.
                    mTvOrderState.setText("服务中");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    service_ll_done.setVisibility(View.GONE);
                    mBtnNext.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Result<String> statusResult) {
                // 挂断当前通话
                RongCallSession callSession = RongCallClient.getInstance().getCallSession();
                if (callSession != null) {
                    RongCallClient.getInstance().hangUpCall(callSession.getCallId());
                }
                showConfirmDialog(0, "提示", "由于网络信号等原因，本次连线异常中断，接单失败。请您确保网络信号正常，稍后再试。", "知道了", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finish();
                    }
                });
            }
        }, maps);
    }
    //通知服务器连线失败
    private void orderFail(){
        // Reports a failed call for the inner order's number. Both callbacks are empty, so neither
        // a failure of this report nor its result changes the screen.
        Map<String, Object> maps = new HashMap<>();
        maps.put("orderNo", detaild.getOrder().getOrderNo());
        maps.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LightOrderDao.orderFail(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> statusResult) {
            }

            @Override
            public void onError(Result<String> statusResult) {
            }
        }, maps);
    }

    //停止服务的音视频通话
    private void stopCall() {
        // Hangs up the current call session when there is one; with no session it does nothing.
        RongCallSession callSession = RongCallClient.getInstance().getCallSession();
        if (callSession == null) return;
        RongCallClient.getInstance().hangUpCall(callSession.getCallId());
    }


    //停止通话计时器
    public void cancelTimer() {
        // Stops the shared countdown and then destroys it, so it must be restarted with countTime
        // before it can run again.
        CountDownTimerUtil.getInstance().cancelTimer();
        CountDownTimerUtil.getInstance().destroy();
    }

    /**
     * 开始计时器
     *
     * @param serviceTime 计时器总时长
     */
    public void countTime(long serviceTime) {

        // Starts the shared countdown for the given length, keyed by the customer id. The detail
        // must already be loaded.
        LDebug.o(this, " countTime start  time = " + serviceTime + "; getUserId() = " + detaild.getUserId());
        CountDownTimerUtil.getInstance().countTime(serviceTime, "" + detaild.getUserId());
    }

    /**
     * 请求服务专线号码
     */
    public void requestPhoneNum() {
        // Resets the tip to the default number before asking the order server for the service line
        // number.
        strAlert = String.format(getResources().getString(R.string.order_tishi), "010-00000000");
        RequestParams ps = HttpHelper.getRequestParams();
        HttpRequestUtil.stringRequestPost(UrlConstant.BASE_DOMAIN_NAME_ORDER + "/lawyerOrder/getCall", new UIHandler() {
            @Override
            public void onError(Result statusResult) {
            }

            @Override
            public void onSuccess(Result statusResult) throws Exception {
                try {
                    // The number is read from "d". Errors are printed, and on a transport error
                    // phoneNum keeps its old value. Only strAlert is rebuilt; no view is updated
                    // here.
                    JSONObject jo = new JSONObject(statusResult.getData().toString());
                    phoneNum = jo.getString("d");
                    strAlert = String.format(getResources().getString(R.string.order_tishi), phoneNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ps);
    }

    /**
     * 显示拨打电话的界面提示
     */
    public void showCallPhoneDialog(String phoneNum) {
        // Shows the platform-call dialog with a ten-second countdown that ticks once a second.
        // When the time runs out, the dialog closes and requestdata reloads the order so the
        // screen shows its new state. The phoneNum parameter hides the field; an empty value
        // leaves the number view with its layout text.
        View viewCallPhone = View.inflate(this, R.layout.call_phone_dialog, null);
        final TextView tvNum = (TextView) viewCallPhone.findViewById(R.id.tvNum);
        final CountDownTimer cdt = new CountDownTimer(10000, 1000) {
            // The label counts down from 9 by one on each tick. Exceptions from setText are
            // swallowed, so a broken view never stops the timer.
            int i = 9;

            @Override
            public void onTick(long l) {
                try {
                    tvNum.setText(i + "");
                } catch (Exception e) {

                }
                i--;
            }

            @Override
            public void onFinish() {
                DialogUtil.cancel();
                requestdata();
            }
        };
        final TextView tvPhoneNum = (TextView) viewCallPhone.findViewById(R.id.tvPhoneNum);
        if (!TextUtils.isEmpty(phoneNum)) {
            tvPhoneNum.setText(phoneNum);
        }
        // Cancelling the dialog stops the timer. That also prevents the reload in onFinish, so a
        // dismissed dialog leaves the screen as it is.
        DialogUtil.showView(OneServiceDetailActivity.this, viewCallPhone).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        });

        cdt.start();
    }


}
