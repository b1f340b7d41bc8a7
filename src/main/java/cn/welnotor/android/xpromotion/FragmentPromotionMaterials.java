/*
 * Runs the first step of a materials request. It loads the available material types and shows one
 * selection view per type. It then checks the choice and the reason and passes a
 * PromotersMaterialsModel to the host PromotionPlatformFillInAct. The loaded types list stays in
 * this fragment, and the second step reads the chosen items back through getSelectedMaterials, so
 * this instance must still be reachable from the host when the request is submitted.
 */
package cn.welnotor.android.xpromotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.xcommon.XLazyFragmentNew;
import cn.welnotor.android.xcustomview.PromotionMaterialsSelectView;
import cn.welnotor.android.xmodel.entity.PromotersMaterialsModel;
import cn.welnotor.android.xmodel.entity.PromotersMaterialsTypeModel;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 宣传品申领第一步：选择宣传品种类和数量、填写申领理由，下一步填写寄送信息
 */
public class FragmentPromotionMaterials extends XLazyFragmentNew {
    private static final String ARG_PARAM1 = "subTypeId";
    private static final String ARG_PARAM2 = "title";

    /**
     * Read from the arguments in onCreate; it stays 0 when no arguments were set, and next copies
     * it into the model.
     */
    private long subTypeId;
    private LinearLayout typeLayout;
    private EditText etReason;
    /**
     * Filled by initData and read by getSelectedMaterials; it is final, so the selection views and
     * the second step always work against the same list.
     */
    private final List<PromotersMaterialsTypeModel> types = new ArrayList<>();

    public static FragmentPromotionMaterials newInstance(long subTypeId, String title) {
        FragmentPromotionMaterials fragment = new FragmentPromotionMaterials();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, subTypeId);
        args.putString(ARG_PARAM2, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subTypeId = getArguments().getLong(ARG_PARAM1);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.x_fragment_promotion_materials;
    }

    @Override
    protected void initView(View view) {
        typeLayout = view.findViewById(R.id.x_promotion_materials_type_layout);
        etReason = view.findViewById(R.id.x_promotion_materials_reason);
    }

    @Override
    protected void initEvent() {
        getRootView().findViewById(R.id.x_promotion_materials_next).setOnClickListener(v -> next());
    }

    /**
     * 获取宣传品种类
     */
    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        showLoading();
        // The response is a JSON object whose "s" flag marks success and whose "d" array holds the
        // types; both the list and the layout are cleared first, so loading again does not
        // duplicate entries.
        HttpRequestUtil.stringRequestGet(UrlConstant.BASE_URL + UrlConstant.URL_VIP_PROMOTION_PROMOTERS_MATERIALS_TYPE, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                JSONObject json = new JSONObject(result.getData());
                if (json.optBoolean("s") && json.optJSONArray("d") != null) {
                    types.clear();
                    types.addAll(GsonUtil.parseArray(json.optJSONArray("d").toString(), PromotersMaterialsTypeModel.class));
                    typeLayout.removeAllViews();
                    for (PromotersMaterialsTypeModel type : types) {
                        PromotionMaterialsSelectView selectView = new PromotionMaterialsSelectView(getContext());
                        // Each view is bound to the model object held in types, and
                        // getSelectedMaterials reads the checked flag and count from those same
                        // objects.
                        selectView.setData(type);
                        typeLayout.addView(selectView);
                    }
                } else {
                    // When "m" is missing or null, a generic network error text is shown instead.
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

    /**
     * 选中的宣传品
     */
    public List<PromotersMaterialsTypeModel> getSelectedMaterials() {
        List<PromotersMaterialsTypeModel> selected = new ArrayList<>();
        for (PromotersMaterialsTypeModel type : types) {
            // A type counts as selected only when it is checked and its count is above zero, so a
            // checked type with count 0 is left out.
            if (type.isChecked() && type.getNum() > 0) {
                selected.add(type);
            }
        }
        return selected;
    }

    private void next() {
        if (getSelectedMaterials().size() == 0) {
            showToast("请选择要申领的宣传品");
            return;
        }
        if (TextUtils.isEmpty(etReason.getText())) {
            showToast("请填写申领理由");
            return;
        }
        // The model carries only the promoter id and the trimmed reason; the chosen items are not
        // copied into it, because the second step reads them again. The host must be a
        // PromotionPlatformFillInAct, since requireActivity() is cast to it.
        PromotersMaterialsModel model = new PromotersMaterialsModel();
        model.settPromoterId(subTypeId);
        model.setRequestReason(etReason.getText().toString().trim());
        ((PromotionPlatformFillInAct) requireActivity()).changeToFragment(1, model);
    }
}
