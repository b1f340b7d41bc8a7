/*
 * Builds the header of a consultation detail screen: it inflates a fixed layout and fills it from
 * an OwnConsultReplyHead with the asker's avatar, name, location, title, text, voice clip,
 * attachments, bonus badge and follow-up questions. A host calls setData first, because it clears
 * the follow-up container and records the questioner id. It then calls setUserPursue to append
 * follow-up rows, setSum for the date line and setOnReplay for the answer action. Countdown timers
 * started for open bonuses pile up in a shared list until destroyTimer cancels them. reFershFriend
 * re-reads the friendship state for the stored questioner id.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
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
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.OwnConsultReplyHead;
import cn.welnotor.android.lawyer.entity.xin.UserPursue;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.view.AskLawyerPrctureAndVideo;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询头部
 */
public class ConsultDetailHeadView1 extends LinearLayout {

    private Context mContext;
    private OwnConsultReplyHead mData;
    /**
     * Questioner id saved by setData so reFershFriend can later recheck friendship without the
     * data object; it stays 0 until setData runs with non-null data.
     */
    private long id;
    private TextView consult_reply_user_name, consult_address;
    private ImageView consult_reply_user_head;
    private TextView iv_comm, ivAddFriend;
    private TextView consult_reply_title;
    private ExpandTextView consult_reply_explain_content;
    private TextView consult_reply_head_date;
    private LinearLayout ll_consult_item_add, llAnswer;
    private View rootView;
    private LayoutInflater inflater;
    private ImageView iv_caina;
    private RelativeLayout rl_qiangda;
    /**
     * Holds the last list passed to setUserPursue; nothing in this class reads it back.
     */
    private List<UserPursue> userPursue;
    private LinearLayout consult_reply_content_ll;
    private RecordArticleView yywls_rv;
    private TextView tvCainaMoney, tvCainaTime;
    private ImageView ivConsultClose;
    private LinearLayout llQiangDaCainaJiangli;
    private ExpandTextView audio_content;
    private LinearLayout add_lawyer_pav;
    private View viewVertical, viewVertical1;

    public ConsultDetailHeadView1(Context context) {
        super(context);
        init(context);
    }

    public ConsultDetailHeadView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConsultDetailHeadView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor funnels here, so all child views exist before any setter runs; the layout
     * must contain each looked-up id or the casts and later calls fail.
     */
    private void init(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView.findViewById below searches the same tree as findViewById.
        rootView = inflater.inflate(R.layout.layout_consult_detail_head1, this);
        consult_reply_user_name = (TextView) findViewById(R.id.consult_reply_user_name);
        consult_address = (TextView) findViewById(R.id.consult_address);
        consult_reply_user_head = (ImageView) findViewById(R.id.consult_reply_user_head);
        iv_comm = (TextView) findViewById(R.id.iv_comm);
        ivAddFriend = (TextView) findViewById(R.id.ivAddFriend);
        consult_reply_title = (TextView) findViewById(R.id.consult_reply_title);
        consult_reply_explain_content = (ExpandTextView) findViewById(R.id.consult_reply_explain_content);
        consult_reply_head_date = (TextView) findViewById(R.id.consult_reply_head_date);
        ll_consult_item_add = (LinearLayout) findViewById(R.id.ll_consult_item_add);
        llAnswer = (LinearLayout) rootView.findViewById(R.id.llAnswer);
        iv_caina = (ImageView) findViewById(R.id.iv_caina);
        rl_qiangda = (RelativeLayout) findViewById(R.id.rl_qiangda);
        consult_reply_content_ll = (LinearLayout) findViewById(R.id.consult_reply_content_ll);
        yywls_rv = (RecordArticleView) findViewById(R.id.yywls_rv);
        tvCainaMoney = (TextView) findViewById(R.id.tvCainaMoney);
        llQiangDaCainaJiangli = (LinearLayout) findViewById(R.id.llQiangDaCainaJiangli);
        ivConsultClose = (ImageView) findViewById(R.id.ivConsultClose);
        tvCainaTime = (TextView) findViewById(R.id.tvCainaTime);
        viewVertical1 = (View) findViewById(R.id.viewVertical1);
        viewVertical = (View) findViewById(R.id.viewVertical);
        audio_content = (ExpandTextView) findViewById(R.id.audio_content);
        add_lawyer_pav = (LinearLayout) findViewById(R.id.add_lawyer_pav);
    }

