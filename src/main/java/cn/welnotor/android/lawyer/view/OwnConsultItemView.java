/*
 * Renders one consultation entry as a list row, binding either a Consult or an OwnConsul model
 * onto views inflated from one layout. Every constructor runs init, which inflates the layout into
 * this LinearLayout and caches its child views in fields that both setData overloads then write
 * into. Each overload fills text, avatar, reply count, heat, selection and audio, and first resets
 * the red-packet icons, money labels and close icon to a baseline. It then branches on
 * getConsultType: type 0 picks fixed images from string flags, types 1 and 2 go through
 * showRedBag, and types 3 and 4 through showRedBag3.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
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
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.OwnConsul;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.MoneyUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A LinearLayout whose children come entirely from layout_own_consult_list_item; the view fields
 * below point into that inflated hierarchy and are set only by init.
 */
public class OwnConsultItemView extends LinearLayout {
    private TextView tv_consult_item_title;
    private TextView tv_consult_item_date;
    private TextView tv_consult_item_content;
    private TextView tv_audio_content;
    private TextView tv_red_round;
    private TextView tv_consult_item_type;
    private TextView tv_consult_item_reply;
    private TextView tv_user_help;
    private TextView tv_consult_item_name;
    private RoundImageView iv_consult_item_head;
    private ImageView iv_caina;
    private ImageView iv_qiangda;
    private RelativeLayout rl_qiangda;
    private RecordArticleView yywls_rv;
    private ImageView iv_redu;
    private ImageView iv_checked;
    private String key = "";
    private ImageView iv_jiangli, ivClose;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds the return value of inflate with this as parent, which is this view itself, so setting
     * its background colors the whole row.
     */
    private View rootView;
    private LinearLayout llQiangDa1;
    private TextView tvQiangdaMoney, tvCainaMoney, tvJiangliMoney;

    /**
     * All three constructors delegate to init, so the row has the same children whether it is
     * created in code or from XML, with or without a default style attribute.
     */
    public OwnConsultItemView(Context context) {
        super(context);
        init(context);
    }

    public OwnConsultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OwnConsultItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs once per instance from a constructor; every setData call relies on the fields assigned
     * here, so a view added to the layout must also be looked up here before setData can use it.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // With a non-null root and no attach flag, inflate adds the inflated views as children of
        // this layout and returns this, not the layout's top element.
        rootView = inflater.inflate(R.layout.layout_own_consult_list_item, this);

        tv_consult_item_title = (TextView) rootView.findViewById(R.id.tv_consult_item_title);
        tv_consult_item_date = (TextView) rootView.findViewById(R.id.tv_consult_item_date);
        tv_consult_item_content = (TextView) rootView.findViewById(R.id.tv_consult_item_content);
        tv_red_round = (TextView) rootView.findViewById(R.id.tv_red_round);
        tv_consult_item_type = (TextView) rootView.findViewById(R.id.tv_consult_item_type);
        tv_consult_item_reply = (TextView) rootView.findViewById(R.id.tv_consult_item_reply);

        tv_user_help = (TextView) rootView.findViewById(R.id.tv_user_help);

        tv_consult_item_name = (TextView) rootView.findViewById(R.id.tv_consult_item_name);
        iv_consult_item_head = (RoundImageView) rootView.findViewById(R.id.iv_consult_item_head);
        iv_caina = (ImageView) rootView.findViewById(R.id.iv_caina);
        iv_qiangda = (ImageView) rootView.findViewById(R.id.iv_qiangda);
        rl_qiangda = (RelativeLayout) rootView.findViewById(R.id.rl_qiangda);
        yywls_rv = (RecordArticleView) rootView.findViewById(R.id.yywls_rv);

        iv_jiangli = (ImageView) rootView.findViewById(R.id.iv_jiangli);

        iv_redu = (ImageView) rootView.findViewById(R.id.iv_redu);
        iv_checked = (ImageView) rootView.findViewById(R.id.iv_checked);
        ivClose=(ImageView) rootView.findViewById(R.id.ivClose);

        llQiangDa1 = (LinearLayout) rootView.findViewById(R.id.llQiangDa1);

