/*
 * Shows a payment confirmation for an order and submits it with OrderDao.ConfirmPayInfo. onCreate
 * keeps the fields the request needs and fills the screen from the intent: title, type, matter,
 * selected lawyer and the amount in yuan. pay posts the order number, the amount in fen and the
 * optional quotation id, cost type and remark. It closes the screen only when the response's s
 * flag is true.
 */
package cn.welnotor.android.xpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 订单付款确认（委托律师合作报价、补律师费/第三方费用）：展示订单、律师和金额，确认后向订单服务提交付款
 * 金额 orderPrice 为元，orderPrice2 为分
 */
public class LawyerLetterPay extends BaseTitleActivity {

    /**
     * orderPrice2 is the fen amount sent as price; liuyan is both the fallback matter text and the
     * remark.
     */
    private String orderNo, orderQuotationId, orderPrice2, liuyan;
    /**
     * 0 when the intent has none, and then it is not sent.
     */
    private int costType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.x_activity_lawyer_letter_pay);
        setTitleText("确认付款");
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        orderQuotationId = intent.getStringExtra("orderQuotationId");
        orderPrice2 = intent.getStringExtra("orderPrice2");
        liuyan = intent.getStringExtra("liuyan");
        costType = intent.getIntExtra("costType", 0);
        SearchLawyerResult lawyer = (SearchLawyerResult) intent.getSerializableExtra("selectlawyer");

        ((TextView) findViewById(R.id.x_pay_order_title)).setText(intent.getStringExtra("orderTitle"));
        ((TextView) findViewById(R.id.x_pay_order_type)).setText(intent.getStringExtra("orderType"));
        ((TextView) findViewById(R.id.x_pay_order_matter)).setText(TextUtils.isEmpty(intent.getStringExtra("hzTitle")) ? liuyan : intent.getStringExtra("hzTitle"));
        ((TextView) findViewById(R.id.x_pay_lawyer_name)).setText(lawyer == null || lawyer.getLawyerName() == null ? "" : lawyer.getLawyerName());
        ((TextView) findViewById(R.id.x_pay_price)).setText("¥ " + intent.getStringExtra("orderPrice"));
        findViewById(R.id.x_pay_btn).setOnClickListener(v -> pay());
    }

    private void pay() {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("orderNo", orderNo);
        params.put("price", orderPrice2);
        // Optional fields are added only when set, so the server sees them absent rather than
        // empty or zero.
        if (!TextUtils.isEmpty(orderQuotationId)) {
            params.put("orderQuotationId", orderQuotationId);
        }
        if (costType != 0) {
            params.put("costType", costType);
        }
        if (!TextUtils.isEmpty(liuyan)) {
            params.put("remark", liuyan);
        }
        showLoading();
        OrderDao.ConfirmPayInfo(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                JSONObject json = new JSONObject(result.getData());
                // On failure the server's m message is shown, or a generic text when it is empty,
                // and the screen stays open so the user can try again.
                if (json.optBoolean("s")) {
                    showToast("付款成功");
                    finish();
                } else {
                    showToast(TextUtils.isEmpty(json.optString("m")) ? "付款失败，请稍后再试" : json.optString("m"));
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                showToast(result.getMsg());
            }
        });
    }
}
