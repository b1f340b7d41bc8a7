/*
 * Renders one lawyer's quotation reply on a tender order as a LinearLayout row, and handles the
 * row's actions. init inflates the layout, caches its child views and attaches the "委托Ta"
 * (entrust) and reply listeners. setData then fills the row from a TenderLawyerReply: price,
 * avatar, name, media, audio, text and nested replies. It also stores mData, orderNo,
 * orderBidding, lawyerId and searchLawyerResult, which those listeners read later, so setData must
 * run before the buttons are tapped. deleteReply posts a delete request and reports success
 * through the callback stored by setCallBack.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.imkit.model.tender.TenderDetailOrderBidding;
import cn.welnotor.android.imkit.model.tender.TenderLawyerReply;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultReplyActivity2;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.ExpandTextView;
import cn.welnotor.android.oneservice.entity.PavBean;
import cn.welnotor.android.oneservice.view.PhotoAndVideoShowView;
import cn.welnotor.android.oneservice.view.RecordArticleView;
import cn.welnotor.android.uitools.GlideCircleTransform;
import cn.welnotor.android.xpay.LawyerLetterPay;

import com.rennevan.applib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情-顾问顾联
 */

public class TenderDetailQuotationView extends LinearLayout {

    private View rootView;
    private TextView  tv_consult_item_name;
    private TextView  tv_consult_item_type;
    private TextView  tv_consult_content;
    private TextView  tv_onekey_weituo;
    /**
     * 底部的先线
     */
    private View      line;
    private TextView  tv_delete_cousult;
    private TextView  tv_consult_reply;
    private LinearLayout ll_consult_item_add;
    private LinearLayout ll_consult_content;
    /**
     * Receives delClick after deleteReply succeeds; null until setCallBack is called.
     */
    private TenderDetailQuotationViewReply.CallBack  mCallBack;
    private ImageView iv_touxiang;
    private TowReply  mTowReply;
    private Context   mContext;
    private TextView  tv_baojia_num;
    private String orderNo;
    private RecordArticleView yywls_rv;
    private TextView tvReplyTime;
    private ExpandTextView audio_content;
    /**
     * Reply last passed to setData; every click handler dereferences it.
     */
    private TenderLawyerReply mData;
    /**
     * Only the (Context, long) constructor sets this; otherwise it stays 0, and it is used only in
     * the debug log of each nested reply.
     */
    private long ccid = 0L ;
    private LinearLayout add_lawyer_pav;
    /**
     * Copied from the lawyer card in setData; 0 means no lawyer id, and then searchLawyerResult is
     * not rebuilt.
     */
    private long lawyerId;
    /**
     * Built in setData when lawyerId is non-zero and passed to the payment screen as the
     * "selectlawyer" extra; otherwise it keeps the value from an earlier setData call, or null.
     */
    private SearchLawyerResult searchLawyerResult;

    private LayoutInflater inflater;
    /**
     * Supplies the requirement and matter texts that the entrust flow forwards to the payment
     * screen.
     */
    private TenderDetailOrderBidding orderBidding;

    public TenderDetailQuotationView(Context context) {
        super(context);
        init(context);
    }

    public TenderDetailQuotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * ccid is assigned after init, which is harmless because init never reads it.
     */
    public TenderDetailQuotationView(Context context, long ccid) {
        super(context);
        init(context);
        this.ccid = ccid;
    }

