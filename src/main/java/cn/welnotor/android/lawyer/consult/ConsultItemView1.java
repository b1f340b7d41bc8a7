/*
 * Renders one reply of a consultation thread from a LawyerReply into the inflated
 * layout_consult_item1 and wires its delete, reply and praise actions. Each of the two setData
 * overloads first resets shared widgets, since the same view can be bound again, then fills
 * avatar, name, content, audio, media, nested ConsultDetailItemView1 replies and reward badges;
 * the longer overload branches on consultType 0 to 4 and can start a countdown. Clicks read mData
 * at click time and go out through the ConsultDetailItemView1.CallBack and TowReply given to
 * setCallBack, or to the network through MyDao.delReply and MyDao.goodConsult, whose handlers
 * update this view. The host Context is cast to BaseActivity for login, loading and toasts, to
 * ConsultDetail when the countdown ends, and to ConsultDetailsNewActivity when a nested reply
 * matches ccid.
 */
package cn.welnotor.android.lawyer.consult;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.MoneyUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.welnotor.android.lawyer.view.ConsultDetailItemView1;
import cn.welnotor.android.lawyer.view.ConsultOneDeleteShowItem;
import cn.welnotor.android.lawyer.view.ExpandTextView;
import cn.welnotor.android.oneservice.entity.PavBean;
import cn.welnotor.android.oneservice.view.PhotoAndVideoShowView;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultItemView1 extends LinearLayout {
    private Context mContext;
    private View rootView;
    private LayoutInflater inflater;
    /**
     * Set only by setCallBack. The nested child views forward their delete and reply events to it,
     * and a successful deleteReply calls its delClick, so setCallBack has to run before the user
     * can click.
     */
    private ConsultDetailItemView1.CallBack mCallBack;
    /**
     * The reply from the most recent setData call of either overload. The click listeners set up
     * in init and the request builders deleteReply and good read it when they run, so after a
     * rebind they act on the new reply, not the one shown when the listener was made.
     */
    private LawyerReply mData;
    /**
     * Receives the reply button (reply) and the accept buttons (caiNaClick with the reply id as a
     * string plus freeId); assigned together with mCallBack in setCallBack.
     */
    private ConsultItemView1.TowReply mTowReply;
    private LinearLayout ll_consult_item_add;
    private LinearLayout ll_consult_content;
    /**
     * Hidden by the longer setData for consultType 2, 3 and 4; no code here makes it visible
     * again, so once hidden it stays hidden for the life of this view even if it is rebound to
     * type 0 or 1.
     */
    private RelativeLayout lv_qiangda;

    private CircleImageView fragment_my_center_cimg_touxiang;
    private CircleImageView iv_touxiang;

    private TextView tv_consult_item_name;
    private TextView tv_consult_item_type;
    private TextView tv_consult_item_address;
    private TextView tv_consult_item_louzhu;
    private TextView tv_consult_content;
    private TextView tv_onekey_weituo;
    private TextView tv_tousu;
    private TextView tv_delete_cousult;
    private View viewLine;

    private TextView tv_consult_reply;
    private TextView tv_consult_good;
    private TextView tv_consult_item_type_louzhu;
    private TextView btn_caina;
    private TextView btn_multi_caina;
    private ImageView iv_caina;
    private ImageView iv_jiangli;
    private ImageView iv_qiangda;
    private LinearLayout ll_btn_qiangda_chexiao;
    private LinearLayout ll_qiangda_chexiao;
    private TextView tv_qiangda_time;
    private TextView tv_chexiao_button;
    private TextView tv_chexiao_reason;
    private TextView tv_chexiao_reason1;
    private Dialog dialog;
    private View dialogView;
    private TextView appContent;
    private TextView appCancel;
    private TextView appConfirm;
    private TextView confirm;
    /**
     * Remaining milliseconds of the type 0 countdown. It is seeded from remainMills and lowered by
     * 1000 on each MyCountDownTimer tick, so it holds what is left if the view is detached;
     * onAttachedToWindow restarts from it. Example: remainMills 65000 reads 62000 after three
     * ticks.
     */
    private Long time_count = 0l;
    /**
     * Stored only by the longer setData overload; the shorter one takes consultType as a parameter
     * and does not write this field.
     */
    private int consultType;
    private long lawyerId;
    private RecordArticleView yywls_rv;
    private TextView tvQiangdaMoney, tvCainaMoney, tvJiangliMoney;
    private ImageView ivQiangdaCexiao;
    private TextView tvQiangdaCexiaoMoney, tvQiangdaCexiaoTime, tvQiangdaCexiaoBtn, tvChexiaoLiyou;
    private RelativeLayout rlCaina, rlJiangli;
    private TextView btn_qiangda_caina;
    private TextView tvReplyTime;
    private LinearLayout add_lawyer_pav; //添加图片
    private ExpandTextView audio_content; //音频转换文字
    private View line;

    public ConsultItemView1(Context context) {
        super(context);
        init(context);
    }

    public ConsultItemView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ConsultItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Used when a particular nested reply should be marked: ccid is compared with each child reply
     * id in the longer setData. The other constructors leave it at 0. The assignment runs after
     * init, which is fine because nothing reads ccid until setData.
     */
    public ConsultItemView1(Context context, long ccid) {
        super(context);
        init(context);
        this.ccid = ccid;
    }

    private long ccid = 0;
    /**
     * Inflates the layout with this view as its parent, so the layout's children are added to this
     * LinearLayout, then looks up every widget once and installs the three click listeners. Those
     * listeners read mData, mTowReply and firstResult when clicked, so a setData call and
     * setCallBack must come first.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_consult_item1, this);
        lv_qiangda = (RelativeLayout) rootView.findViewById(R.id.lv_qiangda);

        /** 头部 */
        fragment_my_center_cimg_touxiang = (CircleImageView) rootView.findViewById(R.id.fragment_my_center_cimg_touxiang);
        tv_consult_item_name = (TextView) rootView.findViewById(R.id.tv_consult_item_name);
        tv_consult_item_type = (TextView) rootView.findViewById(R.id.tv_consult_item_type);
        tv_consult_item_address = (TextView) rootView.findViewById(R.id.tv_consult_item_address);
        tv_consult_item_louzhu = (TextView) rootView.findViewById(R.id.tv_consult_item_louzhu);
        tv_consult_content = (TextView) rootView.findViewById(R.id.tv_consult_content);
        tv_onekey_weituo = (TextView) rootView.findViewById(R.id.tv_onekey_weituo);
        tv_tousu = (TextView) rootView.findViewById(R.id.tv_tousu);
        viewLine = (View) rootView.findViewById(R.id.viewLine);
        tv_delete_cousult = (TextView) rootView.findViewById(R.id.tv_delete_cousult);

        tv_consult_reply = (TextView) rootView.findViewById(R.id.tv_consult_reply);
        tv_consult_good = (TextView) rootView.findViewById(R.id.tv_consult_good);

        ll_consult_item_add = (LinearLayout) rootView.findViewById(R.id.ll_consult_item_add);
        ll_consult_content = (LinearLayout) rootView.findViewById(R.id.ll_consult_content);
        iv_touxiang = (CircleImageView) rootView.findViewById(R.id.iv_touxiang);
        tv_consult_item_type_louzhu = (TextView) rootView.findViewById(R.id.tv_consult_item_type_louzhu);

        btn_caina = (TextView) rootView.findViewById(R.id.btn_caina);
        btn_multi_caina = (TextView) rootView.findViewById(R.id.btn_multi_caina);
        btn_qiangda_caina = (TextView) rootView.findViewById(R.id.btn_qiangda_caina);

        iv_caina = (ImageView) rootView.findViewById(R.id.iv_caina);
        iv_jiangli = (ImageView) rootView.findViewById(R.id.iv_jiangli);
        iv_qiangda = (ImageView) rootView.findViewById(R.id.iv_qiangda);
        ll_btn_qiangda_chexiao = (LinearLayout) rootView.findViewById(R.id.ll_btn_qiangda_chexiao);
        tv_qiangda_time = (TextView) rootView.findViewById(R.id.tv_qiangda_time);
        tv_chexiao_button = (TextView) rootView.findViewById(R.id.tv_chexiao_button);

        ll_qiangda_chexiao = (LinearLayout) rootView.findViewById(R.id.ll_qiangda_chexiao);
        tv_chexiao_reason = (TextView) rootView.findViewById(R.id.tv_chexiao_reason);
        tv_chexiao_reason1 = (TextView) rootView.findViewById(R.id.tv_chexiao_reason1);

        yywls_rv = (RecordArticleView) rootView.findViewById(R.id.yywls_rv);
        tvQiangdaMoney = (TextView) rootView.findViewById(R.id.tvQiangdaMoney);
        tvCainaMoney = (TextView) rootView.findViewById(R.id.tvCainaMoney);
        tvJiangliMoney = (TextView) rootView.findViewById(R.id.tvJiangliMoney);
        ivQiangdaCexiao = (ImageView) rootView.findViewById(R.id.ivQiangdaCexiao);
        tvQiangdaCexiaoMoney = (TextView) rootView.findViewById(R.id.tvQiangdaCexiaoMoney);
        tvQiangdaCexiaoTime = (TextView) rootView.findViewById(R.id.tvQiangdaCexiaoTime);
        tvQiangdaCexiaoBtn = (TextView) rootView.findViewById(R.id.tvQiangdaCexiaoBtn);
        tvChexiaoLiyou = (TextView) rootView.findViewById(R.id.tvChexiaoLiyou);
        rlCaina = (RelativeLayout) rootView.findViewById(R.id.rlCaina);
        rlJiangli = (RelativeLayout) rootView.findViewById(R.id.rlJiangli);
        tvReplyTime = (TextView) rootView.findViewById(R.id.tvReplyTime);
        audio_content = (ExpandTextView) rootView.findViewById(R.id.audio_content);
        add_lawyer_pav = (LinearLayout) rootView.findViewById(R.id.add_lawyer_pav);
        line = rootView.findViewById(R.id.bottom_line);

        tv_delete_cousult.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chooses between a message-only dialog, which refuses deletion, and a confirm
                // dialog. With a lawyer card: accepted ("1") refuses; else a reply with isFirst
                // "1" while firstResult is "0" refuses; otherwise it asks to confirm. Without a
                // card, only isAward "1" refuses. Example: isAccept "0", isFirst "1", firstResult
                // "0" gives the refusal message.
                if (mData.getLawyerCardViewVo() != null) {
                    if (TextUtils.equals(mData.getIsAccept(), "1")) {
                        initDialog(false, "该回复已获得奖励，无法删除");
                        dialog.show();
                    } else {
                        if (TextUtils.equals(mData.getIsFirst(), "1") && TextUtils.equals(firstResult, "0")) {
                            initDialog(false, "该回复已获得奖励，无法删除");
                            dialog.show();
                        } else {
                            initDialog(true, "");
                            dialog.show();
                        }
                    }
                } else {
                    if (TextUtils.equals(mData.getIsAward(), "1")) {
                        initDialog(false, "该回复已获得奖励，无法删除");
                        dialog.show();
                    } else {
                        initDialog(true, "");
                        dialog.show();
                    }
                }

            }
        });

        tv_consult_reply.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Replying requires a logged-in user; otherwise the login screen is opened, which
                // needs mContext to be a BaseActivity. The container for nested replies and the
                // current reply are handed to TowReply.
                if (LoginManager.getInstance().isLogin()) {
                    mTowReply.reply(ll_consult_item_add, mData);
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mContext);
                }

            }
        });

        tv_consult_good.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same login guard as the reply button; a logged-in user sends the praise request
                // through good.
                if (LoginManager.getInstance().isLogin()) {
                    good();
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mContext);
                }
            }
        });
    }

    /**
     * Lets a list owner hide the bottom divider, the same way this class hides it on the last
     * nested child.
     */
    public void lineIsHidden(boolean isHidden) {
        if (isHidden) {
            line.setVisibility(GONE);
        } else {
            line.setVisibility(VISIBLE);
        }
    }

    /**
     * Copy of isFirstOfUser from the longer setData; the delete click and the type 0 branch read
     * it. The shorter setData never writes it, so a value from an earlier binding can stay.
     */
    private String firstResult;

    /**
     * Binds a reply that carries a lawyer card. head is read only for consultType 1 to 4 (its
     * isAcceptGiven); cainaState may be null; firstStatus is unboxed only on the type 0 path where
     * isFirst is non-null; remainMills drives the countdowns. Widgets are reset first, because
     * this view may have shown another reply before.
     */
    public void setData(OwnConsultReplyHead head, final LawyerReply data, int curPos, Integer cainaState, final String freeId, String ownerType, Integer firstStatus,
                        long remainMills, String isFirstOfUser, int consultType) {


        this.consultType = consultType;
        mData = data;
        this.firstResult = isFirstOfUser;


        //待抢答
        ll_btn_qiangda_chexiao.setVisibility(VISIBLE);
        ll_qiangda_chexiao.setVisibility(VISIBLE);

        tv_delete_cousult.setVisibility(View.GONE);
        tv_delete_cousult.setText("");
        tv_consult_reply.setText("");
        // Stops any countdown left from a previous binding so it cannot keep writing an old time
        // into tv_qiangda_time or call updata for a reply no longer shown.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
            mMyCountDownTimer = null;
        }

        tv_consult_content.setVisibility(VISIBLE);
        tv_consult_reply.setVisibility(VISIBLE);
        btn_multi_caina.setVisibility(View.GONE);
        viewLine.setVisibility(GONE);
        fragment_my_center_cimg_touxiang.setVisibility(View.GONE);
        iv_touxiang.setVisibility(View.VISIBLE);
        tv_consult_item_type_louzhu.setVisibility(View.GONE);

        // Converts each media entry into a PavBean with file-domain URLs: a "video" entry uses its
        // thumb as the image and its path as the video, and any other type uses its path as the
        // image. With a null or empty list no PhotoAndVideoShowView is added and the container
        // stays empty after removeAllViews.
        add_lawyer_pav.removeAllViews();
        List<PavBean> pavBeans = new ArrayList<>();
        if (data.getMediaList() != null && data.getMediaList().size() > 0) {
            for (int i = 0; i < data.getMediaList().size(); i++) {
                PavBean pavBean = new PavBean();
                if ("video".equals(data.getMediaList().get(i).getType())) {
                    pavBean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, data.getMediaList().get(i).getThumb()));
                    pavBean.setVideoPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, data.getMediaList().get(i).getPath()));
                } else {
                    pavBean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, data.getMediaList().get(i).getPath()));
                }
                pavBeans.add(pavBean);
            }
            PhotoAndVideoShowView showview = new PhotoAndVideoShowView(mContext);
            showview.setData(pavBeans, true);
            add_lawyer_pav.addView(showview);
        }

        // Without a lawyer card the method stops here; time, audio, content, praise, nested
        // replies and badges keep whatever they showed for the previous binding, apart from the
        // resets above.
        if (data.getLawyerCardViewVo() != null) {
            GlideApp.with(ConsultItemView1.this)
                    .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(data.getLawyerCardViewVo().getHeadPortrait()) ? "" : data.getLawyerCardViewVo().getHeadPortrait()))
                    .circleCrop()
                    .into(iv_touxiang);

            lawyerId = data.getLawyerCardViewVo().getLawyerId();

            // A lawyer name is shown when present; otherwise the organization name is shown, and
            // an empty string when that is empty too.
            if (!TextUtils.isEmpty(data.getLawyerCardViewVo().getLawyerName())) {
                //律师
                tv_consult_item_name.setText(TextUtils.isEmpty(data.getLawyerCardViewVo().getLawyerName()) ? "" : data.getLawyerCardViewVo().getLawyerName());
            } else {
                //机构
                tv_consult_item_name.setText(TextUtils.isEmpty(data.getLawyerCardViewVo().getOrganization()) ? "" : data.getLawyerCardViewVo().getOrganization());
            }

            tv_consult_item_type.setText(TextUtils.isEmpty(data.getLawyerCardViewVo().getAuthIdentity()) ? "" : data.getLawyerCardViewVo().getAuthIdentity());
            // Builds the region text with getLinkAdress and appends the professional life after a
            // space. Example: province "a|P", city "b|C", empty district and life "5" give "P-C
            // 5"; an empty region gives just "5".
            String adress1 = getLinkAdress(data.getLawyerCardViewVo().getProvince(), data.getLawyerCardViewVo().getCity(), data.getLawyerCardViewVo().getDistrict());

            tv_consult_item_address.setText((TextUtils.isEmpty(adress1) ? "" : adress1 + " ") + (TextUtils.isEmpty(data.getLawyerCardViewVo().getProfessionalLife()) ? "" : data.getLawyerCardViewVo().getProfessionalLife()));
        } else {
            // 没有律师信息时不再显示其余内容
            return;
        }


        // A time of 0 is treated as no time and shows as an empty string rather than a formatted
        // date.
        String timestr = data.getTime() != 0 ? DateUtil.getConsultTime(data.getTime()) : "";

        String audioLength = data.getAudioLength();
        // The recording is shown whenever an audio path exists, and audioLength is then parsed
        // with Integer.parseInt, so it must be a decimal string; a null or non-numeric value
        // throws NumberFormatException.
        if (data.getAudioPath() != null) {
            yywls_rv.setVisibility(View.VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(audioLength), data.getAudioPath(), "", true, true);//audioLength,audioPath
        } else {
            yywls_rv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getAudiotocontent())) {
            audio_content.setVisibility(VISIBLE);
            // Puts the fixed prefix in front of the converted text and has SpannUtil color that
            // prefix, giving one spanned string.
            audio_content.setText(SpannUtil.indexOfColor("自动转换：" + data.getAudiotocontent(), "自动转换：", "#FF841D"));
        } else {
            audio_content.setVisibility(GONE);
        }

        tvReplyTime.setText(timestr + "");

        String content1 = TextUtils.isEmpty(data.getContent()) ? "" : data.getContent();
        if (TextUtils.isEmpty(content1)) {
            tv_consult_content.setVisibility(View.GONE);
        } else {
            tv_consult_content.setVisibility(View.VISIBLE);
            tv_consult_content.setText(content1);
        }


        // Picks the praise icon from the count (any praise shows the filled icon) and clears the
        // text for 0; both the icon and the text are set again at the end of this method from
        // isPraise and the count.
        if (data.getPraise() > 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dianzan2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_consult_good.setCompoundDrawables(drawable, null, null, null);
            tv_consult_good.setText(data.getPraise() == 0 ? "" : "" + data.getPraise());
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dianzan1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_consult_good.setCompoundDrawables(drawable, null, null, null);
            tv_consult_good.setText(data.getPraise() == 0 ? "" : "" + data.getPraise());
        }


        // 多级回复样式
        ll_consult_item_add.removeAllViews();
        if (data.getList().size() > 0) {
            // getList() must be non-null. Children are appended to ll_consult_item_add, which is
            // cleared just above.
            for (int i = 0; i < data.getList().size(); i++) {
                ConsultDetailItemView1 itemView = new ConsultDetailItemView1(mContext);
                // Each child is labelled with the lawyer name, or the organization when the name
                // is empty; the card is known to be non-null here because of the early return
                // above.
                itemView.setData(consultType, data.getList().get(i), ownerType, !TextUtils.isEmpty(data.getLawyerCardViewVo().getLawyerName()) ? data.getLawyerCardViewVo().getLawyerName() : data.getLawyerCardViewVo().getOrganization());
                // Only the last child hides its divider. Example: with 3 children, indices 0 and 1
                // show it and index 2 hides it.
                if (i < data.getList().size() - 1) {
                    itemView.lineIsHidden(false);
                } else if (i == data.getList().size() - 1) {
                    itemView.lineIsHidden(true);
                }
                LDebug.o(ConsultItemView1.this, "get replay id = " + data.getList().get(i).getId() + " ; ccid = " + ccid);
                // A child whose id equals ccid is stored as selectedView2 on the host, which must
                // then be a ConsultDetailsNewActivity for the cast to work. With the default ccid
                // of 0, only a child with id 0 matches.
                if (data.getList().get(i).getId() == ccid) {
                    ((ConsultDetailsNewActivity) mContext).selectedView2 = itemView;
                }
                // Child events are passed up to mCallBack; for replies, the group argument is
                // replaced by this view's nested container and the root view by null, so the
                // receiver always gets ll_consult_item_add.
                itemView.setCallBack(new ConsultDetailItemView1.CallBack() {
                    @Override
                    public void delClick() {
                        mCallBack.delClick();
                    }

                    @Override
                    public void replyClick(ViewGroup group, View rootView, ReplyContent data) {
                        mCallBack.replyClick(ll_consult_item_add, null, data);
                    }
                });

                ll_consult_item_add.addView(itemView);
            }
            ll_consult_item_add.setVisibility(View.VISIBLE);
        } else {
            ll_consult_item_add.setVisibility(View.GONE);
        }

        // In each branch the delete button ends hidden, the same state the reset above gave it;
        // these checks also read the logged-in user entity, so a user entity must exist whenever a
        // card is present.
        if (consultType == 0) {
            //在线咨询
            if (!TextUtils.equals(ownerType, "" + LoginManager.getInstance().getUserEntity().getId())) {
                if (data.getLawyerCardViewVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()) {
                    tv_delete_cousult.setVisibility(View.GONE);
                } else {
                    tv_delete_cousult.setVisibility(View.GONE);
                }
            }
        } else if (consultType == 1) {
            //闪电咨询
            if (data.getLawyerCardViewVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()) {
                tv_delete_cousult.setVisibility(View.GONE);
            } else {
                tv_delete_cousult.setVisibility(View.GONE);
            }
        } else if (consultType == 2) {
            //电话咨询
            if (data.getLawyerCardViewVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()) {
                tv_delete_cousult.setVisibility(View.GONE);
            } else {
                tv_delete_cousult.setVisibility(View.GONE);
            }
        } else if (consultType == 3 || consultType == 4) {
            //问答，一口问价
            if (data.getLawyerCardViewVo().getLawyerId() != LoginManager.getInstance().getUserEntity().getId()) {
                tv_delete_cousult.setVisibility(View.GONE);
            }
        }

        //点击用户头像进律师详情
        OnClickListener clickImg2Detail = new OnClickListener() {// 去律师详情

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", mData.getLawyerCardViewVo().getLawyerId());
                mContext.startActivity(intent);
            }
        };
        iv_touxiang.setOnClickListener(clickImg2Detail);
        tv_consult_item_name.setOnClickListener(clickImg2Detail);


        // Sets the normal delete icon; later branches replace it with the grey icon when the reply
        // holds a first-answer reward or has been accepted.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_shanchu2);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_delete_cousult.setCompoundDrawables(drawable, null, null, null);

        // Type 0 chooses one of three panels. isFirst null, firstStatus 0 or isFirst "0" hide them
        // all; firstResult "0" shows the iv_qiangda badge and greys the delete icon; "1" shows
        // ll_qiangda_chexiao; any other value, null included, shows the countdown panel.
        if (consultType == 0) {
            //在线咨询

            if (data.getIsFirst() == null) {
                ll_btn_qiangda_chexiao.setVisibility(GONE);
                ll_qiangda_chexiao.setVisibility(GONE);
                iv_qiangda.setVisibility(GONE);
            } else {
                if (firstStatus == 0) {
                    ll_btn_qiangda_chexiao.setVisibility(GONE);
                    ll_qiangda_chexiao.setVisibility(GONE);
                    iv_qiangda.setVisibility(GONE);
                } else {
                    if (TextUtils.equals(mData.getIsFirst(), "0")) {
                        ll_btn_qiangda_chexiao.setVisibility(GONE);
                        ll_qiangda_chexiao.setVisibility(GONE);
                        iv_qiangda.setVisibility(GONE);
                    } else if (TextUtils.equals(firstResult, "0")) {
                        Drawable drawableShangchang = mContext.getResources().getDrawable(R.drawable.icon_shanchu_1);
                        drawableShangchang.setBounds(0, 0, drawableShangchang.getMinimumWidth(), drawableShangchang.getMinimumHeight());
                        tv_delete_cousult.setCompoundDrawables(drawableShangchang, null, null, null);


                        ll_btn_qiangda_chexiao.setVisibility(GONE);
                        ll_qiangda_chexiao.setVisibility(GONE);
                        iv_qiangda.setVisibility(VISIBLE);
                    } else if (TextUtils.equals(firstResult, "1")) {
                        ll_btn_qiangda_chexiao.setVisibility(GONE);
                        ll_qiangda_chexiao.setVisibility(VISIBLE);
                        iv_qiangda.setVisibility(GONE);
                    } else {
                        ll_btn_qiangda_chexiao.setVisibility(VISIBLE);
                        ll_qiangda_chexiao.setVisibility(GONE);
                        iv_qiangda.setVisibility(GONE);

                        // The countdown object is always created here but started only when more
                        // than 1000 ms are left; otherwise it stays stored unstarted. Example:
                        // remainMills 90000 shows getLastTime(90000) and then updates every
                        // second.
                        this.time_count = remainMills;
                        tv_qiangda_time.setText(DateUtil.getLastTime(time_count));
                        // Asker checks compare ownerType with the logged-in user's id turned into
                        // a string, so ownerType must be that id written in decimal; only the
                        // asker sees the cancel button.
                        if (TextUtils.equals(ownerType, "" + LoginManager.getInstance().getUserEntity().getId())) {
                            tv_chexiao_button.setVisibility(VISIBLE);
                        } else {
                            tv_chexiao_button.setVisibility(GONE);
                        }
                        mMyCountDownTimer = new MyCountDownTimer(time_count, 1000);
                        if (time_count > 1000)
                            mMyCountDownTimer.start();
                    }
                }
            }

            // Sets the default second line first, because case 0 replaces it. Values of cancleRed
            // outside 0 to 3 leave tv_chexiao_reason with the text from an earlier binding.
            tv_chexiao_reason1.setText("红包被楼主撤销");
            switch (mData.getCancleRed()) {
                case 0:
                    tv_chexiao_reason.setText("由于该回复被删除"); // 由于该回复被删除
                    tv_chexiao_reason1.setText("红包被一并撤销");
                    break;
                case 1:
                    tv_chexiao_reason.setText("由于草率解答"); // 由于草率解答
                    break;
                case 2:
                    tv_chexiao_reason.setText("由于解答太简单"); // 由于解答太简单
                    break;
                case 3:
                    tv_chexiao_reason.setText("由于解答不专业"); // 由于解答不专业
                    break;
                default:
                    break;
            }

            // A null or zero accept flag hides the badge; any other value shows it and greys the
            // delete icon, in line with the delete click that refuses deletion when isAccept is
            // "1".
            if (data.getIsAccept() == null) {
                iv_caina.setVisibility(GONE);
            } else if (StringUtil.getInt(data.getIsAccept()) == 0) {
                iv_caina.setVisibility(GONE);
            } else {
                Drawable drawableShangchang = mContext.getResources().getDrawable(R.drawable.icon_shanchu_1);
                drawableShangchang.setBounds(0, 0, drawableShangchang.getMinimumWidth(), drawableShangchang.getMinimumHeight());
                tv_delete_cousult.setCompoundDrawables(drawableShangchang, null, null, null);

                iv_caina.setVisibility(VISIBLE);
            }

            // Accept buttons are shown only when cainaState is 0 and the viewer is the asker: a
            // reply with isFirst "1" gets btn_qiangda_caina unless isFirstOfUser is "1", and any
            // other reply gets btn_caina. Both send the reply id as a string and freeId to
            // caiNaClick. btn_caina and btn_qiangda_caina are not reset at the top, so paths that
            // leave them alone keep their earlier visibility.
            if (cainaState == null) {

                btn_caina.setVisibility(GONE);
                btn_qiangda_caina.setVisibility(GONE);
                btn_multi_caina.setVisibility(GONE);
            } else if (cainaState == 0) {// 可以采纳
                if (TextUtils.equals(ownerType, "" + LoginManager.getInstance().getUserEntity().getId())) {


                    if ((TextUtils.equals(data.getIsFirst(), "1"))) {


                        if (TextUtils.equals(isFirstOfUser, "1")) {
                            btn_qiangda_caina.setVisibility(View.GONE);
                        } else {
                            btn_qiangda_caina.setVisibility(View.VISIBLE);
                            btn_multi_caina.setVisibility(View.GONE);
                            btn_qiangda_caina.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mTowReply.caiNaClick("" + data.getId(), freeId);
                                }
                            });
                        }
                    } else {
                        btn_caina.setVisibility(View.VISIBLE);
                        btn_multi_caina.setVisibility(View.GONE);
                        btn_caina.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTowReply.caiNaClick("" + data.getId(), freeId);
                            }
                        });
                    }


                } else {
                    btn_caina.setVisibility(View.GONE);
                    btn_qiangda_caina.setVisibility(View.GONE);
                }
            } else {// 不能采纳
                btn_caina.setVisibility(View.GONE);
                btn_qiangda_caina.setVisibility(View.GONE);
            }
        } else if (consultType == 1) {
            //闪电咨询

            ll_btn_qiangda_chexiao.setVisibility(View.GONE);
            ll_qiangda_chexiao.setVisibility(View.GONE);

            // For the asker, while the head has no accept yet, both accept buttons are hidden and
            // the reply is passed to showCheck.
            if (TextUtils.equals(ownerType, "" + LoginManager.getInstance().getUserEntity().getId()) && !head.isAcceptGiven()) {
                btn_qiangda_caina.setVisibility(View.GONE);
                btn_caina.setVisibility(View.GONE);

                showCheck(mData);
            }

            // Every badge, amount label and cancel widget is hidden first, so the switch and
            // blocks below only need to show what applies; rlCaina is INVISIBLE rather than GONE,
            // so it keeps its space in the layout.
            iv_caina.setVisibility(View.GONE);
            iv_qiangda.setVisibility(View.GONE);
            iv_jiangli.setVisibility(View.GONE);

            tvQiangdaMoney.setVisibility(View.GONE);
            tvCainaMoney.setVisibility(View.GONE);
            tvJiangliMoney.setVisibility(View.GONE);

            ivQiangdaCexiao.setVisibility(View.GONE);
            tvQiangdaCexiaoMoney.setVisibility(View.GONE);
            tvQiangdaCexiaoTime.setVisibility(View.GONE);
            tvQiangdaCexiaoBtn.setVisibility(View.GONE);
            tvChexiaoLiyou.setVisibility(View.GONE);

            rlCaina.setVisibility(View.INVISIBLE);
            rlJiangli.setVisibility(View.GONE);

            // 抢答
            switch (data.getFirstGiven()) {
                case 0:
                    // 无奖励
                    if (TextUtils.equals(mData.getIsFirst(), "1")) {
                        // More than 1000 ms must be left for the countdown; at 1000 or less the
                        // badge stays hidden. The timer here lives only in the local d and counts
                        // down from remainMills, rewriting the label each second; when it finishes
                        // it shows zero time and hides the cancel button.
                        if (remainMills > 1000) {// 正在抢答
                            ivQiangdaCexiao.setVisibility(VISIBLE);
                            tvQiangdaCexiaoMoney.setVisibility(VISIBLE);
                            tvQiangdaCexiaoTime.setVisibility(VISIBLE);
                            time_count = remainMills;
                            tvQiangdaCexiaoTime.setText("抢答 " + DateUtil.getLastTime(time_count));
                            if (TextUtils.equals(ownerType, "" + LoginManager.getInstance().getUserEntity().getId())) {
                                tvQiangdaCexiaoBtn.setVisibility(VISIBLE);
                            } else {
                                tvQiangdaCexiaoBtn.setVisibility(GONE);
                            }

                            CountDownTimer d = new CountDownTimer(remainMills, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    tvQiangdaCexiaoTime.setText("抢答 " + DateUtil.getLastTime(millisUntilFinished));
                                }

                                public void onFinish() {
                                    tvQiangdaCexiaoTime.setText("抢答 " + DateUtil.getLastTime(0));
                                    tvQiangdaCexiaoBtn.setVisibility(GONE);

                                }
                            };
                            d.start();

                            tvQiangdaCexiaoBtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        } else {
                            iv_qiangda.setVisibility(View.GONE);
                            iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_moren);
                            tvQiangdaMoney.setVisibility(View.GONE);
                        }
                    } else {
                        iv_qiangda.setVisibility(View.GONE);
                        iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_moren);
                        tvQiangdaMoney.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // 有奖励
                    iv_qiangda.setVisibility(View.VISIBLE);
                    iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_dakai);
                    tvQiangdaMoney.setVisibility(VISIBLE);
                    // Turns the first-answer amount into a string for MoneyUtil.fenToYuan and puts
                    // the fixed label in front of the result.
                    tvQiangdaMoney.setText("奖￥" + MoneyUtil.fenToYuan(data.getFirstMoney() + ""));
                    break;
                case 2:
                    // 遭撤销
                    iv_qiangda.setVisibility(VISIBLE);
                    iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_beicexiao);
                    tvChexiaoLiyou.setVisibility(VISIBLE);
                    // The reason text follows cancleRed 0 to 3; other values keep the earlier text
                    // of tvChexiaoLiyou.
                    switch (mData.getCancleRed()) {
                        case 0:
                            tvChexiaoLiyou.setText("由于:该回复被删除,红包被一并撤销"); // 由于该回复被删除
                            break;
                        case 1:
                            tvChexiaoLiyou.setText("由于:草率解答,该红包已被发布人撤销"); // 由于草率解答
                            break;
                        case 2:
                            tvChexiaoLiyou.setText("由于:解答太简单,该红包已被发布人撤销"); // 由于解答太简单
                            break;
                        case 3:
                            tvChexiaoLiyou.setText("由于:解答不专业,该红包已被发布人撤销"); // 由于解答不专业
                            break;
                        default:
                            break;
                    }

                    // The reason background depends on which other rewards are present: accept and
                    // reward both given use liyou_bjzuo1, neither uses liyou_bjyou3, and exactly
                    // one uses liyou_bjzhong2.
                    if (data.isAcceptGiven() && data.isRewardGiven())
                        tvChexiaoLiyou.setBackgroundResource(R.drawable.liyou_bjzuo1);
                    else if (!data.isAcceptGiven() && !data.isRewardGiven())
                        tvChexiaoLiyou.setBackgroundResource(R.drawable.liyou_bjyou3);
                    else
                        tvChexiaoLiyou.setBackgroundResource(R.drawable.liyou_bjzhong2);
                    break;
                default:
                    break;
            }

            // 采纳
            if (data.isAcceptGiven()) {
                rlCaina.setVisibility(View.VISIBLE);
                iv_caina.setVisibility(View.VISIBLE);
                tvCainaMoney.setVisibility(View.VISIBLE);
                iv_caina.setImageResource(R.drawable.ask_lawyer_detail_red_packet2);
                tvCainaMoney.setText("" + MoneyUtil.fenToYuan(data.getAcceptMoney() + ""));
            } else {
                iv_caina.setVisibility(View.GONE);
                iv_caina.setImageResource(R.drawable.ask_lawyer_detail_red_packet2);
            }

            // 奖励
            if (data.isRewardGiven()) {
                rlJiangli.setVisibility(VISIBLE);
                iv_jiangli.setVisibility(View.VISIBLE);
                iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_dakai);
                tvJiangliMoney.setVisibility(View.VISIBLE);
                tvJiangliMoney.setText("奖￥" + MoneyUtil.fenToYuan(data.getRewardMoney() + ""));
            } else {
                iv_jiangli.setVisibility(View.GONE);
                iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_moren);
            }

        } else if (consultType == 2) {
            //电话咨询

            lv_qiangda.setVisibility(View.GONE);
            ll_btn_qiangda_chexiao.setVisibility(View.GONE);
            ll_qiangda_chexiao.setVisibility(View.GONE);

            if (TextUtils.equals(ownerType, "" + LoginManager.getInstance().getUserEntity().getId()) && !head.isAcceptGiven()) {
                btn_qiangda_caina.setVisibility(View.GONE);
                btn_caina.setVisibility(View.GONE);

                showCheck(mData);
            }

            iv_caina.setVisibility(View.GONE);
            iv_qiangda.setVisibility(View.GONE);
            iv_jiangli.setVisibility(View.GONE);
            tvQiangdaMoney.setVisibility(View.GONE);
            tvCainaMoney.setVisibility(View.GONE);
            tvJiangliMoney.setVisibility(View.GONE);
            ivQiangdaCexiao.setVisibility(View.GONE);
            tvQiangdaCexiaoMoney.setVisibility(View.GONE);
            tvQiangdaCexiaoTime.setVisibility(View.GONE);
            tvQiangdaCexiaoBtn.setVisibility(View.GONE);
            tvChexiaoLiyou.setVisibility(View.GONE);

            rlCaina.setVisibility(View.INVISIBLE);
            rlJiangli.setVisibility(View.GONE);

            // 采纳
            if (data.isAcceptGiven()) {
                rlCaina.setVisibility(View.VISIBLE);
                iv_caina.setVisibility(View.VISIBLE);
                tvCainaMoney.setVisibility(View.VISIBLE);
                iv_caina.setImageResource(R.drawable.ask_lawyer_detail_red_packet2);
                tvCainaMoney.setText("" + MoneyUtil.fenToYuan(data.getAcceptMoney() + ""));
            } else {
                iv_caina.setVisibility(View.GONE);
                iv_caina.setImageResource(R.drawable.ask_lawyer_detail_red_packet2);
            }

            // 奖励
            if (data.isRewardGiven()) {
                rlJiangli.setVisibility(VISIBLE);
                iv_jiangli.setVisibility(View.VISIBLE);
                iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_dakai);
                tvJiangliMoney.setVisibility(View.VISIBLE);
                tvJiangliMoney.setText("" + MoneyUtil.fenToYuan(data.getRewardMoney() + ""));
            } else {
                iv_jiangli.setVisibility(View.GONE);
                iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_moren);
            }

        } else if (consultType == 3 || consultType == 4) {
            //问答，一口问价

            lv_qiangda.setVisibility(View.GONE);
            ll_btn_qiangda_chexiao.setVisibility(View.GONE);
            ll_qiangda_chexiao.setVisibility(View.GONE);

            if (TextUtils.equals(ownerType, "" + LoginManager.getInstance().getUserEntity().getId()) && !head.isAcceptGiven()) {
                btn_qiangda_caina.setVisibility(View.GONE);
                btn_caina.setVisibility(View.GONE);

                showCheck(mData);
            }

            iv_caina.setVisibility(View.GONE);
            iv_qiangda.setVisibility(View.GONE);
            iv_jiangli.setVisibility(View.GONE);
            tvQiangdaMoney.setVisibility(View.GONE);
            tvCainaMoney.setVisibility(View.GONE);
            tvJiangliMoney.setVisibility(View.GONE);
            ivQiangdaCexiao.setVisibility(View.GONE);
            tvQiangdaCexiaoMoney.setVisibility(View.GONE);
            tvQiangdaCexiaoTime.setVisibility(View.GONE);
            tvQiangdaCexiaoBtn.setVisibility(View.GONE);
            tvChexiaoLiyou.setVisibility(View.GONE);

            rlCaina.setVisibility(View.INVISIBLE);
            rlJiangli.setVisibility(View.GONE);

            // 采纳
            if (data.isAcceptGiven()) {
                rlCaina.setVisibility(View.VISIBLE);
                iv_caina.setVisibility(View.VISIBLE);
                tvCainaMoney.setVisibility(View.VISIBLE);
                iv_caina.setImageResource(R.drawable.ask_lawyer_detail_red_packet2);
                tvCainaMoney.setText("￥" + MoneyUtil.fenToYuan(data.getAcceptMoney() + ""));
            }

        }

        //判断是否是（吐槽）打击信
        if (data.getMark() != null && TextUtils.equals(data.getMark(), "1")) {
            ll_consult_content.removeAllViews();
            tv_tousu.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tv_delete_cousult.setVisibility(View.GONE);
            tv_consult_reply.setVisibility(View.GONE);
            tv_consult_good.setVisibility(View.GONE);

            btn_caina.setVisibility(View.GONE);
            btn_qiangda_caina.setVisibility(View.GONE);


            tv_consult_content.setVisibility(View.GONE);

            ConsultOneDeleteShowItem consultDeleteShowItem = new ConsultOneDeleteShowItem(mContext);
            consultDeleteShowItem.setData(data);
            ll_consult_content.addView(consultDeleteShowItem);
        }


        // Final praise state: the text is the count, or empty for 0, and the icon follows isPraise
        // instead of the count, replacing the choice made earlier in this method.
        tv_consult_good.setText(mData.getPraise() != 0 ? "" + mData.getPraise() : "");

        if (TextUtils.equals(mData.getIsPraise(), "1")) {
            //是赞
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.dianzan2);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tv_consult_good.setCompoundDrawables(drawable1, null, null, null);

        } else {
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.dianzan1);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tv_consult_good.setCompoundDrawables(drawable1, null, null, null);

        }
    }


    /**
     * Binds a reply shown as a numbered floor, with the round avatar and no lawyer header. It does
     * not store consultType or firstResult and does not stop a running countdown. Delete and reply
     * start visible, and the checks below narrow them by role.
     */
    public void setData(final LawyerReply data, int curPos, int ZoneMagCenter, Integer cainaState, final String freeId, String ownerType, int consultType) {
        mData = data;
        tv_delete_cousult.setText("删除");
        tv_consult_reply.setText("回复");

        tv_delete_cousult.setVisibility(View.VISIBLE);
        tv_consult_reply.setVisibility(View.VISIBLE);
        tv_consult_content.setVisibility(View.VISIBLE);

        tv_onekey_weituo.setVisibility(GONE);
        tv_tousu.setVisibility(GONE);
        viewLine.setVisibility(GONE);
        btn_qiangda_caina.setVisibility(GONE);
        btn_caina.setVisibility(GONE);
        iv_caina.setVisibility(GONE);
        iv_qiangda.setVisibility(GONE);
        ll_btn_qiangda_chexiao.setVisibility(GONE);
        ll_qiangda_chexiao.setVisibility(GONE);
        tv_consult_item_type_louzhu.setVisibility(GONE);
        fragment_my_center_cimg_touxiang.setVisibility(View.VISIBLE);
        iv_touxiang.setVisibility(View.GONE);

        // The avatar is loaded only when getAnonym() is true; otherwise
        // fragment_my_center_cimg_touxiang keeps whatever image it had before.
        if (data.getAnonym()) {
            GlideApp.with(ConsultItemView1.this)
                    .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(data.getProfileImage()) ? "" : data.getProfileImage()))
                    .circleCrop()
                    .into(fragment_my_center_cimg_touxiang);
        }

        tv_consult_item_name.setText(TextUtils.isEmpty(data.getUserName()) ? "" : data.getUserName());

        tv_consult_item_type.setVisibility(GONE);
        tv_consult_item_address.setVisibility(GONE);

        String timestr = data.getTime() != 0 ? DateUtil.getConsultTime(data.getTime()) : "";
        // Example: curPos 3 with a time shows "3", the floor label, five spaces and the formatted
        // time; with a time of 0 only the number and label remain.
        tv_consult_item_louzhu.setText(curPos + "楼     " + timestr);
        String content = TextUtils.isEmpty(data.getContent()) ? "" : data.getContent();

        tv_consult_content.setText(content);
        tv_consult_good.setVisibility(GONE);

        boolean isLawyerReply = TextUtils.equals(data.getIdentity(), "1");

        String audioLength = data.getAudioLength();
        // Unlike the other overload, this checks audioLength for emptiness, not the path, before
        // parsing it, so a non-empty length must be numeric.
        if (!TextUtils.isEmpty(audioLength)) {
            yywls_rv.setVisibility(View.VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(audioLength), data.getAudioPath(), "", true, true);//audioLength,audioPath
        } else {
            yywls_rv.setVisibility(View.GONE);
        }
        //评论item
        ll_consult_item_add.removeAllViews();
        if (data.getList().size() > 0) {
            for (int i = 0; i < data.getList().size(); i++) {
                ConsultDetailItemView1 itemView = new ConsultDetailItemView1(mContext);
                // Child labels read the lawyer card, so whenever nested replies exist this
                // overload needs getLawyerCardViewVo() to be non-null.
                itemView.setData(consultType, data.getList().get(i), ownerType, !TextUtils.isEmpty(data.getLawyerCardViewVo().getLawyerName()) ? data.getLawyerCardViewVo().getLawyerName() : data.getLawyerCardViewVo().getOrganization());
                itemView.setCallBack(new ConsultDetailItemView1.CallBack() {
                    @Override
                    public void delClick() {
                        mCallBack.delClick();
                    }

                    @Override
                    public void replyClick(ViewGroup group, View rootView, ReplyContent data) {
                        mCallBack.replyClick(ll_consult_item_add, null, data);
                    }
                });

                ll_consult_item_add.addView(itemView);
            }
            ll_consult_item_add.setVisibility(View.VISIBLE);
        } else {
            ll_consult_item_add.setVisibility(View.GONE);
        }

        //判断是不是自己回复的
        if (consultType == 0) {
            //在线咨询
            if (TextUtils.equals(ownerType, "" + LoginManager.getInstance().getUserEntity().getId())) {
                tv_delete_cousult.setVisibility(View.VISIBLE);
            } else {
                //是本人回复的，删除按钮可见
                if (data.getReplyPeopleId() == LoginManager.getInstance().getUserEntity().getId()) {
                    tv_delete_cousult.setVisibility(View.VISIBLE);
                } else {
                    tv_delete_cousult.setVisibility(View.GONE);
                }
            }
        } else if (consultType == 1) {
            if (data.getReplyPeopleId() == LoginManager.getInstance().getUserEntity().getId()) {
                tv_delete_cousult.setVisibility(View.VISIBLE);
            } else {
                tv_delete_cousult.setVisibility(View.GONE);
            }
        } else if (consultType == 1) {
            if (data.getReplyPeopleId() == LoginManager.getInstance().getUserEntity().getId()) {
                tv_delete_cousult.setVisibility(View.VISIBLE);
            } else {
                tv_delete_cousult.setVisibility(View.GONE);
            }
        }

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_good_click);
        // This overload uses the plain delete icon; it is replaced with the grey icon further down
        // when isAward is set.
        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_shanchu);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv_delete_cousult.setCompoundDrawables(drawable2, null, null, null);

        // The accept button is relabelled and is visible only for type 0 with cainaState 0 and the
        // asker as viewer. The listener is attached for the asker in any type, but it is only
        // reachable where the button is visible.
        btn_caina.setText("奖励");
        if (cainaState == null) {
            btn_caina.setVisibility(GONE);
        } else if (cainaState == 0) {// 可以采纳

            if (TextUtils.equals(ownerType, "" + LoginManager.getInstance().getUserEntity().getId())) {
                //是本人提问的
                if (consultType == 0) {
                    btn_caina.setVisibility(VISIBLE);
                } else {
                    btn_caina.setVisibility(GONE);
                }
                btn_caina.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTowReply.caiNaClick("" + data.getId(), freeId);
                    }
                });

                // The asker cannot accept their own reply: ownerType "42" with replyPeopleId 42
                // hides the button again.
                if (TextUtils.equals(ownerType, "" + data.getReplyPeopleId())) {
                    btn_caina.setVisibility(GONE);
                }
            } else {
                btn_caina.setVisibility(GONE);
            }
        } else {// 不能采纳
            btn_caina.setVisibility(GONE);
        }

        // 默认状态
        iv_qiangda.setImageResource(R.drawable.hongbao_06);

        // isAward null or "0" hides the badge; any other value shows it and greys the delete icon,
        // matching the delete click, which refuses deletion when isAward is "1" for replies
        // without a card.
        if (data.getIsAward() == null) {
            iv_qiangda.setVisibility(GONE);
        } else if (TextUtils.equals(data.getIsAward(), "0")) {
            iv_qiangda.setVisibility(GONE);
        } else {
            mContext.getResources().getDrawable(R.drawable.icon_good_click);
            //删除置灰色了
            Drawable drawableShangchang = mContext.getResources().getDrawable(R.drawable.icon_shanchu_1);
            drawableShangchang.setBounds(0, 0, drawableShangchang.getMinimumWidth(), drawableShangchang.getMinimumHeight());
            tv_delete_cousult.setCompoundDrawables(drawableShangchang, null, null, null);
            iv_qiangda.setVisibility(VISIBLE);
        }


        // Same replacement for marked replies as in the other overload; it runs after the role
        // checks so its hiding overrides them.
        if (data.getMark() != null && TextUtils.equals(data.getMark(), "1")) {
            ll_consult_content.removeAllViews();
            tv_tousu.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tv_delete_cousult.setVisibility(View.GONE);
            tv_consult_reply.setVisibility(View.GONE);
            tv_consult_good.setVisibility(View.GONE);

            btn_caina.setVisibility(View.GONE);
            btn_qiangda_caina.setVisibility(View.GONE);


            tv_consult_content.setVisibility(View.GONE);

            ConsultOneDeleteShowItem consultDeleteShowItem = new ConsultOneDeleteShowItem(mContext);
            consultDeleteShowItem.setData(data);
            ll_consult_content.addView(consultDeleteShowItem);
        }

        // Only the asker may reply to these floors, so this hide is applied after every earlier
        // visibility choice.
        if (!TextUtils.equals(ownerType, "" + LoginManager.getInstance().getUserEntity().getId())) {
            tv_consult_reply.setVisibility(View.GONE);
        }

        // This runs last, so for every type other than 0 btn_caina ends up hidden; for type 0 the
        // visibility decided above by cainaState, ownership and the mark block stays, and the
        // click listener is only attached in the cainaState 0 owner path.
        if (consultType != 0) {
            btn_caina.setVisibility(GONE);
        }

    }


    /**
     * Each part keeps the text after its first "|" (the whole string when there is none) and the
     * parts are joined with "-". Only four cases are handled: province and city give "P-C", all
     * three give "P-C-D", province alone gives "P", and all empty give "". Example: "11|A",
     * "22|B", "" gives "A-B". Any other mix returns province unchanged.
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
     * Both receivers are set together; the click handlers, the nested child callbacks and
     * deleteReply all use them without a null check.
     */
    public void setCallBack(ConsultDetailItemView1.CallBack mCallBack, ConsultItemView1.TowReply mTowReply) {
        this.mCallBack = mCallBack;
        this.mTowReply = mTowReply;
    }


    /**
     * Countdown for the type 0 panel. onTick lowers time_count by a fixed 1000 instead of using
     * millisUntilFinished, so time_count holds the remainder that onAttachedToWindow restarts
     * from. onFinish clears the field and calls updata on the host, which must be a ConsultDetail.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            time_count -= 1000;
            tv_qiangda_time.setText(DateUtil.getLastTime(time_count));
        }

        @Override
        public void onFinish() {
            mMyCountDownTimer = null;
            ((ConsultDetail) mContext).updata();
        }
    }

    private MyCountDownTimer mMyCountDownTimer;

    /**
     * When the row is attached again with more than 1000 ms left, the old timer is cancelled and a
     * new one starts from time_count, so only one timer writes to tv_qiangda_time.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mMyCountDownTimer != null && time_count > 1000) {
            mMyCountDownTimer.cancel();
            mMyCountDownTimer = new MyCountDownTimer(time_count, 1000);
            mMyCountDownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels but keeps the reference, because onAttachedToWindow uses a non-null
        // mMyCountDownTimer as its sign that a countdown should resume.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }


    /**
     * Implemented by the host: reply gets the nested-reply container and the reply; caiNaClick
     * gets the reply id as a string and the freeId passed to setData.
     */
    public interface TowReply {
        void reply(ViewGroup layout, LawyerReply data);

        void caiNaClick(String replayId, String quanId);
    }

    /**
     * A new Dialog is built on each call and replaces the field. With isShow true the layout's
     * cancel and confirm pair stays and the single button is hidden; with false the given text is
     * shown with only the single button, which just dismisses. Confirm starts deleteReply, which
     * dismisses the dialog when the request completes.
     */
    private void initDialog(boolean isShow, String content) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        dialogView = inflater.inflate(R.layout.dialog_app_confim_delete, null);
        appContent = (TextView) dialogView.findViewById(R.id.app_update_content);
        appCancel = (TextView) dialogView.findViewById(R.id.app_update_cancel);
        appCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        appConfirm = (TextView) dialogView.findViewById(R.id.app_update_confirm);
        appConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteReply();
            }
        });

        confirm = (TextView) dialogView.findViewById(R.id.app_confirm);
        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (isShow) {
            confirm.setVisibility(GONE);
        } else {
            appContent.setText(content);
            confirm.setVisibility(VISIBLE);
            appCancel.setVisibility(GONE);
            appConfirm.setVisibility(GONE);
        }


        dialog = new Dialog(mContext, R.style.Activity_Dialog_Theme);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the user token as "k" and the reply id as "consultContentId", with a loading
     * indicator. A "-2" response opens mobile verification; otherwise the JSON "s" flag picks
     * success (toast, then delClick) or failure (toast), with the default text used when "m" is
     * empty. On a JSON parse error the dialog stays open, although loading has already been
     * cancelled.
     */
    private void deleteReply() {
        Map<String, String> parma = new HashMap<String, String>();
        parma.put("k", LoginManager.getInstance().getUserEntity().getToken());
        parma.put("consultContentId", "" + mData.getId());

        ((BaseActivity) mContext).showLoading();
        MyDao.delReply(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                ((BaseActivity) mContext).cancelLoading();
                String response = result.getData();
                if (response.equals("-2")) {
                    dialog.dismiss();
                    IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                } else {
                    JSONObject object;
                    try {
                        object = new JSONObject(response);
                        boolean ok = object.optBoolean("s");
                        object.optString("d");
                        String msg = object.optString("m");
                        if (ok) {
                            msg = TextUtils.isEmpty(msg) ? "删除成功" : msg;
                            ((BaseActivity) mContext).showToast(msg);
                            mCallBack.delClick();
                        } else {
                            msg = TextUtils.isEmpty(msg) ? "删除失败" : msg;
                            ((BaseActivity) mContext).showToast(msg);
                        }
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) mContext).showToast(result.getMsg());
                ((BaseActivity) mContext).cancelLoading();
                dialog.dismiss();
            }
        }, parma);
    }

    /**
     * Sends the same token and reply id to toggle praise. Success shows the filled icon and the
     * count from "d". On failure, "d" 0 and 3 show fixed toasts and 2 means the praise was
     * withdrawn. Loading is cancelled after each outcome, parse errors included.
     */
    private void good() {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("consultContentId", "" + mData.getId());

        ((BaseActivity) mContext).showLoading();
        MyDao.goodConsult(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                String response = result.getData();

                if (response.equals("-2")) {
                    IntentUtil.startMobileAuthActivity((BaseActivity) mContext);
                } else {
                    JSONObject object;
                    try {
                        object = new JSONObject(response);
                        boolean ok = object.optBoolean("s");
                        int praiseResult = object.optInt("d");
                        if (ok) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dianzan2);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_consult_good.setCompoundDrawables(drawable, null, null, null);
                            tv_consult_good.setText("" + praiseResult);
                        } else {// 0点赞失败
                            if (praiseResult == 0) {
                                ((BaseActivity) mContext).showToast("点赞失败");
                            } else if (praiseResult == 3) {
                                ((BaseActivity) mContext).showToast("不能对自己的回复点赞");
                            } else {

                                if (praiseResult == 2) {// 取消赞
                                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.dianzan1);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_consult_good.setCompoundDrawables(drawable, null, null, null);

                                    // Decrements the displayed count for a withdrawn praise.
                                    // Example: "5" becomes "4", and "1" becomes empty because
                                    // count - 1 is 0; an empty or "0" text stays empty.
                                    Integer count = tv_consult_good.getText().toString().equals("") ? null : StringUtil.getInt(tv_consult_good.getText().toString());
                                    tv_consult_good.setText(tv_consult_good.getText().equals("") || tv_consult_good.getText().equals("0") || count - 1 == 0 ? "" : (count - 1) + "");
                                }

                            }

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                ((BaseActivity) mContext).cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) mContext).showToast(result.getMsg());
                ((BaseActivity) mContext).cancelLoading();
            }
        }, params);
    }




	private void showCheck(LawyerReply replyData) {
    }

}
