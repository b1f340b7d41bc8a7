/*
 * Shows one order's full detail to the provider side and lets them act on it: accept or refuse a
 * refund, mark the service complete, cancel the service, delete the order, call again, chat with
 * the customer or add them as a friend. onCreate binds views in initView and calls requestData,
 * which fetches the detail, stores it in detaild and runs orderstate to fill each section and set
 * visibility by stateId, service type and ossVersion. Most write actions post the token and an
 * order key, then on a true "s" flag call requestData so the page redraws from the server, or show
 * the "m" message. Delete and service-complete share one confirmation view whose button branches
 * on isServiceCom, and onRestart reloads the detail.
 */
package cn.welnotor.android.xorders.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.imkit.common.Constant;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.lawyer.view.RatingBarView;
import cn.welnotor.android.oneservice.act.DeliverServiceResultsActivity;
import cn.welnotor.android.oneservice.act.PingJiaActivity;
import cn.welnotor.android.oneservice.act.ServiceResultsActivity;
import cn.welnotor.android.oneservice.adapter.PayDetailAdapter;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.optimize.act.ToApplyForARefundActivity;
import cn.welnotor.android.oneservice.optimize.server.OrderRequest;
import cn.welnotor.android.oneservice.utils.BigDecimalUtils;
import cn.welnotor.android.oneservice.utils.CheckDecimalPointUtils;
import cn.welnotor.android.oneservice.utils.LineClickableSpan;
import cn.welnotor.android.oneservice.view.CommAlertDialog;
import cn.welnotor.android.oneservice.view.RecordArticleView;
import cn.welnotor.android.oneservice.view.ShowServiceRuleDialog;
import cn.welnotor.android.uitools.GlideCircleTransform;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.ScreenUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页
 */