    public TenderDetailQuotationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout directly to this LinearLayout, so
        // rootView.findViewById and findViewById find the same views.
        rootView = inflater.inflate(R.layout.x_activity_tender_detail_lawyer_answer_item, this);
        tv_consult_item_name = rootView.findViewById(R.id.tv_consult_item_name);
        tv_consult_item_type = rootView.findViewById(R.id.tv_consult_item_type);
        tv_consult_content = rootView.findViewById(R.id.tv_consult_content);
        line = rootView.findViewById(R.id.bottom_line);
        tv_onekey_weituo = rootView.findViewById(R.id.tv_onekey_weituo);
        tv_delete_cousult = rootView.findViewById(R.id.tv_delete_cousult);
        tv_consult_reply = rootView.findViewById(R.id.tv_consult_reply);
        ll_consult_item_add = rootView.findViewById(R.id.ll_consult_item_add);
        ll_consult_content = rootView.findViewById(R.id.ll_consult_content);
        iv_touxiang = rootView.findViewById(R.id.fragment_my_center_cimg_touxiang);
        tv_onekey_weituo = rootView.findViewById(R.id.tv_onekey_weituo);
        tv_baojia_num = rootView.findViewById(R.id.tv_baojia_num);
        // Underlines the whole label; the span covers index 0 to the string length.
        SpannableString spannableString = new SpannableString("委托Ta");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_onekey_weituo.setText(spannableString);
        yywls_rv = rootView.findViewById(R.id.yywls_rv);
        tvReplyTime = rootView.findViewById(R.id.tvReplyTime);
        audio_content = rootView.findViewById(R.id.audio_content);
        add_lawyer_pav = rootView.findViewById(R.id.add_lawyer_pav);
        // The entrust button starts hidden; setData shows it only for the order's owner in state
        // 57.
        tv_onekey_weituo.setVisibility(GONE);

