/*
 * Renders the header of a tender order detail screen: the poster's avatar, name and VIP mark, the
 * price range, trading place, title, requirement text, media, recorded audio, order number and
 * progress, and the list of supplements. init inflates the layout once and wires every click
 * listener, and each listener reads mData, so setData must run before any of them fire. setData
 * can be called again on a refresh, because it clears both container layouts before refilling
 * them. The supplement button hands work to the host through mCallBack_zhuiwen, while cancellation
 * posts a request and then reports back through mActivity.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.imkit.model.MultiMediaModel;
import cn.welnotor.android.imkit.model.tender.TenderDetailAll;
import cn.welnotor.android.imkit.model.tender.TenderLawyerReply;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.ExpandTextView;
import cn.welnotor.android.oneservice.entity.PavBean;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.server.response.FriendInvitationResponse;
import cn.welnotor.android.oneservice.im.server.utils.NToast;
import cn.welnotor.android.oneservice.im.server.widget.LoadDialog;
import cn.welnotor.android.oneservice.view.PhotoAndVideoShowView;
import cn.welnotor.android.oneservice.view.RecordArticleView;
import cn.welnotor.android.uitools.GlideCircleTransform;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.ScreenUtil;
import com.rennevan.applib.view.RoundToastDialog;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TenderDetailHeadView extends LinearLayout {

    private TextView consult_reply_user_name;
    private TextView consult_address;
    private ImageView consult_reply_user_head;
    private TextView tv_btn_online_chat;
    private TextView tv_btn_add_friend;
    private TextView consult_reply_title;
    private TextView consult_reply_explain_content;
    private ExpandTextView audio_content;
    private TextView consult_reply_head_date;
    private LinearLayout add_lawyer_pav;
    private RecordArticleView yywls_rv;
    private TextView order_sn_num;
    private TextView order_create_time;
    private TextView order_now_state;
    private TextView order_now_state_tips;

    private LinearLayout ll_bu_chong_layout;
    private TextView price_section;
    private TextView consult_reply_head_type;
    private TextView consult_reply_head_type2;
    private View line;
    private TextView price_section_xx;
    private TextView consult_reply_user_name_tips;
    private TextView order_create_time2;
    private View rootView;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Order currently shown; set by setData and read by every click listener and by cancelOrder.
     */
    private TenderDetailAll mData;
    /**
     * Host screen, used by cancelOrder to refresh the page or show a tip dialog once the server
     * replies.
     */
    private TenderDetailAct mActivity;
    /**
     * Supplement entries taken from mData in setData; null when mData is null.
     */
    private List<TenderLawyerReply> userPursue;


    /**
     * Receives supplement requests from the header's own button and from the last supplement row
     * built in setData.
     */
    private TenderDetailSupplementView.CallBack_Zhuiwen mCallBack_zhuiwen;

    RoundToastDialog mRoundToastDialog;

    public void setmCallBack(TenderDetailSupplementView.CallBack_Zhuiwen mCallBack_zhuiwen) {
        this.mCallBack_zhuiwen = mCallBack_zhuiwen;
    }

    private ImageView iv_vip;

    public TenderDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TenderDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TenderDetailHeadView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The listeners read mData when they are clicked, not when they are created, so they always
     * use the order passed to the latest setData call.
     */
    private void init(final Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        // Passing this as the parent attaches the layout to this LinearLayout, so rootView is this
        // view and the lookups below search its children.
        rootView = inflater.inflate(R.layout.x_activity_tender_detail_head, this);

        iv_vip = rootView.findViewById(R.id.iv_vip);
        consult_reply_user_name = rootView.findViewById(R.id.consult_reply_user_name);
        consult_address = rootView.findViewById(R.id.consult_address);
        consult_reply_user_head = rootView.findViewById(R.id.consult_reply_user_head);
        tv_btn_online_chat = rootView.findViewById(R.id.tv_btn_online_chat);
        tv_btn_add_friend = rootView.findViewById(R.id.tv_btn_add_friend);
        consult_reply_title = rootView.findViewById(R.id.consult_reply_title);
        consult_reply_user_name_tips = rootView.findViewById(R.id.consult_reply_user_name_tips);
        order_create_time2 = rootView.findViewById(R.id.order_create_time2);
        consult_reply_explain_content = rootView.findViewById(R.id.consult_reply_explain_content);
        yywls_rv = rootView.findViewById(R.id.yywls_rv);
        audio_content = rootView.findViewById(R.id.audio_content);
        consult_reply_head_date = rootView.findViewById(R.id.consult_reply_head_date);
        add_lawyer_pav = rootView.findViewById(R.id.add_lawyer_pav);
        consult_reply_head_type = rootView.findViewById(R.id.consult_reply_head_type);
        consult_reply_head_type2 = rootView.findViewById(R.id.consult_reply_head_type2);
        ll_bu_chong_layout = rootView.findViewById(R.id.ll_consult_item_add);//补充布局
        line = rootView.findViewById(R.id.bottom_line);

        order_create_time = rootView.findViewById(R.id.order_create_time);
        order_sn_num = rootView.findViewById(R.id.order_sn_num);
        order_now_state = rootView.findViewById(R.id.order_now_state);
        price_section = rootView.findViewById(R.id.price_section);
        consult_address = rootView.findViewById(R.id.consult_address);
        price_section_xx = rootView.findViewById(R.id.price_section_xx);
        order_now_state_tips = rootView.findViewById(R.id.order_now_state_tips);

        // Both price views start visible; setData hides them for "AWT" orders.
        price_section.setVisibility(VISIBLE);
        price_section_xx.setVisibility(VISIBLE);

        // The avatar and the name open the same profile screen, keyed by the order's userId.
        // NEW_TASK lets the start work even when mContext is not an Activity.
        consult_reply_user_head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", mData.getUserId());
                mContext.startActivity(intent);
            }
        });
        consult_reply_user_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", mData.getUserId());
                mContext.startActivity(intent);
            }
        });

        tv_btn_online_chat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    // The userId is turned into a String because RongIM identifies chat targets by
                    // string id.
                    RongIM.getInstance().startPrivateChat(mContext, mData.getUserId() + "", mData.getUserName());//rongyun
                } else {
                    // The cast assumes the view lives in a BaseActivity; any other context throws
                    // ClassCastException here.
                    IntentUtil.startLoginActivity((BaseActivity) mContext);
                }
            }
        });

        tv_btn_add_friend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    // The loading dialog shown here is dismissed in both onError and onSuccess.
                    LoadDialog.show(mContext);
                    RequestParams params = new RequestParams();
                    // The request carries the session token k, the current user's id and the order
                    // poster's id as friendId.
                    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                    params.put("userId", LoginManager.getInstance().getUserEntity().getId());
                    params.put("friendId", mData.getUserId());
                    ImDao.addUserFriend(new UIHandler<String>() {
                        @Override
                        public void onError(Result<String> errorResult) {
                            LoadDialog.dismiss(mContext);
                        }

                        @Override
                        public void onSuccess(Result<String> result) throws Exception {
                            String jsonResult = result.getData();
                            Gson gson = new Gson();
                            // The reply is parsed as a FriendInvitationResponse, and its m text is
                            // shown as a toast.
                            FriendInvitationResponse getFriendInvitation_Response = gson.fromJson(jsonResult, FriendInvitationResponse.class);
                            NToast.shortToast(mContext, getFriendInvitation_Response.getM());
                            LoadDialog.dismiss(mContext);
                        }
                    }, params);


                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mContext);

                }

            }
        });

        consult_reply_head_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    //补充
                    mCallBack_zhuiwen.zhuiwen(null, TenderDetailHeadView.this, mData);//添加为回调之后传过来的头部的view
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mContext);
                }

            }
        });

        consult_reply_head_type2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    // The same confirmation is shown before any cancel request is sent. The two
                    // labels passed in are also the values checked against the pressed button's
                    // tag below.
                    DialogUtil.showTwoBtnConfirm(mContext, "订单已成功发布，此时取消订单，已支付的诚意金将不予退回，您是否确定取消该订单？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("确定".equals(v.getTag())) {
                                // The request is sent first and the dialog is closed after it.
                                cancelOrder();
                                DialogUtil.cancel();
                            }
                            if ("取消".equals(v.getTag())) {
                                DialogUtil.cancel();
                            }
                        }
                    });
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mContext);
                }
            }
        });

    }

    private void cancelOrder() {
        // No request is sent when there is no order or its order number is empty.
        if (mData != null && !TextUtils.isEmpty(mData.getOrderNo())) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("orderNo", mData.getOrderNo());
            requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
            OrderDao.cancelTenderOrder(new UIHandler<String>() {

                @Override
                public void onError(Result<String> errorResult) {
                    mActivity.showTipsOkDialog("取消订单失败");
                }

                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    // A reply whose s flag is true reloads the page through the host; otherwise
                    // the server's m text is shown. A transport error shows a fixed failure
                    // message instead.
                    if (jsonObject.optBoolean("s")) {
                        mActivity.refreshData();
                    } else {
                        mActivity.showTipsOkDialog(jsonObject.optString("m"));
                    }
                }

            }, requestParams);
        }
    }

    public void setData(TenderDetailAct activity, TenderDetailAll data) {
        mActivity = activity;
        mData = data;
        userPursue = mData == null ? null : mData.getUserPursue();
        // A null order toasts a busy message and closes the host activity, so none of the binding
        // below runs.
        if (mData == null) {
            ((BaseActivity) mContext).showToast("服务器繁忙，请您稍后再试");
            ((BaseActivity) mContext).finish();
            return;
        }

        // The owner branch applies when the logged-in user posted this order. The owner sees the
        // supplement and cancel buttons only in state 56 or 57, and never the chat or add-friend
        // buttons; any other viewer sees the reverse.
        if (mData.getUserId() == LoginManager.getInstance().getUserEntity().getId()) {
            if (mData.getStateId() == 56 || mData.getStateId() == 57) {
                consult_reply_head_type.setVisibility(VISIBLE);
                consult_reply_head_type2.setVisibility(VISIBLE);
            } else {
                consult_reply_head_type.setVisibility(GONE);
                consult_reply_head_type2.setVisibility(GONE);
            }
            tv_btn_online_chat.setVisibility(GONE);
            tv_btn_add_friend.setVisibility(GONE);
        } else {
            consult_reply_head_type.setVisibility(GONE);
            consult_reply_head_type2.setVisibility(GONE);
            tv_btn_online_chat.setVisibility(VISIBLE);
            tv_btn_add_friend.setVisibility(VISIBLE);
        }

        // The tip under the name is shown only for "LHZ" orders.
        if ("LHZ".equals(mData.getOrderType())) {
            consult_reply_user_name_tips.setVisibility(VISIBLE);
        } else {
            consult_reply_user_name_tips.setVisibility(GONE);
        }

        order_sn_num.setText("订单编号：" + mData.getOrderNo());
        order_now_state.setText("目前进展：" + mData.getOrderState());
        order_now_state_tips.setText(mData.getOrderProgress());

        if (!"AWT".equals(mData.getOrderType())) {
            // Prices are stored in units of one hundredth; zero means no bound and becomes "不限".
            // For example, min 0 and max 50000 give "¥ 不限 - " followed by max / 100, while both
            // zero give just "不限".
            String priceMin = (TextUtils.isEmpty(mData.getOrderBidding().getMinPrice() + "") || mData.getOrderBidding().getMinPrice() == 0) ? "不限" : (mData.getOrderBidding().getMinPrice() / 100) + "";
            String priceMax = (TextUtils.isEmpty(mData.getOrderBidding().getMaxPrice() + "") || mData.getOrderBidding().getMaxPrice() == 0) ? "不限" : (mData.getOrderBidding().getMaxPrice() / 100) + "";
            // When neither bound is set, the range is shown as a single "不限" instead of "¥ 不限 -
            // 不限".
            if (priceMin.equals("不限") && priceMax.equals("不限")) {
                price_section.setText(priceMin);
            } else {
                price_section.setText("¥ " + priceMin + " - " + priceMax);
            }
            price_section_xx.setVisibility(VISIBLE);
            price_section.setVisibility(VISIBLE);
        } else {
            price_section.setVisibility(GONE);
            price_section_xx.setVisibility(GONE);
        }


        //添加补充布局
        ll_bu_chong_layout.removeAllViews();
        if (userPursue != null && userPursue.size() > 0) {
            for (int i = 0; i < userPursue.size(); i++) {
                TenderDetailSupplementView tenderDetailSupplementView = new TenderDetailSupplementView(mContext);
                // Every row is bound with false. Only the last row gets a callback, which forwards
                // its supplement request to this view's callback. For example, three entries give
                // rows 0 and 1 with no callback and row 2 with the forwarding one.
                if (i < userPursue.size() - 1) {
                    tenderDetailSupplementView.setData(mData.getUserPursue().get(i), false);
                } else if (i == userPursue.size() - 1) {
                    tenderDetailSupplementView.setData(mData.getUserPursue().get(i), false);
                    tenderDetailSupplementView.setmCallBack(new TenderDetailSupplementView.CallBack_Zhuiwen() {
                        @Override
                        public void zhuiwen(ViewGroup item_layout, View mCstom_layout, TenderDetailAll data) {
                            mCallBack_zhuiwen.zhuiwen(item_layout, mCstom_layout, data);//添加为回调之后传过来的头部的view
                        }
                    });
                }

                ll_bu_chong_layout.addView(tenderDetailSupplementView);
            }
            // The bottom divider shows only when there are supplement rows, but it may be shown
            // again at the end of setData.
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }

        // A missing photo is merged as an empty path with the static domain. The result is cropped
        // to a circle with a 1dp gray border, and the default avatar is shown while it loads.
        GlideApp.with(this).load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(mData.getUserPhoto()) ? "" : mData.getUserPhoto())).circleCrop().transform(new GlideCircleTransform(ScreenUtil.dip2px(1), mContext.getResources().getColor(io.rong.recognizer.R.color.gray_B5B5B5))).placeholder(io.rong.recognizer.R.drawable.x_uc_grzx_mrtx).into(consult_reply_user_head);
        // The lawyer name takes precedence; the user name is the fallback when it is empty.
        if (TextUtils.isEmpty(mData.getLawyerName())) {
            consult_reply_user_name.setText(mData.getUserName());
        } else {
            consult_reply_user_name.setText(mData.getLawyerName());
        }

        //vip设置
        if (mData.isIsvip()) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }

        String tradingPlace = TextUtils.isEmpty(mData.getTradingPlace()) ? "" : mData.getTradingPlace();

        if (TextUtils.isEmpty(tradingPlace)) {
            // An empty or missing trading place is shown as "不限".
            consult_address.setText("不限");
        } else {
            consult_address.setText(tradingPlace);
        }

        // The title falls back to a fixed case label when matter is empty.
        consult_reply_title.setText(TextUtils.isEmpty(mData.getOrderBidding().getMatter()) ? "案件委托" : mData.getOrderBidding().getMatter());//这里设置标题
        String content = TextUtils.isEmpty(mData.getOrderBidding().getRequirement()) ? "" : mData.getOrderBidding().getRequirement();
        consult_reply_explain_content.setText(content);

        // A zero create time hides the header date with INVISIBLE, which keeps its space in the
        // layout. In that case order_create_time keeps whatever text it already had.
        if (mData.getCreateTime() != 0) {
            String time_str = DateUtil.getConsultTime(mData.getCreateTime());
            consult_reply_head_date.setText(time_str);
            order_create_time.setText("下单时间：" + time_str);
        } else {
            // INVISIBLE rather than GONE, so the header layout does not shift when the date is
            // missing.
            consult_reply_head_date.setVisibility(View.INVISIBLE);
        }

        // Cleared on every bind. A new gallery is added only when the media list has entries.
        add_lawyer_pav.removeAllViews();
        List<PavBean> list = new ArrayList<>();
        if (mData.getOrderBidding().getMediaList() != null && mData.getOrderBidding().getMediaList().size() > 0) {
            for (int i = 0; i < mData.getOrderBidding().getMediaList().size(); i++) {
                PavBean bean = new PavBean();
                // A video item gets its file as videoPath and its thumb as the image. Every other
                // type uses its path as the image.
                if ("video".equals(mData.getOrderBidding().getMediaList().get(i).getType())) {
                    bean.setVideoPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, mData.getOrderBidding().getMediaList().get(i).getPath()));
                    bean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, mData.getOrderBidding().getMediaList().get(i).getThumb()));
                } else {
                    bean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, mData.getOrderBidding().getMediaList().get(i).getPath()));
                }
                list.add(bean);
            }
            PhotoAndVideoShowView photoAndVideoShowView = new PhotoAndVideoShowView(mContext);
            photoAndVideoShowView.setData(list, true);
            add_lawyer_pav.addView(photoAndVideoShowView);
        }
        // Transcribed audio text is shown with the "自动转换：" prefix, which is colored orange through
        // SpannUtil.
        if (!TextUtils.isEmpty(mData.getOrderBidding().getAudioContent())) {
            audio_content.setVisibility(VISIBLE);
            audio_content.setText(SpannUtil.indexOfColor("自动转换：" + mData.getOrderBidding().getAudioContent(), "自动转换：", "#FE841D"));
        } else {
            audio_content.setVisibility(GONE);
        }

        // audioLength must be a decimal integer string when it is non-empty, or Integer.parseInt
        // throws NumberFormatException. Empty hides the record view.
        String audioLength = mData.getOrderBidding().getAudioLength();
        if (!TextUtils.isEmpty(audioLength)) {
            yywls_rv.setVisibility(VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(audioLength), mData.getOrderBidding().getAudioPath(), "", true, true);
        } else {
            yywls_rv.setVisibility(GONE);
        }
        // When the owner's action buttons are visible, the divider is forced visible even if there
        // are no supplements, which overrides the GONE set above.
        if (consult_reply_head_type.getVisibility() == View.VISIBLE) {
            line.setVisibility(View.VISIBLE);
        }
    }
}
