/*
 * Serves one input form for two jobs, chosen by the "param" argument. When param equals the
 * shop-binding label, the input is a shop management number, posted with subTypeId to bind the
 * shop. For any other value, including null, param is taken as an invitation code, the input is a
 * phone number, and the device's SMS app opens with a prefilled invitation link. Both paths finish
 * the host activity, the binding path only after the server reports success.
 */
package cn.welnotor.android.xpromotion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.xcommon.XLazyFragmentNew;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 推广平台填写：“绑定店铺”时填写店铺管理号提交绑定；
 * 否则参数为邀请码，填写手机号后以短信发送邀请注册链接
 */
public class FragmentPromotionPageInput extends XLazyFragmentNew {
    private static final String ARG_PARAM1 = "subTypeId";
    private static final String ARG_PARAM2 = "param";

    private long subTypeId;
    private String param;
    private EditText etInput;

    public static FragmentPromotionPageInput newInstance(long subTypeId, String param) {
        FragmentPromotionPageInput fragment = new FragmentPromotionPageInput();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, subTypeId);
        args.putString(ARG_PARAM2, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subTypeId = getArguments().getLong(ARG_PARAM1);
            param = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Calling equals on the literal returns false for a null param, so a missing argument selects
     * the invitation mode.
     */
    private boolean isBindShop() {
        return "绑定店铺".equals(param);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.x_fragment_promotion_page_input;
    }

    @Override
    protected void initView(View view) {
        etInput = view.findViewById(R.id.x_promotion_input_et);
        TextView tvLabel = view.findViewById(R.id.x_promotion_input_label);
        // The label, hint and keyboard are set here from the mode; submit later reuses the hint as
        // its empty-input message.
        if (isBindShop()) {
            tvLabel.setText("店铺管理号");
            etInput.setHint("请输入店铺管理号");
        } else {
            tvLabel.setText("手机号");
            etInput.setHint("请输入被邀请人的手机号");
            etInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Override
    protected void initEvent() {
        getRootView().findViewById(R.id.x_promotion_input_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
    }

    private void submit() {
        String input = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            // An empty phone field, for example, shows the hint "请输入被邀请人的手机号" as a toast.
            showToast(etInput.getHint().toString());
            return;
        }
        if (!isBindShop()) {
            // 短信邀请：链接带上邀请码
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + input));
            // ACTION_SENDTO with an smsto: URI addresses the message to the typed number, and the
            // sms_body extra prefills the text, whose link ends with qrcode= followed by the
            // invitation code.
            intent.putExtra("sms_body", "邀请您注册好律师：" + UrlConstant.BASE_DOMAIN_NAME_M + "/getUser/sms.html?qrcode=" + param);
            startActivity(intent);
            // The activity finishes right after handing off to the SMS app, without knowing
            // whether the message was sent.
            requireActivity().finish();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        // The binding request sends the token, the typed number as manageNumber, and subTypeId
        // from the arguments, which is 0 if none were set.
        params.put("manageNumber", input);
        params.put("subTypeId", subTypeId);
        showLoading();
        HttpRequestUtil.stringRequestPost(UrlConstant.BASE_URL + UrlConstant.URL_VIP_PROMOTION_BIND_SHOP_MANAGE_NUM, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                JSONObject json = new JSONObject(result.getData());
                // Only "s" true counts as bound; otherwise the server's "m" or a generic network
                // error is shown and the form stays open.
                if (json.optBoolean("s")) {
                    showToast("绑定成功");
                    requireActivity().finish();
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
