/*
 * Shows the client of an order, with company details for order kinds "ESE" and "EPS", and on some
 * orders offers the lawyer two actions: marking service complete or requesting the next payment.
 * setData(AppOrderViewVo) stores the order in mData and picks the visible button from the order
 * state, the instalment setting and a lawyer flag. setData(EntrustDetail) fills the same text but
 * hides both buttons and leaves mData untouched. Each action confirms through a PromptDialog, then
 * sends an OrderDao request using the BaseActivity context's loading and toast helpers, and
 * cancelling the success toast calls the OrderRefreshCallback so the host reloads the order.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.dialog.PayDialog;
import cn.welnotor.android.lawyer.dialog.PromptDialog;
import cn.welnotor.android.lawyer.entity.EntrustDetail;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;
import cn.welnotor.android.lawyer.entity.order.LawyerOrdMap;
import cn.welnotor.android.lawyer.iInterface.OrderRefreshCallback;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

public class OrderCumstomInfoLayout extends LinearLayout {

    private Button btn_service_complete = null;
    private Button btn_request_pay = null;

    private TextView tv_order_username,tv_order_userphone,tv_order_user_full,tv_order_user_address,
            tv_order_user_capital,tv_order_user_employee,tv_order_user_business;
    private LinearLayout ll_enterprise_info;
    /**
     * Order last passed to setData(AppOrderViewVo). Both button actions read its order number, and
     * the pay request also reads its lawyer list, so that setData must run before either button is
     * pressed.
     */
    private AppOrderViewVo mData = null;
    private Context mContext = null;

    /**
     * Called once the success toast of either action is cancelled, so the host can reload the
     * order info.
     */
    private OrderRefreshCallback callBack = null;

    public OrderCumstomInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public OrderCumstomInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderCumstomInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_info, this);
        tv_order_username= (TextView) view.findViewById(R.id.tv_order_username);
        tv_order_userphone= (TextView) view.findViewById(R.id.tv_order_userphone);
        tv_order_user_full= (TextView) view.findViewById(R.id.tv_order_user_full);
        tv_order_user_address= (TextView) view.findViewById(R.id.tv_order_user_address);
        tv_order_user_capital= (TextView) view.findViewById(R.id.tv_order_user_capital);
        tv_order_user_employee= (TextView) view.findViewById(R.id.tv_order_user_employee);
        tv_order_user_business= (TextView) view.findViewById(R.id.tv_order_user_business);
        ll_enterprise_info= (LinearLayout) view.findViewById(R.id.ll_enterprise_info);

        btn_service_complete = (Button) view.findViewById(R.id.btn_service_complete);
        btn_service_complete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceCompleteDialog();
            }
        });

        btn_request_pay = (Button) view.findViewById(R.id.btn_request_pay);
        // Requesting payment takes two steps: a PromptDialog asks for confirmation, then a
        // PayDialog filled with mData collects remarks and sends the request.
        btn_request_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final PromptDialog dialog = new PromptDialog(mContext);
                dialog.setData("您正在申请用户支付下一笔款项，建议您对下期款项的支付金额与用户先行协商一致。是否确定提交？");
                dialog.setCallBack(new PromptDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // The prompt is dismissed before the PayDialog opens, so only one dialog
                        // is on screen at a time.
                        dialog.dismiss();
                        PayDialog payDialog = new PayDialog(mContext);
                        payDialog.setData(mData);
                        payDialog.setCallback(new PayDialog.Callback() {
                            @Override
                            public void onConfirm(String remarks) {
                                // With no network the request is skipped. The loading indicator is
                                // shown only once the call is certain to be made, so it never
                                // lingers.
                                if (!((BaseActivity) mContext).isNetworkAvailable()) {
                                    return;
                                }
                                ((BaseActivity) mContext).showLoading();
                                // The amount sent is the price of the first entry in the lawyer
                                // list, or of the lawyer object when that entry is null, so that
                                // list must not be empty.
                                OrderDao.payForRest(new UIHandler<String>() {
                                    @Override
                                    public void onError(Result<String> result) {
                                        ((BaseActivity) mContext).cancelLoading();
                                        // Error code E00003 opens the mobile authentication screen
                                        // instead of a toast. Other errors show the server
                                        // message, or a fixed fallback text when that message is
                                        // empty.
                                        if (result.getCode().equals("E00003")) {
                                            IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                                        } else {
                                            if (TextUtils.isEmpty(result.getMsg())) {
                                                ((BaseActivity) mContext).showToast("操作失败，请您稍后再试。");
                                            } else {
                                                ((BaseActivity) mContext).showToast(result.getMsg());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Result<String> result) {
                                        ((BaseActivity) mContext).cancelLoading();
                                        ((BaseActivity) mContext).showToast("操作成功", new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                // The refresh waits until the success toast is
                                                // cancelled, so the user sees the result before the
                                                // view reloads.
                                                callBack.onRefreshOrderInfo();
                                            }
                                        });
                                    }
                                }, mData.getOrdNo(), (mData.getLawyerList().get(0) != null ? mData.getLawyerList().get(0) : mData.getLawyerObj()).getPrice(), remarks);
                            }
                        });
                        payDialog.show();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 企业法律顾问需要展示企业信息
     */
    public void setData(EntrustDetail data) {
        // Only order types "ESE" and "EPS" show the company block. For any other type it is GONE,
        // so company text from an earlier call is hidden rather than cleared.
        if(data.getOrdType().equals("ESE")||data.getOrdType().equals("EPS")){
            ll_enterprise_info.setVisibility(VISIBLE);
            tv_order_user_full.setText(data.getOrderInfo().getFullName());
            tv_order_user_address.setText(data.getOrderInfo().getAddress());
            tv_order_user_capital.setText(data.getOrderInfo().getRegisteredCapital()+"万元");
            tv_order_user_employee.setText(data.getOrderInfo().getEmployeesNum()+"人");
            tv_order_user_business.setText(data.getOrderInfo().getPrimaryBusiness());
        }else{
            ll_enterprise_info.setVisibility(GONE);
        }
        tv_order_username.setText(data.getOrderInfo().getUserName());
        // The phone falls back to linkPhone when userMobile is null or empty.
        tv_order_userphone.setText(TextUtils.isEmpty(data.getOrderInfo().getUserMobile())?data.getOrderInfo().getLinkPhone():data.getOrderInfo().getUserMobile());

        // This overload never offers actions: both buttons are hidden whatever the order state.
        btn_request_pay.setVisibility(GONE);
        btn_service_complete.setVisibility(GONE);

    }

    /**
     * 企业法律顾问需要展示企业信息
     */
    public void setData(AppOrderViewVo data) {
        mData = data;
        if(data.getOrdParamId().equals("ESE")||data.getOrdParamId().equals("EPS")){
            ll_enterprise_info.setVisibility(VISIBLE);
            tv_order_user_full.setText(data.getFullName());
            tv_order_user_address.setText(data.getAddress());
            tv_order_user_capital.setText(data.getRegisteredCapital()+"万元");
            tv_order_user_employee.setText(data.getEmployeesNum()+"人");
            tv_order_user_business.setText(data.getPrimaryBusiness());
        }else{
            ll_enterprise_info.setVisibility(GONE);
        }
        tv_order_username.setText(data.getUserName());
        tv_order_userphone.setText(TextUtils.isEmpty(data.getUserMobile())?data.getLinkPhone():data.getUserMobile());

        // Buttons appear only in order state 5, and every other state hides both.
        if (data.getOrdStateId() == 5) {
            // A null or zero isInstalment takes the else branch at the bottom, which offers only
            // "服务已完成".
            if (data.getIsInstalment() != null && data.getIsInstalment() != 0) {
                // When getCost and getSumCost compare equal, only the full completion button is
                // offered. Otherwise the lawyer's serviceButtonShow flag decides between
                // requesting payment and completing the current period.
                if (data.getCost() == data.getSumCost()) {
                    btn_service_complete.setVisibility(VISIBLE);
                    btn_service_complete.setText("服务已完成");
                    btn_request_pay.setVisibility(GONE);
                } else {
                    // Same lawyer lookup as the pay request: the first list entry, or lawyerObj
                    // when that entry is null.
                    LawyerOrdMap lawyer = data.getLawyerList().get(0);
                    if (lawyer == null) {
                        lawyer = data.getLawyerObj();
                    }
                    // A flag of "0" offers the payment request. Any other value offers "当期服务已完成"
                    // instead.
                    if (lawyer.getServiceButtonShow().equals("0")) {
                        btn_request_pay.setVisibility(VISIBLE);
                        btn_service_complete.setVisibility(GONE);
                    } else {
                        btn_request_pay.setVisibility(GONE);
                        btn_service_complete.setVisibility(VISIBLE);
                        btn_service_complete.setText("当期服务已完成");
                    }
                }
            } else {
                btn_service_complete.setVisibility(VISIBLE);
                btn_service_complete.setText("服务已完成");
                btn_request_pay.setVisibility(GONE);
            }
        } else {
            btn_request_pay.setVisibility(GONE);
            btn_service_complete.setVisibility(GONE);
        }
    }

    private void showServiceCompleteDialog() {
        final PromptDialog dialog = new PromptDialog(mContext);
        // The button text set in setData picks the dialog wording, so the full and periodic
        // completion cases share this one dialog and the same request.
        if (btn_service_complete.getText().equals("服务已完成")) {
            dialog.setData("该项操作表示您已提供服务成果，待用户确认（或根据规则视同确认）后，好律师平台将向您划转费用。");
        } else {
            dialog.setData("该项操作表示您已提供当期服务，待用户确认（或根据规则视同确认）后，好律师平台将向您划转当期费用");
        }
        dialog.setCallBack(new PromptDialog.Callback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                onServiceComplete();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only mData's order number is sent; the completion kind shown on the button changes the
     * dialog text alone.
     */
    private void onServiceComplete() {
        if (!((BaseActivity) mContext).isNetworkAvailable()) {
            return;
        }
        ((BaseActivity) mContext).showLoading();
        // Error and success handling match the payment request: loading is cancelled first, E00003
        // opens mobile authentication, and the refresh follows the cancelled success toast.
        OrderDao.serviceComplete(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) mContext).cancelLoading();
                if (result.getCode().equals("E00003")) {
                    IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                } else {
                    if (TextUtils.isEmpty(result.getMsg())) {
                        ((BaseActivity) mContext).showToast("操作失败，请您稍后再试。");
                    } else {
                        ((BaseActivity) mContext).showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onSuccess(Result<String> result) {
                ((BaseActivity) mContext).cancelLoading();
                ((BaseActivity) mContext).showToast("操作成功", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callBack.onRefreshOrderInfo();
                    }
                });
            }
        }, mData.getOrdNo());
    }

    /**
     * Must be set before a successful action's toast is cancelled, since both success paths call
     * it.
     */
    public void setRefreshCallback(OrderRefreshCallback callback) {
        this.callBack = callback;
    }
}
