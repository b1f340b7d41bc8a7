/*
 * Shows the signed-in user's promoter profile and lets them share their invitation code. initData
 * fetches the profile with the login token, parses the JSON reply into a PromotersProfileModel and
 * switches sections on or off by promoter type and application status. showNoContent flips between
 * the profile scroll view and an empty placeholder, both at start and on every failure. The parsed
 * profile and the share link built from it are kept in fields, and the click handler reads them
 * later for sharing, the QR dialog and the guide page. Clicks also open the apply, fill-in and web
 * screens.
 */
package cn.welnotor.android.xpromotion;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewAct2;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.xcommon.XLazyFragmentNew;
import cn.welnotor.android.xmodel.entity.PromotersProfileModel;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Lazy-loading fragment. The base class is given initView, initData, initEvent and
 * getContentViewId as its hooks, plus the layout that the ButterKnife-bound views below come from.
 */
public class FragmentPromotersProfiles extends XLazyFragmentNew {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_adv_promoter_type)
    TextView tvAdvPromoterType;
    @BindView(R.id.rl_how_to_popularize)
    RelativeLayout rlHowToPopularize;
    @BindView(R.id.tv_adv_promoter_online_invitation_code)
    TextView tvAdvPromoterOnlineInvitationCode;
    @BindView(R.id.ll_adv_promoter_share_code_to_wx)
    LinearLayout llAdvPromoterShareCodeToWx;
    @BindView(R.id.ll_adv_promoter_share_code_to_qq)
    LinearLayout llAdvPromoterShareCodeToQq;
    @BindView(R.id.ll_adv_promoter_share_code_to_wb)
    LinearLayout llAdvPromoterShareCodeToWb;
    @BindView(R.id.ll_adv_promoter_share_code_to_qqkj)
    LinearLayout llAdvPromoterShareCodeToQqkj;
    @BindView(R.id.ll_adv_promoter_share_code_to_ewm)
    LinearLayout llAdvPromoterShareCodeToEwm;
    @BindView(R.id.rl_publicity_apply)
    RelativeLayout rlPublicityApply;
    @BindView(R.id.tv_adv_promoter_binding_shop_id)
    TextView tvAdvPromoterBindingShopId;
    @BindView(R.id.tv_adv_promoter_binding_shop_id_layout)
    RelativeLayout tvAdvPromoterBindingShopIdLayout;

    @BindView(R.id.ll_btn_adv_promoter_apply)
    LinearLayout llBtnAdvPromoterApply;
    @BindView(R.id.tv_btn_adv_promoter_find_causes)
    TextView tvBtnAdvPromoterFindCauses;
    @BindView(R.id.tv_adv_promoter_apply_result)
    TextView tvAdvPromoterApplyResult;
    @BindView(R.id.ll_adv_promoter_apply_status)
    LinearLayout llAdvPromoterApplyStatus;
    @BindView(R.id.tv_btn_adv_promoter_re_apply)
    TextView tvBtnAdvPromoterReApply;
    @BindView(R.id.ll_adv_promoter_re_apply_btn)
    LinearLayout llAdvPromoterReApplyBtn;
    @BindView(R.id.ll_adv_promoter_scrollview)
    ScrollView llAdvPromoterScrollview;
    @BindView(R.id.offline_code_grid_view)
    GridView offlineCodeGridView;
    @BindView(R.id.offline_code_grid_view_layout)
    LinearLayout offline_code_grid_view_layout;
    List<String> qrCodesString = new ArrayList<>();
    ArrayAdapter<String> mAdapter;
    @BindView(R.id.tv_tips1)
    TextView tv_tips1;
    @BindView(R.id.tv_tips2)
    TextView tv_tips2;

    /**
     * Set only when a reply parses into a non-null model. The QR and guide click branches read its
     * invitation code.
     */
    private PromotersProfileModel promoters;
    /**
     * 绑定店铺
     */
    private String strBindingId =
            "如果您是通过我们的线下推广人员成为店铺推广人的，请点击 <u><font color=#3078ED>这里绑定店铺管理号</font></u>";

    /**
     * 分享设置
     */
    private String shareUrl = UrlConstant.BASE_DOMAIN_NAME_M + "/getUser/getUserLogin.html" + "?code=";
    /**
     * Title, preview text and image URL are the same for every platform; only the platform name
     * and shareUrl change between share calls.
     */
    private String shareTitle = "找律师，就上法友在线！现在注册，免费获得黄金VIP会员！";
    private String sharePreview = "法友在线，全球24小时律师在线服务平台。现在注册，限时免费获得黄金VIP会员，价值888元福利等您来拿！";
    private String shareImg = UrlConstant.URL_SHARE_IMAGE;

    /**
     * Host activity, cast in onActivityCreated; used for toasts, sharing and dialogs.
     */
    private PromotionPlatformAct mActivity;
    private String mParam1;
    private String mParam2;
    private View view;
    /**
     * Puts both params in the arguments Bundle rather than in fields, because Android restores a
     * fragment's arguments when it recreates the fragment.
     */
    public static FragmentPromotersProfiles newInstance(String param1, String param2) {
        FragmentPromotersProfiles fragment = new FragmentPromotersProfiles();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View v) {
        // Starts on the placeholder so no empty profile shows before the request answers.
        showNoContent(0);
    }

    @Override
    protected void initData() {
        // The loading indicator is dismissed in onNext and onError. onComplete does nothing, so a
        // stream that completed with no item would leave it showing.
        showLoading();
        HttpRetrofitHelper.getInstance()
                .getApiServes()
                .getPromoterInfo(LoginManager.getInstance().getUserEntity().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand, so the Flowable sends the reply as soon as it arrives
                        // instead of waiting for requests.
                        s.request(Long.MAX_VALUE);
                    }
                    @Override
                    public void onNext(String json) {
                        cancelLoading();
                        LDebug.o(FragmentPromotersProfiles.this, "-----------------------------------getPromoterInfo.onNext = " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Success needs "s" present and true and "d" non-null. For
                            // {"s":false,"m":"busy"}, control drops to the else below and toasts
                            // "busy".
                            if (!jsonObject.isNull("s") && jsonObject.optBoolean("s") && !jsonObject.isNull("d")) {
                                // getJSONObject throws if "d" is not an object or "promoter" is
                                // missing. That exception lands in the catch and shows the
                                // placeholder.
                                JSONObject jsonObject_d = new JSONObject(jsonObject.getJSONObject("d").toString());
                                promoters = GsonUtil.fromJson(jsonObject_d.getJSONObject("promoter").toString(), PromotersProfileModel.class);
                                if (promoters != null) {
                                    showNoContent(1);
                                    // Type 0 shows the bind-shop link, the apply button and the
                                    // second tip. Type 1 instead shows the publicity entry, the
                                    // offline code grid and the first tip. Views for any other
                                    // type keep their layout defaults.
                                    if (promoters.getPromoterType() == 0) {//普通推广人
                                        tvAdvPromoterType.setText("普通推广人");
                                        rlPublicityApply.setVisibility(View.GONE);
                                        offline_code_grid_view_layout.setVisibility(View.GONE);
                                        tvAdvPromoterBindingShopIdLayout.setVisibility(View.VISIBLE);
                                        llBtnAdvPromoterApply.setVisibility(View.VISIBLE);
                                        tv_tips2.setVisibility(View.VISIBLE);

                                    } else if (promoters.getPromoterType() == 1) {//高级推广人
                                        tvAdvPromoterType.setText("高级推广人");
                                        rlPublicityApply.setVisibility(View.VISIBLE);
                                        offline_code_grid_view_layout.setVisibility(View.VISIBLE);
                                        tvAdvPromoterBindingShopIdLayout.setVisibility(View.GONE);
                                        llBtnAdvPromoterApply.setVisibility(View.GONE);
                                        tv_tips1.setVisibility(View.VISIBLE);

                                    }
                                    // Appends the code to the base link; for code "AB12" the link
                                    // ends in "?code=AB12".
                                    shareUrl += promoters.getOnlineInvitationCode();
                                    tvAdvPromoterOnlineInvitationCode.setText(promoters.getOnlineInvitationCode());

                                    // Status 1 is pending review. It shows the status panel with
                                    // the waiting text and hides the re-apply button. It does not
                                    // match any branch of the chain below.
                                    if (promoters.getStatus() == 1) {//待审核
                                        llAdvPromoterApplyStatus.setVisibility(View.VISIBLE);
                                        llAdvPromoterReApplyBtn.setVisibility(View.GONE);
                                        tvAdvPromoterApplyResult.setText("您的高级推广人申请已提交，我们将在2个工作日内完成审核，请您耐心等待。");
                                    }
                                    // Status 2 and 0 hide the status panel. Status 3, rejected,
                                    // shows it with the re-apply button.
                                    if (promoters.getStatus() == 2) {
                                        llAdvPromoterApplyStatus.setVisibility(View.GONE);
                                    } else if (promoters.getStatus() == 3) {//拒绝申请
                                        llAdvPromoterApplyStatus.setVisibility(View.VISIBLE);
                                        llAdvPromoterReApplyBtn.setVisibility(View.VISIBLE);
                                        tvAdvPromoterApplyResult.setText("您的高级推广人申请未能通过审核");
                                    }else if (promoters.getStatus() == 0) {
                                        llAdvPromoterApplyStatus.setVisibility(View.GONE);
                                    }

                                    // The grid gets an adapter only for a non-empty list. Each
                                    // code becomes one text item using the x_rc_item_text_message
                                    // layout.
                                    if (promoters.getQrCodesString() != null && promoters.getQrCodesString().size() > 0) {
                                        mAdapter = new ArrayAdapter<>(getContext(),
                                                R.layout.x_rc_item_text_message, promoters.getQrCodesString());

                                        offlineCodeGridView.setAdapter(mAdapter);
                                    }
                                } else {
                                    // A reply that parsed but gave a null model is treated like a
                                    // network failure.
                                    showNoContent(0);
                                    mActivity.showToast("网络连接不稳定，请稍后重试");
                                }
                            } else {
                                showNoContent(0);
                                // Uses the server's "m" message when present, otherwise a generic
                                // network error.
                                mActivity.showToast(!jsonObject.isNull("m") ? jsonObject.optString("m") : "网络错误");
                            }
                        } catch (Exception e) {
                            showNoContent(0);
                            mActivity.showToast("网络连接不稳定，请稍后重试");
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // Transport failures show the placeholder and a toast, then dismiss the
                        // loading indicator.
                        t.printStackTrace();
                        showNoContent(0);
                        mActivity.showToast("网络连接不稳定，请稍后重试");
                        cancelLoading();
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.x_fragment_promotion_user_profiles;
    }

    /**
     * 0 显示无内容页，其他值显示资料内容
     */
    private void showNoContent (int state){

        // 0 shows the no_content view from the root layout and hides the profile. Any other value,
        // such as the 1 sent after a good parse, does the reverse.
        if(state == 0){
            llAdvPromoterScrollview.setVisibility(View.GONE);
            getRootView().findViewById(io.rong.recognizer.R.id.no_content).setVisibility(View.VISIBLE);
        }else {
            llAdvPromoterScrollview.setVisibility(View.VISIBLE);
            getRootView().findViewById(io.rong.recognizer.R.id.no_content).setVisibility(View.GONE);
        }

    }
    @Override
    public void onActivityCreated (Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // The host must be a PromotionPlatformAct, or this cast throws ClassCastException.
        mActivity = (PromotionPlatformAct) getActivity();
        // Renders the underlined, coloured link markup held in strBindingId.
        tvAdvPromoterBindingShopId.setText(Html.fromHtml(strBindingId));
    }

    /**
     * 申请 高级推广人
     */
    private void requestAdvPromoters() {
        // The "from" extra set to "upgrade" tells the apply screen how it was opened.
        Intent intent = new Intent(getActivity(), PromotionPlatformApplyAdvAct.class);
        intent.putExtra("from", "upgrade");
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler for every clickable view, routed by view id. The annotation lists the ids as raw
     * integers.
     */
    @OnClick({2131298488, 2131300894, 2131300895, 2131300849, 2131300848, 2131300846, 2131298472, 2131298470,
            2131298471, 2131298469, 2131298473, 2131300104, 2131300076})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //高级推广人
            case R.id.rl_publicity_apply:
                // Opens the fill-in screen with mode 2 and the logged-in user's id.
                PromotionPlatformFillInAct.invoke(getActivity(), 2, LoginManager.getInstance().getUserEntity().getId());
                break;

            //绑定店铺ID
            case R.id.tv_adv_promoter_binding_shop_id:
                // Same screen with mode 1 and a fixed id of 1.
                PromotionPlatformFillInAct.invoke(getActivity(), 1, 1L);
                break;
            //成为高级推广人
            case R.id.ll_btn_adv_promoter_apply:
            // Apply and re-apply open the same apply screen.
            case R.id.tv_btn_adv_promoter_re_apply:
                requestAdvPromoters();
                break;

            case R.id.ll_adv_promoter_share_code_to_wx:
                // The four share branches differ only in the platform name constant. All of them
                // send shareUrl, which includes the invitation code only after a profile has
                // loaded.
                ShareUtils.share(Wechat.NAME, shareUrl, shareTitle, shareImg, sharePreview, mActivity);
                break;
            case R.id.ll_adv_promoter_share_code_to_qq:
                ShareUtils.share(QQ.NAME, shareUrl, shareTitle, shareImg, sharePreview, mActivity);
                break;
            case R.id.ll_adv_promoter_share_code_to_wb:
                ShareUtils.share(SinaWeibo.NAME, shareUrl, shareTitle, shareImg, sharePreview, mActivity);
                break;
            case R.id.ll_adv_promoter_share_code_to_qqkj:
                ShareUtils.share(QZone.NAME, shareUrl, shareTitle, shareImg, sharePreview, mActivity);
                break;
            //线上邀请码
            case R.id.ll_adv_promoter_share_code_to_ewm:
                // Uses the server's QR image URL when it is non-empty. Otherwise it builds one
                // from the invitation code, e.g. ".../popularize/getQrCode?inviteCode=AB12".
                String myImage=!TextUtils.isEmpty(promoters.getQrCode()) ? promoters.getQrCode()
                        : UrlConstant.BASE_URL + "popularize/getQrCode?inviteCode=" + promoters.getOnlineInvitationCode();
                DialogUtil.showHasImgDialogNew(mActivity, "除分享链接外，您还可以将二维码打印出来，在线邀请他人扫码注册哦", myImage);
                break;

            //如何推广赚钱
            case R.id.rl_how_to_popularize:
                // Opens the guide page with the invitation code both in the URL query and as a
                // separate "qrcode" extra.
                Intent intentHowPush = new Intent(getActivity(), WebViewAct2.class);
                intentHowPush.putExtra("url", UrlConstant.BASE_DOMAIN_NAME_M + "/getUser/ppt.html" +
                        "?qrcode=" + promoters.getOnlineInvitationCode() + "&comeFrom=APP");
                intentHowPush.putExtra("title", "推广赚钱");
                intentHowPush.putExtra("qrcode", promoters.getOnlineInvitationCode());
                startActivity(intentHowPush);
                break;
            default:
                break;
        }
    }
}