        tvQiangdaMoney = (TextView) rootView.findViewById(R.id.tvQiangdaMoney);
        tvCainaMoney = (TextView) rootView.findViewById(R.id.tvCainaMoney);
        tvJiangliMoney = (TextView) rootView.findViewById(R.id.tvJiangliMoney);
        tv_audio_content = (TextView) rootView.findViewById(R.id.tv_audio_content);

    }

    /**
     * Binds a Consult onto the row. Text fields fall back to an empty string when the model value
     * is empty or null, and the title, content, transcript and audio player are hidden when their
     * source is empty so blank parts collapse. Unlike the OwnConsul overload, this one drives
     * iv_checked visibility from isSelected and never touches the unread badge.
     */
    public void setData(Consult c) {
        tv_consult_item_title.setText(TextUtils.isEmpty(c.getTitle()) ? "" : c.getTitle());
        // A time of 0 means no timestamp, so the date view is cleared instead of passing zero to
        // DateUtil.getConsultTime.
        String time = c.getTime() != 0 ? DateUtil.getConsultTime(c.getTime()) : "";
        tv_consult_item_date.setText(time);
        tv_consult_item_content.setText(TextUtils.isEmpty(c.getContent()) ? "" : c.getContent());
        tv_consult_item_type.setText(TextUtils.isEmpty(c.getLawType()) ? "" : c.getLawType());

        if(TextUtils.isEmpty(c.getContent())){
            tv_consult_item_content.setVisibility(GONE);
        }else{
            tv_consult_item_content.setVisibility(VISIBLE);
        }

        // The transcript row is hidden when empty so the fixed 自动转换： label never appears on its
        // own; otherwise the label is prepended and the text, the label and the color #e2a113 go
        // to SpannUtil.indexOfColor.
        if(TextUtils.isEmpty(c.getAudiotocontent())){
            tv_audio_content.setVisibility(GONE);
        }else{
            tv_audio_content.setVisibility(VISIBLE);
            tv_audio_content.setText(SpannUtil.indexOfColor("自动转换："+c.getAudiotocontent(),"自动转换：","#e2a113"));
        }
        // When getAnonym() returns true, the avatar is loaded from the static domain URL merged
        // with the profile image path (empty when absent) and the user name is shown. When it
        // returns false, the moren_touxiang drawable and the fixed 匿名 label are used and no image
        // request is made.
        if (c.getAnonym()) {
            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(c.getProfileImage()) ? ""
                            : c.getProfileImage()), iv_consult_item_head,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));

            tv_consult_item_name.setText(!TextUtils.isEmpty(c.getUserName()) ? c.getUserName() : "");

        } else {
            iv_consult_item_head.setImageResource(R.drawable.moren_touxiang);
            tv_consult_item_name.setText("匿名");
        }

        // The reply count is boxed, so null is checked before the comparison with 0. Null and 0
        // both give the gray label 解答0; a count of 3, for example, gives the blue label 解答3.
        if(c.getLawyerReplyCount()!=null && c.getLawyerReplyCount()!=0){
            tv_consult_item_reply.setTextColor(getResources().getColor(R.color.common_font_blue));
            tv_consult_item_reply.setText("解答"+c.getLawyerReplyCount());
        }else{
            tv_consult_item_reply.setTextColor(getResources().getColor(R.color.comm_touming_gray));
            tv_consult_item_reply.setText("解答"+0);
        }

        //隐藏金额
        tvQiangdaMoney.setVisibility(GONE);
        // Baseline before the type branch: money labels hidden; all three packet icons, the heat
        // icon and rl_qiangda visible; close icon hidden. Each branch below changes only what it
        // needs, so without this reset views hidden or shown for one type would stay that way when
        // the row is bound again with another type.
        tvCainaMoney.setVisibility(GONE);
        tvJiangliMoney.setVisibility(GONE);
        iv_qiangda.setVisibility(View.VISIBLE);
        iv_caina.setVisibility(View.VISIBLE);
        iv_jiangli.setVisibility(View.VISIBLE);
        ivClose.setVisibility(GONE);
        iv_redu.setVisibility(View.VISIBLE);
        rl_qiangda.setVisibility(View.VISIBLE);

        // 按咨询类型显示红包
        if (c.getConsultType() == 0){
            // Type 0 uses string flags. Null and every value other than "1" select the same
            // default image, so the null test gives the same result as the final else. For isFirst
            // "1" the image depends on firstResult: "1" gives hongbao_07, anything else
            // hongbao_04.
            if(c.getIsFirst()==null){
                iv_qiangda.setImageResource(R.drawable.hongbao_01);
            }else if(TextUtils.equals(c.getIsFirst(),"1")){
                if(TextUtils.equals(c.getFirstResult(),"1")){
                    iv_qiangda.setImageResource(R.drawable.hongbao_07);
                }else{
                    iv_qiangda.setImageResource(R.drawable.hongbao_04);
                }
            }else{
                iv_qiangda.setImageResource(R.drawable.hongbao_01);
            }

            // The accept and award flags follow the same pattern: only the exact string "1"
            // switches to hongbao_05 or hongbao_06, and null or any other value keeps hongbao_02
            // or hongbao_03.
            if(c.getIsAccept()==null){
                iv_caina.setImageResource(R.drawable.hongbao_02);
            }else if(TextUtils.equals(c.getIsAccept(),"1")){
                iv_caina.setImageResource(R.drawable.hongbao_05);
            }else{
                iv_caina.setImageResource(R.drawable.hongbao_02);
            }

            if(c.getIsAward()==null){
                iv_jiangli.setImageResource(R.drawable.hongbao_03);
            }else if(TextUtils.equals(c.getIsAward(),"1")){
                iv_jiangli.setImageResource(R.drawable.hongbao_06);
            }else{
                iv_jiangli.setImageResource(R.drawable.hongbao_03);
            }
        }else if (c.getConsultType() == 1){
            showRedBag(c);
        }else if(c.getConsultType() == 2) {
            // Type 2 hides the whole rl_qiangda container and then draws the same packets as type
            // 1; showRedBag itself never touches rl_qiangda, so the baseline above is what makes
            // it visible again for type 1.
            rl_qiangda.setVisibility(GONE);
            showRedBag(c);
        }else if(c.getConsultType() == 3 || c.getConsultType() == 4) {
            // Types 3 and 4 show a single amount packet and hide the heat icon afterwards. Any
            // other type matches no branch and keeps the baseline, with whatever images the packet
            // icons last held.
            showRedBag3(c);
            iv_redu.setVisibility(View.GONE);
        }
        // 热度
        if (c.getConsultHeat() != null) {
            if (TextUtils.equals(c.getConsultHeat(), "1")) {
                iv_redu.setImageResource(R.drawable.redu1);
            } else if (TextUtils.equals(c.getConsultHeat(), "2")) {
                iv_redu.setImageResource(R.drawable.redu2);
            } else if (TextUtils.equals(c.getConsultHeat(), "3")) {
                iv_redu.setImageResource(R.drawable.redu3);
            }
        } else {
            iv_redu.setImageResource(R.drawable.redu1);
        }

        //设在是否选中
        if (c.isSelected()) {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.mail_checked));
            iv_checked.setVisibility(View.VISIBLE);
        } else {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            iv_checked.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(c.getTitle()))
            tv_consult_item_title.setVisibility(GONE);
        else
            tv_consult_item_title.setVisibility(VISIBLE);

        // A non-empty audio length must be a decimal integer string, because Integer.parseInt
        // throws NumberFormatException otherwise. The parsed length, the audio path and the fixed
        // label 客户问 go to RecordArticleView.setRecordArt; an empty or null length hides the
        // player.
        String length = c.getAudioLength();
        //音频不为空时，音频播放
        if (!TextUtils.isEmpty(length)){
            yywls_rv.setVisibility(VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(length), c.getAudioPath(),"客户问", true, false);
        }else{
            yywls_rv.setVisibility(GONE);
        }
    }

    /**
     * Binds an OwnConsul with the same steps as the Consult overload, except that the avatar is
     * requested in both anonymity branches, heat visibility is decided by type after the packet
     * branch, an unread badge is shown, and iv_checked takes a selected or unselected image from
     * isSelected while its visibility follows isSet.
     */
    public void setData(OwnConsul consul) {
        tv_consult_item_title.setText(TextUtils.isEmpty(consul.getTitle())?"":consul.getTitle());
        String time = consul.getTime() != 0 ? DateUtil.getConsultTime(consul.getTime()) : "";
        tv_consult_item_date.setText(time);
        tv_consult_item_content.setText(TextUtils.isEmpty(consul.getContent())?"":consul.getContent());
        tv_consult_item_type.setText(TextUtils.isEmpty(consul.getLawType()) ? "" : consul.getLawType());

        if(TextUtils.isEmpty(consul.getContent())){
            tv_consult_item_content.setVisibility(GONE);
        }else{
            tv_consult_item_content.setVisibility(VISIBLE);
        }

        if(TextUtils.isEmpty(consul.getAudiotocontent())){
            tv_audio_content.setVisibility(GONE);
        }else{
            tv_audio_content.setVisibility(VISIBLE);
            tv_audio_content.setText(SpannUtil.indexOfColor("自动转换："+ consul.getAudiotocontent(),"自动转换：","#e2a113"));
        }
        if (consul.getAnonym()) {
            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(consul.getProfileImage()) ? ""
                            : consul.getProfileImage()), iv_consult_item_head,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));

            tv_consult_item_name.setText(!TextUtils.isEmpty(consul.getUserName()) ? consul.getUserName() : "");

        } else {
            // Here the false branch also loads the profile image from the merged URL; only the
            // name is replaced with 匿名.
            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, !TextUtils.isEmpty(consul.getProfileImage()) ? consul
                            .getProfileImage() : ""), iv_consult_item_head,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            tv_consult_item_name.setText("匿名");
        }

        if(consul.getLawyerReplyCount()!=null && consul.getLawyerReplyCount()!=0){
            tv_consult_item_reply.setTextColor(getResources().getColor(R.color.common_font_blue));
            tv_consult_item_reply.setText("解答"+consul.getLawyerReplyCount());
        }else{
            tv_consult_item_reply.setTextColor(getResources().getColor(R.color.comm_touming_gray));
            tv_consult_item_reply.setText("解答"+0);
        }

        // Reset here because showRedBag3 and type 2 change these for other types.
        iv_qiangda.setVisibility(View.VISIBLE);
        iv_caina.setVisibility(View.VISIBLE);
        iv_jiangli.setVisibility(View.VISIBLE);
        ivClose.setVisibility(GONE);
        rl_qiangda.setVisibility(VISIBLE);

        //隐藏金额
        tvQiangdaMoney.setVisibility(GONE);
        // These labels must be hidden here because showRedBag(OwnConsul), unlike the Consult
        // version, only ever shows them. Without this, a label shown for an earlier item would
        // stay visible when the new item's packet is not given.
        tvCainaMoney.setVisibility(GONE);
        tvJiangliMoney.setVisibility(GONE);

        // 按咨询类型显示红包
        if (consul.getConsultType() == 0){

            if(consul.getIsFirst()==null){
                iv_qiangda.setImageResource(R.drawable.hongbao_01);
            }else if(TextUtils.equals(consul.getIsFirst(),"1")){
                if(TextUtils.equals(consul.getFirstResult(),"1")){
                    iv_qiangda.setImageResource(R.drawable.hongbao_07);
                }else{
                    iv_qiangda.setImageResource(R.drawable.hongbao_04);
                }
            }else{
                iv_qiangda.setImageResource(R.drawable.hongbao_01);
            }

            if(consul.getIsAccept()==null){
                iv_caina.setImageResource(R.drawable.hongbao_02);
            }else if(TextUtils.equals(consul.getIsAccept(),"1")){
                iv_caina.setImageResource(R.drawable.hongbao_05);
            }else{
                iv_caina.setImageResource(R.drawable.hongbao_02);
            }

            if(consul.getIsAward()==null){
                iv_jiangli.setImageResource(R.drawable.hongbao_03);
            }else if(TextUtils.equals(consul.getIsAward(),"1")){
                iv_jiangli.setImageResource(R.drawable.hongbao_06);
            }else{
                iv_jiangli.setImageResource(R.drawable.hongbao_03);
            }
        }else if (consul.getConsultType() == 1){
            showRedBag(consul);
        }else if(consul.getConsultType() == 2) {
            // As in the Consult overload, type 2 differs from type 1 only by hiding rl_qiangda,
            // which the reset above made visible again.
            rl_qiangda.setVisibility(GONE);
            showRedBag(consul);
        }else if(consul.getConsultType() == 3||consul.getConsultType() == 4){
            showRedBag3(consul);
        }

        // Any type below 3, including 0, 1 and 2, shows the heat icon; 3, 4 and every higher value
        // hide it. Unlike the Consult overload, types above 4 also hide it here.
        if (consul.getConsultType() < 3) {
            iv_redu.setVisibility(View.VISIBLE);
        } else {
            iv_redu.setVisibility(View.GONE);
        }

        // 热度
        if (consul.getConsultHeat() != null) {
            if (TextUtils.equals(consul.getConsultHeat(), "1")) {
                iv_redu.setImageResource(R.drawable.redu1);
            } else if (TextUtils.equals(consul.getConsultHeat(), "2")) {
                iv_redu.setImageResource(R.drawable.redu2);
            } else if (TextUtils.equals(consul.getConsultHeat(), "3")) {
                iv_redu.setImageResource(R.drawable.redu3);
            }
        } else {
            iv_redu.setImageResource(R.drawable.redu1);
        }
        //设在是否选中
        if (consul.isSelected()) {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.mail_checked));
            iv_checked.setImageResource(R.drawable.xttz_xuanzhong);

        } else {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            iv_checked.setImageResource(R.drawable.xttz_weixuanzhong);
        }
        // The red dot appears for any nonzero unread count. The login check runs last, so a
        // logged-out session hides the dot whatever the count is.
        if (consul.getUnreadNo() == 0) {
            tv_red_round.setVisibility(GONE);
        } else {
            tv_red_round.setVisibility(VISIBLE);
        }
        if (!LoginManager.getInstance().isLogin()) {
            tv_red_round.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(consul.getTitle()))
            tv_consult_item_title.setVisibility(GONE);
        else
            tv_consult_item_title.setVisibility(VISIBLE);
        // The same parse rule as in the Consult overload applies: a non-numeric length makes
        // Integer.parseInt throw.
        String length = consul.getAudioLength();
        //音频不为空时，音频播放
        if (!TextUtils.isEmpty(length)) {
            yywls_rv.setVisibility(VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(length), consul.getAudioPath(),"客户问", true, false);
        } else {
            yywls_rv.setVisibility(GONE);
        }

        // 设置编辑时的右下角图标
        if (consul.isSet()) {
            // Only isSet decides whether the mark is visible; isSelected above chooses which image
            // the mark shows.
            iv_checked.setVisibility(View.VISIBLE);
        } else {
            iv_checked.setVisibility(View.GONE);
        }

    }

    // 抢答、采纳、奖励三个红包
    private void showRedBag(OwnConsul consul) {
        // Draws the three packets for types 1 and 2. This version never hides a money label, so it
        // depends on the caller having hidden all three first.
        iv_qiangda.setVisibility(View.VISIBLE);
        iv_caina.setVisibility(View.VISIBLE);
        iv_jiangli.setVisibility(View.VISIBLE);

        // A closed consult hides llQiangDa1 and shows the close icon. The packet images below are
        // updated in both cases.
        if(consul.isClosed()){
            llQiangDa1.setVisibility(GONE);
            ivClose.setVisibility(View.VISIBLE);
        }else{
            llQiangDa1.setVisibility(VISIBLE);
            ivClose.setVisibility(GONE);
        }

        int firstGiven = consul.getFirstGiven();
        // getFirstGiven picks the first packet image: 0 gives the default image; 1 gives the
        // opened image and shows the amount label; 2 gives the beicexiao image. Any other value
        // matches no case and leaves the previous image and the label as the caller set them.
        switch (firstGiven) {
            case 0:
                iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_moren);
                break;
            case 1:
                iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_dakai);
                tvQiangdaMoney.setVisibility(VISIBLE);
                // The amount is turned into a string by concatenation with "" and passed to
                // MoneyUtil.fenToYuan, and the result is shown after the 奖￥ prefix.
                tvQiangdaMoney.setText("奖￥" + MoneyUtil.fenToYuan(""+ consul.getFirstMoney()));
                break;
            case 2:
                iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_beicexiao);
                break;
        }

        // 采纳
        if (consul.isAcceptGiven()) {
            // Accept and reward are booleans. True swaps in the opened image and shows the
            // matching amount label; false shows the default image and leaves the label hidden.
            iv_caina.setImageResource(R.drawable.zxzx_02caina_dakai);
            tvCainaMoney.setVisibility(VISIBLE);
            tvCainaMoney.setText("奖￥" + MoneyUtil.fenToYuan("" + consul.getAcceptMoney()));
        } else {
            iv_caina.setImageResource(R.drawable.zxzx_02caina_moren);
        }

        // 奖励
        if (consul.isRewardGiven()) {
            iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_dakai);
            tvJiangliMoney.setVisibility(VISIBLE);
            tvJiangliMoney.setText("奖￥" + MoneyUtil.fenToYuan("" +  consul.getRewardMoney()));
        } else {
            iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_moren);
        }
    }

    // 抢答、采纳、奖励三个红包
    private void showRedBag(Consult consult) {
        // Same logic as the OwnConsul version, but it hides the three money labels itself first,
        // so the result does not depend on the caller's reset.
        tvQiangdaMoney.setVisibility(GONE);
        tvCainaMoney.setVisibility(GONE);
        tvJiangliMoney.setVisibility(GONE);
        iv_qiangda.setVisibility(View.VISIBLE);
        iv_caina.setVisibility(View.VISIBLE);
        iv_jiangli.setVisibility(View.VISIBLE);

        if(consult.isClosed()){
            llQiangDa1.setVisibility(GONE);
            ivClose.setVisibility(View.VISIBLE);
        }else{
            llQiangDa1.setVisibility(VISIBLE);
            ivClose.setVisibility(GONE);
        }

        int firstGiven = consult.getFirstGiven();
        switch (firstGiven) {
            case 0:
                iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_moren);
                break;
            case 1:
                iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_dakai);
                tvQiangdaMoney.setVisibility(VISIBLE);
                tvQiangdaMoney.setText("奖￥" + MoneyUtil.fenToYuan("" + consult.getFirstMoney()));
                break;
            case 2:
                iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_beicexiao);
                break;
        }

        // 采纳
        if (consult.isAcceptGiven()) {
            iv_caina.setImageResource(R.drawable.zxzx_02caina_dakai);
            tvCainaMoney.setVisibility(VISIBLE);
            tvCainaMoney.setText("奖￥" + MoneyUtil.fenToYuan("" + consult.getAcceptMoney()));
        } else {
            iv_caina.setImageResource(R.drawable.zxzx_02caina_moren);
        }

        // 奖励
        if (consult.isRewardGiven()) {
            iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_dakai);
            tvJiangliMoney.setVisibility(VISIBLE);
            tvJiangliMoney.setText("奖￥" + MoneyUtil.fenToYuan("" + consult.getRewardMoney()));
        } else {
            iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_moren);
        }
    }


    // 只显示一个带金额的红包
    private void showRedBag3(OwnConsul consul) {
        // Used for types 3 and 4. It hides every packet icon and money label, then shows at most
        // one packet, with an amount. llQiangDa1 and rl_qiangda are left as they were.
        iv_qiangda.setVisibility(GONE);
        iv_jiangli.setVisibility(GONE);
        iv_caina.setVisibility(GONE);
        tvJiangliMoney.setVisibility(GONE);
        tvQiangdaMoney.setVisibility(GONE);
        tvCainaMoney.setVisibility(GONE);

        // A closed consult shows only the close icon and builds no amount text; the award icon and
        // its label stay hidden.
        if(consul.isClosed()) {
            ivClose.setVisibility(View.VISIBLE);
            tvJiangliMoney.setVisibility(GONE);
            iv_jiangli.setVisibility(GONE);
        }else {

            ivClose.setVisibility(GONE);
            iv_jiangli.setVisibility(View.VISIBLE);
            tvJiangliMoney.setVisibility(VISIBLE);

            // The text is getBonusAmount() divided by 100 followed by 元, and the RelativeSizeSpan
            // covers only the last character, so 元 is drawn at 0.8 of the text size. For a
            // quotient printed as 12 the text is 12元, length 3, and the span runs from index 2 to
            // 3.
            SpannableString spanString = new SpannableString(consul.getBonusAmount() / 100 + "元");

            spanString.setSpan(new RelativeSizeSpan(0.8f), spanString.length() - 1, spanString.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            tvJiangliMoney.setText(spanString);

            // The accept flag picks the packet style: when given, the zxzx_qiangdahongbao image
            // with red 7sp text; otherwise wenlvshidating_hongbao with white 9sp text. setTextSize
            // with a single float uses sp units.
            if (consul.isAcceptGiven()) {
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

    // 只显示一个带金额的红包
    private void showRedBag3(Consult consult) {
        // Does the same for a Consult; setData(Consult) also hides the heat icon after calling
        // this.
        iv_qiangda.setVisibility(GONE);
        iv_jiangli.setVisibility(GONE);
        iv_caina.setVisibility(GONE);
        tvJiangliMoney.setVisibility(GONE);
        tvQiangdaMoney.setVisibility(GONE);
        tvCainaMoney.setVisibility(GONE);

        if(consult.isClosed()) {
            ivClose.setVisibility(View.VISIBLE);
            tvJiangliMoney.setVisibility(GONE);
            iv_jiangli.setVisibility(GONE);
        }else {
            ivClose.setVisibility(GONE);
            iv_jiangli.setVisibility(View.VISIBLE);
            tvJiangliMoney.setVisibility(VISIBLE);


            // Builds the same amount text as the OwnConsul version, with 元 shrunk to 0.8 of the
            // text size by a span over the last character.
            SpannableString spanString = new SpannableString(consult.getBonusAmount() / 100 + "元");

            spanString.setSpan(new RelativeSizeSpan(0.8f), spanString.length() - 1, spanString.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            tvJiangliMoney.setText(spanString);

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