        //委托Ta
        tv_onekey_weituo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the quoting lawyer's id with the logged-in user's id as strings, so a
                // user cannot entrust an order to themselves and gets a toast instead.
                if (TextUtils.equals("" + lawyerId, "" + LoginManager.getInstance().getUserEntity().getId())) {
                    ((BaseActivity) mContext).showToast("很抱歉，您不能向自己发布订单。");
                } else {
                    DialogUtil.showTwoBtnConfirm(mContext, "您是否确定接受该律师报价，并委托该律师提供服务？", "取消", "确定,去付款", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog button is identified by comparing its view tag with the
                            // label strings passed to showTwoBtnConfirm, so these literals must
                            // match those labels exactly.
                            if ("确定,去付款".equals(v.getTag())) {
                                Intent intent = new Intent(mContext, LawyerLetterPay.class);
                                intent.putExtra("orderNo", orderNo);
                                intent.putExtra("orderQuotationId", mData.getId()+"");
                                intent.putExtra("orderTitle", "律师合作");
                                intent.putExtra("orderType", "委托他");
                                // Price is held in hundredths; integer division drops the
                                // fraction, so a price of 12345 gives "123", while orderPrice2
                                // carries the raw "12345".
                                intent.putExtra("orderPrice", "" + mData.getPrice() / 100L);
                                intent.putExtra("orderPrice2", "" + mData.getPrice());
                                intent.putExtra("LawyerId", lawyerId);
                                intent.putExtra("selectlawyer", searchLawyerResult);
                                intent.putExtra("liuyan", orderBidding.getRequirement());
                                intent.putExtra("hzTitle", orderBidding.getMatter());
                                mContext.startActivity(intent);
                                // The dialog is dismissed only after the payment activity has been
                                // started.
                                DialogUtil.cancel();
                            }
                            if ("取消".equals(v.getTag())) {
                                DialogUtil.cancel();
                            }
                        }
                    });
                }
            }
        });
        tv_delete_cousult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //回复
        tv_consult_reply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users open the reply screen for this order and quotation id; everyone
                // else is sent to login first.
                if (LoginManager.getInstance().isLogin()) {
                    ConsultReplyActivity2.invoke((BaseActivity) mContext, "留言", "" + mData.getOrderId(), mData.getId(), false, true);
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mContext);
                }
            }
        });
    }

    /**
     * 是否隐藏底部先线
     *
     * @param visiableOrHide true隐藏 false不隐藏
     */
    public void lineIsHidden(boolean visiableOrHide) {
        if (visiableOrHide) {
            line.setVisibility(GONE);
        } else {
            line.setVisibility(VISIBLE);
        }
    }


    public void setData(TenderLawyerReply data, Long userId, int state, String orderNo, String source
            , TenderDetailOrderBidding orderBidding) {
        mData = data;
        this.orderNo = orderNo;
        this.orderBidding = orderBidding;
        // Content and reply views are made visible on each call, and the content view is hidden
        // again further down when the text is empty, so reused rows do not keep an earlier state.
        tv_consult_content.setVisibility(VISIBLE);
        tv_consult_reply.setVisibility(VISIBLE);
        // Floating division keeps cents for display, so 12345 shows as "123.45", unlike the
        // truncated value sent to payment.
        tv_baojia_num.setText("" + data.getPrice() / 100d);
        iv_touxiang.setVisibility(VISIBLE);

        //多媒体数据
        add_lawyer_pav.removeAllViews();
        ArrayList<PavBean> list = new ArrayList<>();
        if (data.getMediaList() != null && data.getMediaList().size() > 0) {
            for (int i = 0; i < data.getMediaList().size(); i++) {
                PavBean bean = new PavBean();
                // Video items use their thumbnail as the image and their path as the video; any
                // other type uses its path as the image. Both are joined to the file domain.
                if ("video".equals(data.getMediaList().get(i).getType())) {
                    bean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, data.getMediaList().get(i).getThumb()));
                    bean.setVideoPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, data.getMediaList().get(i).getPath()));
                } else {
                    bean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, data.getMediaList().get(i).getPath()));
                }
                list.add(bean);
            }
            // The media viewer is added only when at least one media item exists, so an empty or
            // null list leaves the container empty.
            PhotoAndVideoShowView photoAndVideoShowView = new PhotoAndVideoShowView(mContext);
            photoAndVideoShowView.setData(list, true);
            add_lawyer_pav.addView(photoAndVideoShowView);
        }
        // The avatar loads only when the portrait is non-null; an empty string still loads with an
        // empty path and shows the placeholder until the load resolves.
        if (mData.getLawyerCardViewVo().getHeadPortrait() != null) {
            GlideApp.with(TenderDetailQuotationView.this)
                    .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC
                            , TextUtils.isEmpty(mData.getLawyerCardViewVo().getHeadPortrait()) ? "" : mData.getLawyerCardViewVo().getHeadPortrait()))
                    .circleCrop()
                    .transform(new GlideCircleTransform(ScreenUtil.dip2px(1), mContext.getResources().getColor(R.color.gray_B5B5B5)))
                    .placeholder(R.drawable.x_uc_grzx_mrtx)
                    .into(iv_touxiang);
        }
        lawyerId = mData.getLawyerCardViewVo().getLawyerId();
        if (lawyerId != 0) {
            // A fresh result object is filled from the lawyer card, so the payment screen gets the
            // lawyer's identity, location and expertise without another lookup.
            searchLawyerResult = new SearchLawyerResult();
            searchLawyerResult.setLawyerId(lawyerId);
            searchLawyerResult.setHeadPortrait(mData.getLawyerCardViewVo().getHeadPortrait());
            searchLawyerResult.setLawyerName(mData.getLawyerCardViewVo().getLawyerName());
            searchLawyerResult.setAuthIdentity(mData.getLawyerCardViewVo().getAuthIdentity());
            searchLawyerResult.setCity(mData.getLawyerCardViewVo().getCity());
            searchLawyerResult.setProvince(mData.getLawyerCardViewVo().getProvince());
            searchLawyerResult.setDistrict(mData.getLawyerCardViewVo().getDistrict());
            searchLawyerResult.setProfessionalLife(mData.getLawyerCardViewVo().getProfessionalLife());
            searchLawyerResult.setLawExpertise(mData.getLawyerCardViewVo().getLawExpertise());
        }
        // The entrust button is visible only when the order belongs to the logged-in user and
        // state is exactly 57; every other combination hides it.
        if (userId.longValue() == LoginManager.getInstance().getUserEntity().getId()) {
            if (state == 57) {
                tv_onekey_weituo.setVisibility(VISIBLE);
            } else {
                tv_onekey_weituo.setVisibility(GONE);
            }
        } else {
            tv_onekey_weituo.setVisibility(GONE);
        }
        // Shows the lawyer name when present, otherwise falls back to the organization, and to ""
        // when both are empty.
        if (!TextUtils.isEmpty(mData.getLawyerCardViewVo().getLawyerName())) {
            tv_consult_item_name.setText(TextUtils.isEmpty(mData.getLawyerCardViewVo().getLawyerName()) ? "" : mData.getLawyerCardViewVo().getLawyerName());
        } else {
            tv_consult_item_name.setText(TextUtils.isEmpty(mData.getLawyerCardViewVo().getOrganization()) ? "" : mData.getLawyerCardViewVo().getOrganization());
        }
        tv_consult_item_type.setText(TextUtils.isEmpty(mData.getLawyerCardViewVo().getAuthIdentity()) ? "" : mData.getLawyerCardViewVo().getAuthIdentity());
        String replyTime = "";
        // A createTime of 0 is treated as unknown and leaves the time label blank.
        if (data.getCreateTime() != 0) {
            replyTime = DateUtil.getConsultTime(data.getCreateTime());
        }
        tvReplyTime.setText(replyTime + "");
        String audioLength = data.getAudioLength();
        if (!TextUtils.isEmpty(data.getAudioPath())) {
            yywls_rv.setVisibility(VISIBLE);
            // When an audio path exists, audioLength must be a numeric string, because
            // Integer.parseInt throws NumberFormatException otherwise.
            yywls_rv.setRecordArt(Integer.parseInt(audioLength), data.getAudioPath(), "", true,true);
        } else {
            yywls_rv.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(data.getAudioContent())) {
            audio_content.setVisibility(VISIBLE);
            // The transcript is prefixed with "自动转换：", and that same prefix and an orange hex
            // color are passed to SpannUtil.indexOfColor.
            audio_content.setText(SpannUtil.indexOfColor("自动转换：" + data.getAudioContent(), "自动转换：", "#FE841D"));
        } else {
            audio_content.setVisibility(GONE);
        }

        // A null content becomes "" here, so the next check only needs to test for emptiness.
        String replay_content = "";
        if (TextUtils.isEmpty(data.getContent())) {
            replay_content = "";
        } else {
            replay_content = data.getContent();
        }

        if (TextUtils.isEmpty(replay_content)) {
            tv_consult_content.setVisibility(GONE);
        } else {
            tv_consult_content.setVisibility(VISIBLE);
            tv_consult_content.setText(replay_content);

        }
        // Nested replies are rebuilt from scratch each call to avoid duplicates.
        ll_consult_item_add.removeAllViews();
        if (data.getList().size() > 0) {
            for (int i = 0; i < data.getList().size(); i++) {
                TenderDetailQuotationViewReply replyView = new TenderDetailQuotationViewReply(mContext);
                replyView.setData(data.getList().get(i), userId + "", source);
                // Every nested reply except the last shows its bottom line; the last hides it, so
                // three replies give line, line, none.
                if (i < data.getList().size() - 1) {
                    replyView.lineIsHidden(false);
                } else if (i == data.getList().size() - 1) {
                    replyView.lineIsHidden(true);
                }

                LDebug.o(this,"get replay id = "+data.getList().get(i).getId()+" ; ccid = "+ccid);
                // The id is read again here and the result discarded; it has no effect on the row.
                data.getList().get(i).getId();
                ll_consult_item_add.addView(replyView);
            }
            ll_consult_item_add.setVisibility(VISIBLE);
        } else {
            ll_consult_item_add.setVisibility(GONE);
        }
        // The avatar and the name both open the lawyer detail screen with the card's lawyer id.
        iv_touxiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                // FLAG_ACTIVITY_NEW_TASK allows the start even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", mData.getLawyerCardViewVo().getLawyerId());
                mContext.startActivity(intent);
            }
        });
        tv_consult_item_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", mData.getLawyerCardViewVo().getLawyerId());
                mContext.startActivity(intent);
            }
        });
        // The delete button is hidden for anyone but the order's owner; for the owner its
        // visibility is left as the layout or an earlier call set it.
        if (!TextUtils.equals("" + userId, "" + LoginManager.getInstance().getUserEntity().getId())) {
            tv_delete_cousult.setVisibility(GONE);
        }
    }


    /**
     * Two-action callback for adopting and replying; setCallBack stores it in mTowReply.
     */
    public interface TowReply {
        /**
         * 采纳顾联
         */
        void caiNaClick(String content, String name);

        /**
         * 回复
         */
        void reply(ViewGroup parentView, TenderLawyerReply data);
    }

    /**
     * Both callbacks may be replaced at any time; deleteReply reads mCallBack only when the
     * request succeeds.
     */
    public void setCallBack(TenderDetailQuotationViewReply.CallBack mCallBack, TowReply mTowReply) {
        this.mCallBack = mCallBack;
        this.mTowReply = mTowReply;
    }

    private void deleteReply() {
        Map<String, String> params = new HashMap<>();
        // The request carries the user's token under "k" and this quotation's id as
        // consultContentId.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("consultContentId", mData.getId() + "");
        ((BaseActivity) mContext).showLoading();
        MyDao.delReply(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) {
                ((BaseActivity) mContext).cancelLoading();
                // A raw response of "-2" sends the user to mobile verification; any other response
                // is parsed as JSON with fields s (success) and m (message).
                if (data.getData().equals("-2")) {
                    IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                } else {
                    try {
                        JSONObject json = new JSONObject(data.getData());
                        boolean s = json.optBoolean("s");
                        String d = json.optString("d");
                        String m = json.optString("m");
                        if (s) {
                            // An empty server message falls back to a default success or failure
                            // toast; only success triggers delClick.
                            if (TextUtils.isEmpty(m)) {
                                m = "删除成功";
                            }
                            ((BaseActivity) mContext).showToast(m);
                            mCallBack.delClick();
                        } else {
                            if (TextUtils.isEmpty(m)) {
                                m = "删除失败";
                            }
                            ((BaseActivity) mContext).showToast(m);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Result<String> data) {
                ((BaseActivity) mContext).showToast(data.getMsg());
                ((BaseActivity) mContext).cancelLoading();
            }
        }, params);
    }

    /**
     * Joins province, city and district by keeping the text after each value's first "|" and
     * linking the parts with "-"; for example "x|A", "y|B" and an empty district give "A-B". A
     * value without "|" is kept whole because indexOf returns -1. If province and district are set
     * but city is empty, no branch matches and the raw province is returned; if province is empty,
     * the result is province itself, which may be null unless all three are empty, in which case
     * it is "".
     */
    private String getLinkAdress(String p, String c, String d) {
        String result = p;
        if (!TextUtils.isEmpty(p) && !TextUtils.isEmpty(c) && TextUtils.isEmpty(d)) {
            result = p.substring(p.indexOf("|") + 1) + "-" + c.substring(c.indexOf("|") + 1);
        }
        if (!TextUtils.isEmpty(p) && !TextUtils.isEmpty(c) && !TextUtils.isEmpty(d)) {
            result = p.substring(p.indexOf("|") + 1) + "-" + c.substring(c.indexOf("|") + 1) + "-" + d.substring(d.indexOf("|") + 1);
        }
        if (!TextUtils.isEmpty(p) && TextUtils.isEmpty(c) && TextUtils.isEmpty(d)) {
            result = p.substring(p.indexOf("|") + 1);
        }
        if (TextUtils.isEmpty(p) && TextUtils.isEmpty(c) && TextUtils.isEmpty(d)) {
            result = "";
        }
        return result;
    }

}
