/*
 * Binds one consultation record into an inflated list-item layout, from either a Consult or an
 * OwnConsul. Each constructor calls init, which inflates the layout into this view and caches its
 * child views in fields, so init must run before any setData call. setData fills text, avatar,
 * voice player, selection state and visibility flags from the record. For Consult records it also
 * picks a reward-icon layout by consult type, handing types 1 and 2 to showRedBag and types 3 and
 * 4 to showRedBag3. The same view can be bound again with a new record, so most branches set both
 * the shown and the hidden state rather than relying on defaults.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.OwnConsul;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.MoneyUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.oneservice.view.RecordArticleView;

/**
 * LinearLayout host for the item layout; the inflated children become its direct content, so every
 * field below points into this view's own hierarchy.
 */
public class HomeConsultItemNewView extends LinearLayout {

    /**
     * Context passed at construction, used later to resolve colors for the selection background.
     */
    private Context mContext;
    private TextView tv_consult_item_title;
    private TextView tv_consult_item_date;
    private TextView tv_consult_item_content;
    private TextView tv_consult_item_type;
    private TextView tv_consult_item_reply;
    private RelativeLayout rl_qiangda;
    private TextView tv_consult_item_name;
    private RoundImageView iv_consult_item_head;
    /**
     * Icon views for the three reward slots, the heat indicator, the closed marker and the
     * selection tick; showRedBag and showRedBag3 switch their images and visibility per record.
     */
    private ImageView iv_caina, iv_qiangda, iv_jiangli, iv_redu, ivClose,iv_checked;
    /**
     * Because inflate is called with this view as root and attaches to it, the returned value is
     * this view itself, so setting its background colors the whole item.
     */
    private View rootView;
    private LinearLayout llQiangDa1;
    private LayoutInflater inflater;
    private RecordArticleView yywls_rv;
    /**
     * Amount labels shown beside the three reward icons; they are hidden at the start of each
     * Consult binding and made visible only by showRedBag or showRedBag3.
     */
    private TextView tvQiangdaMoney, tvCainaMoney, tvJiangliMoney;
    private LinearLayout llHot;
    private TextView tvAnswer,audio_content;


