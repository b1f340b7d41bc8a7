/*
 * Shows one order's full details and lets the user act on it: reply to a refund request, mark the
 * service complete, cancel the service, delete the order, chat with or add the client, and add
 * service results. onCreate reads the order number and an operation code from the launching
 * Intent, binds views in initView and calls requestdata. A successful detail response is parsed
 * into detaild, and orderstate then fills every section, picks the state-specific panels and
 * rebuilds the refund dialogs. Each server action shows the loading indicator and posts the token
 * under "k"; on success most actions call requestdata again, and onRestart also reloads the data.
 * The one confirmation view clean_dialog is shared by deletion and service completion, and
 * isServiceCom decides which of the two its confirm button runs.
 */
package cn.welnotor.android.oneservice.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.WrapListHeightUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.lawyer.view.RatingBarView;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.adapter.FileAdapter;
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

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly every field is a view looked up once in initView; detaild starts out null and is only set
 * by a successful detail response, so handlers that run before then depend on their own null
 * checks.
 */
public class OneServiceOrderDetialAcrivity extends BaseTitleActivity implements View.OnClickListener {

    private HomeListView mServicelistview;
    private HomeListView mBargainlistview;
    private TextView zanwu_tv;
    private LawyerServiceAdapter adapter;
    /**
     * Expand/collapse flags, one for each foldable section, each flipped by its icon in onClick. A
     * value of true means the next tap shows the section and sets the b_06_sl icon; false means
     * the next tap hides it and sets b_05_xl.
     */
    private boolean isOrder = true;
    private boolean isXu = false;
    private boolean isService = false;
    private boolean isPingjia = false;
    private LinearLayout order_ll_vis2;
    private LinearLayout order_ll_vis3;
    private TextView tv_cancel, tv_clean, tv_tishi, tv_clean_dialog;
    /**
     * The parsed detail response. Each successful requestdata replaces it, and orderstate, the
     * adapter and the click handlers all read from it.
     */
    private OneServiceDetialBean detaild;
    /**
     * One inflated view reused as the content of both the delete and the service-complete
     * confirmation; delete() or serviceIsComplete() rewrites its texts before each showing.
     */
    private View clean_dialog;
    /**
     * Created once in onCreate; showDialog swaps its window content for clean_dialog each time it
     * is shown.
     */
    private Dialog dialog;
    private CommAlertDialog jieDialog;
    /**
     * The operation code passed in by the caller. orderOperation sets it to null once its prompt
     * or chat has run, so later refreshes through orderstate do not repeat that step.
     */
    private String orderType;
    private RelativeLayout mOrderStopLl;
    private Button mBtnDelect;
    private LinearLayout mZhidianLl, mLvshiLl, mYouhuifuLl, pingjia_ll;
    private ImageView iv_pingjia_xu;
    /**
     * refundDialog and drefundDialog are rebuilt on every orderstate; fuDialog is built once in
     * initView and gets its listener in insertLineDown.
     */
    private CommAlertDialog refundDialog, fuDialog, drefundDialog;