public class OneServiceDetailActivity2 extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Toggle for the order-flow panel under iv_order_state; starting true means the first tap
     * expands the panel with the up arrow and flips this to false.
     */
    private boolean isOrder = true;
    private boolean isXu = false;
    /**
     * Toggle for the service-results section; it starts false, so the first tap on iv_service_xu
     * collapses the list, the divider line and the empty hint, and sets it true.
     */
    private boolean isService = false;
    /**
     * Starts true: the first tap on iv_pay_detail expands ll_pay_detail with the up arrow and sets
     * this false.
     */
    private boolean isshow = true;          //支付明细
    /**
     * Copied from the detail's isGtHour on each load; while false and more than 60 seconds of call
     * time remain, orderstate greys the completion button and the LNO completion click is refused
     * with a wait notice.
     */
    private boolean hasTime = false;
    /**
     * True when the order's userId equals the logged-in user's id; orderstate then shows the
     * lawyer's profile instead of the customer's and hides the add-result and action rows.
     */
    private boolean isMyPost = false;       //我发布的

    private RelativeLayout mXuqiuLl;
    private ImageView mIvOrderState, mIvOrderXu, iv_pingjia_xu;
    private ImageView mIvLayerPhoto;        //头像
    private TextView mTvNoLayer;
    private View yuanyin;
    private TextView mTvLayerXuqiu;
    private TextView mIvSendMail;           //私信
    private LinearLayout fuwuneir_ll;       //服务内容
    private LinearLayout service_ll_done;
    private LinearLayout pingjia_ll;
    private TextView chankan_tv;
    private TextView to_refund_time, to_refund_price, to_refund_reason;        //申请时间, 退款比例及金额, 申请原因
    private LinearLayout to_refund_ll, agree_refund_ll;      //退款, 是否同意退款
    private TextView refund_tv0, diagree_button;
    private LinearLayout disagree_tv_tishi;
    /**
     * Refund reason labels indexed directly by the refund's reason code, so codes 1 to 6 map to
     * text and 0 to an empty label; a code outside 0 to 6 throws ArrayIndexOutOfBoundsException in
     * orderstate.
     */
    private String[] reasons = {"", "协商一致退款", "对服务质量不满", "对服务数量不满", "对服务方式不满", "对服务态度不满", "其他原因"};

    private TextView mIvAddXu;
    private ImageView mIvServiceXu;         //服务成果箭头
    private TextView mTextView;             //名称
    private TextView mTvLayerPhone;         //电话
    private HomeListView mBargainlistview;
    private HomeListView mServicelistview;  //服务成果
    private LinearLayout mLvshiLl;
    private LinearLayout mLlLayer;
    private LinearLayout mLlServiceQuerenLl;
    private RelativeLayout mOrderStopLl;
    private LinearLayout mZhidianLl;

    private Button mBtnDelect;              //删除订单
    private Button mBtnNext;                //服务完成

    private TextView zanwu_tv;              //是否有服务记录
    private TextView mTvHetong;
    private TextView mTvHexin;
    private TextView mTvXiaoguo;
    private TextView mTvOrderNumber;
    private TextView mTvOrderType;
    private TextView mTvTuikuan;            //退款金额
    private TextView mTvLayerTuikuan;       //退款原因
    private TextView mTvServiceNick;
    private TextView mTvOrderState;         //订单状态行
    private TextView tv_service_time;       //订单完成时间
    private LinearLayout ll_order_start;    //订单开始时间
    private TextView tv_order_start_time;
    private HomeListView home_list;         //支付信息
    private PayDetailAdapter payDetailAdapter;
    private View home_view;
    private TextView fuwuneir_tv;
    private LinearLayout ll_pay_detail;
    private ImageView iv_pay_detail;
    private TextView tv_liuyan;
    private TextView tv_wenti;
    private TextView tv_qingkuang;
    private TextView tv_order_time;
    private TextView tv_order_price;
    private TextView tv_order_cause;

    /**
     * refundDialog and drefundDialog are rebuilt on each orderstate run, so the agree and disagree
     * handlers need a finished detail load; jieDialog is created only by orderOperation.
     */
    private CommAlertDialog refundDialog, drefundDialog, fuDialog, jieDialog;
    private RecordArticleView yywls_rv;
    private TextView l_tishi_order1;
    private TextView l_tishi_order2;
    /**
     * Order VIP flag copied in orderstate from the order and passed on to the refund-application
     * screen.
     */
    private boolean isVip;

    private TextView vip_ci;
    /**
     * 是否达到服务完成的条件
     */
    private boolean isonclick = false;
    /**
     * One AlertDialog reused for both the delete and the service-complete confirmation; showDialog
     * puts clean_dialog into its window each time.
     */
    private Dialog dialog;
    /**
     * Shared confirmation layout: delete() or serviceIsComplete() rewrites its title and body
     * before it is shown, and tv_clean runs the matching action.
     */
    private View clean_dialog;
    private TextView tv_cancel;
    private TextView tv_clean;
    private TextView tv_tishi;
    private TextView tv_clean_dialog;
    private ShowServiceRuleDialog showServiceRuleDialog;

    private TextView mTvLayerEvaluate, mTvEvaluate, mTvChangeEvaluate;
    private LinearLayout mYouhuifuLl;
    private RatingBarView mRbEfficiency, mRbAttitude, mRbQuality;
    /**
     * Starts as the intent extra and is replaced by the server's order number after each
     * successful load, so later requests use the value the detail returned.
     */
    private String orderNo;
    /**
     * Intent extra read by orderOperation after each load; it is set to null once its one-time
     * dialog or chat has run so a reload does not repeat it.
     */
    private String orderType;

    private RelativeLayout continue_call_layout;
    private TextView continue_call_time;
    private Button continue_call_btn;
    private TextView appraise_tv_lawyer_percentage;
    private LinearLayout mOrderLlVis;
    private LinearLayout mOrderLlVis1;
    private TextView refund_tv1;
    private TextView refund_tv2;
    private TextView refund_tv3;
    private TextView refund_tv4;
    private LinearLayout order_ll_vis2;
    private LinearLayout order_ll_vis3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_one_service_order_detial_acrivity);
        Intent intent = getIntent();
        // Both extras may be absent; an orderNo that is empty or the literal text "null" is
        // treated as missing.
        orderNo = intent.getStringExtra("orderNo");
        orderType = intent.getStringExtra("orderType");
        if ("null".equals(orderNo) || TextUtils.isEmpty(orderNo)) {
            showToast("订单号为空");
            // The screen closes one second after the toast, but the setup below still runs;
            // requestData repeats the same check and sends no request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
        initView();

        continue_call_layout = findViewById(R.id.continue_call_layout);
        continue_call_time = findViewById(R.id.continue_call_time);
        continue_call_btn = findViewById(R.id.continue_call_btn);

        // The confirmation view is inflated once and kept for the screen's lifetime; its child ids
        // are read through the R classes of the io.rong library modules.
        clean_dialog = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        tv_cancel = (TextView) clean_dialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        tv_clean = (TextView) clean_dialog.findViewById(io.rong.recognizer.R.id.tv_clean);
        tv_tishi = (TextView) clean_dialog.findViewById(io.rong.recognizer.R.id.tv_tishi);
        tv_clean_dialog = (TextView) clean_dialog.findViewById(io.rong.recognizer.R.id.tv_clean_dialog);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button acts on whichever flow last prepared the dialog: delete()
                // clears isServiceCom and the completion path in onClick sets it.
                if (!isServiceCom) {
                    deleteOrder();
                } else {
                    serviceComplete();
                }
                dialog.dismiss();
            }
        });
        // Created without content; showDialog sets the content view after showing it.
        dialog = new AlertDialog.Builder(this).create();
        showServiceRuleDialog = new ShowServiceRuleDialog(this);
        requestData();
        // orderstate, reached from the detail callback, reattaches and refreshes this adapter on
        // every load.
        adapter = new LawyerServiceAdapter();
        mServicelistview.setAdapter(adapter);

    }

    /**
     * 点击查看退款详情
     *
     * @param view
     */
    public void showTuiKuanClick(View view) {
        // Opens the refund application screen with the order's refund object under "orderNo" and
        // the numeric order id; nothing happens before the first successful load.
        if (detaild != null) {
            Intent service_result = new Intent(this, ToApplyForARefundActivity.class);
            service_result.putExtra("orderNo", detaild.getOrderRefund());
            service_result.putExtra("orderId", detaild.getOrder().getId());
            startActivity(service_result);
        }
    }

    /**
     * 查看退款申请页面
     *
     * @param view
     */
    public void toShowRefundClick(View view) {
        // Same target as showTuiKuanClick, but also passes isVip so the refund screen can format
        // for VIP orders.
        if (detaild != null) {
            Intent service_result = new Intent(this, ToApplyForARefundActivity.class);
            service_result.putExtra("orderNo", detaild.getOrderRefund());
            service_result.putExtra("orderId", detaild.getOrder().getId());
            service_result.putExtra("isVip", isVip);
            startActivity(service_result);
        }
    }

    /**
     * 查看服务成果的提示
     *
     * @param view
     */
    public void showServiceHint(View view) {
        // Information-only dialog about service results; the cancel listener does nothing.
        showConfirmDialog(0, "",
                getResources().getString(R.string.fuwuchengguo_hint),
                "知道了",
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
    }

    /**
     * 不同意的退款的客户请求的提示
     *
     * @param view
     */
    public void disagreeRefundClick(View view) {
        // drefundDialog exists only after orderstate has run at least once. Only position 1 sends
        // the refusal; every position closes the dialog.
        drefundDialog.showDialog();
        drefundDialog.setListner(new CommAlertDialog.CommAlertListner() {
            @Override
            public void itemPosition(int position) {
                if (position == 1) {
                    refuse();
                }
                drefundDialog.dismiss();
            }
        });
    }

    /**
     * Posts the token and order number to refuse the refund. On a true "s" it swaps the
     * agree/refuse panel for the refused notice locally without reloading; a false "s" shows the
     * server's "m" text, and an empty body only hides the loading indicator.
     */
    private void refuse() {
        showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        requestParams.put("orderNo", orderNo);
        OrderRequest.refuseRefund(new UIHandler<String>() {
            @Override
            public void onError(Result<String> error) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> data) throws Exception {
                cancelLoading();
                String result = data.getData();
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean boo = jsonObject.optBoolean("s");
                    if (boo) {
                        disagree_tv_tishi.setVisibility(View.VISIBLE);
                        agree_refund_ll.setVisibility(View.GONE);
                    } else {
                        showToast(jsonObject.optString("m"));
                    }
                }
            }
        }, requestParams);
    }

    /**
     * 同意的退款的客户请求的提示
     *
     * @param view
     */
    public void agreeRefundClick(View view) {
        refundDialog.showDialog();
        refundDialog.setListner(new CommAlertDialog.CommAlertListner() {
            @Override
            public void itemPosition(int position) {
                // The detaild check is needed because agree() reads the order id and the refund
                // amount from it.
                if (position == 1 && detaild != null) {
                    agree();
                }
                refundDialog.dismiss();
            }
        });
    }

    /**
     * Agrees to the customer's refund for exactly the amount requested: both refundMoney and cash
     * are the refund money divided by 100.0, so 12345 is sent as 123.45. Success reloads the
     * detail and hides both refund panels at once; failure shows the server's message.
     */
    private void agree() {
        showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        requestParams.put("id", detaild.getOrder().getId());
        requestParams.put("refundMoney", detaild.getOrderRefund().getMoney() / 100.0);
        requestParams.put("cash", detaild.getOrderRefund().getMoney() / 100.0);
        OrderRequest.mediateGoNew(new UIHandler<String>() {
            @Override
            public void onError(Result<String> error) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> data) throws Exception {
                cancelLoading();
                String result = data.getData();
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean boo = jsonObject.optBoolean("s");
                    if (boo) {
                        requestData();
                        agree_refund_ll.setVisibility(View.GONE);
                        to_refund_ll.setVisibility(View.GONE);
                    } else {
                        showToast(jsonObject.optString("m"));
                    }
                }
            }
        }, requestParams);
    }

    /**
     * 接单后订单操作
     */
    private void orderOperation() {
        // Runs at the end of every orderstate. LNO, YYL and YTZ skip the accept dialog; SPL only
        // configures the dialog and returns before it is shown or orderType is cleared; any other
        // non-empty type shows the accept-success dialog whose non-zero button opens the chat.
        if (!TextUtils.isEmpty(orderType)) {
            if (orderType.equals("LNO") || orderType.equals("YYL") || orderType.equals("YTZ")) {
            } else {
                jieDialog = new CommAlertDialog(this);
                if (orderType.equals("YYL")) {
                    jieDialog.setDialog(null, "在线沟通",
                            getResources().getString(R.string.jie_order_dialog1),
                            "恭喜您接单成功！");
                    return;
                }
                if (orderType.equals("SPL")) {
                    jieDialog.setDialog(null, "在线沟通",
                            getResources().getString(R.string.jie_order_dialog2),
                            "恭喜您接单成功！");
                    return;
                }
                jieDialog.setDialog(null, "在线沟通",
                        getResources().getString(R.string.jie_order_dialog4),
                        "恭喜您接单成功！");
                jieDialog.showDialog();
                // Cleared before the listener is attached so refreshes after this one skip the
                // dialog.
                orderType = null;
                jieDialog.setListner(new CommAlertDialog.CommAlertListner() {
                    @Override
                    public void itemPosition(int position) {
                        if (position == 0) {
                            jieDialog.dismiss();
                        } else {
                            sendMessage1();
                        }
                    }
                });
            }

            // For YTZ the chat with the customer opens at once and the type is cleared so a reload
            // does not open it again.
            if ("YTZ".equals(orderType)) {
                sendMessage1();
                orderType = null;
            }

        }
    }

    /**
     * Opens a private RongIM chat with the customer, using their user id as the target and their
     * name plus the customer suffix as the title. It needs a loaded detail with a non-zero userId,
     * and sends a logged-out user to the login screen instead.
     */
    private void sendMessage1() {
        if (jieDialog != null) {
            jieDialog.dismiss();
        }
        if (LoginManager.getInstance().isLogin()) {
            if (detaild != null && detaild.getUserId() != 0) {
                RongIM.getInstance().startConversation(OneServiceDetailActivity2.this,
                        Conversation.ConversationType.PRIVATE,
                        detaild.getUserId() + "",
                        detaild.getUserName() + "（客户）");
            }
        } else {
            IntentUtil.startLoginActivity(OneServiceDetailActivity2.this);
        }
    }

    /**
     * Reached only from the shared confirm button while isServiceCom is true. Posts the order
     * number from the detail and the token; a true "s" reloads the page to show the new state,
     * otherwise the "m" text is shown.
     */
    private void serviceComplete() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNo", detaild.getOrder().getOrderNo());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        OneServiceDao.completeService(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject object = new JSONObject(result.getData());
                    boolean s = object.getBoolean("s");
                    cancelLoading();
                    if (s) {
                        requestData();
                    } else {
                        showToast(object.optString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> error) {
                cancelLoading();
                showToast(error.getMsg());
            }
        }, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Central refresh: successful actions, onCreate and onRestart call this, and orderstate
     * rebuilds the whole page from the parsed result.
     */
    private void requestData() {
        if ("null".equals(orderNo) || TextUtils.isEmpty(orderNo)) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        showLoading();
        OrderRequest.orderDetail(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                // An empty body is ignored, leaving the page as it was.
                if (TextUtils.isEmpty(result.getData())) {
                    return;
                }
                cancelLoading();
                try {
                    JSONObject object = new JSONObject(result.getData());
                    if (object.getBoolean("s")) {
                        // Finishes any open OneServiceDetailActivity tracked by ActivityManager,
                        // so the back stack keeps only this detail screen.
                        BaseActivity oneServiceDetailActivity = ActivityManager.getInstance()
                                .getActivity(OneServiceDetailActivity.class);
                        if (oneServiceDetailActivity != null) {
                            oneServiceDetailActivity.finish();
                        }
                        JSONObject jsonObject = object.getJSONObject("d");
                        detaild = GsonUtil.fromJson(jsonObject.toString(),
                                OneServiceDetialBean.class);
                        // The pay-detail list gets a new adapter only when the makeup-fee list is
                        // present; otherwise home_list keeps whatever adapter it had.
                        if (detaild.getOrderPayDetailVo().getOrderMakeupfeeList() != null) {
                            payDetailAdapter = new PayDetailAdapter(
                                    OneServiceDetailActivity2.this,
                                    detaild.getOrderPayDetailVo().getOrderMakeupfeeList());
                            home_list.setAdapter(payDetailAdapter);
                        }

                        // Compares the order's user id with the logged-in user's id to decide
                        // which party's card orderstate shows.
                        if (detaild.getUserId() == LoginManager.getInstance().getUserEntity()
                                .getId()) {
                            isMyPost = true;
                        } else {
                            isMyPost = false;
                        }
                        hasTime = detaild.isGtHour();
                        orderstate();
                    } else {
                        showToast(object.optString("m"));
                        // On a false "s" the server's message is shown and the screen closes 1.5
                        // seconds later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> error) {
                cancelLoading();
                showToast(error.getMsg());
            }
        }, params);
    }

    /**
     * 继续拨打咨询电话
     */
    private void continueSuperCall() {
        // Requests another call for a super phone consultation order. The server's "m" carries the
        // number the call will come from; a non-empty "m" opens a dialog showing it, while an
        // empty "m" or an error shows nothing.
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("orderNo", orderNo);

        OrderDao.continueSuperCall(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jsonObject = new JSONObject(result.getData());
                boolean s = jsonObject.getBoolean("s");
                String m = jsonObject.optString("m");
                if (!TextUtils.isEmpty(m)) {
                    DialogBoxUtil.showContinueCall(OneServiceDetailActivity2.this,
                            "示例网官方电话呼叫系统将接通您的电话，来电号码为：" + m + "  接通中，请稍后", "",
                            m, "", null);
                }
            }

            @Override
            public void onError(Result<String> error) {

            }
        });
    }

    /**
     * 继续拨打咨询电话
     */
    private void continueCall() {
        // Same flow as continueSuperCall for the ordinary phone consultation, using the
        // OrderDao.continueCall endpoint.
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("orderNo", orderNo);
        OrderDao.continueCall(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jsonObject = new JSONObject(result.getData());
                boolean s = jsonObject.getBoolean("s");
                String m = jsonObject.optString("m");
                if (!TextUtils.isEmpty(m)) {
                    DialogBoxUtil.showContinueCall(OneServiceDetailActivity2.this,
                            "示例网官方电话呼叫系统将接通您的电话，来电号码为：" + m + "  接通中，请稍后", "",
                            m, "", null);
                }
            }

            @Override
            public void onError(Result<String> error) {

            }
        });
    }

    private boolean isPingjia;
    private boolean isServiceCom;
    private LinearLayout mTuikuanCLl;

    /**
     * Lists the lawyer's submitted service results from lawyarServiceList, which orderstate
     * replaces before calling notifyDataSetChanged; each row fills only the submit time.
     */
    class LawyerServiceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list, as before the first load, yields zero rows; onClick also reads this
            // count to tell a first submission from later ones.
            return lawyarServiceList != null ? lawyarServiceList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return lawyarServiceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder reuse: a new row inflates the layout and caches its views in the tag, a
            // recycled row reads them back.
            ViewHolderG viewHolderG = null;
            if (convertView == null) {
                convertView = View.inflate(OneServiceDetailActivity2.this,
                        R.layout.one_service_lawyer_item, null);
                viewHolderG = new ViewHolderG();
                viewHolderG.submit_time_tv = (TextView) convertView.findViewById(R.id.submit_time_tv);
                viewHolderG.submit_content_tv = (TextView) convertView.findViewById(R.id.submit_content_tv);
                viewHolderG.item_servicelistview = (HomeListView) convertView
                        .findViewById(R.id.item_servicelistview);
                convertView.setTag(viewHolderG);
            } else {
                viewHolderG = (ViewHolderG) convertView.getTag();
            }
            String createTime = "";
            // The row's time is formatted only when the order's own create time is non-zero;
            // otherwise the row shows the prefix followed by an empty time.
            if (detaild.getCreateTime() != 0) {
                createTime = DateUtil.parserTimeLongToString1(lawyarServiceList.get(position)
                        .getCreateTime());
            }
            viewHolderG.submit_time_tv.setText("提交时间：" + createTime);
            return convertView;
        }

        class ViewHolderG {
            private TextView submit_time_tv;
            private TextView submit_content_tv;
            private HomeListView item_servicelistview;
        }
    }

    /**
     * Created in onCreate and attached again on each orderstate run.
     */
    private LawyerServiceAdapter adapter;
    /**
     * Service results from the latest detail load; null or empty makes orderstate show the
     * no-record hint instead of the list.
     */
    private List<OneServiceDetialBean.LawyerServiceAchieveBean> lawyarServiceList;

    /**
     * Latest parsed order detail; null until requestData succeeds, which is why the click handlers
     * check it first.
     */
    private OneServiceDetialBean detaild;

    /**
     * 根据订单详情刷新页面
     */
    @SuppressWarnings({"unused", "deprecation"})
    private void orderstate() {
        // Runs after each successful detail load and assumes detaild and its order are non-null.
        // Later steps override earlier visibility: the service end time decides service_ll_done
        // last, tv_liuyan is hidden near the end, and super phone consultation hides the
        // completion and refund controls.
        mTvHetong.setText(detaild.getOrder().getSigner());
        mTvXiaoguo.setText(detaild.getOrder().getExpectEffect());
        mTvHexin.setText(detaild.getOrder().getCoreIssue());
        tv_qingkuang.setText(detaild.getOrder().getDescription());
        tv_wenti.setText(detaild.getOrder().getConcreteProblems());
        String userNote = detaild.getOrder().getDescription();
        isVip = detaild.getOrder().isIsvip();

        // A zero gold order time means no start time, so the start-time row is hidden.
        if (0L == detaild.getGoldOrderTime()) {
            ll_order_start.setVisibility(View.GONE);
        } else {
            ll_order_start.setVisibility(View.VISIBLE);
            tv_order_start_time.setText(DateUtil.getConsultTime(detaild.getGoldOrderTime()));
        }

        // isLostEfficacy enables completion: isonclick lets btn_next open the confirmation,
        // otherwise the service rule dialog appears.
        if (detaild.isLostEfficacy()) {
            mBtnNext.setBackgroundColor(getResources().getColor(io.rong.recognizer.R.color.blue_bangding));
            isonclick = true;
        } else {
            mBtnNext.setBackgroundColor(getResources().getColor(R.color.qupai_gray_0x99));
            isonclick = false;
        }

        if (TextUtils.isEmpty(userNote)) {
            userNote = "";
        }

        if (detaild.getCreateTime() != 0) {
            DateUtil.parserTimeLongToString1(detaild.getCreateTime());
        }

        // Only the first payment record is shown. Its money is divided by 100.0, so 9900 shows as
        // 99.0 before the currency unit; an empty list throws inside the try, the trace is printed
        // and the fields stay unchanged.
        if (null != detaild.getOrderPayInfo()) {
            try {
                tv_order_time.setText(DateUtil
                        .getConsultTime(detaild.getOrderPayInfo().get(0).getPayTime()));
                tv_order_price.setText((detaild.getOrderPayInfo().get(0)
                        .getMoney() / 100.0) + "元");
                tv_order_cause.setText(detaild.getOrderPayInfo().get(0)
                        .getNote());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Replaced with the server's order number for all later requests from this screen.
        orderNo = detaild.getOrderNo();
        Integer ossVersion = detaild.getOrder().getOssVersion();
        // A missing ossVersion is treated as 3, the layout with the demand section and a colored
        // message prefix.
        if (ossVersion == null) {
            ossVersion = 3;
        }
        if (ossVersion == 3) {
            // AWT and LHZ orders build the message from the bidding's matter and requirement
            // joined by a semicolon; SpannUtil colors the prefix.
            if (detaild.getOrderType().equals("AWT") || detaild.getOrderType().equals("LHZ")) {
                tv_liuyan.setText(SpannUtil.indexOfColor("给律师留言：\n" + detaild.getOrder().getOrderBidding().getMatter() + ";" + detaild.getOrder().getOrderBidding().getRequire(), "给律师留言：", "#333333"));
            } else {
                tv_liuyan.setText(SpannUtil.indexOfColor("给律师留言：\n" + userNote, "给律师留言：", "#333333"));
            }
        } else {
            tv_liuyan.setText(userNote);
        }

        // Version 3 shows service content; versions 1 and 2 relabel the section as a customer
        // message; any other version hides the message and shows either order_ll_vis3 for contract
        // or document drafting, or order_ll_vis2 for every other service type.
        if (ossVersion == 3) {
            service_ll_done.setVisibility(View.VISIBLE);
            mTvLayerXuqiu.setText("需求信息");
            fuwuneir_ll.setVisibility(View.VISIBLE);
            tv_liuyan.setVisibility(View.VISIBLE);
            order_ll_vis3.setVisibility(View.GONE);
            order_ll_vis2.setVisibility(View.GONE);
        } else if (ossVersion == 2 || ossVersion == 1) {
            mTvLayerXuqiu.setText("客户留言");
            tv_liuyan.setVisibility(View.VISIBLE);
            order_ll_vis3.setVisibility(View.GONE);
            order_ll_vis2.setVisibility(View.GONE);
        } else {
            mTvLayerXuqiu.setText("需求描述");
            tv_liuyan.setVisibility(View.GONE);
            order_ll_vis3.setVisibility(View.VISIBLE);
            order_ll_vis2.setVisibility(View.VISIBLE);
            String serviceType = detaild.getServiceType();
            if (serviceType.equals("合同起草") || serviceType.equals("文书起草")) {
                order_ll_vis3.setVisibility(View.VISIBLE);
                order_ll_vis2.setVisibility(View.GONE);
            } else {
                order_ll_vis3.setVisibility(View.GONE);
                order_ll_vis2.setVisibility(View.VISIBLE);
            }
        }
        // AWT and LHZ label the content line with the bidding matter; other types use the service
        // name.
        if (detaild.getOrderType().equals("AWT") || detaild.getOrderType().equals("LHZ")) {
            fuwuneir_tv.setText("委托事项：" + detaild.getOrder().getOrderBidding().getMatter());
        } else {
            fuwuneir_tv.setText("服务内容：" + detaild.getServiceName());
        }
        mTvOrderType.setText(detaild.getServiceType());
        mTvServiceNick.setText(detaild.getServiceName());
        mTvOrderNumber.setText(detaild.getOrder().getOrderNo());
        double totalCost = detaild.getOrder().getTotalCost();
        String lawyerName = detaild.getUserName();
        String lawyerPhoto = detaild.getUserPhoto();
        String number = detaild.getOrder().getUserPhone();
        // When the user posted the order and a lawyer profile exists, the card shows that lawyer's
        // photo, name and mobile and hides the add-result and action rows; otherwise it shows the
        // customer from the detail.
        if (isMyPost && detaild.getLawyerYellowPageVo() != null) {
            lawyerPhoto = detaild.getLawyerYellowPageVo().getLawyerInfoVo().getProfileImage();
            lawyerName = detaild.getLawyerYellowPageVo().getLawyerInfoVo().getName();
            number = detaild.getLawyerYellowPageVo().getLawyerInfoVo().getMobile();
            mIvAddXu.setVisibility(View.GONE);
            mZhidianLl.setVisibility(View.GONE);
        } else {
            mIvAddXu.setVisibility(View.VISIBLE);
            // Super phone consultation shows a notice that the order completes on its own, and
            // tapping it opens the service rules page in WebViewActivity.
            if ("超级电话咨询".equals(detaild.getServiceType())) {
                l_tishi_order1.setVisibility(View.GONE);
                l_tishi_order2.setVisibility(View.VISIBLE);
                l_tishi_order2.setText("对于“超级电话咨询”产品，您在通话时长届满后，无需操作“服务完成”。待3位律师均已完成通话后，该订单会自动完成。详细信息请见《超级电话咨询交易流程及服务规范》。");
                l_tishi_order2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OneServiceDetailActivity2.this, WebViewActivity.class);
                        intent.putExtra("url", Constant.URL_SLN_SERVICE_RULE);
                        intent.putExtra("title", "超级电话咨询交易流程及服务规范");
                        startActivity(intent);
                    }
                });
                mZhidianLl.setVisibility(View.VISIBLE);
            } else {
                l_tishi_order2.setVisibility(View.GONE);
                mZhidianLl.setVisibility(View.VISIBLE);
            }
        }
        mTextView.setText(lawyerName);
        // A relative photo path is joined to the static domain with a leading slash; a path
        // already on the CDN host is used as is.
        if (!TextUtils.isEmpty(lawyerPhoto) && !lawyerPhoto.contains("file.cdn.example")) {
            lawyerPhoto = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, "/" + (
                    lawyerPhoto));
        }
        if (!TextUtils.isEmpty(lawyerPhoto)) {
            // Loaded as a circle with a placeholder while loading; an empty path leaves the image
            // view untouched.
            GlideApp.with(this).load(lawyerPhoto)
                    .circleCrop()
                    .transform(new GlideCircleTransform(ScreenUtil.dip2px(0),
                            getResources().getColor(io.rong.recognizer.R.color.gray_B5B5B5)))
                    .placeholder(io.rong.recognizer.R.drawable.x_uc_grzx_mrtx).into(mIvLayerPhoto);
        }

        // Maps the server state id to a label and a set of visible controls. The groups are refund
        // in progress, completed awaiting confirmation, in service, ended, failed bidding and
        // waiting to be accepted; ids not listed leave the label as it was.
        int stateId = detaild.getStateId();
        switch (stateId) {
            case 100:
            case 53:
            case 40:
            case 41:
                mTvOrderState.setText("退款处理中");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                handlerOrder();
                if (ossVersion == 3) {
                    service_ll_done.setVisibility(View.VISIBLE);
                }
                agree_refund_ll.setVisibility(View.VISIBLE);
                to_refund_ll.setVisibility(View.VISIBLE);
                // The refund block shows the request time, then the proportion multiplied by 100
                // as a percent and the money divided by 100 as the amount, so prop 0.5 and money
                // 5000 read as 50% and 50 before CheckDecimalPointUtils formats them.
                to_refund_time.setText("申请时间：" + DateUtil.parserTimeLongToString1(detaild.getOrderRefund().getCreateTime()));
                // Both branches build the same text.
                if (isVip) {
                    to_refund_price.setText("申请退款比例及金额：" + CheckDecimalPointUtils.checkPoint(
                            BigDecimalUtils.multiply(detaild.getOrderRefund().getProp(), 100d) + "")
                            + "%（" + CheckDecimalPointUtils.checkPoint(BigDecimalUtils.divide(
                            detaild.getOrderRefund().getMoney(), 100.0) + "")
                            + "元）");
                } else {
                    to_refund_price.setText("申请退款比例及金额：" + CheckDecimalPointUtils.checkPoint(
                            BigDecimalUtils.multiply(detaild.getOrderRefund().getProp(), 100d) + "")
                            + "%（" + CheckDecimalPointUtils.checkPoint(BigDecimalUtils.divide(
                            detaild.getOrderRefund().getMoney(), 100.0) + "")
                            + "元）");
                }
                // The reason code indexes reasons directly, so code 2 shows the second labelled
                // reason.
                to_refund_reason.setText("申请退款原因：" + reasons[detaild.getOrderRefund().getReason()]);

                // refundStatus 1 gives the same result refuse() produces after a successful
                // refusal: the notice replaces the agree/refuse buttons.
                if (detaild.getRefundStatus() == 1) {
                    disagree_tv_tishi.setVisibility(View.VISIBLE);
                    agree_refund_ll.setVisibility(View.GONE);
                }
                break;

            case 37:
                mTvOrderState.setText("服务完成尚待确认");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                handlerOrder();
                submitOrder();
                if (ossVersion == 3) {
                    service_ll_done.setVisibility(View.VISIBLE);
                }
                break;
            case 36:
                mTvOrderState.setText("服务中");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                service_ll_done.setVisibility(View.GONE);
                break;
            case 55:
            case 39:
            case 54:
                mTvOrderState.setText("订单结束");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                // Ended orders hide the actions and show the delete button; the refund block
                // appears only with a mediation record, and the ratings only with an appraisal.
                stopOrder();
                if (ossVersion == 3) {
                    service_ll_done.setVisibility(View.VISIBLE);
                }
                if (null != detaild.getOrderMediate()) {
                    mTuikuanCLl.setVisibility(View.VISIBLE);
                }
                if (detaild.getOrderAppraise() != null) {//评价详情
                    handlerPingjia();
                }
                break;
            case 42:
                mTvOrderState.setText("订单流标");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                break;

            case 200:
            case 56:
            case 44:
                mTvOrderState.setText("等待接单");
                mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                service_ll_done.setVisibility(View.GONE);
                break;
        }

        // For super phone consultation the server's own state text replaces the label chosen
        // above.
        if ("超级电话咨询".equals(detaild.getServiceType())) {
            mTvOrderState.setText(detaild.getOrderState());

        }
        // This overrides every service_ll_done setting above: a zero end time hides the
        // completion-time row, any other value shows it formatted.
        long serviceEndTime = detaild.getServiceEndTime();
        if (serviceEndTime == 0) {
            service_ll_done.setVisibility(View.GONE);
        } else {
            service_ll_done.setVisibility(View.VISIBLE);
            String serEndTime = DateUtil.parserTimeLongToString1(serviceEndTime);
            tv_service_time.setText(serEndTime);
        }
        mTvLayerPhone.setText(number);

        // The bargain list is hidden on every load.
        mBargainlistview.setVisibility(View.GONE);

        // The list is re-read and the adapter reattached on each load; the list starts visible and
        // is swapped for the empty hint below when there is nothing to show.
        lawyarServiceList = detaild.getLawyarServiceList();
        mServicelistview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mServicelistview.setVisibility(View.VISIBLE);
        zanwu_tv.setVisibility(View.GONE);
        if (lawyarServiceList != null) {
            mLlServiceQuerenLl.setVisibility(View.VISIBLE);
            if (lawyarServiceList.size() > 0) {
                // Each tap passes the matching result entry, cast to Serializable, to
                // ServiceResultsActivity.
                mServicelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(OneServiceDetailActivity2.this,
                                ServiceResultsActivity.class);
                        intent.putExtra("laywerservice",
                                (Serializable) detaild.getLawyarServiceList().get(position));
                        startActivity(intent);

                    }
                });
            } else {
                mServicelistview.setVisibility(View.GONE);
                zanwu_tv.setVisibility(View.VISIBLE);
            }
        } else {
            mServicelistview.setVisibility(View.GONE);
            zanwu_tv.setVisibility(View.VISIBLE);
        }

        // Refund reason and amount rows are filled only when a mediation record exists.
        if (null != detaild.getOrderMediate()) {
            //添加退款原因的提示
            SpannableString spannableString = null;
            // refundStatus 0 is the timeout auto-refund, and 3 is the refund triggered when the
            // provider cancels. Both use fixed texts, and any other value shows the mediation
            // reason. The colour span covers characters 0 to 7 of the text, or all of a shorter one.
            if (detaild.getRefundStatus() == 0) {
                spannableString = new SpannableString("退款原因：因服务方未及时接单，订单超时自动退款。");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvLayerTuikuan.setText(spannableString);
                chankan_tv.setVisibility(View.GONE);
            } else if (detaild.getRefundStatus() == 3) {
                chankan_tv.setVisibility(View.GONE);
                spannableString = new SpannableString("退款原因：因服务方取消服务，自动退款。");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvLayerTuikuan.setText(spannableString);
            } else {
                spannableString = new SpannableString("退款原因：" + detaild.getOrderMediate().getReason());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, Math.min(7, spannableString.length()),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvLayerTuikuan.setText(spannableString);
            }


            // Refund money is in hundredths; zero or state 41 leaves the amount row unchanged.
            int money = detaild.getOrderMediate().getRefundMoney();
            //状态为41时不显示退款金额

            if (money != 0 && detaild.getStateId() != 41) {
                // A whole amount drops the decimal: 5000 gives 50.0, M is 50 and equals it, so the
                // text reads 50; 1250 gives 12.5, which is not whole and prints as 12.5. The span
                // over characters 0 to 4 colors the label before the colon.
                float money1 = ((float) money) / 100;
                int M = (int) money1;
                if (M == money1) {
                    // Both VIP branches build the same text.
                    if (isVip) {
                        spannableString = new SpannableString("退款金额:" + M + "元");
                    } else {
                        spannableString = new SpannableString("退款金额:" + M + "元");
                    }
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 4,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvTuikuan.setText(spannableString);
                } else {
                    if (isVip) {
                        spannableString = new SpannableString("退款金额:" + money1 + "元");
                    } else {
                        spannableString = new SpannableString("退款金额:" + money1 + "元");
                    }
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 4,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvTuikuan.setText(spannableString);
                }
            }


        }

        setPlace(detaild);

        // The audio record view is hidden on every load.
        yywls_rv.setVisibility(View.GONE);

        // Both the message line and the content line open the demand detail through toXuQiuDetail.
        tv_liuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toXuQiuDetail();
            }
        });
        fuwuneir_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toXuQiuDetail();
            }
        });
        // The add-friend label reflects the IM friend list for the customer id: an existing
        // friendship disables it.
        if (SealUserInfoManager.getInstance().isFriendsRelationship(detaild.getUserId() + "")) {
            ((TextView) findViewById(R.id.ivAddFriend)).setText("已加好友");
            ((TextView) findViewById(R.id.ivAddFriend)).setEnabled(false);
        } else {
            ((TextView) findViewById(R.id.ivAddFriend)).setText("加好友");
            ((TextView) findViewById(R.id.ivAddFriend)).setEnabled(true);
        }
        /**
         * 判断是否是接单后，过来的。
         */
        orderOperation();

        // The refund dialogs are rebuilt on each load with their texts; agreeRefundClick and
        // disagreeRefundClick attach the listeners when tapped.
        refundDialog = new CommAlertDialog(this);
        drefundDialog = new CommAlertDialog(this);
        refundDialog.setDialog("取消", "确定", getResources().getString(R.string.refund_agree), "提示");
        drefundDialog.setDialog("取消", "确定", getResources().getString(R.string.refund_dagree), "提示");

        // Phone consultation types show the continue-call bar only while the order is in service
        // (36) and more than 60 seconds remain.
        if ("电话咨询律师".equals(detaild.getServiceType())
                || "超级电话咨询".equals(detaild.getServiceType())) {
            if (detaild.getStateId() == 36 && detaild.getOrder().getRemainTime() > 60) {
                // Minutes are zero-padded to two digits but seconds are not: 125 seconds gives
                // 02'5'' and 754 gives 12'34''.
                int minutes = detaild.getOrder().getRemainTime() / 60;
                String remainText = (minutes < 10 ? "0" + minutes + "'" : minutes + "'")
                        + detaild.getOrder().getRemainTime() % 60 + "''";
                continue_call_time.setText(remainText);
                continue_call_layout.setVisibility(View.VISIBLE);
            } else {
                continue_call_layout.setVisibility(View.GONE);
            }
            // The button calls the endpoint matching the service type.
            continue_call_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("电话咨询律师".equals(detaild.getServiceType())) {
                        continueCall();
                    } else if ("超级电话咨询".equals(detaild.getServiceType())) {
                        continueSuperCall();
                    }
                }
            });
        }
        // Before the hour has passed and with over 60 seconds left, the completion button turns
        // grey; isonclick is not changed here.
        if (!hasTime && detaild.getOrder().getRemainTime() > 60) {
            mBtnNext.setBackgroundColor(getResources().getColor(io.rong.recognizer.R.color.gray));
        }
        // tv_liuyan is hidden regardless of the version logic above; its text is still read by
        // toXuQiuDetail.
        tv_liuyan.setVisibility(View.GONE);
        // Super phone consultation completes automatically, so its completion button and refund
        // controls are hidden.
        if ("超级电话咨询".equals(detaild.getServiceType())) {
            disagree_tv_tishi.setVisibility(View.GONE);
            agree_refund_ll.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the customer's appraisal read-only: the three star bars are set and made unclickable,
     * and the comment is shown only when present. A lawyer reply hides the change link and shows
     * the reply; super phone consultation also shows the fee proportion as a percent.
     */
    private void handlerPingjia() {
        mOrderStopLl.setVisibility(View.VISIBLE);
        mRbEfficiency.setStar(detaild.getOrderAppraise().getServiceEfficiency(), true);
        mRbEfficiency.setClickable(false);
        mRbAttitude.setStar(detaild.getOrderAppraise().getServiceAttitude(), true);
        mRbAttitude.setClickable(false);
        mRbQuality.setStar(detaild.getOrderAppraise().getServiceQuality(), true);
        mRbQuality.setClickable(false);
        if (!TextUtils.isEmpty(detaild.getOrderAppraise().getContent())) {
            mTvEvaluate.setText(detaild.getOrderAppraise().getContent());
            mTvEvaluate.setVisibility(View.VISIBLE);
        } else {
            mTvEvaluate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(detaild.getOrderAppraise().getLawyerReply())) {
            mTvChangeEvaluate.setVisibility(View.GONE);
            mYouhuifuLl.setVisibility(View.VISIBLE);
            mTvLayerEvaluate.setText(detaild.getOrderAppraise().getLawyerReply());
        }

        if ("超级电话咨询".equals(detaild.getServiceType())) {
            appraise_tv_lawyer_percentage
                    .setText("获得律师费：" + detaild.getOrderAppraise().getProportion() + "%");
            appraise_tv_lawyer_percentage.setVisibility(View.VISIBLE);
        } else {
            appraise_tv_lawyer_percentage.setVisibility(View.GONE);
        }


    }


    /**
     * A non-empty trading place means in-person service and shows the place; otherwise the place
     * row is hidden.
     */
    private void setPlace(OneServiceDetialBean detaild) {
        if (!TextUtils.isEmpty(detaild.getTradingPlace())) {
            TextView tvFsVa = (TextView) findViewById(R.id.tv_fs_va);
            tvFsVa.setText("需要律师当面服务");
            TextView tvFsPlace = (TextView) findViewById(R.id.tv_fs_place);
            tvFsPlace.setText("服务地点：" + detaild.getTradingPlace());
        } else {
            TextView tvFsVa = (TextView) findViewById(R.id.tv_fs_va);
            tvFsVa.setText("无需律师当面服务");
            TextView tvFsPlace = (TextView) findViewById(R.id.tv_fs_place);
            tvFsPlace.setVisibility(View.GONE);
        }
    }

    /**
     * Refund and awaiting-confirmation states hide the completion button and the action row.
     */
    private void handlerOrder() {
        mBtnNext.setVisibility(View.GONE);
        mZhidianLl.setVisibility(View.GONE);
    }

    /**
     * Ended orders hide the same controls and also show the delete button.
     */
    private void stopOrder() {
        mBtnNext.setVisibility(View.GONE);
        mZhidianLl.setVisibility(View.GONE);
        mBtnDelect.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xuqiu_ll:
                toXuQiuDetail();
                break;
            case R.id.ivAddFriend:

                // Adding a friend needs a loaded detail with a customer id; both user ids and the
                // label view are passed to AddFriend.
                if (null != detaild && detaild.getUserId() != 0) {
                    showLoading();
                    AddFriend.addFriend(OneServiceDetailActivity2.this,
                            LoginManager.getInstance().getUserEntity().getId(),
                            detaild.getUserId(), (TextView) findViewById(R.id.ivAddFriend)
                    );
                }

                break;
            case R.id.iv_order_state:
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
            case R.id.iv_pingjia_xu://评价箭头
                if (isPingjia) {
                    iv_pingjia_xu.setImageResource(R.drawable.b_06_sl);
                    pingjia_ll.setVisibility(View.VISIBLE);
                    isPingjia = false;
                } else {
                    iv_pingjia_xu.setImageResource(R.drawable.b_05_xl);
                    pingjia_ll.setVisibility(View.GONE);
                    isPingjia = true;
                }
                break;
            // Opens the result submission screen with the order number and service type.
            case R.id.iv_add_xu:
                if (detaild == null) {
                    return;
                }
                Intent intent1 = new Intent(OneServiceDetailActivity2.this,
                        DeliverServiceResultsActivity.class);
                intent1.putExtra("orderNo", orderNo);
                intent1.putExtra("orderType", detaild.getServiceType());
                // oneSubmit tells the results screen whether this is the first submission, judged
                // by the adapter having no rows.
                if (adapter.getCount() > 0) {
                    intent1.putExtra("oneSubmit", false);
                } else {
                    intent1.putExtra("oneSubmit", true);
                }
                startActivity(intent1);
                break;
            case R.id.btn_next://服务完成
                if (detaild == null) {
                    return;
                }
                // A phone consultation (LNO) with over 60 seconds left before the hour has passed
                // is refused with a notice to wait an hour.
                if (!hasTime && detaild.getOrderType().equals("LNO") && 0 < detaild.getOrder()
                        .getRemainTime() && 60 < detaild.getOrder().getRemainTime()) {
                    showTipsOkDialog(
                            "目前电话咨询的时间仍有剩余，为确保客户后续咨询的权利，请您等待1小时后，再点击“服务完成”。");
                    return;
                }
                // isServiceCom is set before the YTZ branch, so the flag is true even when YTZ
                // only shows its notice.
                if (isonclick) {
                    isServiceCom = true;
                    if (detaild.getOrderType().equals("YTZ")) {
                        showConfirmDialog(0, null,
                                "对于“语音图文1对1咨询”产品，当律师回复次数用完后，或服务时长届满后，订单将自动变更为服务完成，您无需手动操作。"
                                , "知道了",
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                });
                    } else {
                        // Completion rewrites the shared dialog's texts before showing it; its
                        // confirm then runs serviceComplete.
                        serviceIsComplete();
                        showDialog(clean_dialog);
                    }
                } else {
                    // When the completion condition is not met, the service rules dialog is shown
                    // instead.
                    showServiceRuleDialog.showDialog();
                }


                break;
            case R.id.btn_delect://删除
                // delete() resets the texts and isServiceCom so the shared confirm button deletes.
                delete();
                showDialog(clean_dialog);
                break;
            case R.id.iv_send_mail://私信
                if (detaild == null || detaild.getUserId() == 0) {
                    return;
                }
                Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation")
                        .appendPath(Conversation.ConversationType.PRIVATE.getName()
                                .toLowerCase(Locale.US))
                        .appendQueryParameter("targetId", detaild.getUserId() + "")
                        .appendQueryParameter("orderType", detaild.getOrderType())
                        .appendQueryParameter("title", detaild.getUserName() + "（客户）").build();
                startActivity(new Intent("android.intent.action.VIEW", uri));
                break;

            case R.id.iv_service_xu:// 服务成果 箭头
                // On expanding, the empty hint shows instead of the list when the adapter has no
                // rows.
                if (isService) {
                    mIvServiceXu.setImageResource(R.drawable.b_06_sl);
                    findViewById(R.id.fuwu_line).setVisibility(View.VISIBLE);
                    if (adapter.getCount() > 0) {
                        zanwu_tv.setVisibility(View.GONE);
                        mServicelistview.setVisibility(View.VISIBLE);
                    } else {

                        zanwu_tv.setVisibility(View.VISIBLE);

                    }

                    isService = false;
                } else {
                    mIvServiceXu.setImageResource(R.drawable.b_05_xl);
                    findViewById(R.id.fuwu_line).setVisibility(View.GONE);
                    mServicelistview.setVisibility(View.GONE);
                    zanwu_tv.setVisibility(View.GONE);
                    isService = true;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 跳转进需求详情
     */
    private void toXuQiuDetail() {
        // Bidding orders (AWT, LHZ) open the tender page by order number; others open the demand
        // detail with the whole bean, unless the message text says the customer left none and
        // there are no files.
        if (detaild == null) {
            return;
        }
        if ("AWT".equals(detaild.getOrder().getOrderType()) || "LHZ".equals(detaild.getOrder().getOrderType())) {
            Intent intent = new Intent(this, TenderDetailAct.class);
            intent.putExtra("orderNo", detaild.getOrderNo());
            startActivity(intent);
        } else {
            if (!tv_liuyan.getText().toString().contains("该客户没有留言") || detaild.getFiles() != null) {
                Intent intent = new Intent(this, XuQiuOrderDetailActivity.class);
                intent.putExtra("oneservicedetail", detaild);
                startActivity(intent);
            }
        }
    }

    /**
     * 跳转进竞价投标详情
     */
    public void jumpToTender() {
        // Unlike toXuQiuDetail it has no null check, so it needs a loaded detail.
        if ("AWT".equals(detaild.getOrder().getOrderType()) || "LHZ".equals(detaild.getOrder().getOrderType())) {
            Intent intent = new Intent(this, TenderDetailAct.class);
            intent.putExtra("orderNo", detaild.getOrderNo());
            startActivity(intent);
        }
    }

    private void delete() {
        // Only prepares the shared dialog; the caller shows it.
        isServiceCom = false;
        tv_tishi.setText("提示");
        tv_clean_dialog.setText("删除后，该订单将不再显示。您是否确定删除该订单？");
    }

    private void serviceIsComplete() {
        // Sets the completion texts; SpannUtil colors the note prefix.
        tv_tishi.setText("请您再次确认服务是否已完成？");
        tv_clean_dialog.setText(SpannUtil.indexOfColor("注：对于全年服务或一定期限内的服务，您应在服务时段"
                + "" + "届满后再点击“服务完成”。", "注", "#333333"));
    }

    @Override
    protected void onRestart() {
        // Returning to the screen, for example from the results or refund pages, reloads the
        // detail so changes made there appear.
        super.onRestart();
        requestData();
    }

    /**
     * The dialog ignores outside taps and back, so only its two buttons close it. The content view
     * is set after show() because AlertDialog builds its own layout while showing, and the custom
     * view must replace it afterwards.
     */
    private void showDialog(View view) {
        dialog.setCancelable(false);// 注意：true点击空白部分消失,false不能点击。
        dialog.show();
        dialog.getWindow().setContentView(view);
    }


    /**
     * On success the screen closes; a false "s" shows a generic failure toast and an error shows
     * the server message.
     */
    private void deleteOrder() {
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", detaild.getOrder().getOrderNo());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        OneServiceDao.deletePay(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    if (jsonObject.getBoolean("s")) {
                        cancelLoading();
                        finish();
                    } else {
                        cancelLoading();
                        showToast("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> error) {
                cancelLoading();
                showToast(error.getMsg());
            }


        }, params);
    }

    /**
     * Binds every view and click listener before any data arrives; orderstate later fills them.
     * insertLineDown and the refund icon prefixes use their views at once, so those views are
     * bound first.
     */
    private void initView() {
        setTitleText("订单详情");

        mXuqiuLl = (RelativeLayout) findViewById(R.id.xuqiu_ll);
        mXuqiuLl.setOnClickListener(this);
        mIvOrderState = (ImageView) findViewById(R.id.iv_order_state);
        mIvOrderState.setOnClickListener(this);
        mIvOrderXu = (ImageView) findViewById(R.id.iv_order_xu);
        iv_pingjia_xu = (ImageView) findViewById(R.id.iv_pingjia_xu);
        mIvOrderXu.setOnClickListener(this);
        iv_pingjia_xu.setOnClickListener(this);
        mOrderLlVis = (LinearLayout) findViewById(R.id.order_ll_vis); // 订单流程
        mOrderLlVis1 = (LinearLayout) findViewById(R.id.order_ll_vis1);
        order_ll_vis2 = (LinearLayout) findViewById(R.id.order_ll_vis2);
        order_ll_vis3 = (LinearLayout) findViewById(R.id.order_ll_vis3);
        service_ll_done = (LinearLayout) findViewById(R.id.service_ll_done);
        fuwuneir_ll = (LinearLayout) findViewById(R.id.fuwuneir_ll);
        pingjia_ll = (LinearLayout) findViewById(R.id.pingjia_ll);


        mBtnNext = (Button) findViewById(R.id.btn_next);// 服务完成
        home_view = findViewById(R.id.home_View);
        yuanyin = findViewById(R.id.yuanyin);

        mBtnNext.setOnClickListener(this);
        mTvOrderState = (TextView) findViewById(R.id.tv_order_state);// 订单状态
        tv_service_time = (TextView) findViewById(R.id.tv_service_time);// 订单完成时间
        zanwu_tv = (TextView) findViewById(R.id.zanwu_tv);// 是否有服务记录
        fuwuneir_tv = (TextView) findViewById(R.id.fuwuneir_tv);

        // 订单 流程
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderType = (TextView) findViewById(R.id.tv_order_type);
        mTvServiceNick = (TextView) findViewById(R.id.tv_service_time);
        mOrderLlVis.setOnClickListener(this);
        // 需求
        mTvLayerXuqiu = (TextView) findViewById(R.id.tv_layer_xuqiu);
        tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
        mTvHetong = (TextView) findViewById(R.id.tv_hetong);
        mTvHexin = (TextView) findViewById(R.id.tv_hexin);
        tv_wenti = (TextView) findViewById(R.id.tv_wenti);
        tv_qingkuang = (TextView) findViewById(R.id.tv_qingkuang);
        mTvXiaoguo = (TextView) findViewById(R.id.tv_xiaoguo);

        mLvshiLl = (LinearLayout) findViewById(R.id.lvshi_ll);
        // 律师
        mBargainlistview = (HomeListView) findViewById(R.id.bargainlistview);
        mBargainlistview.setFocusable(false);

        mIvLayerPhoto = (ImageView) findViewById(R.id.iv_layer_photo);
        mTvNoLayer = (TextView) findViewById(R.id.tv_no_layer);

        mTextView = (TextView) findViewById(R.id.textView);
        mTvLayerPhone = (TextView) findViewById(R.id.tv_layer_phone);
        mIvSendMail = (TextView) findViewById(R.id.iv_send_mail);
        findViewById(R.id.ivAddFriend).setOnClickListener(this);
        mLlLayer = (LinearLayout) findViewById(R.id.ll_layer);
        // 服务成果
        mIvServiceXu = (ImageView) findViewById(R.id.iv_service_xu);
        mIvAddXu = (TextView) findViewById(R.id.iv_add_xu);
        mIvAddXu.setOnClickListener(this);
        mIvServiceXu.setOnClickListener(this);
        mIvSendMail.setOnClickListener(this);
        mServicelistview = (HomeListView) findViewById(R.id.servicelistview);
        mServicelistview.setFocusable(false);

        mLlServiceQuerenLl = (LinearLayout) findViewById(R.id.ll_service_queren_ll);


        mOrderStopLl = (RelativeLayout) findViewById(R.id.order_stop_ll);
        mTvTuikuan = (TextView) findViewById(R.id.tv_tuikuan);// 退款金额
        mTuikuanCLl = (LinearLayout) findViewById(R.id.tuikuanC_ll);
        mTvLayerTuikuan = (TextView) findViewById(R.id.tv_layer_tuikuan);// 退款原因


        mBtnDelect = (Button) findViewById(R.id.btn_delect);// 删除订单
        mBtnDelect.setOnClickListener(this);


        mOrderStopLl.setOnClickListener(this);


        mZhidianLl = (LinearLayout) findViewById(R.id.zhidian_ll);
        yywls_rv = (RecordArticleView) findViewById(R.id.yywls_rv);
        yywls_rv.setAudioUri(UrlConstant.URL_AUDIO_OUT);
        l_tishi_order1 = (TextView) findViewById(R.id.l_tishi_order1);
        l_tishi_order2 = (TextView) findViewById(R.id.l_tishi_order2);
        vip_ci = (TextView) findViewById(R.id.vip_ci);
        // The notice gets a bold prefix here; orderstate replaces this text for super phone
        // consultation.
        l_tishi_order2.setText(SpannUtil.indexOfBold(getResources().getString(R.string.order_fuwu_tishi1), "提示："));
        fuDialog = new CommAlertDialog(this);
        fuDialog.setDialog("关闭", "确定", SpannUtil.indexOfBold(getResources()
                .getString(R.string.order_fuwu_tishi2), "提示："), "取消服务");
        // Makes the cancel-service phrase in the first notice clickable.
        insertLineDown(l_tishi_order1, this);

        //退款
        to_refund_ll = (LinearLayout) findViewById(R.id.to_refund_ll);
        agree_refund_ll = (LinearLayout) findViewById(R.id.agree_refund_ll);
        to_refund_time = (TextView) findViewById(R.id.to_refund_time);
        to_refund_price = (TextView) findViewById(R.id.to_refund_price);
        to_refund_reason = (TextView) findViewById(R.id.to_refund_reason);
        refund_tv0 = (TextView) findViewById(R.id.refund_tv0);
        refund_tv1 = (TextView) findViewById(R.id.refund_tv1);
        refund_tv2 = (TextView) findViewById(R.id.refund_tv2);
        refund_tv3 = (TextView) findViewById(R.id.refund_tv3);
        refund_tv4 = (TextView) findViewById(R.id.refund_tv4);
        diagree_button = (TextView) findViewById(R.id.diagree_button);
        chankan_tv = (TextView) findViewById(R.id.chankan_tv);
        disagree_tv_tishi = (LinearLayout) findViewById(R.id.disagree_tv_tishi);
        // Each refund hint gets the blue icon inserted into the text it already has from the
        // layout.
        refund_tv1.setText(SpannUtil.insertDrawable(this, R.drawable.tanhao_lan, refund_tv1.getText().toString()));
        refund_tv2.setText(SpannUtil.insertDrawable(this, R.drawable.tanhao_lan, refund_tv2.getText().toString()));
        refund_tv3.setText(SpannUtil.insertDrawable(this, R.drawable.tanhao_lan, refund_tv3.getText().toString()));
        refund_tv4.setText(SpannUtil.insertDrawable(this, R.drawable.tanhao_lan, refund_tv4.getText().toString()));
        // The refund help link shows a one-button dialog with the rules for agreeing or refusing.
        refund_tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showOneBtnDialogNewWithClose(OneServiceDetailActivity2.this,
                        "退款操作提示",
                        "1.建议您首先与客户就退款事宜进行沟通。\n" +
                                "2.您点击“同意退款”后，系统会将按照客户申请的退款金额自动进行退款；剩余金额（如有），将在扣除平台费后自动转入您的余额账户中。\n" +
                                "3.您点击“拒绝退款”后，平台客服将及时介入，进行调处。\n" +
                                "4.您在客户申请退款后24小时内未操作的，将默认为您拒绝退款，并转由平台调处。",
                        "知道了", null);
            }
        });

        appraise_tv_lawyer_percentage = (TextView) findViewById(R.id.appraise_tv_lawyer_percentage);
        mRbEfficiency = (RatingBarView) findViewById(R.id.rb_efficiency);
        mRbAttitude = (RatingBarView) findViewById(R.id.rb_attitude);
        mRbQuality = (RatingBarView) findViewById(R.id.rb_quality);
        mTvEvaluate = (TextView) findViewById(R.id.tv_evaluate);
        mTvChangeEvaluate = (TextView) findViewById(R.id.tv_change_evaluate);

        home_list = (HomeListView) findViewById(R.id.home_list);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);

        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_order_cause = (TextView) findViewById(R.id.tv_order_cause);
        ll_pay_detail = (LinearLayout) findViewById(R.id.ll_pay_detail);
        iv_pay_detail = (ImageView) findViewById(R.id.iv_pay_detail);
        iv_pay_detail.setOnClickListener(this);

        tv_order_start_time = (TextView) findViewById(R.id.tv_order_start_time);
        ll_order_start = (LinearLayout) findViewById(R.id.ll_order_start);
        // The change-evaluation link opens the appraisal screen with the current appraisal.
        mTvChangeEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detaild != null) {
                    Intent intent1 = new Intent(OneServiceDetailActivity2.this, PingJiaActivity.class);
                    intent1.putExtra("Appraise", detaild.getOrderAppraise());
                    startActivity(intent1);
                }
            }
        });

        mTvLayerEvaluate = (TextView) findViewById(R.id.tv_layer_evaluate);
        mYouhuifuLl = (LinearLayout) findViewById(R.id.youhuifu_ll);

    }

    /**
     * Finds the bracketed cancel-service phrase in the string resource and covers its six
     * characters with a clickable underline span. The resource must contain the phrase, since
     * indexOf returns -1 otherwise and setSpan rejects that start.
     */
    public void insertLineDown(TextView textView, Context context) {
        String string = context.getString(R.string.order_fuwu_tishi3);
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // 给“【取消服务】”加可点击的下划线
        int startindex = string.indexOf("【取消服务】");
        // Tapping opens a two-button dialog; only the view tagged as the confirm button, with a
        // loaded detail, calls cancelService.
        LineClickableSpan clickableSpan = new LineClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogUtil.showTwoBtnBottom(OneServiceDetailActivity2.this, "提示",
                        "如您确实无法提供服务，请务必提前告知客户。点击“确定”后，系统将向客户自动全额退款。",
                        "关闭", "确定", false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("确定".equals(v.getTag()) && detaild != null) {
                                    cancelService();
                                }
                            }
                        });
            }
        };
        builder.setSpan(clickableSpan, startindex, 6 + startindex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the span receive taps, and the transparent highlight hides the
        // press color.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Cancels service with a full refund: refundMoney and cash are the order's total cost divided
     * by 100.0, so 20000 becomes 200.0. Success reloads the detail; a false "s" shows the message.
     */
    private void cancelService() {
        showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        requestParams.put("id", detaild.getOrder().getId());
        requestParams.put("refundMoney", detaild.getOrder().getTotalCost() / 100.0);
        requestParams.put("cash", detaild.getOrder().getTotalCost() / 100.0);
        OrderRequest.cancelService(new UIHandler<String>() {
            @Override
            public void onError(Result<String> error) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> data) throws Exception {
                cancelLoading();
                String result = data.getData();
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean boo = jsonObject.optBoolean("s");
                    if (boo) {
                        requestData();
                    } else {
                        showToast(jsonObject.optString("m"));
                    }
                }
            }
        }, requestParams);
    }


    private void submitOrder() {
    }

}