    public HomeConsultItemNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeConsultItemNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeConsultItemNewView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all three constructors so the layout is inflated exactly once per instance, before
     * any setData call reads the cached fields.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // inflate(resource, root) with a non-null root attaches the layout to this view and
        // returns the root, so every later findViewById searches this view's children.
        rootView = inflater.inflate(R.layout.layout_home_consult_list_item_new, this);
        rl_qiangda = (RelativeLayout) rootView.findViewById(R.id.rl_qiangda);
        tv_consult_item_title = (TextView) rootView.findViewById(R.id.tv_consult_item_title);
        tv_consult_item_date = (TextView) rootView.findViewById(R.id.tv_consult_item_date);
        tv_consult_item_content = (TextView) rootView.findViewById(R.id.tv_consult_item_content);
        tv_consult_item_type = (TextView) rootView.findViewById(R.id.tv_consult_item_type);
        tv_consult_item_reply = (TextView) rootView.findViewById(R.id.tv_consult_item_reply);
        rl_qiangda = (RelativeLayout) rootView.findViewById(R.id.rl_qiangda);
        tv_consult_item_name = (TextView) rootView.findViewById(R.id.tv_consult_item_name);
        iv_consult_item_head = (RoundImageView) rootView.findViewById(R.id.iv_consult_item_head);
        iv_caina = (ImageView) rootView.findViewById(R.id.iv_caina);
        iv_qiangda = (ImageView) rootView.findViewById(R.id.iv_qiangda);
        iv_jiangli = (ImageView) rootView.findViewById(R.id.iv_jiangli);
        iv_redu = (ImageView) rootView.findViewById(R.id.iv_redu);
        iv_checked = (ImageView) rootView.findViewById(R.id.iv_checked);
        ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
        llQiangDa1 = (LinearLayout) rootView.findViewById(R.id.llQiangDa1);
        yywls_rv = (RecordArticleView) rootView.findViewById(R.id.yywls_rv);
        tvQiangdaMoney = (TextView) rootView.findViewById(R.id.tvQiangdaMoney);
        tvCainaMoney = (TextView) rootView.findViewById(R.id.tvCainaMoney);
        tvJiangliMoney = (TextView) rootView.findViewById(R.id.tvJiangliMoney);
        llHot = (LinearLayout) rootView.findViewById(R.id.llHot);
        tvAnswer = (TextView) rootView.findViewById(R.id.tvAnswer);
        // Assigned without a cast; the generic findViewById infers the TextView field type.
        audio_content= rootView.findViewById(R.id.audio_content);

    }

    /**
     * Plain binding without keyword highlighting: title and content are set as raw text, and their
     * visibility is decided at the end from whether each is empty.
     */
    public void setData(Consult mConsult) {
        tv_consult_item_title.setText(mConsult.getTitle());
        String dateText = "";
        // A time of 0 is treated as absent and leaves the date label empty instead of formatting
        // the epoch.
        if (mConsult.getTime() != 0) {
            dateText = DateUtil.getConsultTime(mConsult.getTime());
        }
        tv_consult_item_date.setText(dateText);
        tv_consult_item_content.setText(mConsult.getContent());
        tv_consult_item_type.setText(mConsult.getLawType());
        // The request is tied to this view's lifecycle; the placeholder shows while loading or
        // when no image arrives, and a null or empty profile image is passed as an empty path.
        GlideApp
                .with(HomeConsultItemNewView.this)
                .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(mConsult.getProfileImage()) ? "" : mConsult.getProfileImage()))
                .placeholder(R.drawable.moren_touxiang)
                .into(iv_consult_item_head);
        // When getAnonym() is true the record's user name is shown; otherwise the fixed label "匿名"
        // replaces it.
        if (mConsult.getAnonym()) {
            tv_consult_item_name.setText(mConsult.getUserName());
        } else {
            tv_consult_item_name.setText("匿名");
        }
        // The transcript line is hidden when there is no text. Otherwise its fixed prefix is
        // prepended and colored by SpannUtil.indexOfColor, so "自动转换：" plus the transcript reads as
        // one line with a highlighted prefix.
        if (TextUtils.isEmpty(mConsult.getAudiotocontent())){
            audio_content.setVisibility(GONE);
        }else {
            audio_content.setVisibility(VISIBLE);
            String text="自动转换："+mConsult.getAudiotocontent();
            audio_content.setText(SpannUtil.indexOfColor(text, "自动转换：", "#e2a113"));
        }
        // The badge is placed in the end (right) compound slot. The else branch clears it so a
        // rebound non-VIP record does not inherit the previous record's badge.
        if (mConsult.isVip()) {
            Drawable drawable = getResources().getDrawable(R.drawable.vipfuwu);
            tv_consult_item_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tv_consult_item_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // A zero count gets the muted color and a fixed "解答0"; any other count uses the blue color
        // and is appended, e.g. 3 gives "解答3".
        if (mConsult.getLawyerReplyCount() == 0) {
            tv_consult_item_reply.setTextColor(getResources().getColor(R.color.comm_touming_gray));
            tv_consult_item_reply.setText("解答0");
        } else {
            tv_consult_item_reply.setTextColor(getResources().getColor(R.color.common_font_blue));
            tv_consult_item_reply.setText("解答" + mConsult.getLawyerReplyCount());
        }

        // Reset first because showRedBag only ever makes these labels visible; without the reset,
        // an amount from a previously bound record could stay on screen.
        tvQiangdaMoney.setVisibility(View.GONE);
        tvCainaMoney.setVisibility(View.GONE);
        tvJiangliMoney.setVisibility(View.GONE);
        // Type 0 shows all three icons with the open row, and each icon's image comes from a
        // string flag compared to "1".
        if (mConsult.getConsultType() == 0) {
            rl_qiangda.setVisibility(VISIBLE);
            llQiangDa1.setVisibility(VISIBLE);
            ivClose.setVisibility(GONE);
            iv_qiangda.setVisibility(VISIBLE);
            iv_caina.setVisibility(VISIBLE);
            iv_jiangli.setVisibility(VISIBLE);
            // isFirst null or any value other than "1" gives hongbao_01. With "1", firstResult "1"
            // picks hongbao_07 and anything else picks hongbao_04.
            if (mConsult.getIsFirst() == null) {
                iv_qiangda.setImageResource(R.drawable.hongbao_01);
            } else if (TextUtils.equals(mConsult.getIsFirst(), "1")) {
                if (TextUtils.equals(mConsult.getFirstResult(), "1")) {
                    iv_qiangda.setImageResource(R.drawable.hongbao_07);
                } else {
                    iv_qiangda.setImageResource(R.drawable.hongbao_04);
                }
            } else {
                iv_qiangda.setImageResource(R.drawable.hongbao_01);
            }

            // isAccept "1" gives hongbao_05; null or any other value gives hongbao_02.
            if (mConsult.getIsAccept() == null) {
                iv_caina.setImageResource(R.drawable.hongbao_02);
            } else if (TextUtils.equals(mConsult.getIsAccept(), "1")) {
                iv_caina.setImageResource(R.drawable.hongbao_05);
            } else {
                iv_caina.setImageResource(R.drawable.hongbao_02);
            }

            // isAward "1" gives hongbao_06; null or any other value gives hongbao_03.
            if (mConsult.getIsAward() == null) {
                iv_jiangli.setImageResource(R.drawable.hongbao_03);
            } else if (TextUtils.equals(mConsult.getIsAward(), "1")) {
                iv_jiangli.setImageResource(R.drawable.hongbao_06);
            } else {
                iv_jiangli.setImageResource(R.drawable.hongbao_03);
            }
            llHot.setVisibility(VISIBLE);
            tvAnswer.setVisibility(VISIBLE);
        } else if (mConsult.getConsultType() == 1) {
            showRedBag(mConsult);
            llHot.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(VISIBLE);
        } else if (mConsult.getConsultType() == 2) {
            rl_qiangda.setVisibility(View.GONE);
            showRedBag(mConsult);
            llHot.setVisibility(VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
        } else if (mConsult.getConsultType() == 3 || mConsult.getConsultType() == 4) {
            //红包 问律师提问
            showRedBag3(mConsult);
            // Types 3 and 4 hide the heat row and the answer label that types 0 to 2 show. Any
            // other type value leaves these views and the reward icons as the previous binding
            // left them.
            llHot.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.GONE);
        }

        // A null heat shows redu1, and "1", "2" and "3" map to redu1 to redu3. Any other non-null
        // value leaves the current image unchanged.
        if (mConsult.getConsultHeat() != null) {
            if (TextUtils.equals(mConsult.getConsultHeat(), "1")) {
                iv_redu.setImageResource(R.drawable.redu1);
            } else if (TextUtils.equals(mConsult.getConsultHeat(), "2")) {
                iv_redu.setImageResource(R.drawable.redu2);
            } else if (TextUtils.equals(mConsult.getConsultHeat(), "3")) {
                iv_redu.setImageResource(R.drawable.redu3);
            }
        } else {
            iv_redu.setImageResource(R.drawable.redu1);
        }

        // Selection is shown both by the background color of the whole item and by the tick icon,
        // and both are reset when the record is not selected.
        if (mConsult.isSelected()){
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.mail_checked));
            iv_checked.setVisibility(VISIBLE);
        }else {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            iv_checked.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(mConsult.getTitle())){
            tv_consult_item_title.setVisibility(GONE);
        }
        else {
            tv_consult_item_title.setVisibility(VISIBLE);
        }

        // The audio length string is parsed as an int before being handed to the player, so a
        // non-numeric value throws NumberFormatException and stops the binding at this point.
        String audioLength = mConsult.getAudioLength();
        if (!TextUtils.isEmpty(audioLength)) {
            yywls_rv.setVisibility(View.VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(audioLength), mConsult.getAudioPath(), "客户问", true, false);
        } else {
            yywls_rv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mConsult.getContent())) {
            tv_consult_item_content.setVisibility(View.GONE);
        }else {
            tv_consult_item_content.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mConsult.getTitle())) {
            tv_consult_item_title.setVisibility(View.GONE);
        }else {
            tv_consult_item_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same binding as setData(Consult) with search highlighting: title and content get their text
     * only when non-empty, passed through SpannUtil.getCommontTextStype with the keyword and an
     * orange color. For an empty title or content the text is not set, so only the visibility
     * hides the old value.
     */
    public void setData(Consult mConsult,String keyword) {
        String dateText = "";
        if (mConsult.getTime() != 0) {
            dateText = DateUtil.getConsultTime(mConsult.getTime());
        }
        tv_consult_item_date.setText(dateText);
        tv_consult_item_type.setText(mConsult.getLawType());
        GlideApp
                .with(HomeConsultItemNewView.this)
                .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(mConsult.getProfileImage()) ? "" : mConsult.getProfileImage()))
                .placeholder(R.drawable.moren_touxiang)
                .into(iv_consult_item_head);
        if (mConsult.getAnonym()) {
            tv_consult_item_name.setText(mConsult.getUserName());
        } else {
            tv_consult_item_name.setText("匿名");
        }
        if (TextUtils.isEmpty(mConsult.getAudiotocontent())){
            audio_content.setVisibility(GONE);
        }else {
            audio_content.setVisibility(VISIBLE);
            String text="自动转换："+mConsult.getAudiotocontent();
            audio_content.setText(SpannUtil.indexOfColor(text, "自动转换：", "#e2a113"));
        }
        if (mConsult.isVip()) {
            Drawable drawable = getResources().getDrawable(R.drawable.vipfuwu);
            tv_consult_item_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tv_consult_item_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if (mConsult.getLawyerReplyCount() == 0) {
            tv_consult_item_reply.setTextColor(getResources().getColor(R.color.comm_touming_gray));
            tv_consult_item_reply.setText("解答0");
        } else {
            tv_consult_item_reply.setTextColor(getResources().getColor(R.color.common_font_blue));
            tv_consult_item_reply.setText("解答" + mConsult.getLawyerReplyCount());
        }

        tvQiangdaMoney.setVisibility(View.GONE);
        tvCainaMoney.setVisibility(View.GONE);
        tvJiangliMoney.setVisibility(View.GONE);
        if (mConsult.getConsultType() == 0) {
            rl_qiangda.setVisibility(VISIBLE);
            llQiangDa1.setVisibility(VISIBLE);
            ivClose.setVisibility(GONE);
            iv_qiangda.setVisibility(VISIBLE);
            iv_caina.setVisibility(VISIBLE);
            iv_jiangli.setVisibility(VISIBLE);
            if (mConsult.getIsFirst() == null) {
                iv_qiangda.setImageResource(R.drawable.hongbao_01);
            } else if (TextUtils.equals(mConsult.getIsFirst(), "1")) {
                if (TextUtils.equals(mConsult.getFirstResult(), "1")) {
                    iv_qiangda.setImageResource(R.drawable.hongbao_07);
                } else {
                    iv_qiangda.setImageResource(R.drawable.hongbao_04);
                }
            } else {
                iv_qiangda.setImageResource(R.drawable.hongbao_01);
            }

            if (mConsult.getIsAccept() == null) {
                iv_caina.setImageResource(R.drawable.hongbao_02);
            } else if (TextUtils.equals(mConsult.getIsAccept(), "1")) {
                iv_caina.setImageResource(R.drawable.hongbao_05);
            } else {
                iv_caina.setImageResource(R.drawable.hongbao_02);
            }

            if (mConsult.getIsAward() == null) {
                iv_jiangli.setImageResource(R.drawable.hongbao_03);
            } else if (TextUtils.equals(mConsult.getIsAward(), "1")) {
                iv_jiangli.setImageResource(R.drawable.hongbao_06);
            } else {
                iv_jiangli.setImageResource(R.drawable.hongbao_03);
            }
            llHot.setVisibility(VISIBLE);
            tvAnswer.setVisibility(VISIBLE);
        } else if (mConsult.getConsultType() == 1) {
            showRedBag(mConsult);
            llHot.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(VISIBLE);
        } else if (mConsult.getConsultType() == 2) {
            rl_qiangda.setVisibility(View.GONE);
            showRedBag(mConsult);
            llHot.setVisibility(VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
        } else if (mConsult.getConsultType() == 3 || mConsult.getConsultType() == 4) {
            //红包 问律师提问
            showRedBag3(mConsult);
            llHot.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.GONE);
        }

        if (mConsult.getConsultHeat() != null) {
            if (TextUtils.equals(mConsult.getConsultHeat(), "1")) {
                iv_redu.setImageResource(R.drawable.redu1);
            } else if (TextUtils.equals(mConsult.getConsultHeat(), "2")) {
                iv_redu.setImageResource(R.drawable.redu2);
            } else if (TextUtils.equals(mConsult.getConsultHeat(), "3")) {
                iv_redu.setImageResource(R.drawable.redu3);
            }
        } else {
            iv_redu.setImageResource(R.drawable.redu1);
        }

        if (mConsult.isSelected()){
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.mail_checked));
            iv_checked.setVisibility(VISIBLE);
        }else {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            iv_checked.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(mConsult.getTitle())){
            tv_consult_item_title.setVisibility(GONE);
        }
        else {
            tv_consult_item_title.setVisibility(VISIBLE);
            // The title text is set here inside the non-empty branch rather than unconditionally,
            // because highlighting needs a non-empty source string.
            tv_consult_item_title.setText(SpannUtil.getCommontTextStype(mConsult.getTitle(), keyword, "#ff9802"));
        }

        String audioLength = mConsult.getAudioLength();
        if (!TextUtils.isEmpty(audioLength)) {
            yywls_rv.setVisibility(View.VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(audioLength), mConsult.getAudioPath(), "客户问", true, false);
        } else {
            yywls_rv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mConsult.getContent())) {
            tv_consult_item_content.setVisibility(View.GONE);
        }else {
            tv_consult_item_content.setVisibility(View.VISIBLE);
            // Content is highlighted with the same keyword and color as the title.
            tv_consult_item_content.setText(SpannUtil.getCommontTextStype(mConsult.getContent(), keyword, "#ff9802"));
        }
        if (TextUtils.isEmpty(mConsult.getTitle())) {
            tv_consult_item_title.setVisibility(View.GONE);
        }else {
            tv_consult_item_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binding for OwnConsul records. It hides the iv_caina and iv_qiangda icons up front and uses
     * the "回复" reply label instead of "解答". It does not run the consult-type reward logic.
     */
    public void setData(OwnConsul mConsult) {
        iv_caina.setVisibility(View.GONE);
        iv_qiangda.setVisibility(View.GONE);
        tv_consult_item_title.setText(mConsult.getTitle());
        String dateText = "";
        if (mConsult.getTime() != 0) {
            dateText = DateUtil.getConsultTime(mConsult.getTime());
        }
        tv_consult_item_date.setText(dateText);
        tv_consult_item_content.setText(mConsult.getContent());
        tv_consult_item_type.setText(mConsult.getLawType());
        GlideApp
                .with(HomeConsultItemNewView.this)
                .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(mConsult.getProfileImage()) ? "" : mConsult.getProfileImage()))
                .placeholder(R.drawable.moren_touxiang)
                .into(iv_consult_item_head);
        if (mConsult.getAnonym()) {
            // Unlike the Consult overloads, a null or empty user name is replaced by an empty
            // string before it reaches the label.
            tv_consult_item_name.setText(TextUtils.isEmpty(mConsult.getUserName()) ? "" : mConsult.getUserName());
        } else {
            tv_consult_item_name.setText("匿名");
        }
        if (TextUtils.isEmpty(mConsult.getAudiotocontent())){
            audio_content.setVisibility(GONE);
        }else {
            audio_content.setVisibility(VISIBLE);
            String text="自动转换："+mConsult.getAudiotocontent();
            audio_content.setText(SpannUtil.indexOfColor(text, "自动转换：", "#e2a113"));
        }
        if (mConsult.isVip()) {
            Drawable drawable = getResources().getDrawable(R.drawable.vipfuwu);
            tv_consult_item_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tv_consult_item_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The count is a boxed value here, so the null test must come first; comparing null to 0
        // would unbox it and throw NullPointerException. Null and 0 both show "回复0".
        if (mConsult.getLawyerReplyCount() == null || mConsult.getLawyerReplyCount() == 0) {
            tv_consult_item_reply.setTextColor(getResources().getColor(R.color.comm_touming_gray));
            tv_consult_item_reply.setText("回复" + 0);
        } else {
            tv_consult_item_reply.setTextColor(getResources().getColor(R.color.common_font_blue));
            tv_consult_item_reply.setText("回复" + mConsult.getLawyerReplyCount());
        }
        // This early hide is repeated by the full visible/gone check at the end of the method,
        // which also restores visibility for a non-empty title.
        if (TextUtils.isEmpty(mConsult.getTitle())) {
            tv_consult_item_title.setVisibility(View.GONE);
        }
        String audioLength = mConsult.getAudioLength();
        if (!TextUtils.isEmpty(audioLength)) {
            yywls_rv.setVisibility(View.VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(audioLength), mConsult.getAudioPath(), "客户问", true, false);
        } else {
            yywls_rv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mConsult.getContent())) {
            tv_consult_item_content.setVisibility(View.GONE);
        }else {
            tv_consult_item_content.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mConsult.getTitle())) {
            tv_consult_item_title.setVisibility(View.GONE);
        }else {
            tv_consult_item_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reward display for consult types 1 and 2. It toggles the outer row by type, swaps the open
     * row for the closed marker when the consult is closed, and then sets each of the three icons
     * and its amount from the given flags.
     */
    private void showRedBag(Consult consult) {

        // Types other than 1 and 2 leave rl_qiangda untouched here; setData only calls this method
        // for those two types.
        if (consult.getConsultType() == 1) {
            rl_qiangda.setVisibility(View.VISIBLE);
        } else if (consult.getConsultType() == 2) {
            rl_qiangda.setVisibility(View.GONE);
        }

        iv_qiangda.setVisibility(View.VISIBLE);
        iv_caina.setVisibility(View.VISIBLE);
        iv_jiangli.setVisibility(View.VISIBLE);
        // A closed consult replaces the whole icon row with the closed marker. The icons below are
        // still updated, but they sit inside the hidden row.
        if (consult.isClosed()) {
            llQiangDa1.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            llQiangDa1.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
        }
        // Any getFirstGiven value other than 0, 1 or 2 leaves the previous image in place. Only
        // state 1 reveals the amount label, which setData hid beforehand.
        switch (consult.getFirstGiven()) {
            case 0: //未打开
                iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_moren);
                break;
            case 1: //已打开
                iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_dakai);
                tvQiangdaMoney.setVisibility(View.VISIBLE);
                // The amount is turned into a string by concatenation and passed to
                // MoneyUtil.fenToYuan; the displayed label is "奖￥" followed by that result.
                tvQiangdaMoney.setText("奖￥" + MoneyUtil.fenToYuan(consult.getFirstMoney() + ""));
                break;
            case 2: //被撤销
                iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_beicexiao);
                break;
        }
        // Accepted rewards switch to the opened image and show their amount through the same
        // conversion; otherwise only the default image is set, and the label stays hidden from
        // setData's reset.
        if (consult.isAcceptGiven()) {
            iv_caina.setImageResource(R.drawable.zxzx_02caina_dakai);
            tvCainaMoney.setVisibility(View.VISIBLE);
            tvCainaMoney.setText("奖￥" + MoneyUtil.fenToYuan(consult.getAcceptMoney() + ""));
        } else {
            iv_caina.setImageResource(R.drawable.zxzx_02caina_moren);
        }
        // Same pattern as the accept slot, using the reward flag and reward amount.
        if (consult.isRewardGiven()) {
            iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_dakai);
            tvJiangliMoney.setVisibility(View.VISIBLE);
            tvJiangliMoney.setText("奖￥" + MoneyUtil.fenToYuan(consult.getRewardMoney() + ""));
        } else {
            iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_moren);
        }
    }

    /**
     * OwnConsul counterpart of showRedBag3(Consult) with identical steps: only the iv_jiangli slot
     * is used, showing a bonus amount unless the consult is closed.
     */
    private void showRedBag3(OwnConsul consult) {
        iv_qiangda.setVisibility(View.GONE);
        iv_jiangli.setVisibility(View.GONE);
        iv_caina.setVisibility(View.GONE);
        tvJiangliMoney.setVisibility(View.GONE);
        tvQiangdaMoney.setVisibility(View.GONE);
        tvCainaMoney.setVisibility(View.GONE);

        if (consult.isClosed()) {
            ivClose.setVisibility(View.VISIBLE);
            tvJiangliMoney.setVisibility(View.GONE);
            iv_jiangli.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.GONE);
            iv_jiangli.setVisibility(View.VISIBLE);
            tvJiangliMoney.setVisibility(View.VISIBLE);
            // The bonus is divided by 100 before the unit suffix is appended; for an integer
            // amount such as 250 this gives "2元", since the fraction is dropped.
            SpannableString redTextStyle = new SpannableString((consult.getBonusAmount() / 100) + "元");
            // Shrinks only the last character, the unit suffix, to 80% size. For "2元" (length 2)
            // the span covers index 1 to 2.
            redTextStyle.setSpan(new RelativeSizeSpan(0.8f), redTextStyle.length() - 1, redTextStyle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvJiangliMoney.setText(redTextStyle);
            if (consult.isAcceptGiven()) {
                iv_jiangli.setImageResource(R.drawable.zxzx_qiangdahongbao);
                tvJiangliMoney.setTextColor(getResources().getColor(R.color.red));
                // setTextSize(float) uses scaled pixels, so the label is 7sp over the accepted
                // image and 9sp over the default one.
                tvJiangliMoney.setTextSize(7);
            } else {
                iv_jiangli.setImageResource(R.drawable.wenlvshidating_hongbao);
                tvJiangliMoney.setTextColor(getResources().getColor(R.color.white));
                tvJiangliMoney.setTextSize(9);
            }
        }
    }

    /**
     * Used by setData for consult types 3 and 4. It clears all three icons and labels first, then
     * shows only the iv_jiangli slot with the bonus amount, or the closed marker when the consult
     * is closed.
     */
    private void showRedBag3(Consult consult) {
        iv_qiangda.setVisibility(View.GONE);
        iv_jiangli.setVisibility(View.GONE);
        iv_caina.setVisibility(View.GONE);
        tvJiangliMoney.setVisibility(View.GONE);
        tvQiangdaMoney.setVisibility(View.GONE);
        tvCainaMoney.setVisibility(View.GONE);

        // A closed consult shows only the closed marker; no amount is formatted in that case.
        if (consult.isClosed()) {
            ivClose.setVisibility(View.VISIBLE);
            tvJiangliMoney.setVisibility(View.GONE);
            iv_jiangli.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.GONE);
            iv_jiangli.setVisibility(View.VISIBLE);
            tvJiangliMoney.setVisibility(View.VISIBLE);
            // Bonus amount divided by 100 with the unit suffix appended. With an integer amount
            // such as 1999 the label reads "19元".
            SpannableString redTextStyle = new SpannableString((consult.getBonusAmount() / 100) + "元");
            // The span covers only the final suffix character, drawn at 0.8 of the label's text
            // size.
            redTextStyle.setSpan(new RelativeSizeSpan(0.8f), redTextStyle.length() - 1, redTextStyle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvJiangliMoney.setText(redTextStyle);
            // An accepted bonus uses a red label at 7sp over its image, while an unaccepted one
            // uses white at 9sp. Both color and size are set in each branch so a rebound view does
            // not keep the other state's styling.
            if (consult.isAcceptGiven()) {
                iv_jiangli.setImageResource(R.drawable.zxzx_qiangdahongbao);
                tvJiangliMoney.setTextColor(getResources().getColor(R.color.red));
                tvJiangliMoney.setTextSize(7);
            } else {
                iv_jiangli.setImageResource(R.drawable.wenlvshidating_hongbao);
                tvJiangliMoney.setTextColor(getResources().getColor(R.color.white));
                tvJiangliMoney.setTextSize(9);
            }
        }
    }
}
