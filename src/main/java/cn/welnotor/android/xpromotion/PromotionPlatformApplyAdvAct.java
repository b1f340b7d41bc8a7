package cn.welnotor.android.xpromotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 申请成为高级推广人（extra "from"：upgrade 升级申请）
 */
public class PromotionPlatformApplyAdvAct extends BaseTitleActivity {

    private EditText etName, etPhone, etAddress, etReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.x_activity_promotion_apply_adv);
        setTitleText("申请高级推广人");
        etName = findViewById(R.id.x_apply_adv_name);
        etPhone = findViewById(R.id.x_apply_adv_phone);
        etAddress = findViewById(R.id.x_apply_adv_address);
        etReason = findViewById(R.id.x_apply_adv_reason);
        findViewById(R.id.x_apply_adv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        if (TextUtils.isEmpty(etName.getText()) || TextUtils.isEmpty(etPhone.getText()) || TextUtils.isEmpty(etAddress.getText())) {
            showToast("请填写完整的申请信息");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("name", etName.getText().toString().trim());
        params.put("phoneNo", etPhone.getText().toString().trim());
        params.put("shopAddress", etAddress.getText().toString().trim());
        params.put("requestReason", etReason.getText().toString().trim());
        params.put("from", getIntent().getStringExtra("from"));
        showLoading();
        HttpRequestUtil.stringRequestPost(UrlConstant.BASE_URL + UrlConstant.URL_VIP_PROMOTION_PROMOTERS_SENIOR_APPLY, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                JSONObject json = new JSONObject(result.getData());
                if (json.optBoolean("s")) {
                    showToast("申请已提交，我们将在2个工作日内完成审核");
                    finish();
                } else {
                    showToast(json.isNull("m") ? "网络错误" : json.optString("m"));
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
