/*
 * Runs the second step of a materials request: it collects the delivery details and posts the
 * whole request. The first step's model arrives through setData and is completed with the contact
 * fields. The chosen items are read from the host activity's materialsFragment at submit time. A
 * successful response closes the host activity; a failure only shows the message and keeps the
 * form open.
 */
package cn.welnotor.android.xpromotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.xcommon.XLazyFragmentNew;
import cn.welnotor.android.xmodel.entity.PromotersMaterialsModel;
import cn.welnotor.android.xmodel.entity.PromotersMaterialsTypeModel;

import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 宣传品申领第二步：填写寄送信息并提交申领
 */
public class FragmentPromotionMaterialsExpress extends XLazyFragmentNew {
    private static final String ARG_PARAM1 = "subTypeId";
    private static final String ARG_PARAM2 = "title";

    /**
     * Set through setData before submit; if it was never set, submit creates an empty model, so no
     * reason from the first step is sent.
     */
    private PromotersMaterialsModel data;
    private EditText etPerson, etPhone, etAddress, etPostCode;

    public static FragmentPromotionMaterialsExpress newInstance(long subTypeId, String title) {
        FragmentPromotionMaterialsExpress fragment = new FragmentPromotionMaterialsExpress();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, subTypeId);
        args.putString(ARG_PARAM2, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 第一步填写的申领信息
     */
    public void setData(PromotersMaterialsModel data) {
        this.data = data;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.x_fragment_promotion_materials_express;
    }

    @Override
    protected void initView(View view) {
        etPerson = view.findViewById(R.id.x_promotion_express_person);
        etPhone = view.findViewById(R.id.x_promotion_express_phone);
        etAddress = view.findViewById(R.id.x_promotion_express_address);
        etPostCode = view.findViewById(R.id.x_promotion_express_post_code);
    }

    @Override
    protected void initEvent() {
        getRootView().findViewById(R.id.x_promotion_express_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
    }

    private void submit() {
        // Person, phone and address are required; the post code may be empty and is still sent,
        // trimmed.
        if (TextUtils.isEmpty(etPerson.getText()) || TextUtils.isEmpty(etPhone.getText()) || TextUtils.isEmpty(etAddress.getText())) {
            showToast("请填写完整的寄送信息");
            return;
        }
        if (data == null) {
            data = new PromotersMaterialsModel();
        }
        data.setReceivingPerson(etPerson.getText().toString().trim());
        data.setPhoneNo(etPhone.getText().toString().trim());
        data.setReceivingAddress(etAddress.getText().toString().trim());
        data.setPostCode(etPostCode.getText().toString().trim());

        RequestParams params = new RequestParams();
        // Everything goes out as form parameters together with the login token "k"; the values
        // come from the model, so they are the trimmed inputs just stored.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("receivingPerson", data.getReceivingPerson());
        params.put("phoneNo", data.getPhoneNo());
        params.put("receivingAddress", data.getReceivingAddress());
        params.put("postCode", data.getPostCode());
        params.put("requestReason", data.getRequestReason());
        // The host must be a PromotionPlatformFillInAct; if its materialsFragment is null, the
        // items parameter is left out entirely.
        FragmentPromotionMaterials materials = ((PromotionPlatformFillInAct) requireActivity()).materialsFragment;
        if (materials != null) {
            // 宣传品按 “种类id:数量” 逗号连接
            StringBuilder items = new StringBuilder();
            List<PromotersMaterialsTypeModel> selected = materials.getSelectedMaterials();
            // For selected types with ids 3 and 7 and counts 2 and 1, the loop builds "3:2,7:1"; a
            // comma is added only before the second and later entries.
            for (int i = 0; i < selected.size(); i++) {
                items.append(i > 0 ? "," : "").append(selected.get(i).getId()).append(":").append(selected.get(i).getNum());
            }
            params.put("items", items.toString());
        }
        showLoading();
        HttpRequestUtil.stringRequestPost(UrlConstant.BASE_URL + UrlConstant.URL_VIP_PROMOTION_PROMOTERS_MATERIALS_APPLY, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                JSONObject json = new JSONObject(result.getData());
                // The "s" flag decides success; on success the whole host activity finishes, which
                // closes both steps.
                if (json.optBoolean("s")) {
                    showToast("申领已提交");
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
