/*
 * Renders one top-level reply in a consultation thread and wires its actions. Create it with the
 * (Context, int) constructor so init inflates a layout and binds every child view. Then call
 * setCallBack and one of the two setData overloads. The ten-argument overload shows a reply that
 * carries a lawyer card; the six-argument overload shows a reply with the user's name and circular
 * avatar. setData stores the reply in mData, which the click handlers, deleteReply and good read
 * later. Nested replies become ConsultDetailItemView rows whose clicks pass a login check and go
 * to mCallBack; delete and like requests go through MyDao and update this row or notify the host.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ConsultDetail;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.xin.TouSuOrHongBaoCheXiaoActivity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.LawyerReply;
import cn.welnotor.android.lawyer.entity.OwnConsultReplyHead;
import cn.welnotor.android.lawyer.entity.ReplyContent;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.MoneyUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.view.AskLawyerPrctureAndVideo;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;
import com.rennevan.applib.view.CircularImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host context must be a BaseActivity, because every click handler and network callback casts
 * mContext to it. The count-down finish casts it to ConsultDetail, so a running first-answer timer
 * also needs that activity.
 */
public class ConsultItemView extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Set by setCallBack. It receives delete and reply clicks from the nested rows and a delClick
     * after a successful delete, so it must be set before any of those fire.
     */
    private ConsultDetailItemView.CallBack mCallBack;
    /**
     * The reply bound most recently. Each setData call replaces it before anything else, and the
     * listeners attached in init read it when clicked, so they act on the latest reply.
     */
    private LawyerReply mData;
    private CircularImageView fragment_my_center_cimg_touxiang;
    private TextView tv_consult_item_name, tv_consult_item_type, tv_consult_item_address, tv_consult_item_louzhu, tv_consult_content,
            tv_consult_reply, tv_delete_cousult, tv_consult_good, tv_consult_item_type_louzhu, btn_caina, btn_qiangda_caina,
            tvQiangdaMoney, tvCainaMoney, tvJiangliMoney, tvChexiaoLiyou, tv_chexiao_reason, tv_chexiao_reason1, tv_chexiao_button;
    private LinearLayout ll_consult_content;
    private LinearLayout ll_consult_item_add, ll_btn_qiangda_chexiao, ll_qiangda_chexiao;
    private ImageView iv_touxiang, iv_qiangda, iv_caina, iv_jiangli,ivQiangdaCexiao;
    private RelativeLayout rl_qiangda,rlCaina,rlJiangli;
    /**
     * inflate is given this view as the root, so the layout is attached here and the returned view
     * is this one; the findViewById lookups below search this row's own children.
     */
    private View rootView;
    /**
     * Replaced on every initDialog call. The cancel, confirm and delete-result handlers dismiss
     * whatever Dialog this field holds when they run, which is the one built for the current
     * click.
     */
    private Dialog dialog;
    private TextView appContent;
    private View dialogView;
    private TextView appConfirm;
    private TextView appCancel;
    private TextView confirm;

    /**
     * Only this constructor runs init. The two AttributeSet constructors leave every view field
     * unset, so a row built through them cannot take setData.
     */
    public ConsultItemView(Context context, int type) {
        super(context);
        init(context, type);
    }

    public ConsultItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ConsultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView tvQiangdaCexiaoMoney;
    private TextView tvQiangdaCexiaoTime;

    /**
     * Inflates the layout for the given type, finds every child view, and attaches the listeners
     * that do not depend on a particular reply. Those listeners read mData and mTowReply when
     * clicked, so setData and setCallBack must run before the user can tap.
     */
    private void init(Context context, int type) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // Types 3 and 4 use layout_consult_item1 and every other type uses layout_consult_item.
        // findViewById returns null for an id a layout lacks, so both layouts need every id looked
        // up below.
        if (type == 3 || type == 4) {
            rootView = inflater.inflate(R.layout.layout_consult_item1, this);
        } else {
            rootView = inflater.inflate(R.layout.layout_consult_item, this);
        }

        fragment_my_center_cimg_touxiang = rootView.findViewById(R.id.fragment_my_center_cimg_touxiang);
        tv_consult_item_name = rootView.findViewById(R.id.tv_consult_item_name);
        tv_consult_item_type = rootView.findViewById(R.id.tv_consult_item_type);
        tv_consult_item_address = rootView.findViewById(R.id.tv_consult_item_address);
        tv_consult_item_louzhu = rootView.findViewById(R.id.tv_consult_item_louzhu);
        tv_consult_content = rootView.findViewById(R.id.tv_consult_content);
        tv_delete_cousult = rootView.findViewById(R.id.tv_delete_cousult);
        tv_consult_reply = rootView.findViewById(R.id.tv_consult_reply);
        tv_consult_good = rootView.findViewById(R.id.tv_consult_good);
        ll_consult_item_add = rootView.findViewById(R.id.ll_consult_item_add);
        ll_consult_content = rootView.findViewById(R.id.ll_consult_content);
        iv_touxiang = rootView.findViewById(R.id.iv_touxiang);
        tv_consult_item_type_louzhu = rootView.findViewById(R.id.tv_consult_item_type_louzhu);
        btn_caina = rootView.findViewById(R.id.btn_caina);
        btn_qiangda_caina = rootView.findViewById(R.id.btn_qiangda_caina);
        iv_caina = rootView.findViewById(R.id.iv_caina);//采纳红包
        iv_qiangda = rootView.findViewById(R.id.iv_qiangda);//抢答红包
        rl_qiangda = rootView.findViewById(R.id.rl_qiangda);//要隐藏的
        iv_jiangli = rootView.findViewById(R.id.iv_jiangli);//奖励红包
        ll_btn_qiangda_chexiao = rootView.findViewById(R.id.ll_btn_qiangda_chexiao);
        tv_qiangda_time = rootView.findViewById(R.id.tv_qiangda_time);
        tv_chexiao_button = rootView.findViewById(R.id.tv_chexiao_button);
        ll_qiangda_chexiao = rootView.findViewById(R.id.ll_qiangda_chexiao);
        tv_chexiao_reason = rootView.findViewById(R.id.tv_chexiao_reason);
        tv_chexiao_reason1 = rootView.findViewById(R.id.tv_chexiao_reason1);//从上到小排列的撤销原因

        tvQiangdaMoney = rootView.findViewById(R.id.tvQiangdaMoney);
        tvCainaMoney = rootView.findViewById(R.id.tvCainaMoney);
        tvJiangliMoney = rootView.findViewById(R.id.tvJiangliMoney);
        ivQiangdaCexiao = rootView.findViewById(R.id.ivQiangdaCexiao);
        tvQiangdaCexiaoMoney = rootView.findViewById(R.id.tvQiangdaCexiaoMoney);
        tvQiangdaCexiaoTime = rootView.findViewById(R.id.tvQiangdaCexiaoTime);
        tvChexiaoLiyou =rootView.findViewById(R.id.tvChexiaoLiyou);
        rlCaina = rootView.findViewById(R.id.rlCaina);
        rlJiangli = rootView.findViewById(R.id.rlJiangli);
        yywls_rv = rootView.findViewById(R.id.yywls_rv);
        audio_content = rootView.findViewById(R.id.audio_content);
        add_lawyer_pav = rootView.findViewById(R.id.add_lawyer_pav);

        // Opens the cancellation screen for the reply bound at click time. It passes the reply id
        // as "id" and the fixed value 1 as "type".
        tv_chexiao_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到 撤销页面
                Intent intent = new Intent(mContext, TouSuOrHongBaoCheXiaoActivity.class);
                intent.putExtra("id", mData.getId());
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        });

        // Checks the login first, then decides whether the reply may be deleted. A reply with a
        // lawyer card is refused when its isAccept is "1", or when its isFirst is "1" and
        // firstResult is "0". A reply without a card is refused when isAward is "1". A refusal
        // shows the dialog with only its single confirm button and the reason; otherwise the
        // cancel/confirm pair is shown and confirm runs deleteReply.
        tv_delete_cousult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoginToActivity takes a BaseActivity. When it returns false the click stops
                // here.
                if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                    return;
                } else {
                    if (null != mData.getLawyerCardViewVo()) { //删除的回复是律师
                        if (TextUtils.equals(mData.getIsAccept(), "1")) {
                            initDialog(false, "该回复已获得奖励，无法删除");
                            dialog.show();
                        } else if (TextUtils.equals(mData.getIsFirst(), "1")
                                && TextUtils.equals(firstResult, "0")) {
                            initDialog(false, "该回复已获得奖励，无法删除");
                            dialog.show();
                        } else {
                            initDialog(true, "");
                            dialog.show();
                        }

                    } else { //删除的回复是普通用户
                        if (TextUtils.equals(mData.getIsAward(), "1")) {
                            initDialog(false, "该回复已获得奖励，无法删除");
                            dialog.show();
                        } else {
                            initDialog(true, "");
                            dialog.show();
                        }

                    }


                }
            }
        });
        // After the login check, passes the nested-reply container and the bound reply to
        // mTowReply, so setCallBack must have supplied one.
        tv_consult_reply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                    return;
                } else {
                    mTowReply.reply(ll_consult_item_add, mData);
                }

            }
        });
        // After the login check, good() sends the like request for mData and updates this row's
        // count and icon from the response.
        tv_consult_good.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                    return;
                } else {
                    good();
                }

            }
        });

    }

    //这个参数的意思和其他的不同了  3在线回复/咨询,4悬赏在线回复/咨询

    private String firstResult;
    private String lawyerId;
    /**
     * The channel code from the ten-argument setData: 0 free, 1 find-a-lawyer, 2 popular, 3 and 4
     * online (per the code's own comments). It picks the badge and delete rules there. The
     * six-argument overload and its nested rows read it without assigning it, so it is 0 until the
     * ten-argument overload has run on this row.
     */
    private int consultType;
    private RecordArticleView yywls_rv;
    private ExpandTextView audio_content;

    private LinearLayout add_lawyer_pav;

    /**
     * Fills the row only when the reply has a lawyer card; without one, only the resets at the top
     * run. last is the remaining first-answer time in milliseconds, fed to DateUtil.getLastTime
     * and the count-down timers. isFirst is unboxed when compared to 0, so it must be non-null
     * when consultType is 0 and the reply's own isFirst is non-null.
     */
    public void setData(final OwnConsultReplyHead head, final LawyerReply data, int louzhu, Integer isAccept, final String dataId, final String getReplyPeopleId,
                        Integer isFirst, long last, String firstResult, int consultType) {
        this.consultType = consultType;
        mData = data;
        this.firstResult = firstResult;
        // Resets the views whose state depends on the reply, so a row bound again does not keep
        // the previous reply's visibility. The delete button starts hidden, and nothing later in
        // this overload shows it again.
        ll_btn_qiangda_chexiao.setVisibility(VISIBLE);
        ll_qiangda_chexiao.setVisibility(VISIBLE);
        tv_delete_cousult.setVisibility(GONE);
        tv_delete_cousult.setText("");
        tv_consult_reply.setText("");
        tv_consult_content.setVisibility(VISIBLE);
        tv_consult_reply.setVisibility(VISIBLE);
        fragment_my_center_cimg_touxiang.setVisibility(GONE);
        iv_touxiang.setVisibility(VISIBLE);
        tv_consult_item_type_louzhu.setVisibility(GONE);

        //这里也要还判空
        if (TextUtils.isEmpty(data.getAudiotocontent())){
            // The transcript view is hidden for a null or empty transcript and otherwise shows the
            // fixed prefix followed by the text.
            audio_content.setVisibility(GONE);
        }else {
            audio_content.setVisibility(VISIBLE);
            // SpannUtil.indexOfColor gets the full text, the prefix to find in it, and a hex
            // colour, and returns the styled text set here.
            audio_content.setText(SpannUtil.indexOfColor("自动转换："+data.getAudiotocontent(),"自动转换：","#e2a113"));
        }
        if (data.getLawyerCardViewVo() != null) {
            GlideApp.with(this).load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                    TextUtils.isEmpty(data.getLawyerCardViewVo().getHeadPortrait()) ? "" : data.getLawyerCardViewVo().getHeadPortrait()))
                    .placeholder(R.drawable.moren_touxiang).into(iv_touxiang);
            // The lawyer id is stored as text by appending "" to the card's id.
            lawyerId = data.getLawyerCardViewVo().getLawyerId() + "";
            // The name falls back to the organization when the lawyer name is empty; the inner
            // checks turn a null value into "".
            if (!TextUtils.isEmpty(data.getLawyerCardViewVo().getLawyerName())) {
                tv_consult_item_name.setText(TextUtils.isEmpty(data.getLawyerCardViewVo().getLawyerName()) ? "" : data.getLawyerCardViewVo().getLawyerName());
            } else {
                tv_consult_item_name.setText(TextUtils.isEmpty(data.getLawyerCardViewVo().getOrganization()) ? "" : data.getLawyerCardViewVo().getOrganization());
            }
            tv_consult_item_type.setText(TextUtils.isEmpty(data.getLawyerCardViewVo().getAuthIdentity()) ? "" : data.getLawyerCardViewVo().getAuthIdentity());
            // getLinkAdress joins the region parts. The space goes in only when the address is
            // non-empty, so address "A-B" with professional life "5" shows "A-B 5", and an empty
            // address shows just "5".
            String address = getLinkAdress(data.getLawyerCardViewVo().getProvince(), data.getLawyerCardViewVo().getCity(), data.getLawyerCardViewVo().getDistrict());
            tv_consult_item_address.setText((TextUtils.isEmpty(address) ? "" : address + " ") + (TextUtils.isEmpty(data.getLawyerCardViewVo().getProfessionalLife()) ? "" : data.getLawyerCardViewVo().getProfessionalLife()));
            String retaincontent;
            // A time of 0 means the reply has no timestamp, so only the floor label is shown.
            if (data.getTime() != 0) {
                retaincontent = DateUtil.getConsultTime(data.getTime());
            } else {
                retaincontent = "";
            }
            //3在线回复/咨询,4悬赏在线回复/咨询 不显示楼层
            if (data.getConsultType() == 3 || data.getConsultType() == 4) {
                tv_consult_item_louzhu.setText(retaincontent + "");
            } else {
                tv_consult_item_louzhu.setText(louzhu + "楼     " + retaincontent);
            }
            final CharSequence mContent;
            if (TextUtils.isEmpty(data.getContent())) {
                mContent = "";
            } else {
                mContent = data.getContent();
            }
            // The text is still set afterwards, so an empty reply clears any previous text while
            // the view is hidden.
            if (TextUtils.isEmpty(mContent)) {
                tv_consult_content.setVisibility(GONE);
            }
            tv_consult_content.setText(mContent);

            // The audio row shows whenever an audio path exists, and the length string is then
            // parsed as an int. A path with a null or non-numeric length throws
            // NumberFormatException here.
            String len =  data.getAudioLength();
            if (data.getAudioPath()!=null){
                yywls_rv.setVisibility(VISIBLE);
                yywls_rv.setRecordArt(Integer.parseInt(len),data.getAudioPath(),"",true,true );
            }else {
                yywls_rv.setVisibility(GONE);
            }

            //点赞按钮
            if (data.getPraise() > 0) {//已点赞
                // setCompoundDrawables draws with the drawable's bounds, so the bounds are set
                // from its minimum size first. The icon and count chosen here are replaced later
                // in this method, where the icon follows getIsPraise.
                Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_good_click);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                tv_consult_good.setCompoundDrawables(nav_up, null, null, null);

                tv_consult_good.setText(data.getPraise() == 0 ? "" : data.getPraise() + "");
            } else {//未点赞
                Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_good);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                tv_consult_good.setCompoundDrawables(nav_up, null, null, null);
                tv_consult_good.setText(data.getPraise() == 0 ? "" : data.getPraise() + "");
            }
            // ll_consult_item_add is cleared before rows are appended, so a second call on the
            // same view shows each sub-reply once. For types 3 and 4 the row gets the reply's own
            // consult type; otherwise it gets the consultType argument.
            ll_consult_item_add.removeAllViews();
            // Every nested row forwards delete clicks to mCallBack.delClick, and reply clicks to
            // mCallBack.replyClick with this row's nested container and null for the comment
            // layout. Both pass a login check first. getList must not return null.
            if (data.getList().size() > 0) {
                for (int i = 0; i < data.getList().size(); i++) {
                    if(data.getConsultType()== 3||data.getConsultType()==4){//在线回复
                        final ConsultDetailItemView consultDetailItemView = new ConsultDetailItemView(mContext);
                        consultDetailItemView.setData(data.getConsultType(), data.getList().get(i), getReplyPeopleId);
                        consultDetailItemView.setCallBack(new ConsultDetailItemView.CallBack() {
                            @Override
                            public void delClick() {
                                if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                                    return;
                                } else {
                                    mCallBack.delClick();
                                }

                            }

                            @Override
                            public void replyClick(ViewGroup parentView, View commentLayout, ReplyContent commentItem) {
                                if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                                    return;
                                } else {
                                    mCallBack.replyClick(ll_consult_item_add, null, commentItem);
                                }

                            }
                        });
                        ll_consult_item_add.addView(consultDetailItemView);

                    }else {
                        final ConsultDetailItemView consultDetailItemView = new ConsultDetailItemView(mContext);
                        consultDetailItemView.setData(consultType, data.getList().get(i), getReplyPeopleId);
                        consultDetailItemView.setCallBack(new ConsultDetailItemView.CallBack() {
                            @Override
                            public void delClick() {
                                if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                                    return;
                                } else {
                                    mCallBack.delClick();
                                }

                            }

                            @Override
                            public void replyClick(ViewGroup parentView, View commentLayout, ReplyContent commentItem) {
                                if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                                    return;
                                } else {
                                    mCallBack.replyClick(ll_consult_item_add, null, commentItem);
                                }

                            }
                        });
                        ll_consult_item_add.addView(consultDetailItemView);
                    }

                }
            }
            // Only hides the delete button, comparing the signed-in user's id with the thread
            // owner id as text or with the card's lawyer id as a number. The button is already
            // hidden by the reset above, so every branch leaves it hidden.
            if (consultType == 0) {//免费
                if (TextUtils.equals(getReplyPeopleId, LoginManager.getInstance().getUserEntity().getId() + "")
                        || (data.getLawyerCardViewVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId())) {

                } else {
                    tv_delete_cousult.setVisibility(GONE);
                }
            } else if (consultType == 1) {//找律师
                if (data.getLawyerCardViewVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()) {

                } else {
                    tv_delete_cousult.setVisibility(GONE);
                }
            } else if (consultType == 2) {//热门
                if (data.getLawyerCardViewVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()) {

                } else {
                    tv_delete_cousult.setVisibility(GONE);
                }
            }else if (consultType == 3 || consultType ==4){//3在线回复/咨询 4悬赏在线回复/咨询
                if (data.getLawyerCardViewVo().getLawyerId() ==LoginManager.getInstance().getUserEntity().getId()&& !data.isAcceptGiven() ) {

                } else {
                    tv_delete_cousult.setVisibility(GONE);
                }
            }

            // The avatar and the name both open the lawyer detail page. The id is read from mData
            // at click time and sent as the "id" extra.
            iv_touxiang.setOnClickListener(new View.OnClickListener() {//头像点击
                @Override
                public void onClick(View v) {

                    Intent intent;
                    intent = new Intent(mContext, LawyerDetailActivity3.class);
                    intent.putExtra("id", mData.getLawyerCardViewVo().getLawyerId());
                    mContext.startActivity(intent);

                }
            });
            tv_consult_item_name.setOnClickListener(new View.OnClickListener() {//名字点击
                @Override
                public void onClick(View v) {

                    Intent intent;
                    intent = new Intent(mContext, LawyerDetailActivity3.class);
                    intent.putExtra("id", mData.getLawyerCardViewVo().getLawyerId());
                    mContext.startActivity(intent);
                }
            });

            // The default delete icon; the branches below switch it to icon_shanchu_1 when the
            // first-answer result is "0" or the reply is accepted.
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_shanchu);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                    nav_up.getMinimumHeight());
            tv_delete_cousult.setCompoundDrawables(nav_up, null, null, null);
            // Free channel. The first-answer area stays hidden when the reply's isFirst is null or
            // "0", or when the isFirst argument is 0. Otherwise firstResult picks the state: "0"
            // shows the iv_qiangda badge with the alternate delete icon, "1" shows
            // ll_qiangda_chexiao, and any other value, including null, shows the count-down area.
            if (consultType == 0) {//免费
                //抢答按钮
                if (null == data.getIsFirst()) {//该回复不能抢答
                    ll_btn_qiangda_chexiao.setVisibility(GONE);
                    ll_qiangda_chexiao.setVisibility(GONE);
                    iv_qiangda.setVisibility(GONE);
                } else if (0 == isFirst) {//判断是否还在 抢答中
                    ll_btn_qiangda_chexiao.setVisibility(GONE);
                    ll_qiangda_chexiao.setVisibility(GONE);
                    iv_qiangda.setVisibility(GONE);
                } else if (TextUtils.equals(mData.getIsFirst(), "0")) {//判断是否 被抢答
                    ll_btn_qiangda_chexiao.setVisibility(GONE);
                    ll_qiangda_chexiao.setVisibility(GONE);
                    iv_qiangda.setVisibility(GONE);
                } else {//判断 是抢答中、抢到红包 还是 被撤销
                    if (TextUtils.equals(firstResult, "0")) { //0抢答已经被撤销了,1抢答成功了。null抢答
                        Drawable nav_up0 = mContext.getResources().getDrawable(R.drawable.icon_shanchu_1);
                        nav_up0.setBounds(0, 0, nav_up0.getMinimumWidth(),
                                nav_up0.getMinimumHeight());
                        tv_delete_cousult.setCompoundDrawables(nav_up0, null, null, null);
                        ll_btn_qiangda_chexiao.setVisibility(GONE);
                        ll_qiangda_chexiao.setVisibility(GONE);
                        iv_qiangda.setVisibility(VISIBLE);
                    } else if (TextUtils.equals(firstResult, "1")) { //0抢答已经被撤销了,1抢答成功了。null抢答
                        ll_btn_qiangda_chexiao.setVisibility(GONE);
                        ll_qiangda_chexiao.setVisibility(VISIBLE);
                        iv_qiangda.setVisibility(GONE);
                    } else {//null抢答
                        ll_btn_qiangda_chexiao.setVisibility(VISIBLE);
                        ll_qiangda_chexiao.setVisibility(GONE);
                        iv_qiangda.setVisibility(GONE);

                        // time_count is the shared counter that MyCountDownTimer reduces by 1000
                        // on each tick. Example: last 5000 shows getLastTime(5000) now, then 4000,
                        // 3000 and so on as ticks arrive.
                        time_count = last;
                        tv_qiangda_time.setText(DateUtil.getLastTime(last));

                        // Only the thread owner gets the cancel button here, comparing ids as
                        // text. The end of this method hides it again for every reply with a card.
                        if (TextUtils.equals(getReplyPeopleId, LoginManager.getInstance().getUserEntity().getId() + "")) {
                            tv_chexiao_button.setVisibility(VISIBLE);
                        } else {
                            tv_chexiao_button.setVisibility(GONE);
                        }

                        // A new timer is built on every bind. It starts only when more than 1000
                        // ms remain, so with 1000 or less neither the ticks nor the host refresh
                        // in onFinish run.
                        mMyCountDownTimer = new MyCountDownTimer(time_count, 1000);
                        if (time_count > 1000) {
                            mMyCountDownTimer.start();
                        }
                    }

                }

                // The default second line. Case 0 below replaces both lines. The switch has no
                // default, so a cancel code outside 0 to 3 keeps whatever reason text the view
                // already had.
                tv_chexiao_reason1.setText("红包被楼主撤销");
                //右侧的撤销原因
                switch (mData.getCancleRed()) {
                    case 1://写的草率
                        tv_chexiao_reason.setText("由于草率解答");
                        break;
                    case 2://写的太简单
                        tv_chexiao_reason.setText("由于解答太简单");
                        break;
                    case 3://写的不专业
                        tv_chexiao_reason.setText("由于解答不专业");
                        break;
                    case 0://该回复被删除(一并被撤销)
                        tv_chexiao_reason.setText("由于该回复被删除");
                        tv_chexiao_reason1.setText("红包被一并撤销");
                        break;
                }

                //采纳按钮--免费频道
                if (null == data.getIsAccept()) {
                    iv_caina.setVisibility(GONE);
                } else if (StringUtil.getInt(data.getIsAccept()) == 0) {//0 代表未采纳
                    iv_caina.setVisibility(GONE);
                } else {//1 代表采纳
                    Drawable nav_up0 = mContext.getResources().getDrawable(R.drawable.icon_shanchu_1);
                    nav_up0.setBounds(0, 0, nav_up0.getMinimumWidth(),
                            nav_up0.getMinimumHeight());
                    tv_delete_cousult.setCompoundDrawables(nav_up0, null, null, null);
                    iv_caina.setVisibility(VISIBLE);

                }

                // isAccept is the thread's state. Null or any non-zero value hides both accept
                // buttons. 0 offers one only to the thread owner: the first-answer button when the
                // reply's isFirst is "1" and firstResult is not "1", otherwise the plain accept
                // button. Both buttons are hidden again at the end of this method, after their
                // listeners are attached.
                if (null == isAccept) {//免费
                    btn_caina.setVisibility(GONE);
                    btn_qiangda_caina.setVisibility(GONE);
                } else if (isAccept == 0) {//0表示还未采纳,可以采纳
                    if (!TextUtils.equals(getReplyPeopleId, LoginManager.getInstance().getUserEntity().getId() + "")) {//不是楼主
                        btn_caina.setVisibility(GONE);
                        btn_qiangda_caina.setVisibility(GONE);
                    } else {
                        if (TextUtils.equals(mData.getIsFirst(), "1")) {//说明有首个回复这里是抢答
                            if (TextUtils.equals(firstResult, "1")) {//抢答成功
                                btn_qiangda_caina.setVisibility(GONE);
                            } else { //显示采纳按钮
                                btn_qiangda_caina.setVisibility(VISIBLE);
                                btn_qiangda_caina.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // caiNaClick gets the reply id as text and the dataId
                                        // passed to setData.
                                        mTowReply.caiNaClick(data.getId() + "", dataId);
                                    }
                                });
                            }
                        } else {//说明无首个 回复 正儿八经的悬赏采纳
                            btn_caina.setVisibility(VISIBLE);
                            btn_caina.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mTowReply.caiNaClick(data.getId() + "", dataId);
                                }
                            });
                        }

                    }
                } else {//无权限
                    btn_caina.setVisibility(GONE);
                    btn_qiangda_caina.setVisibility(GONE);
                }

            } else if (consultType == 1) {//找律师
                // Types 1, 2, 3 and 4 draw their badges in zaixianzixun. Types 2 to 4 first hide
                // rl_qiangda and both first-answer areas.
                zaixianzixun(data, last,consultType);
            } else if (consultType == 2) {//热门
                rl_qiangda.setVisibility(GONE);
                ll_qiangda_chexiao.setVisibility(GONE);
                ll_btn_qiangda_chexiao.setVisibility(GONE);
                zaixianzixun(data, last,consultType);
            }else if (consultType == 3 || consultType ==4){//3在线回复/咨询 4悬赏在线回复/咨询
                rl_qiangda.setVisibility(GONE);
                ll_qiangda_chexiao.setVisibility(GONE);
                ll_btn_qiangda_chexiao.setVisibility(GONE);

                zaixianzixun(data, last,consultType);
            }

            // Mark "1" clears ll_consult_content, hides every action and the content text, and
            // shows a ConsultOneDeleteShowItem built from the reply. Later steps in this method
            // only hide views, so the actions stay hidden.
            if (null != data.getMark() && TextUtils.equals(data.getMark(), "1")) {
                //mark为1  gone
                ll_consult_content.removeAllViews();
                tv_delete_cousult.setVisibility(GONE);
                tv_consult_reply.setVisibility(GONE);
                tv_consult_good.setVisibility(GONE);
                btn_caina.setVisibility(GONE);
                btn_qiangda_caina.setVisibility(GONE);
                tv_consult_content.setVisibility(GONE);
                ConsultOneDeleteShowItem item1 = new ConsultOneDeleteShowItem(mContext);
                item1.setData(data);
                ll_consult_content.addView(item1);
            }
            //点赞按钮
            tv_consult_good.setText(mData.getPraise() == 0 ? "" : mData.getPraise() + "");

            // The final praise state. The count shows blank for 0, and the icon follows isPraise
            // "1" rather than the count. Example: praise 4 with isPraise "0" shows "4" with the
            // plain icon.
            if (TextUtils.equals(mData.getIsPraise(),  "1")) {//已点赞
                nav_up = mContext.getResources().getDrawable(R.drawable.icon_good_click);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                tv_consult_good.setCompoundDrawables(nav_up, null, null, null);
            } else {//未点赞
                nav_up = mContext.getResources().getDrawable(R.drawable.icon_good);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                tv_consult_good.setCompoundDrawables(nav_up, null, null, null);
            }
            // Hides delete again when isAccept is "1", after all the type branches have run.
            if (TextUtils.equals(mData.getIsAccept(), "1")){//已采纳不允许删除
                tv_delete_cousult.setVisibility(View.GONE);

            }
            // The cancel button and both accept buttons end hidden for every reply with a card,
            // whatever the branches above chose.
            tv_chexiao_button.setVisibility(View.GONE);
            btn_qiangda_caina.setVisibility(View.GONE);
            btn_caina.setVisibility(View.GONE);//在线回复采纳按钮都是不可见的。
            // The media container is cleared first, so binding again replaces the previous
            // AskLawyerPrctureAndVideo instead of adding a second one. The new one gets the reply
            // and the fixed value 3.
            add_lawyer_pav.removeAllViews();
            AskLawyerPrctureAndVideo askLawyerPrctureAndVideo = new AskLawyerPrctureAndVideo(mContext);
            askLawyerPrctureAndVideo.setData(data, 3);
            add_lawyer_pav.addView(askLawyerPrctureAndVideo);
        }
    }


    /**
     * Red-packet badges for types 1 to 4. type carries the consultType that setData passes,
     * and only 1 to 4 reach here, so "below 2" means type 1. Every badge is hidden first, and each
     * branch shows only what applies.
     */
    private void zaixianzixun(LawyerReply data, long last,int type) {
        ll_btn_qiangda_chexiao.setVisibility(View.GONE);
        ll_qiangda_chexiao.setVisibility(View.GONE);

        iv_caina.setVisibility(View.GONE);
        iv_qiangda.setVisibility(View.GONE);
        iv_jiangli.setVisibility(View.GONE);

        tvQiangdaMoney.setVisibility(View.GONE);
        tvCainaMoney.setVisibility(View.GONE);
        tvJiangliMoney.setVisibility(View.GONE);

        ivQiangdaCexiao.setVisibility(View.GONE);
        tvQiangdaCexiaoMoney.setVisibility(View.GONE);
        tvQiangdaCexiaoTime.setVisibility(View.GONE);

        rlCaina.setVisibility(View.GONE);
        rlJiangli.setVisibility(View.GONE);

        tvChexiaoLiyou.setVisibility(View.GONE);

        if (type < 2) {//在线咨询类的----咨询 回复
            // firstGiven selects the badge. A value outside 0 to 2 leaves every badge hidden by
            // the resets above.
            switch (data.getFirstGiven()) {
                case 0://待抢答
                    // The first-answer count-down shows only when the reply's isFirst is "1" and
                    // more than a second remains. This anonymous timer writes the
                    // millisUntilFinished it receives to tvQiangdaCexiaoTime, and its finish shows
                    // zero instead of calling the host's refresh.
                    if (TextUtils.equals(mData.getIsFirst(), "1") && last > 1000) {//该回复能抢答并且在抢答中
                        ivQiangdaCexiao.setVisibility(View.VISIBLE);
                        tvQiangdaCexiaoMoney.setVisibility(View.VISIBLE);
                        tvQiangdaCexiaoTime.setVisibility(View.VISIBLE);

                        time_count = last;
                        tvQiangdaCexiaoTime.setText("抢答 " + DateUtil.getLastTime(time_count));
                        new CountDownTimer(last, 1000) {
                            @Override
                            public void onTick(long l) {
                                tvQiangdaCexiaoTime.setText("抢答 " + DateUtil.getLastTime(l));
                            }

                            @Override
                            public void onFinish() {
                                tvQiangdaCexiaoTime.setText("抢答 " + DateUtil.getLastTime(0));
                            }
                        }.start();

                    } else {//该回复不能抢答
                        iv_qiangda.setVisibility(View.GONE);
                        iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_moren);
                        tvQiangdaMoney.setVisibility(View.GONE);
                    }
                    break;
                case 1://抢答了，被打开了, 0待抢答,1已领取(抢答中或者 抢答结束),2已撤销
                    // The money label is "奖￥" plus MoneyUtil.fenToYuan of the amount, passed as
                    // text.
                    iv_qiangda.setVisibility(View.VISIBLE);
                    iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_dakai);
                    tvQiangdaMoney.setVisibility(View.VISIBLE);
                    tvQiangdaMoney.setText("奖￥" + MoneyUtil.fenToYuan(data.getFirstMoney() + ""));
                    break;
                case 2://抢答被撤销了，显示撤销的抢答红包
                    iv_qiangda.setVisibility(View.VISIBLE);
                    iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_beicexiao);
                    tvChexiaoLiyou.setVisibility(View.VISIBLE);

                    // This switch has no default, so a cancel code outside 0 to 3 leaves the
                    // reason text from the previous bind.
                    switch (mData.getCancleRed()) {
                        case 1://写的草率
                            tvChexiaoLiyou.setText("由于:草率解答,该红包已被发布人撤销");
                            break;
                        case 2://写的太简单
                            tvChexiaoLiyou.setText("由于:解答太简单,该红包已被发布人撤销");
                            break;
                        case 3://写的不专业
                            tvChexiaoLiyou.setText("由于:解答不专业,该红包已被发布人撤销");
                            break;
                        case 0://该回复被删除(一并被撤销)
                            tvChexiaoLiyou.setText("由于:该回复被删除,红包被一并撤销");
                            break;
                    }
                    //撤销理由的背景取决于采纳红包和奖励红包是否显示
                    if (data.isAcceptGiven() && data.isRewardGiven()) {//采纳红包和奖励红包都显示
                        // Example: accept given and reward not given uses liyou_bjzhong2; both
                        // given uses liyou_bjzuo1; neither uses liyou_bjyou3.
                        tvChexiaoLiyou.setBackgroundResource(R.drawable.liyou_bjzuo1);
                    } else if (!data.isAcceptGiven() && !data.isRewardGiven()) {//都不显示
                        tvChexiaoLiyou.setBackgroundResource(R.drawable.liyou_bjyou3);
                    } else {//显示一个
                        tvChexiaoLiyou.setBackgroundResource(R.drawable.liyou_bjzhong2);
                    }
                    break;
            }

        } else if (type == 2) {//热门
            // Popular channel. The accept and reward badges are independent: each shows its
            // container, icon and amount only when its flag is set. Otherwise only the default
            // image is set, and the container stays hidden from the reset at the top.
            if (data.isAcceptGiven()) {
                rlCaina.setVisibility(View.VISIBLE);
                iv_caina.setVisibility(View.VISIBLE);
                tvCainaMoney.setVisibility(View.VISIBLE);
                iv_caina.setImageResource(R.drawable.zxzx_02caina_dakai);
                tvCainaMoney.setText("奖￥" + MoneyUtil.fenToYuan(data.getAcceptMoney() + ""));
            } else {
                iv_caina.setVisibility(View.GONE);
                iv_caina.setImageResource(R.drawable.zxzx_02caina_moren);
            }

            if (data.isRewardGiven()) {
                rlJiangli.setVisibility(View.VISIBLE);
                iv_jiangli.setVisibility(View.VISIBLE);
                iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_dakai);
                tvJiangliMoney.setVisibility(View.VISIBLE);
                tvJiangliMoney.setText("奖￥" + MoneyUtil.fenToYuan(data.getRewardMoney() + ""));
            } else {
                iv_jiangli.setVisibility(View.GONE);
                iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_moren);
            }
        } else if (type ==3 || type ==4){//在线回复 采纳按钮设置 新的拆红包样式

            // Online types. The amount gets "元" appended, and RelativeSizeSpan(0.8f) draws only
            // that last character at 80% size. Example: a converted amount "12" gives "12元",
            // length 3, and the span covers index 2 to 3.
            if (data.isAcceptGiven()) {
                rlCaina.setVisibility(View.VISIBLE);
                iv_caina.setVisibility(View.VISIBLE);
                tvCainaMoney.setVisibility(View.VISIBLE);
                iv_caina.setImageResource(R.drawable.zxzx_qiangdahongbao);
                SpannableString msp = new SpannableString(MoneyUtil.fenToYuan(data.getAcceptMoney() + "")+"元");
                msp.setSpan(new RelativeSizeSpan(0.8f),(msp.length()-1),msp.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvCainaMoney.setText(msp);
            } else {
                // Without an accept award the container is hidden and the icon reset, so a row
                // bound again does not keep the previous amount showing.
                rlCaina.setVisibility(View.GONE);
                iv_caina.setImageResource(R.drawable.zixunxiangqing_hongbao01);
            }
        }
    }

    //type 为 0免费  1找律师 2热门
    public void setData(final LawyerReply data, int louzhu, int isAccept, Integer accept, final String dataId, final String getReplyPeopleId) {
        // Binds a reply using the user's own fields. The delete and reply labels and their
        // visibility are set here, and the lawyer-card avatar is swapped for the circular one.
        // getList must not return null, and consultType 1 or above reads getLawyerCardViewVo, so
        // in those types the reply needs a card as well.
        mData = data;
        tv_delete_cousult.setText("删除");
        tv_consult_reply.setText("回复");
        tv_delete_cousult.setVisibility(VISIBLE);
        tv_consult_reply.setVisibility(VISIBLE);
        btn_caina.setVisibility(GONE);
        btn_qiangda_caina.setVisibility(GONE);
        iv_caina.setVisibility(GONE);
        iv_qiangda.setVisibility(GONE);
        ll_btn_qiangda_chexiao.setVisibility(GONE);
        ll_qiangda_chexiao.setVisibility(GONE);
        tv_consult_item_type_louzhu.setVisibility(GONE);
        tv_consult_content.setVisibility(VISIBLE);
        fragment_my_center_cimg_touxiang.setVisibility(VISIBLE);
        iv_touxiang.setVisibility(GONE);
        // When getAnonym() is true the profile image is loaded, with a placeholder; when it is
        // false the default avatar drawable is shown.
        if (data.getAnonym()) {
            GlideApp.with(this)
                .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                    TextUtils.isEmpty(data.getProfileImage()) ? "" : data.getProfileImage()))
                .placeholder(R.drawable.moren_touxiang).into(fragment_my_center_cimg_touxiang);
        }else {
            GlideApp.with(this)
                    .load(R.drawable.moren_touxiang).into(fragment_my_center_cimg_touxiang);
        }
        tv_consult_item_name.setText(TextUtils.isEmpty(data.getUserName()) ? "" : data.getUserName());
        // Type and address stay hidden for this kind of reply; the ten-argument overload does not
        // make them visible again.
        tv_consult_item_type.setVisibility(GONE);
        tv_consult_item_address.setVisibility(GONE);
        String retaincontent;
        if (data.getTime() != 0) {
            retaincontent = DateUtil.getConsultTime(data.getTime());
        } else {
            retaincontent = "";
        }
        if (data.getConsultType() == 3 || data.getConsultType() == 4) {
            tv_consult_item_louzhu.setText(retaincontent + "");
        } else {
            tv_consult_item_louzhu.setText(louzhu + "楼     " + retaincontent);
        }
        CharSequence mContent = TextUtils.isEmpty(data.getContent()) ? "" : data.getContent();
        tv_consult_content.setText(mContent);

        String len = data.getAudioLength();
        // This overload shows audio when the length string is non-empty, which it then parses as
        // an int. The ten-argument overload checks the path instead.
        if (!TextUtils.isEmpty(len)){
            yywls_rv.setVisibility(VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(len),data.getAudioPath(),"",true,true );
        }else {
            yywls_rv.setVisibility(GONE);
        }

        // Likes are not offered on this kind of reply; the praise view stays hidden.
        tv_consult_good.setVisibility(View.GONE);

        /*
         * 给楼主回复加上特殊标签
         */
        if (TextUtils.equals(data.getIdentity(), "1")) {
            // Identity "1" adds the thread-owner tag; the reset above hides it for other replies.
            tv_consult_item_type_louzhu.setVisibility(VISIBLE);
            tv_consult_item_type_louzhu.setText("楼主");
        }

        ll_consult_item_add.removeAllViews();
        for (int i = 0; i < data.getList().size(); i++) {
            final ConsultDetailItemView consultDetailItemView = new ConsultDetailItemView(mContext);
            // Uses the consultType field, so nested rows get 0 unless the ten-argument overload
            // ran on this row earlier.
            consultDetailItemView.setData(consultType, data.getList().get(i), getReplyPeopleId);
            consultDetailItemView.setCallBack(new ConsultDetailItemView.CallBack() {
                @Override
                public void delClick() {
                    if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                        return;
                    } else {
                        mCallBack.delClick();
                    }

                }

                @Override
                public void replyClick(ViewGroup parentView, View commentLayout, ReplyContent commentItem) {
                    if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                        return;
                    } else {
                        mCallBack.replyClick(ll_consult_item_add, null, commentItem);
                    }

                }
            });
            ll_consult_item_add.addView(consultDetailItemView);
        }
        // Delete visibility. For type 0 it shows to the thread owner (ids compared as text) or to
        // the reply's author (ids compared as numbers). For type 1 it shows to the card's lawyer.
        // For 2 and above it shows to the card's lawyer while the reply has no accept award.
        if (consultType == 0) {//免费
            if (TextUtils.equals(getReplyPeopleId, LoginManager.getInstance().getUserEntity().getId() + "")) {//做其他页面传递过来的数据，登录id获取到的id
                tv_delete_cousult.setVisibility(VISIBLE);
            } else {
                if (data.getReplyPeopleId() == LoginManager.getInstance().getUserEntity().getId()) {

                    tv_delete_cousult.setVisibility(VISIBLE);
                } else {
                    tv_delete_cousult.setVisibility(GONE);
                }
            }
        } else if (consultType == 1) {//找律师
            if (data.getLawyerCardViewVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()) {
                tv_delete_cousult.setVisibility(VISIBLE);
            } else {
                tv_delete_cousult.setVisibility(GONE);
            }
        } else if (consultType >= 2) {//热门

            if (data.getLawyerCardViewVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()&& !data.isAcceptGiven()) {//当前登录人为回复律师且未被采纳
                tv_delete_cousult.setVisibility(VISIBLE);
            } else {
                tv_delete_cousult.setVisibility(GONE);
            }

        }

        // Only the icon_shanchu drawable is used. Its bounds are set because setCompoundDrawables
        // draws with them.
        Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_good_click);
        nav_up = mContext.getResources().getDrawable(R.drawable.icon_shanchu);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv_delete_cousult.setCompoundDrawables(nav_up, null, null, null);
        // The reward button. A null accept, or any value other than 0, hides it. With 0 it shows
        // only to the thread owner, and not on the owner's own reply; example: owner id "7" and
        // reply author 7 hides it. The last statement of this method hides the button in every
        // case, so the listener attached here is never reached from a visible button.
        btn_caina.setVisibility(VISIBLE);
        btn_caina.setText("奖励");
        if (null == accept) {
            btn_caina.setVisibility(GONE);
        } else if (accept == 0) {//还未奖励
            if (TextUtils.equals(getReplyPeopleId, LoginManager.getInstance().getUserEntity().getId() + "")) {//是楼主才允许奖励
                btn_caina.setVisibility(VISIBLE);
                btn_caina.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTowReply.caiNaClick(data.getId() + "", dataId);
                    }
                });
                if (TextUtils.equals(getReplyPeopleId, data.getReplyPeopleId() + "")) {//楼主不能给自己奖励
                    btn_caina.setVisibility(GONE);
                }
            } else {
                btn_caina.setVisibility(GONE);
            }

        } else {//已经奖励过了
            btn_caina.setVisibility(GONE);
        }
        // Award badge. A null or "0" isAward hides it. Any other value shows hongbao_06 and
        // switches the delete icon to icon_shanchu_1.
        iv_qiangda.setImageResource(R.drawable.hongbao_06);
        if (null == data.getIsAward()) {//该回复不能奖励
            iv_qiangda.setVisibility(GONE);
        } else if (TextUtils.equals(data.getIsAward(), "0")) {//判断是否奖励中
            iv_qiangda.setVisibility(GONE);
        } else {//判断是已奖励,还是撤销
            Drawable nav_up1 = mContext.getResources().getDrawable(R.drawable.icon_good_click);
            nav_up1 = mContext.getResources().getDrawable(R.drawable.icon_shanchu_1);
            nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
            tv_delete_cousult.setCompoundDrawables(nav_up1, null, null, null);
            iv_qiangda.setVisibility(VISIBLE);
        }
        // Same handling as in the other overload: mark "1" replaces the content with the
        // deleted-reply item and hides every action.
        if (null != data.getMark() && TextUtils.equals(data.getMark(), "1")) {
            //mark为1  gone
            ll_consult_content.removeAllViews();
            tv_delete_cousult.setVisibility(GONE);
            tv_consult_reply.setVisibility(GONE);
            tv_consult_good.setVisibility(GONE);
            btn_caina.setVisibility(GONE);
            btn_qiangda_caina.setVisibility(GONE);
            tv_consult_content.setVisibility(GONE);
            ConsultOneDeleteShowItem item1 = new ConsultOneDeleteShowItem(mContext);
            item1.setData(data);
            ll_consult_content.addView(item1);
        }
        btn_caina.setVisibility(View.GONE);

    }

    private MyCountDownTimer mMyCountDownTimer;
    /**
     * A boxed counter in milliseconds, shared by both count-down paths. The arithmetic in onTick
     * unboxes it, so it must not become null.
     */
    private Long time_count = 0l;

    private TextView tv_qiangda_time;

    /**
     * Counts the free-channel first-answer time into tv_qiangda_time. onFinish casts the host to
     * ConsultDetail and calls updata, so this timer may only run inside that activity.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Subtracts the 1000 ms interval from the shared counter instead of reading
            // millisUntilFinished, so the text moves down one second for each tick that arrives.
            time_count = time_count - 1000;
            tv_qiangda_time.setText(DateUtil.getLastTime(time_count));
        }

        @Override
        public void onFinish() {
            ((ConsultDetail) mContext).updata();
        }
    }


    /**
     * Both references are read when clicks and callbacks fire rather than when the row is bound,
     * so this can be called before or after setData but must come before any interaction.
     */
    public void setCallBack(ConsultDetailItemView.CallBack callBack, TowReply mTowReply) {
        this.mCallBack = callBack;
        this.mTowReply = mTowReply;
    }

    /**
     * Implemented by the host. reply gets the nested container and the reply; caiNaClick gets the
     * reply id and the thread's dataId as strings.
     */
    public interface TowReply {
        void reply(ViewGroup commentLayout, LawyerReply itemId);

        void caiNaClick(String itemId, String dataId);//点击采纳
    }

    private TowReply mTowReply;//第一层回复 逻辑

    /**
     * Keeps the text after the first "|" in each part; indexOf returns -1 when a part has no bar,
     * so the whole part is kept. Examples: "x|P", "y|C", "" gives "P-C"; adding "z|D" gives
     * "P-C-D"; province only gives "P"; all empty gives "". Any other combination returns the
     * province argument unchanged, which may be null.
     */
    private String getLinkAdress(String province, String city, String district) {
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            province = province.substring(province.indexOf("|") + 1) + "-" + city.substring(city.indexOf("|") + 1);
        }
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
            province = province.substring(province.indexOf("|") + 1) + "-" + city.substring(city.indexOf("|") + 1) + "-" + district.substring(district.indexOf("|") + 1);
        }
        if (!TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            province = province.substring(province.indexOf("|") + 1);
        }
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            province = "";
        }
        return province;
    }

    /**
     * Builds a new layout and Dialog on every call. deleteTopic true hides the single confirm
     * button and keeps the cancel/confirm pair. false writes error into the content text and
     * leaves only the single confirm, which just dismisses. Touches outside are ignored, so the
     * dialog closes through its buttons or the back key.
     */
    private void initDialog(boolean deleteTopic, String error) {
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_confim_delete, null);
        appContent = dialogView.findViewById(R.id.app_update_content);
        appCancel = dialogView.findViewById(R.id.app_update_cancel);
        appCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        appConfirm = dialogView.findViewById(R.id.app_update_confirm);
        appConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the request runs; deleteReply dismisses it when a
                // response arrives.
                deleteReply();
            }
        });

        confirm = dialogView.findViewById(R.id.app_confirm);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        if (deleteTopic) {//删除数据
            confirm.setVisibility(View.GONE);
        } else {//无法删除，显示原因
            appContent.setText(error);
            confirm.setVisibility(View.VISIBLE);
            appCancel.setVisibility(View.GONE);
            appConfirm.setVisibility(View.GONE);
        }
        dialog = new Dialog(mContext, R.style.Activity_Dialog_Theme);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the login token as "k" and the reply id as "consultContentId", and shows the loading
     * indicator until a response. A data value of "-2" dismisses the dialog and opens mobile
     * verification. Otherwise the data is parsed as JSON, with "s" for success and "m" for the
     * message to show.
     */
    private void deleteReply() {
        Map<String, String> data = new HashMap<>();
        data.put("k", LoginManager.getInstance().getUserEntity().getToken());
        data.put("consultContentId", mData.getId() + "");
        ((BaseActivity) mContext).showLoading();
        MyDao.delReply(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> dataStringResult) {
                ((BaseActivity) mContext).cancelLoading();
                // getData() is dereferenced directly, so a success result must carry non-null
                // data.
                if (dataStringResult.getData().equals("-2")) {
                    dialog.dismiss();
                    IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(dataStringResult.getData());
                        boolean s = jsonObject.optBoolean("s");
                        String m = jsonObject.optString("m");
                        if (s) {
                            // Falls back to a fixed message when "m" is empty, then tells
                            // mCallBack that a reply was deleted.
                            String showMsg = TextUtils.isEmpty(m) ? "删除成功" : m;
                            ((BaseActivity) mContext).showToast(showMsg);
                            mCallBack.delClick();
                        } else {
                            String showMsg = TextUtils.isEmpty(m) ? "删除失败" : m;
                            ((BaseActivity) mContext).showToast(showMsg);
                        }
                        dialog.dismiss();
                    } catch (JSONException e) {
                        // If the JSON cannot be parsed, no toast is shown and the dialog stays
                        // open; loading was already cancelled above.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Result<String> dataStringResult) {
                ((BaseActivity) mContext).showToast(dataStringResult.getMsg());
                ((BaseActivity) mContext).cancelLoading();
                // On a request error the server message is shown, loading is cancelled and the
                // dialog is dismissed.
                dialog.dismiss();
            }
        }, data);
    }

    private void good() {
        RequestParams params = new RequestParams();
        // Sends the token as "k" and the reply id. The loading indicator is cancelled after every
        // success outcome, including "-2" and a JSON parse failure.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("consultContentId", mData.getId() + "");
        ((BaseActivity) mContext).showLoading();
        MyDao.goodConsult(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> dataStringResult) {
                if (dataStringResult.getData().equals("-2")) {
                    IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(dataStringResult.getData());
                        boolean s = jsonObject.optBoolean("s");
                        // When "s" is true, "d" is the new count and the filled icon is shown.
                        // When it is false, "d" is a status code: 0 shows a failure message, 3
                        // rejects liking one's own reply, and 2 means the like was removed. Other
                        // codes change nothing.
                        int d = jsonObject.optInt("d");
                        if (s) {//点赞 成功
                            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_good_click);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                                    nav_up.getMinimumHeight());
                            tv_consult_good.setCompoundDrawables(nav_up, null, null, null);
                            tv_consult_good.setText(d + "");
                        } else if (d == 0) {//点赞 失败
                            ((BaseActivity) mContext).showToast("点赞失败");
                        } else if (d == 3) {//失败
                            ((BaseActivity) mContext).showToast("不能对自己的回复点赞");
                        } else if (d == 2) {//取消点赞
                            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_good);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                                    nav_up.getMinimumHeight());
                            tv_consult_good.setCompoundDrawables(nav_up, null, null, null);
                            // For blank text i stays null, and the blank check comes first in the
                            // condition. Example: "5" becomes "4", and "1" becomes blank because i
                            // - 1 is 0.
                            Integer i = null;
                            if (!TextUtils.equals(tv_consult_good.getText().toString(), "")) {
                                i = Integer.valueOf(tv_consult_good.getText().toString());
                            }
                            tv_consult_good.setText((tv_consult_good.getText().equals("") || tv_consult_good.getText().equals("0") || (i - 1) == 0) ? "" : (i - 1) + "");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((BaseActivity) mContext).cancelLoading();
            }

            @Override
            public void onError(Result<String> dataStringResult) {
                ((BaseActivity) mContext).showToast(dataStringResult.getMsg());
                ((BaseActivity) mContext).cancelLoading();
            }
        }, params);
    }


}
