/*
 * Collects a lawyer-cooperation bidding order and submits it through OrderDao.saveBiddingOrder.
 * onCreate reads the order type, product, optional lawyer, sub-product and buy price from the
 * intent. Tapping the place field loads areas from LawyerDao and opens SelectTypeActivity, whose
 * reply fills province, city and placeName in onActivityResult. submit checks that a matter and a
 * place exist, converts the budget to fen and posts everything with the login token; on a true s
 * flag it opens HzOrderDetialAcrivity with the returned order number and closes.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.SelectTypeActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 律师合作下单：填写合作事项、要求、地点和预算，提交竞标单；成功后进入订单详情等待律师报价
 */
public class TenderOrderAct extends BaseTitleActivity {

    private TextView tv_title, tv_prompt, tv_place;
    private EditText et_matter, et_requirement, et_min_price, et_max_price;
    /**
     * Copied from the intent in onCreate; subprdId and buy are sent only when non-empty.
     */
    private String orderType, prdId, subprdId, subprdName, buy;
    /**
     * 0 when the intent has no lawyerId, and then submit leaves the lawyer field out.
     */
    private long lawyerId;
    /**
     * Empty until a place is picked, and submit refuses to post while province is empty.
     */
    private String province, city, placeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.x_activity_tender_order);
        Intent intent = getIntent();
        // Falls back to 律师合作 when the intent gives no title.
        setTitleText(TextUtils.isEmpty(intent.getStringExtra("orderTitle")) ? "律师合作" : intent.getStringExtra("orderTitle"));
        orderType = intent.getStringExtra("orderType");
        lawyerId = intent.getLongExtra("lawyerId", 0);
        // A missing prdId becomes the string "0", which is still sent as productId.
        prdId = "" + intent.getLongExtra("prdId", 0);
        subprdId = intent.getStringExtra("subprdId");
        subprdName = intent.getStringExtra("subprdName");
        buy = intent.getStringExtra("buy");

        tv_title = findViewById(R.id.x_tender_order_title);
        tv_prompt = findViewById(R.id.x_tender_order_prompt);
        tv_place = findViewById(R.id.x_tender_order_place);
        et_matter = findViewById(R.id.x_tender_order_matter);
        et_requirement = findViewById(R.id.x_tender_order_requirement);
        et_min_price = findViewById(R.id.x_tender_order_min_price);
        et_max_price = findViewById(R.id.x_tender_order_max_price);
        // The sub-product name takes precedence over the order title as the heading.
        tv_title.setText(TextUtils.isEmpty(subprdName) ? intent.getStringExtra("orderTitle") : subprdName);
        String prompt = intent.getStringExtra("prompt");
        tv_prompt.setVisibility(TextUtils.isEmpty(prompt) ? View.GONE : View.VISIBLE);
        tv_prompt.setText(prompt);
        tv_place.setOnClickListener(v -> selectPlace());
        findViewById(R.id.x_tender_order_submit).setOnClickListener(v -> submit());
    }

    /**
     * 选择服务地点（SelectTypeActivity 以 SpecialService 返回省市）
     */
    private void selectPlace() {
        // Loading is cancelled in both callbacks, whichever way the area request ends.
        showLoading();
        LawyerDao.getLawyerAreas(new UIHandler<List<PPSType>>() {
            @Override
            public void onSuccess(Result<List<PPSType>> result) {
                cancelLoading();
                Intent intent = new Intent(TenderOrderAct.this, SelectTypeActivity.class);
                // The cast selects the Serializable putExtra overload so the picker receives the
                // areas as a list.
                intent.putExtra("data", (ArrayList<PPSType>) result.getData());
                intent.putExtra("TypeNo", SelectTypeActivity.SpecialService);
                startActivityForResult(intent, SelectTypeActivity.SpecialService);
            }

            @Override
            public void onError(Result<List<PPSType>> result) {
                cancelLoading();
                showToast(result.getMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports a selection through the result code, so only resultCode is checked; a
        // null intent means nothing was chosen.
        if (resultCode == SelectTypeActivity.SpecialService && data != null) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            // Shown and later sent as tradingPlace: the province name and city name joined by a
            // space.
            placeName = data.getStringExtra("provinceName") + " " + data.getStringExtra("cityName");
            tv_place.setText(placeName);
        }
    }

    private void submit() {
        // Matter is checked first, then place; the first failure shows a toast and nothing is
        // sent.
        String matter = et_matter.getText().toString().trim();
        if (TextUtils.isEmpty(matter)) {
            showToast("请填写合作事项");
            return;
        }
        if (TextUtils.isEmpty(province)) {
            showToast("请选择服务地点");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("orderType", orderType);
        params.put("productId", prdId);
        if (lawyerId != 0) {
            params.put("lawyerId", lawyerId);
        }
        if (!TextUtils.isEmpty(subprdId)) {
            params.put("subProductId", subprdId);
        }
        params.put("matter", matter);
        params.put("requirement", et_requirement.getText().toString().trim());
        params.put("province", province);
        params.put("city", city);
        params.put("tradingPlace", placeName);
        // 预算按元填写，以分提交
        try {
            if (!TextUtils.isEmpty(et_min_price.getText())) {
                params.put("minPrice", Math.round(Double.parseDouble(et_min_price.getText().toString()) * 100));
            }
            if (!TextUtils.isEmpty(et_max_price.getText())) {
                params.put("maxPrice", Math.round(Double.parseDouble(et_max_price.getText().toString()) * 100));
            }
        } catch (NumberFormatException e) {
            showToast("请填写正确的预算");
            return;
        }
        // buy, when present, is passed through unchanged as price.
        if (!TextUtils.isEmpty(buy)) {
            params.put("price", buy);
        }
        showLoading();
        OrderDao.saveBiddingOrder(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                // The response body is JSON: s is the success flag, d the new order number handed
                // to the detail screen, m an optional server message.
                JSONObject json = new JSONObject(result.getData());
                if (json.optBoolean("s")) {
                    showToast("发布成功，请等待律师报价");
                    Intent intent = new Intent(TenderOrderAct.this, HzOrderDetialAcrivity.class);
                    intent.putExtra("orderNo", json.optString("d"));
                    startActivity(intent);
                    // finish removes this form, so going back from the detail screen does not
                    // return to it.
                    finish();
                } else {
                    showToast(TextUtils.isEmpty(json.optString("m")) ? "发布失败，请稍后再试" : json.optString("m"));
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                showToast(result.getMsg());
            }
        }, params);
    }
}
