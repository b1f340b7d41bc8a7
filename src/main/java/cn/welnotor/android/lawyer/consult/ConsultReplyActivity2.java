/*
 * Lets a lawyer send one text reply on a bid order and returns RESULT_OK once the server confirms
 * it. Each invoke overload packs its arguments into Intent extras. onCreate reads them back into
 * fields and decides whether the price box is shown, and submit uses that state to choose one of
 * three endpoints. A price is sent only when the price box is visible, which happens only when the
 * caller set isOffer. Without a price box, isOrder chooses between a supplementary note keyed by
 * id and a comment keyed by order id and replyId.
 */
package cn.welnotor.android.lawyer.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 竞标单的文字回复：律师提交报价（带价格）、补充说明，或对报价留言。成功后以 RESULT_OK 返回，上一页据此刷新。
 */
public class ConsultReplyActivity2 extends BaseTitleActivity {

    /**
     * Holds the order id for offers and comments, or the bid content id for supplementary notes.
     * It comes from the "id" extra and is null if that extra is absent.
     */
    private String id;
    /**
     * Holds the offer id that is sent only with a comment. It reads as 0 when the extra is
     * missing.
     */
    private long replyId;
    /**
     * Chooses the pursue endpoint over the comment endpoint on the text-only path. It defaults to
     * true when absent.
     */
    private boolean isOrder;
    /**
     * Sent as isAnonymous on every request, whichever endpoint is used. It defaults to true.
     */
    private boolean isanonym;
    /**
     * Price bounds in yuan, read as -1 when absent. A negative min or a non-positive max leaves
     * that side unchecked.
     */
    private long minPrice, maxPrice;
    private EditText etPrice, etContent;

    /**
     * 提交报价：replyId 为 -1，价格限定在 minPrice~maxPrice（元，小于 0 表示不限）
     */
    public static void invoke(Activity act, String title, String orderId, long replyId, boolean isOrder, boolean isanonym,
                              long minPrice, long maxPrice, String orderType) {
        Intent intent = new Intent(act, ConsultReplyActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra("id", orderId);
        intent.putExtra("replyId", replyId);
        intent.putExtra("isOrder", isOrder);
        intent.putExtra("isanonym", isanonym);
        // Only this overload sets isOffer. That flag is the sole thing that keeps the price field
        // visible in onCreate.
        intent.putExtra("isOffer", true);
        intent.putExtra("minPrice", minPrice);
        intent.putExtra("maxPrice", maxPrice);
        intent.putExtra("orderType", orderType);
        // The caller receives RESULT_OK only after a successful submit. Leaving any other way
        // keeps the default cancelled result.
        act.startActivityForResult(intent, 0);
    }

    /**
     * isOrder 为 true 时 id 是竞标单内容的 id（补充说明），否则 id 是订单 id、replyId 是报价 id（留言）
     */
    public static void invoke(Activity act, String title, String id, long replyId, boolean isOrder, boolean isanonym) {
        Intent intent = new Intent(act, ConsultReplyActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("replyId", replyId);
        intent.putExtra("isOrder", isOrder);
        intent.putExtra("isanonym", isanonym);
        // This overload sends no minPrice or maxPrice extras, so onCreate reads -1 for both.
        act.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_consult_reply2);
        Intent intent = getIntent();
        setTitleText(intent.getStringExtra("title"));
        id = intent.getStringExtra("id");
        replyId = intent.getLongExtra("replyId", 0);
        isOrder = intent.getBooleanExtra("isOrder", true);
        isanonym = intent.getBooleanExtra("isanonym", true);
        minPrice = intent.getLongExtra("minPrice", -1);
        maxPrice = intent.getLongExtra("maxPrice", -1);
        etPrice = (EditText) findViewById(R.id.et_reply2_price);
        etContent = (EditText) findViewById(R.id.et_reply2_content);
        // The hint shows a range only when both bounds are set; for example, min 100 and max 500
        // give 报价（元）：100~500. With max 0 the field stays visible but shows no range hint.
        if (intent.getBooleanExtra("isOffer", false)) {
            if (minPrice >= 0 && maxPrice > 0) {
                etPrice.setHint("报价（元）：" + minPrice + "~" + maxPrice);
            }
        } else {
            // Hiding the field is what sends submit down the text-only branch, because submit
            // checks visibility rather than the isOffer extra.
            etPrice.setVisibility(View.GONE);
        }
        findViewById(R.id.bt_reply2_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Builds the shared params (token, trimmed content, anonymity), then validates and picks the
     * URL per branch, then posts. Invalid input returns early with a toast, before any loading
     * indicator is shown.
     */
    private void submit() {
        String content = etContent.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("content", content);
        params.put("isAnonymous", isanonym);
        String url;
        if (etPrice.getVisibility() == View.VISIBLE) {
            long price;
            try {
                // Only whole yuan parse. An empty box or a decimal such as 12.5 throws
                // NumberFormatException and shows the amount toast.
                price = Long.parseLong(etPrice.getText().toString().trim());
            } catch (NumberFormatException e) {
                showToast("请输入正确金额");
                return;
            }
            // With min 100 and max 500, an entry of 50 or 600 is rejected and 300 passes. With
            // both bounds at -1, any parsed value passes.
            if ((minPrice >= 0 && price < minPrice) || (maxPrice > 0 && price > maxPrice)) {
                showToast("报价需在" + minPrice + "~" + maxPrice + "元之间");
                return;
            }
            // The offer branch does not require content, so an empty string is sent as it is.
            url = UrlConstant.URL_ORDER_TENDER_LAWYER_OFFER;
            params.put("orderId", id);
            // 金额以分提交
            params.put("price", price * 100);
        } else {
            // Both text branches require content. Input made only of whitespace is empty after
            // trim and is rejected.
            if (TextUtils.isEmpty(content)) {
                showToast("请输入内容");
                return;
            }
            if (isOrder) {
                url = UrlConstant.URL_ORDER_TENDER_PURSUE;
                params.put("id", id);
            } else {
                url = UrlConstant.URL_ORDER_TENDER_BIDDING_COMMENT;
                params.put("orderId", id);
                params.put("replyId", replyId);
            }
        }
        // Loading starts only after validation passes, and each of the two callbacks cancels it.
        showLoading();
        HttpRequestUtil.stringRequestPost(url, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                // The body is parsed as JSON, and a body that is not JSON throws out of onSuccess.
                // The "m" field is shown as a toast whatever the outcome.
                JSONObject json = new JSONObject(result.getData());
                showToast(json.optString("m"));
                // Only "s" true closes the screen with RESULT_OK. When it is false, the user stays
                // on the screen with their input intact and can resubmit.
                if (json.optBoolean("s")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                // On error the message from Result is shown and the screen stays open for another
                // try.
                showToast(result.getMsg());
            }
        }, HttpHelper.getRequestParams(params));
    }
}
