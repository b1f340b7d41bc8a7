/*
 * Shows one order's details as a compound view inflated from layout_user_order_info, and lets the
 * lawyer act on that order. setData stores an AppOrderViewVo and fills the text fields. It also
 * decides from the order state id whether the option button appears and what it says, and builds
 * HTML text for price, service time, state hint and expiry. The click listeners wired in init read
 * that same stored order, open a dialog matching the state, and send the change through OrderDao
 * or EntrustDetailDao. After a success toast is cancelled they call the refresh callback. The host
 * context must be a BaseActivity, setData must run before any click, and setRefreshCallback must
 * run before any operation succeeds.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.OwnHuntlawmailSendActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.EntrustDetailDao;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.dialog.PriceModifyDialog;
import cn.welnotor.android.lawyer.dialog.PromptDialog;
import cn.welnotor.android.lawyer.dialog.RestMoneyDialogModify;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;
import cn.welnotor.android.lawyer.entity.order.LawyerOrdMap;
import cn.welnotor.android.lawyer.entity.order.Payment;
import cn.welnotor.android.lawyer.iInterface.OrderRefreshCallback;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserOrderInfoLayout extends LinearLayout {

    private ImageButton ib_send_mail;
    private TextView tv_order_no;
    private TextView tv_create_time;
    private TextView tv_order_type;
    private TextView tv_order_name;
    private TextView tv_law_type;
    private TextView tv_hint;
    private TextView tv_price_info;
    private TextView tv_state;
    private TextView tv_publisher;
    private TextView tv_count;
    private TextView tv_state_hint;
    private TextView tv_service_time;
    private Button btn_order_option;
    /**
     * Row containers that setData switches between VISIBLE and GONE, while the TextViews inside
     * them receive the text; rl_order_option wraps the single action button.
     */
    private LinearLayout ll_price_info;
    private LinearLayout ll_hint;
    private LinearLayout ll_count;
    private LinearLayout ll_state_hint;
    private LinearLayout ll_service_time;
    private RelativeLayout rl_order_option;
    /**
     * The order currently bound; written only by setData and read later by both click listeners,
     * so a click always acts on the most recently bound order.
     */
    private AppOrderViewVo mData;
    /**
     * Same object as the constructor's context; the handlers cast it to BaseActivity for loading,
     * toast and network checks, so this view must live inside a BaseActivity.
     */
    private Context mContext;
    /**
     * Invoked from the success toasts' cancel listeners without a null check, so it must be set
     * through setRefreshCallback before any server call can succeed.
     */
    private OrderRefreshCallback callBack = null;

    /**
     * All three constructors end in init, so the view is inflated and wired the same way whether
     * it is built in code or from XML.
     */
    public UserOrderInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public UserOrderInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserOrderInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view, looks up every child view, and attaches the two click
     * listeners; the listeners read mData and callBack when clicked, not now.
     */
    private void init(final Context context) {
        tv_order_no = null;
        tv_create_time = null;
        tv_order_type = null;
        tv_order_name = null;
        tv_law_type = null;
        tv_hint = null;
        tv_price_info = null;
        tv_state = null;
        tv_publisher = null;
        tv_count = null;
        tv_state_hint = null;
        tv_service_time = null;
        btn_order_option = null;
        ll_price_info = null;
        ll_hint = null;
        ll_count = null;
        ll_state_hint = null;
        ll_service_time = null;
        rl_order_option = null;
        mData = null;
        mContext = null;
        callBack = null;
        mContext = context;

        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout, and the returned view is this layout, so the findViewById calls below
        // search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_order_info, this);
        tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
        tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
        tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);
        tv_order_name = (TextView) view.findViewById(R.id.tv_order_name);
        tv_law_type = (TextView) view.findViewById(R.id.tv_law_type);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        tv_state_hint = (TextView) view.findViewById(R.id.tv_state_hint);
        tv_price_info = (TextView) view.findViewById(R.id.tv_price_info);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_publisher = (TextView) view.findViewById(R.id.tv_publisher);
        tv_service_time = (TextView) view.findViewById(R.id.tv_service_time);
        ll_price_info = (LinearLayout) view.findViewById(R.id.ll_price_info);
        ll_hint = (LinearLayout) view.findViewById(R.id.ll_hint);
        ll_count = (LinearLayout) view.findViewById(R.id.ll_count);
        ll_service_time = (LinearLayout) view.findViewById(R.id.ll_service_time);
        ll_state_hint = (LinearLayout) view.findViewById(R.id.ll_state_hint);
        btn_order_option = (Button) view.findViewById(R.id.btn_order_option);
        rl_order_option = (RelativeLayout) view.findViewById(R.id.rl_order_option);
        ib_send_mail = (ImageButton)view.findViewById(R.id.ib_send_mail);
        // Opens OwnHuntlawmailSendActivity addressed to the order's publisher; getUserId is parsed
        // with Long.parseLong, so a non-numeric id throws NumberFormatException at click time.
        ib_send_mail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OwnHuntlawmailSendActivity.class);
                // The 0l literal makes the extra a long rather than an int, matching the long
                // passed for fromUserId.
                intent.putExtra("mailId", 0l);
                intent.putExtra("fromUserId", Long.parseLong(mData.getUserId()));
                intent.putExtra("name", mData.getPublisher());
                context.startActivity(intent);
            }
        });

        // Picks the action from the bound order's state, using the same state tests that setData
        // uses to show the button; a state with no matching branch does nothing on click.
        btn_order_option.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = mData.getOrdStateId();

                // For state 4 the edited totalCost and currentPay go to OrderDao.updateQuote
                // together with the order number.
                if(state == 4) {
                    PriceModifyDialog dialog = new PriceModifyDialog(UserOrderInfoLayout.this.mContext);
                    dialog.setData(mData);
                    dialog.setCallback(new PriceModifyDialog.Callback() {
                        @Override
                        public void onconfirm(String totalCost, String currentPay) {
                            // Returns before showLoading when there is no network, so no loading
                            // indicator is left open.
                            if (!((BaseActivity) context).isNetworkAvailable()) {
                                return;
                            }
                            ((BaseActivity) context).showLoading();
                            OrderDao.updateQuote(new UIHandler<String>() {
                                @Override
                                public void onSuccess(Result<String> response) {
                                    ((BaseActivity) context).cancelLoading();
                                    ((BaseActivity) context).showToast("操作成功",
                                            new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    callBack.onRefreshOrderInfo();
                                                }
                                            });
                                }

                                @Override
                                public void onError(Result<String> response) {
                                    ((BaseActivity) context).cancelLoading();
                                    // Errors are checked in this order: code E00003 starts the
                                    // mobile-auth activity with no toast; otherwise data "5" shows
                                    // the message that the price is locked for 30 minutes;
                                    // otherwise an empty message falls back to the generic failure
                                    // text; otherwise the server's message is shown.
                                    if (response.getCode().equals("E00003")) {
                                        IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                                        return;
                                    } else if(response.getData().equals("5")){
                                        ((BaseActivity) context).showToast("由于用户支付中断，根据相关支付系统的规定，该订单价格已被锁定，30分钟内无法修改，请您稍后再试。");
                                    }else if (TextUtils.isEmpty(response.getMsg())) {
                                        ((BaseActivity) context).showToast("操作失败，请您稍后再试。");
                                    } else {
                                        ((BaseActivity) context).showToast(response.getMsg());
                                    }
                                }
                            },mData.getOrdNo(),totalCost,currentPay);
                        }
                    });
                    dialog.show();
                } else if(state == 1 || state == 14){
                    PriceModifyDialog dialog = new PriceModifyDialog(UserOrderInfoLayout.this.mContext);
                    dialog.setData(mData);
                    dialog.setCallback(new PriceModifyDialog.Callback() {
                        @Override
                        public void onconfirm(String totalCost, String currentPay) {
                            if (!((BaseActivity) context).isNetworkAvailable()) {
                                return;
                            }
                            ((BaseActivity) context).showLoading();
                            // Same arguments as updateQuote: the order number, then the totalCost
                            // and currentPay returned by the dialog.
                            OrderDao.updateCost(new UIHandler<String>() {
                                @Override
                                public void onSuccess(Result<String> response) {
                                    ((BaseActivity) context).cancelLoading();
                                    ((BaseActivity) context).showToast("操作成功",
                                            new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    callBack.onRefreshOrderInfo();
                                                }
                                            });
                                }

                                @Override
                                public void onError(Result<String> response) {
                                    ((BaseActivity) context).cancelLoading();
                                    if (response.getCode().equals("E00003")) {
                                        IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                                        return;
                                    } else if(response.getData().equals("5")){
                                        ((BaseActivity) context).showToast("由于用户支付中断，根据相关支付系统的规定，该订单价格已被锁定，30分钟内无法修改，请您稍后再试。");
                                    }else if (TextUtils.isEmpty(response.getMsg())) {
                                        ((BaseActivity) context).showToast("操作失败，请您稍后再试。");
                                    } else {
                                        ((BaseActivity) context).showToast(response.getMsg());
                                    }
                                }
                            },mData.getOrdNo(),totalCost,currentPay);
                        }
                    });
                    dialog.show();
                } else if((state == 5 || state == 16) && mData.getIsInstalment() != null
                        && mData.getIsInstalment().intValue() != 0 && mData.getCost() != mData.getSumCost()) {
                    // A confirmation prompt comes first; only its confirm path opens the balance
                    // editor, and cancel just closes the prompt.
                    final PromptDialog dialog = new PromptDialog(UserOrderInfoLayout.this.mContext);
                    dialog.setData("您正在修改余款，请您就余款修改事先与用户协商一致。是否确定提交？");
                    dialog.setCallBack(new PromptDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            // This local shadows the outer prompt named dialog; the dismiss just
                            // above still closed the prompt, and from here on dialog means the
                            // balance editor.
                            final RestMoneyDialogModify dialog = new RestMoneyDialogModify(UserOrderInfoLayout.this.mContext);
                            dialog.setCallback(new RestMoneyDialogModify.Callback() {
                                @Override
                                public void onConfirm(String discussPrice) {
                                    if (!((BaseActivity) context).isNetworkAvailable()) {
                                        return;
                                    }
                                    ((BaseActivity) context).showLoading();
                                    // Sends the negotiated balance as discussPrice with the order
                                    // number; unlike the price branches, this error handler has no
                                    // case for data "5".
                                    OrderDao.updateFinalPay(new UIHandler<String>() {
                                        @Override
                                        public void onSuccess(Result<String> response) {
                                            ((BaseActivity) context).cancelLoading();
                                            ((BaseActivity) context).showToast("操作成功",
                                                    new DialogInterface.OnCancelListener() {
                                                        @Override
                                                        public void onCancel(DialogInterface dialog) {
                                                            callBack.onRefreshOrderInfo();
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onError(Result<String> response) {
                                            ((BaseActivity) context).cancelLoading();
                                            if (response.getCode().equals("E00003")) {
                                                IntentUtil.startMobileAuthActivity((BaseActivity) UserOrderInfoLayout.this.mContext);
                                                return;
                                            }
                                            if (TextUtils.isEmpty(response.getMsg())) {
                                                ((BaseActivity) context).showToast("操作失败，请您稍后再试。");
                                            } else {
                                                ((BaseActivity) context).showToast(response.getMsg());
                                            }
                                        }
                                    },mData.getOrdNo(),discussPrice);
                                }
                            });
                            // The order is bound after the callback is attached and before show.
                            dialog.setData(mData);
                            dialog.show();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (state == 3) {
                // State 3 sends a quote through EntrustDetailDao.rushOrder with a hand-built
                // parameter map instead of an OrderDao call.
                PriceModifyDialog dialog = new PriceModifyDialog(UserOrderInfoLayout.this.mContext);
                dialog.setData(mData);
                dialog.setCallback(new PriceModifyDialog.Callback() {
                    @Override
                    public void onconfirm(String totalCost, String currentPay) {
                        if (!((BaseActivity) mContext).isNetworkAvailable()) {
                            return;
                        }
                        ((BaseActivity) mContext).showLoading();
                        // The map carries the current user id under "k" and the order number;
                        // price and initalPay are added only when non-empty, so blank dialog
                        // fields are left out rather than sent as empty strings.
                        Map<String, String> map = new HashMap<>();
                        map.put("k", LoginManager.getInstance().getCurrentUid());
                        map.put("ordNo", mData.getOrdNo());
                        if (!TextUtils.isEmpty(totalCost)) {
                            map.put("price", totalCost);
                        }
                        if (!TextUtils.isEmpty(currentPay)) {
                            map.put("initalPay", currentPay);
                        }
                        // Success data is either a plain marker or JSON. "-1", "-2" and "noLimit"
                        // are matched first, and anything else is parsed as an object whose
                        // "result" string picks the message.
                        EntrustDetailDao.rushOrder(map, new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> response) {
                                ((BaseActivity) mContext).cancelLoading();
                                // For example, data {"result":"9"} reaches the last JSON checks
                                // and shows the toast saying the down payment must be less than
                                // the total price; {"result":"1"} shows success and then
                                // refreshes.
                                String result = response.getData();
                                if(result.equals("-1")) {
                                    ((BaseActivity) mContext).showToast("角色不对");
                                }else if(result.equals("-2")) {
                                    IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                                }else if (result.equals("noLimit")) {//抢单权限受限
                                    ((BaseActivity) mContext).showToast("您好，根据《平台规则》，您目前暂不具备该项权限。");
                                } else {
                                    JSONObject resultObj = JSONObject.parseObject(result);
                                    String resultCode = resultObj.getString("result");
                                    if (resultCode.equals("0")) {
                                        ((BaseActivity) mContext).showToast("报价失败");
                                    } else if (resultCode.equals("1")) {
                                        ((BaseActivity) mContext).showToast("操作成功", new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                callBack.onRefreshOrderInfo();
                                            }
                                        });
                                    } else if (resultCode.equals("5")) {
                                        ((BaseActivity) mContext).showToast("您已响应该订单，请勿重复响应。");
                                    } else if (resultCode.equals("9")) {
                                        ((BaseActivity) mContext).showToast("请您正确填写报价，首付款金额应小于总价款。");
                                    } else {
                                        ((BaseActivity) mContext).showToast("操作失败，请您稍后再试。");
                                    }
                                }
                            }

                            // Transport or server errors show the response message directly, with
                            // no E00003 handling in this branch.
                            @Override
                            public void onError(Result<String> response) {
                                ((BaseActivity) mContext).cancelLoading();
                                ((BaseActivity) mContext).showToast(response.getMsg());
                            }
                        });
                    }
                });
                dialog.show();
            }
            }
        });
    }

    /**
     * Binds the order and recomputes every visible part from it: the button, the price HTML, the
     * service-time row, the responder count, the state hint and the expiry hint. Call it again
     * after a refresh to redraw.
     */
    public void setData(AppOrderViewVo data) {
        mData = data;
        tv_state.setText(data.getStateName());
        tv_order_no.setText(data.getOrdNo());
        tv_create_time.setText(data.getCreateTime());
        tv_order_type.setText(data.getOrderType());
        tv_order_name.setText(data.getTitle());
        tv_publisher.setText(data.getPublisher());
        // An empty type name is replaced by a dashed placeholder so the row is not left blank.
        if(TextUtils.isEmpty(data.getTypeName())){
            tv_law_type.setText("---------------------");
        }else {
            tv_law_type.setText(data.getTypeName());
        }

        String ordParamId = mData.getOrdParamId();
        int state = mData.getOrdStateId();

        StringBuilder builder = new StringBuilder("");
        // 按订单状态决定操作按钮的显示与文字
        if(state == 3){
            if(!TextUtils.isEmpty(data.getDirectLawyer())){
                rl_order_option.setVisibility(VISIBLE);
                btn_order_option.setText("订单报价");
            }else {
                rl_order_option.setVisibility(View.GONE);
            }
        } else if(state == 4) {
            rl_order_option.setVisibility(VISIBLE);
            btn_order_option.setText("修改报价");
        } else if(state == 1 || state == 14){
            rl_order_option.setVisibility(VISIBLE);
            btn_order_option.setText("修改价格");
        } else if((state == 5 || state == 16) && data.getIsInstalment() != null
                && data.getIsInstalment().intValue() != 0 && data.getCost() != data.getSumCost()) {
            rl_order_option.setVisibility(VISIBLE);
            btn_order_option.setText("修改余款");
        }else {
            rl_order_option.setVisibility(View.GONE);
        }

        // For these five states the price section starts with the user's requested range, or the
        // negotiable text when ordParamId is not one of the seven listed codes.
        if (state == 4 || state == 11 || state == 13 || state == 12 || state == 3) {
            if (ordParamId.equals("CDC") || ordParamId.equals("CDV") || ordParamId.equals("PPS")
                    || ordParamId.equals("ISE")|| ordParamId.equals("ESE") || ordParamId.equals("IPS")|| ordParamId.equals("EPS")) {
                // priceRangeId is either the literal no-upper-limit string, which is shown as-is,
                // or an amount placed into the "below X yuan" template.
                if (mData.getPriceRangeId().equals("不限定价格上限")) {
                    builder.append("<font color='#333333'>不限定价格上限</font>");
                } else {
                    builder.append(String.format("<font color='#333333'>用户选择的价格区间</font><font color='#DC143C'>%s</font>" +
                                    "</font><font color='#333333'>元以下</font>",
                            mData.getPriceRangeId()));
                }
            } else {
                builder.append("<font color='#333333'>待协商</font>");
            }
            // The order's own lawyer entry is preferred; when it is null, the first entry of
            // getLawyerList is used instead.
            LawyerOrdMap lawyerObj = mData.getLawyerObj();
            if (lawyerObj == null) {
                lawyerObj = mData.getLawyerList().get(0);
            }
            // State 3 skips the lawyer's quote. Otherwise the quote line has three forms: no price
            // shows the negotiable text, a price without initalPay shows one amount, and both show
            // the total and the down payment, for example price "3000" with initalPay "1000".
            if (state != 3) {
                if (TextUtils.isEmpty(lawyerObj.getPrice())) {
                    builder.append("<br>");
                    builder.append("<font color='#333333'>我的报价:待协商</font>");
                } else if (TextUtils.isEmpty(lawyerObj.getInitalPay())) {
                    builder.append("<br>");
                    builder.append(String.format("<font color='#333333'>我的报价:</font><font color='#DC143C'>%s</font>" +
                            "<font color='#333333'>元</font>", lawyerObj.getPrice()));
                } else {
                    builder.append("<br>");
                    builder.append(String.format("<font color='#333333'>我的报价:总价款</font><font color='#DC143C'>%s</font>" +
                                    "<font color='#333333'>元</font><font color='#333333'>首付款</font>" +
                                    "<font color='#DC143C'>%s</font><font color='#333333'>元</font>",
                            lawyerObj.getPrice(), lawyerObj.getInitalPay()));
                }
            }
        } else if (state == 1) {
            // State 1 shows the cost, then one line per payment entry.
            builder.append(String.format("<font color='#DC143C'>%d</font></font><font color='#333333'>元</font>",
                    mData.getCost()));
            if(mData.getPaymentList()!=null&&mData.getPaymentList().size()>0) {
                for(Payment mPayment : mData.getPaymentList()){
                    // Entries whose platform state equals 0 get the amount-due-this-period line;
                    // all others get a paid-on line built from createDate and cost.
                    if(mPayment.getPlatformState().equals(0)){
                        builder.append("<br>");
                        builder.append(String.format("<font color='#333333'>本期应支付</font><font color='#DC143C'>%d</font>" +
                                "<font color='#333333'>元</font>", mPayment.getCost()));
                    } else {
                        builder.append("<br>");
                        builder.append(String.format("<font color='#333333'>已于%s&nbsp;支付</font><font color='#DC143C'>%d</font>" +
                                "<font color='#333333'>元</font>", mPayment.getCreateDate(), mPayment.getCost()));
                    }
                }
            }
        } else if (state == 14) {
            // State 14 shows the total cost and the current payment side by side.
            builder.append(String.format("<font color='#333333'>总价款</font><font color='#DC143C'>%d</font>" +
                            "</font><font color='#333333'>元，</font><font color='#333333'>首付款</font>" +
                            "</font><font color='#DC143C'>%s</font><font color='#333333'>元</font>",
                    mData.getCost(),mData.getCurrentPay()));
        } else if (state == 15
                || state == 16
                || state == 17
                || state == 2
                || state == 5
                || state == 6
                || state == 7
                || state == 8
                || state == 9
                || state == 10) {
            // With a non-zero instalment flag, the total and the amount paid so far are both
            // shown, and a null sumCost prints as "0"; for example, cost 5000 with no sumCost
            // reads as total 5000, paid 0.
            if(mData.getIsInstalment()!= null && mData.getIsInstalment().intValue() != 0) {
                builder.append(String.format("<font color='#333333'>总价款</font><font color='#DC143C'>%d</font>" +
                                "</font><font color='#333333'>元，</font><font color='#333333'>已支付</font>" +
                                "</font><font color='#DC143C'>%s</font><font color='#333333'>元</font>",
                        mData.getCost(), mData.getSumCost() == null ? "0" : mData.getSumCost()));
            }else {
                builder.append(String.format("<font color='#DC143C'>%d</font></font><font color='#333333'>元</font>",
                        mData.getCost()));
            }
            // The payment entries are listed the same way as in state 1.
            if(mData.getPaymentList()!=null&&mData.getPaymentList().size()>0) {
                for(Payment mPayment : mData.getPaymentList()){
                    if(mPayment.getPlatformState().equals(0)){
                        builder.append("<br>");
                        builder.append(String.format("<font color='#333333'>本期应支付</font><font color='#DC143C'>%d</font>" +
                                "<font color='#333333'>元</font>", mPayment.getCost()));
                    } else {
                        builder.append("<br>");
                            builder.append(String.format("<font color='#333333'>已于%s&nbsp;支付</font><font color='#DC143C'>%d</font>" +
                                    "<font color='#333333'>元</font>", mPayment.getCreateDate(), mPayment.getCost()));
                        }
                }
            }
        }
        // The deadline row for submitting the service result appears only in state 5 with
        // ordParamId CDC, CDV or PPS, and it shows getEnd.
        if(state == 5 && (mData.getOrdParamId().equals("CDC") || mData.getOrdParamId().equals("CDV")
                || mData.getOrdParamId().equals("PPS"))){
            ll_service_time.setVisibility(View.VISIBLE);
            tv_service_time.setText(String.format("您须不迟于%s提交服务成果，并点击“服务已完成”按钮",mData.getEnd()));
        }else {
            ll_service_time.setVisibility(View.GONE);
        }
        // Html.fromHtml turns the font tags into coloured spans; for states that match none of the
        // branches above, the builder stays empty and the price text is cleared.
        tv_price_info.setText(Html.fromHtml(builder.toString()));

        // The responder count row is shown only for state 4.
        if(mData.getOrdStateId() == 4) {
            tv_count.setText(mData.getResponseUserNum() + "人");
            ll_count.setVisibility(View.VISIBLE);
        } else {
            ll_count.setVisibility(View.GONE);
        }
        // Default time window used in both state hints; PPS shortens it to 48 hours in states 6
        // and 16, and PPS, CDC or CDV lengthen it to 72 hours in state 7.
        String time = "7日内";
        if (state == 6 || state == 16) {
            StringBuilder builder1 = new StringBuilder("");
            builder1.append(String.format("<font color='#333333'>服务方已于%s前提供服务成果。</font>",mData.getServicedTime()));
            builder1.append("<br>");
            builder1.append(String.format("<font color='#333333'> 用户应于</font><font color='#DC143C'>%s</font>点击“确认服务”，时间届满用户未进行任何操作的，将视同确认服务，好律师网将向服务方划转服务费用。</font>", mData.getOrdParamId().equals("PPS") ? "48小时内" : time));
            tv_state_hint.setText(Html.fromHtml(builder1.toString()));
            ll_state_hint.setVisibility(View.VISIBLE);
        } else if(state == 7) {
            StringBuilder builder1 = new StringBuilder("");
            // The refund time comes from getRefund(), which this branch expects to be present in
            // state 7.
            builder1.append(String.format("<font color='#333333'>用户已于%s分提交退款申请。</font>", mData.getRefund().getTime()));
            builder1.append("<br>");
            builder1.append(String.format("<font color='#333333'> 服务方应于</font><font color='#DC143C'>%s</font>同意或拒绝退款，时间届满服务方未进行任何操作的，默认为同意退款，好律师网将向用户划转退款。</font>",
                    mData.getOrdParamId().equals("PPS") || mData.getOrdParamId().equals("CDC") || mData.getOrdParamId().equals("CDV") ? "72小时内" : time));
            tv_state_hint.setText(Html.fromHtml(builder1.toString()));
            ll_state_hint.setVisibility(View.VISIBLE);
        } else {
            ll_state_hint.setVisibility(View.GONE);
        }

        // The expiry hint applies to states 1, 14 and 4 except when ordParamId is CDD; its text
        // comes from CommonUtil.getExpireString using the state and the expire date.
        if ((state == 1 || state == 14 || state == 4) && !ordParamId.equals("CDD")) {
            ll_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(CommonUtil.getExpireString(mData.getOrdStateId(),mData.getExpireDate()));
        } else {
            ll_hint.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the callback that the success paths call to reload the order; a later call replaces
     * the earlier one.
     */
    public void setRefreshCallback(OrderRefreshCallback refreshCallback) {
        callBack = refreshCallback;
    }
}