    private RatingBarView mRbEfficiency, mRbAttitude, mRbQuality;
    private TextView mTvEvaluate, mTvChangeEvaluate, mTvLayerEvaluate;
    private TextView mTvOrderState;
    private ImageView mIvOrderState, mIvAddXu;
    private Button mBtnNext;
    private LinearLayout agree_refund_ll, disagree_tv_tishi, service_ll_done;
    private TextView diagree_button, l_tishi_order1, l_tishi_order2;
    private LinearLayout mLlServiceQuerenLl, fuwuneir_ll, to_refund_ll;
    private View yuanyin;
    private TextView tv_service_time, refund_tv1, refund_tv2, refund_tv3, refund_tv4, fuwuneir_tv,
            to_refund_time, to_refund_price, to_refund_reason, chankan_tv;
    private TextView mTvHexin, mTvOrderTime, tv_qingkuang, mTvOrderNumber, tv_wenti, tv_liuyan,
            mTvHetong, mTvOrderPrice, mTvOrderType, mTvServiceNick, mTvXiaoguo;
    private CircleImageView mIvLayerPhoto;
    private RecordArticleView yywls_rv;
    private LinearLayout mTuikuanCLl;
    private ImageView mIvOrderXu, mIvSendMail, mIvServiceXu;
    private String orderNo;
    private LinearLayout mLlLayer, mOrderLlVis, mOrderLlVis1, mXuqiuLl;
    private TextView mTextView, mTvLayerPhone, mTvNoLayer, mTvLayerTuikuan, mTvTuikuan, mTvLayerXuqiu;
    /**
     * Chooses what tv_clean in clean_dialog does: true runs serviceComplete, false runs
     * deleteOrder. btn_next sets it to true and delete() sets it to false, each before the dialog
     * is shown.
     */
    private boolean isServiceCom;
    private View home_view;
    /**
     * Labels indexed by the refund reason code in orderstate. Index 0 is empty, so codes 1 to 6
     * map to text, and any code outside 0..6 throws ArrayIndexOutOfBoundsException.
     */
    private String[] reasons = new String[]{"", "协商一致退款", "对服务质量不满", "对服务数量不满", "对服务方式不满", "对服务态度不满", "其他原因"};
    /**
     * Source list for LawyerServiceAdapter, assigned in orderstate; while it is null the adapter
     * reports zero rows.
     */
    private List<OneServiceDetialBean.LawyerServiceAchieveBean> lawyarServiceList;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the dialog views are built and before requestdata, because the
        // response handler writes straight into the views it binds.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_one_service_order_detial_acrivity);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        orderType = intent.getStringExtra("orderType");
        initView();
        // Inflated without a parent because its window content is set later in showDialog.
        clean_dialog = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        tv_cancel = (TextView) clean_dialog.findViewById(R.id.tv_cancel);
        tv_clean = (TextView) clean_dialog.findViewById(R.id.tv_clean);
        tv_tishi = (TextView) clean_dialog.findViewById(R.id.tv_tishi);
        tv_clean_dialog = (TextView) clean_dialog.findViewById(R.id.tv_clean_dialog);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same confirm button serves two actions; isServiceCom, set just before the
                // dialog was opened, selects the one to run.
                if (!isServiceCom) {
                    deleteOrder();
                } else {
                    serviceComplete();
                }
                // The dialog closes as soon as the request starts; the outcome is reported later
                // through a toast or a reload.
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(this).create();
        // orderstate, reached from the response handler, reads adapter, so adapter has to be
        // assigned by the time a response is bound.
        requestdata();
        adapter = new LawyerServiceAdapter();
        mServicelistview.setAdapter(adapter);
    }

    /**
     * Opens the refund screen. The "orderNo" extra carries whatever getOrderRefund returns, not
     * the order number string, and the order id is sent alongside; nothing happens before details
     * have loaded.
     */
    public void showTuiKuanClick(View view) {
        if (null != detaild) {
            Intent intent = new Intent(this, ToApplyForARefundActivity.class);
            intent.putExtra("orderNo", detaild.getOrderRefund());
            intent.putExtra("orderId", detaild.getOrder().getId());
            startActivity(intent);
        }
    }

    /**
     * Same behavior as showTuiKuanClick and the same extras, reached from a different trigger.
     */
    public void toShowRefundClick(View view){
        if (null != detaild) {
            Intent intent = new Intent(this, ToApplyForARefundActivity.class);
            intent.putExtra("orderNo", detaild.getOrderRefund());
            intent.putExtra("orderId", detaild.getOrder().getId());
            startActivity(intent);
        }
    }

    /**
     * Shows an information dialog with the service-result hint text; its cancel listener does
     * nothing.
     */
    public void showServiceHint(View view) {
        showConfirmDialog(0, "", getResources().getString(R.string.fuwuchengguo_hint), "知道了", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * The listener is attached after the dialog is shown. Position 1 is the second button, "确定",
     * which runs refuse(); every position closes the dialog. drefundDialog exists only after
     * orderstate has run once.
     */
    public void disagreeRefundClick(View view) {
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
     * Posts the token and orderNo to refuse the client's refund. On "s" true the agree/refuse
     * panel is swapped for the refusal notice directly, without a reload. On false the server's
     * "m" message is toasted, and an empty body changes nothing beyond hiding the loading
     * indicator.
     */
    private void refuse() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("orderNo", orderNo);
        OrderRequest.refuseRefund(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                String data = result.getData();
                if (!TextUtils.isEmpty(data)) {
                    JSONObject object = new JSONObject(data);
                    if (object.optBoolean("s")) {
                        disagree_tv_tishi.setVisibility(View.VISIBLE);
                        agree_refund_ll.setVisibility(View.GONE);
                    } else {
                        showToast(object.optString("m"));
                    }
                }
            }
        }, params);
    }

    /**
     * Only the confirm button (position 1) with details loaded sends the agreement; any tap closes
     * the dialog.
     */
    public void agreeRefundClick(View view) {
        refundDialog.showDialog();
        refundDialog.setListner(new CommAlertDialog.CommAlertListner() {
            @Override
            public void itemPosition(int position) {
                if (position == 1) {
                    if (null != detaild) {
                        agree();
                    }
                }
                refundDialog.dismiss();
            }
        });
    }

    /**
     * The refund amount is stored in cents and sent in yuan for both refundMoney and cash; for
     * example 12345 becomes 123.45. After success the data is reloaded and both refund panels are
     * hidden at once, without waiting for the reload.
     */
    private void agree() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("id", detaild.getOrder().getId());
        params.put("refundMoney", detaild.getOrderRefund().getMoney() / 100.0);
        params.put("cash", detaild.getOrderRefund().getMoney() / 100.0);
        OrderRequest.mediateGoNew(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                String data = result.getData();
                if (!TextUtils.isEmpty(data)) {
                    JSONObject object = new JSONObject(data);
                    if (object.optBoolean("s")) {
                        requestdata();
                        agree_refund_ll.setVisibility(View.GONE);
                        to_refund_ll.setVisibility(View.GONE);
                    } else {
                        showToast(object.optString("m"));
                    }
                }
            }
        }, params);
    }

    /**
     * Handles the operation code once details are bound. An empty code does nothing. "LNO", "YYL"
     * and "YTZ" skip the dialog, and "YTZ" then opens the chat directly. "SPL" only configures
     * jieDialog and returns without showing it. Any other code shows the accepted-order prompt,
     * whose second button opens the chat.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void orderOperation() {
        if (TextUtils.isEmpty(orderType)) {
            return;
        }
        if (orderType.equals("LNO") || orderType.equals("YYL") || orderType.equals("YTZ")) {

        } else {
            jieDialog = new CommAlertDialog(OneServiceOrderDetialAcrivity.this);
            if (orderType.equals("YYL")) {
                jieDialog.setDialog(null, "在线沟通", getResources().getString(R.string.jie_order_dialog1), "恭喜您接单成功！");
                return;
            } else if (orderType.equals("SPL")) {
                jieDialog.setDialog(null, "在线沟通", getResources().getString(R.string.jie_order_dialog2), "恭喜您接单成功！");
                return;
            } else {
                jieDialog.setDialog(null, "在线沟通", getResources().getString(R.string.jie_order_dialog4), "恭喜您接单成功！");
            }

            // The code is cleared after the prompt is shown, so a later orderstate from a refresh
            // does not show the prompt again.
            jieDialog.showDialog();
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
        // Reached for "YTZ" because the first branch above is empty; the chat opens with no prompt
        // and the code is cleared.
        if ("YTZ".equals(orderType)) {
            sendMessage1();
            orderType = null;
        }
    }

    /**
     * Closes the accepted-order prompt if one was made, then opens a private chat with the client.
     * The client's user id is the target id and " （客户）" is appended to the name. A missing or zero
     * user id does nothing, and a logged-out user is sent to login instead.
     */
    private void sendMessage1() {
        if (jieDialog != null) {
            jieDialog.dismiss();
        }

        if (LoginManager.getInstance().isLogin()) {
            if (detaild != null && detaild.getUserId() != 0) {
                RongIM.getInstance().startConversation(OneServiceOrderDetialAcrivity.this, Conversation.ConversationType.PRIVATE, detaild.getUserId() + "", detaild.getUserName() + "（客户）");
            }
        } else {
            IntentUtil.startLoginActivity(OneServiceOrderDetialAcrivity.this);
        }

    }

    /**
     * Posts the order number from detaild and the token to mark the service complete, after
     * checking the network. On "s" true it reloads the details so the state panels update. A
     * response with no "s" key makes getBoolean throw JSONException, which is caught and only
     * printed.
     */
    private void serviceComplete() {
        showLoading();
        if (isNetworkAvailable()) {
            Map<String, String> mapString = new HashMap<>();
            mapString.put("orderNo", detaild.getOrder().getOrderNo());
            mapString.put("k", LoginManager.getInstance().getUserEntity().getToken());
            OneServiceDao.completeService(new UIHandler<String>() {
                @Override
                public void onSuccess(cn.welnotor.android.lawyer.util.httputil.Result<String> result) {
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        boolean isTrue = object.getBoolean("s");
                        if (isTrue) {
                            cancelLoading();
                            requestdata();
                        } else {
                            cancelLoading();
                            showToast(object.optString("m"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(cn.welnotor.android.lawyer.util.httputil.Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, mapString);
        } else {
            cancelLoading();
            showToast("服务器繁忙，请稍后重试。。。");
        }
    }

    @Override
    protected void onResume() {
        // Data is not reloaded here; the refresh on return comes from onRestart.
        super.onResume();
    }

    /**
     * TextUtils.equals(null, orderNo) is true only when orderNo is null. An empty string passes
     * this check but then sends no orderNo key, leaving only the token. Without a network
     * connection it toasts and hides the loading indicator.
     */
    private void requestdata() {
        if (TextUtils.equals(null, orderNo)) {
            showToast("订单号为空");
        } else if (isNetworkAvailable()) {
            Map<String, Object> mapObject = new HashMap<>();
            if (!TextUtils.isEmpty(orderNo)) {
                mapObject.put("orderNo", orderNo);
            }
            mapObject.put("k", LoginManager.getInstance().getUserEntity().getToken());
            showLoading();
            OrderRequest.orderDetail(new UIHandler<String>() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onSuccess(cn.welnotor.android.lawyer.util.httputil.Result<String> result) {
                    // The loading indicator is hidden only when the body is non-empty, and the
                    // data is bound only when "s" is true.
                    if (!TextUtils.isEmpty(result.getData())) {
                        cancelLoading();
                        try {
                            JSONObject object = new JSONObject(result.getData());
                            boolean isTrue = object.getBoolean("s");
                            if (isTrue) {
                                // Once details load, any open OneServiceDetialAcrivity held by
                                // ActivityManager is finished.
                                BaseActivity activity = ActivityManager.getInstance().getActivity(OneServiceDetialAcrivity.class);
                                if (null != activity) {
                                    activity.finish();
                                }
                                JSONObject jsonObject = object.getJSONObject("d");
                                detaild = GsonUtil.fromJson(jsonObject.toString(), OneServiceDetialBean.class);
                                // orderstate runs inside this try, so an exception thrown during
                                // binding stops it partway and is only printed.
                                orderstate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onError(cn.welnotor.android.lawyer.util.httputil.Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, mapObject);
        } else {
            showToast("服务器繁忙，请稍后重试。。。");
            cancelLoading();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void orderstate() {
        mTvHetong.setText(detaild.getOrder().getSigner());
        mTvXiaoguo.setText(detaild.getOrder().getExpectEffect());
        mTvHexin.setText(detaild.getOrder().getCoreIssue());
        tv_qingkuang.setText(detaild.getOrder().getDescription());
        tv_wenti.setText(detaild.getOrder().getConcreteProblems());
        // The order description is reused as the message text and normalized to "", so the empty
        // check further down and the string concatenation never see null.
        String liuyanContent = detaild.getOrder().getDescription();
        liuyanContent = TextUtils.isEmpty(liuyanContent) ? "" : liuyanContent;
        // A creation time of 0 is shown as blank instead of being formatted.
        String orderTimeStr = detaild.getCreateTime() != 0 ? DateUtil.parserTimeLongToString1(detaild.getCreateTime()) : "";
        // orderNo is overwritten with the server's value, which later requests then use.
        orderNo = detaild.getOrderNo();
        mTvOrderTime.setText(orderTimeStr);
        Integer ossVersion = detaild.getOrder().getOssVersion();
        // A missing version is treated as version 3, which is the layout with the highlighted
        // message label.
        ossVersion = ossVersion == null ? 3 : ossVersion;
        if (ossVersion == 3) {
            tv_liuyan.setText(SpannUtil.indexOfColor("给律师留言：" + "\n" + liuyanContent, "给律师留言：", "#333333"));
        } else {
            tv_liuyan.setText(liuyanContent);
        }
        // The version picks the layout. Version 3 shows the service-done and service-content
        // areas, versions 1 and 2 show a client message, and any other version shows the
        // structured description blocks. In that last case the service type must be non-null, and
        // "合同起草" or "文书起草" shows order_ll_vis3 while every other type shows order_ll_vis2.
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
            String type = detaild.getServiceType();
            if (type.equals("合同起草") || type.equals("文书起草")) {
                order_ll_vis3.setVisibility(View.VISIBLE);
                order_ll_vis2.setVisibility(View.GONE);
            } else {
                order_ll_vis3.setVisibility(View.GONE);
                order_ll_vis2.setVisibility(View.VISIBLE);
            }
        }
        fuwuneir_tv.setText(SpannUtil.indexOfColor("服务内容：" + detaild.getServiceName(), "服务内容：", "#000000"));
        mTvOrderType.setText(detaild.getServiceType()); // 服务类型
        mTvServiceNick.setText(detaild.getServiceName()); // 服务名称
        mTvOrderNumber.setText(detaild.getOrder().getOrderNo()); // 订单编号
        // The total cost is in cents. 5000 gives 50.0, which equals its int 50, so the text reads
        // "50元". 5050 gives 50.5 and the text keeps the fraction as "50.5元". The number part is
        // colored in both cases.
        double price = detaild.getOrder().getTotalCost() / 100.0;
        int infoPrice = (int) price;
        if (infoPrice == price) {
            mTvOrderPrice.setText(SpannUtil.indexOfColor(infoPrice + "元", infoPrice + "", "#ff9600"));
        } else {
            mTvOrderPrice.setText(SpannUtil.indexOfColor(price + "元", price + "", "#ff9600"));
        }
        String name = detaild.getUserName();
        String headImgPath = detaild.getUserPhoto();
        mTextView.setText(name);
        // The photo loads only when a path is given, joined to the static-file base; otherwise the
        // view keeps its current image.
        if (!TextUtils.isEmpty(headImgPath)) {
            ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, headImgPath), mIvLayerPhoto, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        }
        String mobile = detaild.getOrder().getUserPhone();
        // A state of 0, or a code not listed below, leaves the state text and the state panels as
        // they were.
        if (detaild.getStateId() != 0) {
            switch (detaild.getStateId()) {
                // Codes 44, 56 and 200 all mean the order is waiting to be accepted.
                case 44:
                case 56:
                case 200:
                    // 等待接单
                    mTvOrderState.setText("等待接单");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    service_ll_done.setVisibility(View.GONE);
                    break;
                case 36:
                    mTvOrderState.setText("服务中");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    service_ll_done.setVisibility(View.GONE);
                    break;
                // State 37 hides the complete button and the advice area; submitOrder has no body,
                // so its call changes nothing.
                case 37:
                    mTvOrderState.setText("服务完成尚待确认");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    handlerOrder();
                    submitOrder();
                    if (ossVersion == 3) {
                        service_ll_done.setVisibility(View.VISIBLE);
                    }
                    break;
                // Codes 39, 54 and 55 are the ended states: the delete button replaces the
                // complete button, and the mediation and appraisal sections appear when their data
                // is present.
                case 39:
                case 54:
                case 55:
                    mTvOrderState.setText("订单结束");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    stopOrder();
                    if (ossVersion == 3) {
                        service_ll_done.setVisibility(View.VISIBLE);
                    }
                    if (null != detaild.getOrderMediate()) {
                        mTuikuanCLl.setVisibility(View.VISIBLE);
                    }
                    if (null != detaild.getOrderAppraise()) {
                        handlerPingjia();
                    }
                    break;
                case 42:
                    mTvOrderState.setText("订单流标");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    break;
                // Codes 40, 41, 53 and 100 show the refund request panels. getOrderRefund must be
                // non-null here. The ratio is multiplied by 100 for the percentage (0.3 gives 30),
                // and the amount in cents is divided by 100 for yuan (4500 gives 45).
                case 40:
                case 41:
                case 53:
                case 100:
                    mTvOrderState.setText("退款处理中");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    handlerOrder();
                    if (ossVersion == 3) {
                        service_ll_done.setVisibility(View.VISIBLE);
                    }
                    agree_refund_ll.setVisibility(View.VISIBLE);
                    to_refund_ll.setVisibility(View.VISIBLE);
                    to_refund_time.setText("申请时间：" + DateUtil.parserTimeLongToString1(detaild.getOrderRefund().getCreateTime()));
                    to_refund_price.setText("申请退款比例及金额：" + CheckDecimalPointUtils.checkPoint("" + BigDecimalUtils.multiply(detaild.getOrderRefund().getProp(), 100.0)) + "%（" + CheckDecimalPointUtils.checkPoint("" + BigDecimalUtils.divide(detaild.getOrderRefund().getMoney(), 100.0)) + "元）");
                    to_refund_reason.setText("申请退款原因：" + reasons[detaild.getOrderRefund().getReason()]);
                    // Refund status 1 shows the same refusal notice that refuse() shows after a
                    // successful call, so the agree and refuse buttons stay hidden.
                    if (detaild.getRefundStatus() == 1) {
                        disagree_tv_tishi.setVisibility(View.VISIBLE);
                        agree_refund_ll.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        long affrimTime = detaild.getAffirmTime();
        // An affirm time of 0 means the service has not been confirmed, and "--" is shown instead
        // of a date.
        if (affrimTime == 0) {
            tv_service_time.setText("--");
        } else {
            tv_service_time.setText(DateUtil.parserTimeLongToString1(affrimTime));
        }
        mTvLayerPhone.setText(mobile);
        // 需求描述条目
        List<OneServiceDetialBean.FileVoBean> listFileVos = detaild.getFiles();
        // A null or empty attachment list hides both the list and its divider; otherwise each tap
        // on a file opens the requirement detail screen.
        if (listFileVos != null) {
            if (listFileVos.size() > 0) {
                FileAdapter fileAdapter = new FileAdapter(listFileVos, this);
                WrapListHeightUtil.setListViewHeightBasedOnChildren(mBargainlistview);
                mBargainlistview.setAdapter(fileAdapter);
                mBargainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        toXuQiuDetail();
                    }
                });
            } else {
                mBargainlistview.setVisibility(View.GONE);
                home_view.setVisibility(View.GONE);
            }
        } else {
            mBargainlistview.setVisibility(View.GONE);
            home_view.setVisibility(View.GONE);
        }
        // 需求描述条目展示
        if (TextUtils.isEmpty(liuyanContent) && (detaild.getAudioLength() == 0) && (ossVersion == 1 || ossVersion == 2 || ossVersion == 3)) {
            // 为空展示“该客户没有留言，请您及时与客户进行沟通。”
            tv_liuyan.setVisibility(View.VISIBLE);
            tv_liuyan.setText(SpannUtil.indexOfColor("给律师留言：" + "\n" + "该客户没有留言，请您及时与客户进行沟通。", "给律师留言：", "#333333"));
        }
        // Takes the result list from the new data and re-attaches the adapter so the rows are
        // redrawn; the visibility is corrected just below.
        lawyarServiceList = detaild.getLawyarServiceList();
        WrapListHeightUtil.setListViewHeightBasedOnChildren(mServicelistview);
        mServicelistview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mServicelistview.setVisibility(View.VISIBLE);
        zanwu_tv.setVisibility(View.GONE);
        // A non-null list always shows the confirmation area, even when the list is empty; null or
        // empty lists show the "none" label in place of the list.
        if (lawyarServiceList != null) {
            mLlServiceQuerenLl.setVisibility(View.VISIBLE);
            if (lawyarServiceList.size() > 0) {
                mServicelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(OneServiceOrderDetialAcrivity.this, ServiceResultsActivity.class);
                        // The entry is read from detaild when the tap happens, by the row
                        // position.
                        intent.putExtra("laywerservice", (Serializable) detaild.getLawyarServiceList().get(position));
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
        // The mediation block appears only when mediation data exists. Refund status 0 or 3 uses a
        // fixed reason text, and any other status uses the server's note.
        if (null != detaild.getOrderMediate()) {
            if (detaild.getRefundStatus() == 0) {
                SpannableString sp = new SpannableString("退款原因：因服务方未及时接单，订单超时自动退款。");
                // The range 0..7 colors the five-character label "退款原因：" and the first two
                // characters after it. The full text must therefore be at least 7 characters, or
                // setSpan throws. The fixed texts always are; the bsNote branch ends the range at
                // its text length when the note is shorter.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvLayerTuikuan.setText(sp);
                chankan_tv.setVisibility(View.GONE);
            } else if (detaild.getRefundStatus() == 3) {
                chankan_tv.setVisibility(View.GONE);
                SpannableString sp = new SpannableString("退款原因：因服务方取消服务，自动退款。");
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvLayerTuikuan.setText(sp);
            } else {
                SpannableString sp = new SpannableString("退款原因：" + detaild.getOrderMediate().getBsNote());
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, Math.min(7, sp.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvLayerTuikuan.setText(sp);
            }
            // Money is in cents and is skipped when it is 0 or the state is 41. 2500 gives 25.0f
            // and shows "退款金额:25元"; 2550 shows "退款金额:25.5元". The span 0..4 colors only the
            // four-character label before the colon.
            int money = detaild.getOrderMediate().getRefundMoney();
            int stateId = detaild.getStateId();
            if (money != 0 && stateId != 41) {
                float refundMM = money / 100f;
                int intvalue = (int) refundMM;
                if (intvalue == refundMM) {
                    SpannableString sp = new SpannableString("退款金额:" + intvalue + "元");
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvTuikuan.setText(sp);
                } else {
                    SpannableString sp = new SpannableString("退款金额:" + refundMM + "元");
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvTuikuan.setText(sp);
                }
            }
        }
        // 服务地点展示
        setPlace(detaild);
        // 语音条目
        if (detaild.getAudioLength() != 0) {
            yywls_rv.setVisibility(View.VISIBLE);
            yywls_rv.setRecordArt(detaild.getAudioLength(), detaild.getRecordPath(), "客户问", true, true, true);
        } else {
            yywls_rv.setVisibility(View.GONE);
        }
        // These listeners are set again on each bind; both open the requirement detail screen,
        // which makes its own check.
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
        // 是否已有好友设置
        if (SealUserInfoManager.getInstance().isFriendsRelationship(detaild.getUserId() + "")) {
            ((ImageView) findViewById(R.id.ivAddFriend)).setImageResource(R.drawable.zx_yijiahaoyou);
            ((ImageView) findViewById(R.id.ivAddFriend)).setEnabled(false);
        } else {
            ((ImageView) findViewById(R.id.ivAddFriend)).setImageResource(R.drawable.zls_xq_jiahaoyou);
            ((ImageView) findViewById(R.id.ivAddFriend)).setEnabled(true);
        }
        // 操作确认
        orderOperation();
        // dialog
        refundDialog = new CommAlertDialog(OneServiceOrderDetialAcrivity.this);
        // Rebuilt on every bind. agreeRefundClick and disagreeRefundClick call showDialog on
        // these, so those buttons rely on at least one detail response having been bound.
        drefundDialog = new CommAlertDialog(OneServiceOrderDetialAcrivity.this);
        refundDialog.setDialog("取消", "确定", getResources().getString(R.string.refund_agree), "提示");
        drefundDialog.setDialog("取消", "确定", getResources().getString(R.string.refund_dagree), "提示");
    }

    /**
     * Shows the client's appraisal as read-only stars. The comment text is hidden when it is
     * empty. When a reply exists, the edit link is hidden and the reply block is shown.
     */
    private void handlerPingjia() {
        // 订单已评价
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
    }

    /**
     * The parameter shadows the field of the same name. A non-empty trading place reads as an
     * in-person service and shows the place; an empty one hides the place line.
     */
    private void setPlace(OneServiceDetialBean detaild) {
        String tradingplace = detaild.getTradingPlace();
        if (!TextUtils.isEmpty(tradingplace)) {
            ((TextView) findViewById(R.id.tv_fs_va)).setText("需要律师当面服务");
            ((TextView) findViewById(R.id.tv_fs_place)).setText("服务地点：" + tradingplace);
        } else {
            ((TextView) findViewById(R.id.tv_fs_va)).setText("无需律师当面服务");
            (findViewById(R.id.tv_fs_place)).setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏服务完成按钮及指点区域
     */
    private void handlerOrder() {
        // Called for state 37 and for the refund states; the delete button is left as it is.
        mBtnNext.setVisibility(View.GONE);
        mZhidianLl.setVisibility(View.GONE);
    }

    /**
     * 订单终止
     */
    private void stopOrder() {
        // Used for the ended states: the complete button and advice area give way to the delete
        // button.
        mBtnNext.setVisibility(View.GONE);
        mZhidianLl.setVisibility(View.GONE);
        mBtnDelect.setVisibility(View.VISIBLE);
    }

    /**
     * Empty; its only caller is the state-37 branch.
     */
    private void submitOrder() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delect:
                // The texts and the flag are set before the dialog opens, so its confirm button
                // runs deleteOrder.
                delete();
                showDialog(clean_dialog);
                break;
            case R.id.btn_next:
                // The flag is set before the type check, so a confirm after serviceIsComplete runs
                // serviceComplete. getOrderType must be non-null, and "YTZ" orders only get an
                // information dialog and never reach the confirmation.
                isServiceCom = true;
                if (detaild.getOrderType().equals("YTZ")) {
                    showConfirmDialog(0, null, "对于“语音图文1对1咨询”产品，当律师回复次数用完后，或服务时长届满后，订单将自动变更为服务完成，您无需手动操作。", "知道了", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                    return;
                }
                serviceIsComplete();
                showDialog(clean_dialog);
                break;
            case R.id.ivAddFriend:
                // Needs loaded details with a nonzero client id. The icon view is passed along
                // with both user ids.
                if (null != detaild && detaild.getUserId() != 0) {
                    showLoading();
                    AddFriend.addFriend(this, LoginManager.getInstance().getUserEntity().getId(),
                            detaild.getUserId(), (ImageView) findViewById(R.id.ivAddFriend));
                }
                break;
            case R.id.iv_add_xu:
                Intent intent = new Intent(OneServiceOrderDetialAcrivity.this, DeliverServiceResultsActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderType", detaild.getServiceType());
                // oneSubmit is true only when no service result has been listed yet.
                if (adapter.getCount() > 0) {
                    intent.putExtra("oneSubmit", false);
                } else {
                    intent.putExtra("oneSubmit", true);
                }
                startActivity(intent);
                break;
            case R.id.iv_order_state:
                // Same toggle pattern as the other fold icons: it swaps the arrow icon and the
                // section visibility, then flips isOrder.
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
            case R.id.iv_order_xu:
                if (isXu) {
                    mIvOrderXu.setImageResource(R.drawable.b_06_sl);
                    mOrderLlVis1.setVisibility(View.VISIBLE);
                    isXu = false;
                } else {
                    mIvOrderXu.setImageResource(R.drawable.b_05_xl);
                    mOrderLlVis1.setVisibility(View.GONE);
                    isXu = true;
                }
                break;
            case R.id.iv_pingjia_xu:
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
            case R.id.iv_send_mail:
                // Opens the private chat directly, with no login check, unlike sendMessage1.
                if (detaild != null && detaild.getUserId() != 0) {
                    RongIM.getInstance().startPrivateChat(OneServiceOrderDetialAcrivity.this, detaild.getUserId() + "", detaild.getUserName() + "（客户）");
                }
                break;
            case R.id.iv_service_xu:
                // On expanding, the list shows only when the adapter has rows; otherwise the
                // "none" label shows. Collapsing hides the line, the list and the label.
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
            case R.id.xuqiu_ll:
                toXuQiuDetail();
                break;
        }
    }

    private void toXuQiuDetail() {
        // Opens the detail screen unless the message view shows the placeholder and the attachment
        // list is null. A non-null but empty list still opens it.
        if (!tv_liuyan.getText().toString().contains("该客户没有留言") || null != detaild.getFiles()) {
            Intent intent = new Intent(OneServiceOrderDetialAcrivity.this, XuQiuOrderDetailActivity.class);
            intent.putExtra("oneservicedetail", detaild);
            startActivity(intent);
        }
    }

    /**
     * Prepares clean_dialog for deletion; the flag must be false so the confirm button runs
     * deleteOrder.
     */
    private void delete() {
        isServiceCom = false;
        tv_tishi.setText("提示");
        tv_clean_dialog.setText("删除后，该订单将不再显示。您是否确定删除该订单？");
    }

    /**
     * Prepares clean_dialog for completion; only "注" is colored in the note.
     */
    private void serviceIsComplete() {
        tv_tishi.setText("请您再次确认服务是否已完成？");
        tv_clean_dialog.setText(SpannUtil.indexOfColor("注：对于全年服务或一定期限内的服务，您应在服务时段届满后再点击“服务完成”。", "注", "#333333"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity returns after being stopped, for example after the refund,
        // results or appraisal screens it launched, so this screen reflects changes made there.
        requestdata();
    }

    private void showDialog(View dialog_delect) {
        // Not cancelable, so only the dialog's own buttons close it. The content view is set after
        // show() because AlertDialog installs its own layout when first shown, which would replace
        // content set earlier.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(dialog_delect);
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // Posts the order number from detaild with the token. On "s" true this activity finishes,
        // otherwise "删除失败" is toasted; a missing "s" key throws JSONException, which is caught and
        // printed.
        showLoading();
        if (isNetworkAvailable()) {
            Map<String, Object> mapObject = new HashMap<>();
            mapObject.put("orderNo", detaild.getOrder().getOrderNo());
            mapObject.put("k", LoginManager.getInstance().getUserEntity().getToken());
            OneServiceDao.deletePay(new UIHandler<String>() {
                @Override
                public void onSuccess(cn.welnotor.android.lawyer.util.httputil.Result<String> result) {
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        boolean isTrue = object.getBoolean("s");
                        if (isTrue) {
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
                public void onError(cn.welnotor.android.lawyer.util.httputil.Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, mapObject);
        } else {
            cancelLoading();
            showToast("服务器繁忙，请稍后重试。。。");
        }
    }

    /**
     * 初始化界面，控件
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        // Binds the views and registers this activity as their click listener. The dialogs and
        // spans built here depend on their views and on fuDialog already existing.
        setTitleText("订单详情");
        mXuqiuLl = (LinearLayout) findViewById(R.id.xuqiu_ll);
        mXuqiuLl.setOnClickListener(this);
        mIvOrderState = (ImageView) findViewById(R.id.iv_order_state);
        mIvOrderState.setOnClickListener(this);
        mIvOrderXu = (ImageView) findViewById(R.id.iv_order_xu);
        iv_pingjia_xu = (ImageView) findViewById(R.id.iv_pingjia_xu);
        mIvOrderXu.setOnClickListener(this);
        iv_pingjia_xu.setOnClickListener(this);
        mOrderLlVis = (LinearLayout) findViewById(R.id.order_ll_vis);
        mOrderLlVis1 = (LinearLayout) findViewById(R.id.order_ll_vis1);
        order_ll_vis2 = (LinearLayout) findViewById(R.id.order_ll_vis2);
        order_ll_vis3 = (LinearLayout) findViewById(R.id.order_ll_vis3);
        service_ll_done = (LinearLayout) findViewById(R.id.service_ll_done);
        fuwuneir_ll = (LinearLayout) findViewById(R.id.fuwuneir_ll);
        pingjia_ll = (LinearLayout) findViewById(R.id.pingjia_ll);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        home_view = findViewById(R.id.home_View);
        yuanyin = findViewById(R.id.yuanyin);
        mBtnNext.setOnClickListener(this);
        // 订单状态相应
        mTvOrderState = (TextView) findViewById(R.id.tv_order_state);
        tv_service_time = (TextView) findViewById(R.id.tv_service_time);
        zanwu_tv = (TextView) findViewById(R.id.zanwu_tv);
        fuwuneir_tv = (TextView) findViewById(R.id.fuwuneir_tv);
        // 订单信息展开栏
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvOrderType = (TextView) findViewById(R.id.tv_order_type);
        mTvServiceNick = (TextView) findViewById(R.id.tv_service_time);
        mOrderLlVis.setOnClickListener(this);
        mTvLayerXuqiu = (TextView) findViewById(R.id.tv_layer_xuqiu);
        tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
        mTvHetong = (TextView) findViewById(R.id.tv_hetong);
        mTvHexin = (TextView) findViewById(R.id.tv_hexin);
        tv_wenti = (TextView) findViewById(R.id.tv_wenti);
        tv_qingkuang = (TextView) findViewById(R.id.tv_qingkuang);
        mTvXiaoguo = (TextView) findViewById(R.id.tv_xiaoguo);
        // 服务信息展开栏
        mOrderLlVis1.setOnClickListener(this);
        mLvshiLl = (LinearLayout) findViewById(R.id.lvshi_ll);
        mBargainlistview = (HomeListView) findViewById(R.id.bargainlistview);
        mBargainlistview.setFocusable(false);
        mIvLayerPhoto = (CircleImageView) findViewById(R.id.iv_layer_photo); // 客户头像
        mTvNoLayer = (TextView) findViewById(R.id.tv_no_layer);
        mTextView = (TextView) findViewById(R.id.textView); // 客户名称
        mTvLayerPhone = (TextView) findViewById(R.id.tv_layer_phone); // 客户手机号码
        mIvSendMail = (ImageView) findViewById(R.id.iv_send_mail);
        findViewById(R.id.ivAddFriend).setOnClickListener(this);
        // 客户信息展开栏
        mLlLayer = (LinearLayout) findViewById(R.id.ll_layer); // 客户信息
        mIvServiceXu = (ImageView) findViewById(R.id.iv_service_xu); // 服务结果展开
        mIvAddXu = (ImageView) findViewById(R.id.iv_add_xu); // 添加服务结果
        mIvAddXu.setOnClickListener(this);
        mIvServiceXu.setOnClickListener(this);
        mIvSendMail.setOnClickListener(this);
        mServicelistview = (HomeListView) findViewById(R.id.servicelistview);
        mServicelistview.setFocusable(false);
        mLlServiceQuerenLl = (LinearLayout) findViewById(R.id.ll_service_queren_ll);
        mOrderStopLl = (RelativeLayout) findViewById(R.id.order_stop_ll);

        mTvTuikuan = (TextView) findViewById(R.id.tv_tuikuan);
        mTuikuanCLl = (LinearLayout) findViewById(R.id.tuikuanC_ll);
        mTvLayerTuikuan = (TextView) findViewById(R.id.tv_layer_tuikuan);
        mBtnDelect = (Button) findViewById(R.id.btn_delect);
        mBtnDelect.setOnClickListener(this);
        mOrderStopLl.setOnClickListener(this);
        mZhidianLl = (LinearLayout) findViewById(R.id.zhidian_ll);
        yywls_rv = (RecordArticleView) findViewById(R.id.yywls_rv);
        yywls_rv.setAudioUri("http://media.example/");
        l_tishi_order1 = (TextView) findViewById(R.id.l_tishi_order1);
        l_tishi_order2 = (TextView) findViewById(R.id.l_tishi_order2);
        // Bolds the "提示：" prefix inside the tip string.
        l_tishi_order2.setText(SpannUtil.indexOfBold(OneServiceOrderDetialAcrivity.this.getResources().getString(R.string.order_fuwu_tishi1), "提示："));

        // Built once here, because insertLineDown, called two lines below, attaches the listener
        // to this instance.
        fuDialog = new CommAlertDialog(OneServiceOrderDetialAcrivity.this);
        fuDialog.setDialog("关闭", "确定", SpannUtil.indexOfBold(OneServiceOrderDetialAcrivity.this.getResources().getString(R.string.order_fuwu_tishi2), "提示："), "取消服务");
        insertLineDown(l_tishi_order1, this);
        to_refund_ll = (LinearLayout) findViewById(R.id.to_refund_ll);
        agree_refund_ll = (LinearLayout) findViewById(R.id.agree_refund_ll);
        to_refund_time = (TextView) findViewById(R.id.to_refund_time);
        to_refund_price = (TextView) findViewById(R.id.to_refund_price);
        to_refund_reason = (TextView) findViewById(R.id.to_refund_reason);
        refund_tv1 = (TextView) findViewById(R.id.refund_tv1);
        refund_tv2 = (TextView) findViewById(R.id.refund_tv2);
        refund_tv3 = (TextView) findViewById(R.id.refund_tv3);
        refund_tv4 = (TextView) findViewById(R.id.refund_tv4);
        diagree_button = (TextView) findViewById(R.id.diagree_button);
        chankan_tv = (TextView) findViewById(R.id.chankan_tv);
        disagree_tv_tishi = (LinearLayout) findViewById(R.id.disagree_tv_tishi);
        // Each refund tip keeps its layout text and gets the tanhao_lan drawable inserted by
        // SpannUtil.
        refund_tv1.setText(SpannUtil.insertDrawable(this, R.drawable.tanhao_lan, refund_tv1.getText().toString()));
        refund_tv2.setText(SpannUtil.insertDrawable(this, R.drawable.tanhao_lan, refund_tv2.getText().toString()));
        refund_tv3.setText(SpannUtil.insertDrawable(this, R.drawable.tanhao_lan, refund_tv3.getText().toString()));
        refund_tv4.setText(SpannUtil.insertDrawable(this, R.drawable.tanhao_lan, refund_tv4.getText().toString()));
        mRbEfficiency = (RatingBarView) findViewById(R.id.rb_efficiency); // 效率
        mRbAttitude = (RatingBarView) findViewById(R.id.rb_attitude); // 态度
        mRbQuality = (RatingBarView) findViewById(R.id.rb_quality); // 质量
        mTvEvaluate = (TextView) findViewById(R.id.tv_evaluate); // 评价内容
        mTvChangeEvaluate = (TextView) findViewById(R.id.tv_change_evaluate); // 修改评价
        // Opens the evaluation screen with the current appraisal object; nothing happens before
        // details have loaded.
        mTvChangeEvaluate.setOnClickListener(new View.OnClickListener() { // 点击跳转修改评价界面
            @Override
            public void onClick(View v) {
                if (null != detaild) {
                    Intent intent = new Intent(OneServiceOrderDetialAcrivity.this, PingJiaActivity.class);
                    intent.putExtra("Appraise", detaild.getOrderAppraise());
                    startActivity(intent);
                }
            }
        });
        mTvLayerEvaluate = (TextView) findViewById(R.id.tv_layer_evaluate); // 律师回复评价内容
        mYouhuifuLl = (LinearLayout) findViewById(R.id.youhuifu_ll);
    }

    /**
     * Makes "取消服务" inside the order_fuwu_tishi string a clickable span that opens fuDialog. If
     * that word is missing from the string, indexOf returns -1 and setSpan throws.
     */
    public void insertLineDown(TextView tv, Context mContext) {
        String s = mContext.getString(R.string.order_fuwu_tishi);
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        String msgWord = "取消服务";
        int linkStart = s.indexOf(msgWord);
        ssb.setSpan(new LineClickableSpan() {
            @Override
            public void onClick(View widget) {
                fuDialog.showDialog();
            }
        }, linkStart, linkStart + msgWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight color of 0 is transparent, so tapping the link does not tint it;
        // LinkMovementMethod is what passes taps on to the span.
        tv.setHighlightColor(0);
        tv.setText(ssb);
        tv.setMovementMethod(LinkMovementMethod.getInstance()); // 设置超链接可以点击
        fuDialog.setListner(new CommAlertDialog.CommAlertListner() {
            @Override
            public void itemPosition(int position) {
                // Position 0 only closes the dialog. Any other position closes it and cancels the
                // service, once details exist.
                if (position == 0) {
                    fuDialog.dismiss();
                } else {
                    fuDialog.dismiss();
                    if (null != detaild) {
                        cancelService();
                    }
                }
            }
        });
    }

    /**
     * Refunds the full total cost, converted from cents for both refundMoney and cash; for example
     * 20000 is sent as 200.0. On "s" true the data is reloaded, otherwise the "m" message is
     * toasted.
     */
    private void cancelService() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("id", detaild.getOrder().getId());
        params.put("refundMoney", detaild.getOrder().getTotalCost() / 100.0);
        params.put("cash", detaild.getOrder().getTotalCost() / 100.0);
        OrderRequest.cancelService(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                String data = result.getData();
                if (!TextUtils.isEmpty(data)) {
                    JSONObject object = new JSONObject(data);
                    if (object.optBoolean("s")) {
                        requestdata();
                    } else {
                        showToast(object.optString("m"));
                    }
                }
            }
        }, params);
    }

    /**
     * Lists the service results in lawyarServiceList and reads detaild from the outer activity.
     * getItem assumes a non-null list, which holds whenever getCount is above zero.
     */
    class LawyerServiceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderG holderG;
            // New rows are inflated and their holder is stored in the tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                convertView = View.inflate(OneServiceOrderDetialAcrivity.this, R.layout.one_service_lawyer_item, null);
                holderG = new ViewHolderG();
                holderG.submit_time_tv = (TextView) convertView.findViewById(R.id.submit_time_tv);
                holderG.submit_content_tv = (TextView) convertView.findViewById(R.id.submit_content_tv);
                holderG.item_servicelistview = (HomeListView) convertView.findViewById(R.id.item_servicelistview);
                convertView.setTag(holderG);
            } else {
                holderG = (ViewHolderG) convertView.getTag();
            }
            // The result's own time is formatted only when the order's creation time is nonzero;
            // otherwise the row shows just the "提交" suffix.
            String timeStr = detaild.getCreateTime() != 0 ? DateUtil.parserTimeLongToString1(lawyarServiceList.get(position).getCreateTime()) : "";
            holderG.submit_time_tv.setText(timeStr + "   提交");
            holderG.submit_content_tv.setText(lawyarServiceList.get(position).getContent());
            List<OneServiceDetialBean.FileVoBean> listFiles = lawyarServiceList.get(position).getLawyerFileVoList();
            // Each result's attachments go into a nested list. A null or empty list hides it, so a
            // recycled row never shows files left over from the row it was used for before.
            if (listFiles != null) {
                if (listFiles.size() > 0) {
                    holderG.item_servicelistview.setVisibility(View.VISIBLE);
                    holderG.item_servicelistview.setFocusable(false);
                    FileAdapter fileAdapter = new FileAdapter(listFiles, OneServiceOrderDetialAcrivity.this);
                    WrapListHeightUtil.setListViewHeightBasedOnChildren(holderG.item_servicelistview);
                    holderG.item_servicelistview.setAdapter(fileAdapter);
                    holderG.item_servicelistview.setFocusable(false);
                    // Any file tap opens the whole result at the outer row position captured by
                    // the final parameter, not the tapped file.
                    holderG.item_servicelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            Intent intent = new Intent(OneServiceOrderDetialAcrivity.this, ServiceResultsActivity.class);
                            intent.putExtra("laywerservice", (Serializable) detaild.getLawyarServiceList().get(position));
                            startActivity(intent);
                        }
                    });
                } else {
                    holderG.item_servicelistview.setVisibility(View.GONE);
                }
            } else {
                holderG.item_servicelistview.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds a row's views so getView does not repeat findViewById on recycled rows.
         */
        class ViewHolderG {
            private TextView submit_time_tv;
            private TextView submit_content_tv;
            private HomeListView item_servicelistview;
        }
    }
}