    /**
     * Null data records null and returns before touching any view, so the header keeps whatever it
     * showed before; selectPos is not read.
     */
    public void setData(final OwnConsultReplyHead data, Integer selectPos) {
        this.mData = data;
        if (data == null) {
            return;
        }
        // Clears earlier follow-up rows so setUserPursue, called after this, does not stack rows
        // from a previous load.
        ll_consult_item_add.removeAllViews();

        // When getAnonym() is true the real name is shown; otherwise a fixed anonymous label is
        // used and the chat, add-friend, address and divider views are hidden. The true branch
        // never sets them visible again.
        if (data.getAnonym()) {
            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                            TextUtils.isEmpty(data.getProfileImage()) ? "" : data.getProfileImage()),
                    consult_reply_user_head, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            consult_reply_user_name.setText(data.getUserName());
        } else {
            ImageLoader
                    .getInstance()
                    .displayImage(
                            UrlConstant.getMergedURL(
                                    UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                                    TextUtils.isEmpty(data.getProfileImage()) ? "" : data.getProfileImage()),
                            consult_reply_user_head,
                            ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            consult_reply_user_name.setText("匿名");
            //匿名非内部聊天
            iv_comm.setVisibility(GONE);
            ivAddFriend.setVisibility(GONE);
            consult_address.setVisibility(GONE);
            viewVertical.setVisibility(GONE);
            viewVertical1.setVisibility(GONE);
        }
        String provice = TextUtils.isEmpty(data.getIpProvince()) ? "" : data.getIpProvince();
        // A null getIpDisable leaves the address text untouched, "0" blanks it, and any other
        // value shows the province, or an empty string when there is none.
        if (data.getIpDisable() != null) {
            if (TextUtils.equals(data.getIpDisable(), "0")) {
                consult_address.setText("");
            } else {
                consult_address.setText(provice);
            }
        }
        if (TextUtils.isEmpty(data.getAudiotocontent())) {
            audio_content.setVisibility(GONE);
        } else {
            audio_content.setVisibility(VISIBLE);
            // The fixed prefix and an orange hex colour are passed with the full text so the
            // prefix can be styled apart from the transcript.
            String s = "自动转换：" + data.getAudiotocontent();
            String colorStr = "自动转换：";
            String color = "#FF841D";
            audio_content.setText(SpannUtil.indexOfColor(s, colorStr, color));
        }
        //标题
        if (!TextUtils.isEmpty(data.getTitle())) {
            consult_reply_title.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            consult_reply_title.setVisibility(VISIBLE);
        } else {
            consult_reply_title.setVisibility(GONE);
        }
        //内容
        if (!TextUtils.isEmpty(data.getContent())) {
            consult_reply_explain_content.setText(TextUtils.isEmpty(data.getContent()) ? "" : data.getContent());
            consult_reply_explain_content.setVisibility(VISIBLE);
        } else {
            consult_reply_explain_content.setVisibility(GONE);
        }
        //在线咨询赏金
        zaixianzixun(data);
        // The listener captures this call's data, so each setData replaces it; chat opens only for
        // a logged-in user and a non-zero questioner id, and the customer tag is appended to the
        // displayed name.
        iv_comm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // mContext must be a BaseActivity, or this cast throws when the button is tapped.
                if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                    return;
                }
                if (data == null || data.getQuestionerId() == 0) {
                    return;
                }
                RongIM.getInstance().startPrivateChat(mContext, "" + data.getQuestionerId(),
                                                      data.getUserName() + "（客户）");
            }
        });

        // The button is only disabled here and never re-enabled, so a view reused for a non-friend
        // stays grey until reFershFriend runs.
        if (SealUserInfoManager.getInstance().isFriendsRelationship("" + data.getQuestionerId())) {
            ivAddFriend.setTextColor(getResources().getColor(R.color.common_gray_frame));
            ivAddFriend.setEnabled(false);
        }
        ivAddFriend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                    return;
                }
                if (data == null || data.getQuestionerId() == 0) {
                    return;
                }
                ((BaseActivity) mContext).showLoading();
                AddFriend.addFriend(mContext, LoginManager.getInstance().getUserEntity().getId(), data.getQuestionerId(),
                                    ivAddFriend);
            }
        });
        id = data.getQuestionerId();
        String audioLength = data.getAudioLength();
        // audioLength must be a decimal integer string, or parseInt throws NumberFormatException.
        // With a clip and no text, the whole text container is hidden so only the player shows.
        if (!TextUtils.isEmpty(audioLength)) {
            yywls_rv.setVisibility(VISIBLE);
            yywls_rv.setRecordArt(Integer.parseInt(audioLength), data.getAudioPath(), "客户问", true, true);
            if (TextUtils.isEmpty(data.getContent())) {
                consult_reply_explain_content.setVisibility(GONE);
                consult_reply_content_ll.setVisibility(GONE);
            }
        } else {
            yywls_rv.setVisibility(GONE);
        }
        // A fresh attachment view is built on every call after clearing the container, so repeated
        // setData calls never duplicate attachments.
        add_lawyer_pav.removeAllViews();
        AskLawyerPrctureAndVideo askLawyerPrctureAndVideo = new AskLawyerPrctureAndVideo(mContext);
        askLawyerPrctureAndVideo.setData(data, 1);
        add_lawyer_pav.addView(askLawyerPrctureAndVideo);
    }

    /**
     * The date line reads "time | lawType"; a time of 0 yields an empty time, so a law type "X"
     * shows as " | X". category is not read.
     */
    public void setSum(OwnConsultReplyHead data, String category) {
        String time;
        if (data.getTime() != 0) {
            time = DateUtil.getConsultTime(data.getTime());
        } else {
            time = "";
        }
        consult_reply_head_date.setText(time + " | " + data.getLawType());
    }

    /**
     * Wraps the caller's listener so the answer area forwards taps only after the login check
     * passes.
     */
    public void setOnReplay(final OnClickListener onClick) {
        llAnswer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                    return;
                }
                onClick.onClick(v);
            }
        });
    }

    /**
     * Appends one row per entry and never clears, so it depends on setData having emptied the
     * container. For three entries, indices 0 and 1 get false and index 2 gets true, marking the
     * last row; a null list throws.
     */
    public void setUserPursue(OwnConsultReplyHead data, List<UserPursue> lstUserPursue) {
        this.userPursue = lstUserPursue;
        if (lstUserPursue.size() > 0) {
            for (int i = 0; i < lstUserPursue.size(); i++) {
                ConsultZhuiWenItem1 consultZhuiWenItem1 = new ConsultZhuiWenItem1(mContext);
                if (i < (lstUserPursue.size() - 1)) {
                    consultZhuiWenItem1.setData(data, lstUserPursue.get(i), false);
                } else if (i == lstUserPursue.size() - 1) {
                    consultZhuiWenItem1.setData(data, lstUserPursue.get(i), true);
                }
                ll_consult_item_add.addView(consultZhuiWenItem1);
            }
        }
    }

    /**
     * Unlike the check in setData this also re-enables the button, so it restores the add-friend
     * action after friendship changes.
     */
    public void reFershFriend() {
        if (SealUserInfoManager.getInstance().isFriendsRelationship("" + id)) {
            ivAddFriend.setTextColor(getResources().getColor(R.color.common_gray_frame));
            ivAddFriend.setEnabled(false);
        } else {
            ivAddFriend.setEnabled(true);
        }
    }

    /**
     * Both bonus labels are hidden first, then the money label is always shown again and the timer
     * label only when a countdown starts. Closed questions swap the bonus panel for the closed
     * marker.
     */
    private void zaixianzixun(OwnConsultReplyHead ownMessageInfo) {
        tvCainaMoney.setVisibility(GONE);
        tvCainaTime.setVisibility(GONE);
        //问题关闭
        if (ownMessageInfo.isClosed()) {
            llQiangDaCainaJiangli.setVisibility(GONE);
            ivConsultClose.setVisibility(VISIBLE);
        } else {
            llQiangDaCainaJiangli.setVisibility(VISIBLE);
            ivConsultClose.setVisibility(GONE);
        }
        tvCainaMoney.setVisibility(VISIBLE);
        // The bonus amount is divided by 100 before the suffix is added; the span covers only the
        // last character, the suffix, drawing it at 80% size.
        String money = (ownMessageInfo.getBonusAmount() / 100) + "元";
        SpannableString msp = new SpannableString(money);
        msp.setSpan(new RelativeSizeSpan(0.8f), msp.length() - 1, msp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //后面的数字是用来控制部分文字大小
        tvCainaMoney.setText(msp);
        // A countdown runs only when more than 1000 ms remain and no bonus has been accepted,
        // ticking once per second and showing zero on finish.
        if (ownMessageInfo.getCloseTime() > 1000 && !ownMessageInfo.isAcceptGiven()) {
            iv_caina.setImageResource(R.drawable.zixunxiangqing_hongbao01);
            //设置时间
            tvCainaTime.setVisibility(VISIBLE);
            tvCainaMoney.setTextColor(getResources().getColor(R.color.white));
            // Each call adds another running timer to the list; earlier timers keep updating the
            // same label until destroyTimer cancels them.
            arrCountDown.add(new CountDownTimer(ownMessageInfo.getCloseTime(), 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    tvCainaTime.setText(DateUtil.getLastTimeHour(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    tvCainaTime.setText(DateUtil.getLastTimeHour(0));
                }
            }.start());
        } else {
            // Without a countdown, an accepted bonus shows the other badge with red text, and an
            // unaccepted one keeps the default badge with white text.
            if (ownMessageInfo.isAcceptGiven()) {
                iv_caina.setImageResource(R.drawable.zxzx_qiangdahongbao);
                tvCainaMoney.setTextColor(getResources().getColor(R.color.red));
            } else {
                tvCainaMoney.setTextColor(getResources().getColor(R.color.white));
                iv_caina.setImageResource(R.drawable.zixunxiangqing_hongbao01);
            }
        }
    }

    /**
     * Collects every timer started by zaixianzixun so the host can stop them all through
     * destroyTimer.
     */
    private ArrayList<CountDownTimer> arrCountDown = new ArrayList<>();

    /**
     * Cancels each stored timer but leaves them in the list, so a later call cancels them again;
     * the host should call it when the screen is torn down so ticks stop updating a detached view.
     */
    public void destroyTimer() {
        for (CountDownTimer countDownTimer : arrCountDown) {
            if (countDownTimer != null) {
                try {
                    countDownTimer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
