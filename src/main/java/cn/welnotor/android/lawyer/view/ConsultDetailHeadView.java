/*
 * Builds the header of a consultation detail screen: the asker's avatar, name and region, the
 * title and text, an optional voice clip, three reward badges and a list of follow-up questions.
 * The layout is inflated once, and its child views are cached as fields. setData then fills
 * everything from one OwnConsultReplyHead and remembers the asker id for later friend-state
 * refreshes. setSum and setUserPursue fill the date line and the follow-up list, and setUserPursue
 * must run after setData, because setData empties that list. Consult types 1 and 2 start countdown
 * timers that pile up in arrCountDown until destroyTimer cancels them.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import cn.welnotor.android.lawyer.util.MoneyUtil;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ConsultDetailHeadView extends LinearLayout {
    private View rootView;
    private Context mContext;
    private LayoutInflater inflater;
    private TextView consult_reply_user_name;
    private ImageView consult_reply_user_head;
    private TextView consult_address, consult_reply_head_date;
    private ImageView iv_comm, ivAddFriend;
    private TextView consult_reply_title;
    private TextView consult_reply_explain_content;
    private LinearLayout ll_consult_item_add;
    private List<UserPursue> userPursue;
    private OwnConsultReplyHead mData;
    private ImageView iv_qiangda, iv_caina, iv_jiangli;
    private RelativeLayout rl_qiangda;
    private LinearLayout consult_reply_content_ll;
    private RecordArticleView yywls_rv;
    private long id;
    private TextView tvQiangdaMoney;
    private TextView tvCainaMoney;
    private TextView tvJiangliMoney;
    private LinearLayout llQiangDaCainaJiangli;
    private ImageView ivConsultClose;
    private TextView tvQiangdaCexiaoTime;
    private TextView tvCainaTime;
    private TextView tvJiangliTime;
    /**
     * Collects every CountDownTimer started by zaixianzixun so that destroyTimer can cancel them;
     * each qualifying setData call adds up to three more.
     */
    private ArrayList<CountDownTimer> arrCountDown = new ArrayList<>();

    public ConsultDetailHeadView(Context context) {
        super(context);
        init(context);
    }

    public ConsultDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConsultDetailHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. Inflating with this as parent attaches the layout to this
     * LinearLayout, so rootView is this view and every lookup below searches its own children.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_consult_detail_head, this);
        consult_reply_user_name = (TextView) rootView.findViewById(R.id.consult_reply_user_name);
        consult_address = (TextView) rootView.findViewById(R.id.consult_address);
        consult_reply_user_head = (ImageView) rootView.findViewById(R.id.consult_reply_user_head);
        iv_comm = (ImageView) rootView.findViewById(R.id.iv_comm);
        ivAddFriend = (ImageView) rootView.findViewById(R.id.ivAddFriend);
        consult_reply_title = (TextView) rootView.findViewById(R.id.consult_reply_title);
        consult_reply_explain_content = (TextView) rootView.findViewById(R.id.consult_reply_explain_content);
        consult_reply_head_date = (TextView) rootView.findViewById(R.id.consult_reply_head_date);
        ll_consult_item_add = (LinearLayout) rootView.findViewById(R.id.ll_consult_item_add);
        iv_qiangda = (ImageView) rootView.findViewById(R.id.iv_qiangda);
        iv_caina = (ImageView) rootView.findViewById(R.id.iv_caina);
        iv_jiangli = (ImageView) rootView.findViewById(R.id.iv_jiangli);
        rl_qiangda = (RelativeLayout) rootView.findViewById(R.id.rl_qiangda);
        consult_reply_content_ll = (LinearLayout) rootView.findViewById(R.id.consult_reply_content_ll);
        yywls_rv = (RecordArticleView) rootView.findViewById(R.id.yywls_rv);
        tvQiangdaMoney = (TextView) rootView.findViewById(R.id.tvQiangdaMoney);
        tvCainaMoney = (TextView) rootView.findViewById(R.id.tvCainaMoney);
        tvJiangliMoney = (TextView) rootView.findViewById(R.id.tvJiangliMoney);
        llQiangDaCainaJiangli = (LinearLayout) rootView.findViewById(R.id.llQiangDaCainaJiangli);
        ivConsultClose = (ImageView) rootView.findViewById(R.id.ivConsultClose);
        tvQiangdaCexiaoTime = (TextView) rootView.findViewById(R.id.tvQiangdaCexiaoTime);
        tvCainaTime = (TextView) rootView.findViewById(R.id.tvCainaTime);
        tvJiangliTime = (TextView) rootView.findViewById(R.id.tvJiangliTime);
    }

    /**
     * Returns early on null but still stores null in mData, so the views keep whatever an earlier
     * call showed. The host context must be a BaseActivity, because both click listeners cast
     * mContext to it.
     */
    public void setData(final OwnConsultReplyHead freeConsult, Integer tvState) {
        mData = freeConsult;
        if (mData == null) {
            return;
        }
        // Clears the follow-up rows that setUserPursue appended, so calling setData again does not
        // stack the old rows under the new ones.
        ll_consult_item_add.removeAllViews();

        String headPic = "";
        // When getAnonym() is true, the stored avatar and user name are shown; otherwise the
        // default avatar and the fixed label "匿名" are used. An empty profile image path is still
        // merged into a URL, and the default drawable passed in the display options covers a load
        // failure.
        if (freeConsult.getAnonym()) {
            if (TextUtils.isEmpty(mData.getProfileImage())) {
                headPic = "";
            } else {
                headPic = mData.getProfileImage();
            }
            ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, headPic), consult_reply_user_head, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            consult_reply_user_name.setText(mData.getUserName());
        } else {
            consult_reply_user_head.setImageResource(R.drawable.moren_touxiang);
            consult_reply_user_name.setText("匿名");
        }
        String address = "";
        if (TextUtils.isEmpty(mData.getIpProvince())) {
            address = "";
        } else {
            address = mData.getIpProvince();
        }
        // A null ipDisable leaves the address text untouched. The value "0" blanks it, and any
        // other value shows the province, or an empty string if the province is empty.
        if (mData.getIpDisable() != null) {
            if (TextUtils.equals(mData.getIpDisable(), "0")) {
                consult_address.setText("");
            } else {
                consult_address.setText(address);
            }
        }
        consult_reply_title.setText(TextUtils.isEmpty(mData.getTitle()) ? "" : mData.getTitle());
        consult_reply_explain_content.setText(TextUtils.isEmpty(mData.getContent()) ? "" : mData.getContent());

        // Reset to visible first, because a previous call with tvState -1 may have hidden this
        // badge.
        iv_qiangda.setVisibility(View.VISIBLE);
        // Type 0 picks static red-packet images from string flags, where only the exact value "1"
        // counts as set. Example: isFirst "1" with firstResult "1" gives hongbao_07, and with any
        // other firstResult it gives hongbao_04. Other types besides 1 and 2 leave all three
        // badges as they were.
        if (freeConsult.getConsultType() == 0) {
            if (freeConsult.getIsFirst() == null) {
                iv_qiangda.setImageResource(R.drawable.hongbao_01);
            } else {
                // tvState -1 hides the first badge only when isFirst is non-null; a null isFirst
                // always shows hongbao_01.
                if (tvState == -1) {
                    iv_qiangda.setVisibility(View.GONE);
                } else {
                    if ("1".equals(freeConsult.getIsFirst())) {
                        if (TextUtils.equals(freeConsult.getFirstResult(), "1")) {
                            iv_qiangda.setImageResource(R.drawable.hongbao_07);
                        } else {
                            iv_qiangda.setImageResource(R.drawable.hongbao_04);
                        }
                    } else {
                        iv_qiangda.setImageResource(R.drawable.hongbao_01);
                    }
                }
            }
            if (freeConsult.getIsAccept() == null) {
                iv_caina.setImageResource(R.drawable.hongbao_02);
            } else {
                if ("1".equals(freeConsult.getIsAccept())) {
                    iv_caina.setImageResource(R.drawable.hongbao_05);
                } else {
                    iv_caina.setImageResource(R.drawable.hongbao_02);
                }
            }
            if (freeConsult.getIsAward() == null) {
                iv_jiangli.setImageResource(R.drawable.hongbao_03);
            } else {
                if ("1".equals(freeConsult.getIsAward())) {
                    iv_jiangli.setImageResource(R.drawable.hongbao_06);
                } else {
                    iv_jiangli.setImageResource(R.drawable.hongbao_03);
                }
            }
        } else if (freeConsult.getConsultType() == 1) {
            zaixianzixun(freeConsult);
        } else if (freeConsult.getConsultType() == 2) {
            // Type 2 hides the whole container of the first badge, then fills the badges the same
            // way as type 1.
            rl_qiangda.setVisibility(View.GONE);
            zaixianzixun(freeConsult);
        }

        // The listener captures this call's freeConsult, so it chats with the asker of the latest
        // data. Chat starts only after the login check passes and only when the questioner id is
        // non-zero, with the name suffixed "（客户）".
        iv_comm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                    if (freeConsult != null && freeConsult.getQuestionerId() != 0) {
                        RongIM.getInstance().startPrivateChat(mContext, freeConsult.getQuestionerId() + "", freeConsult.getUserName() + "（客户）");
                    }
                }
            }
        });

        // Same friend-state check as reFershFriend: an existing friend gets the already-added
        // image and a disabled button, so no second request can be sent.
        if (SealUserInfoManager.getInstance().isFriendsRelationship(freeConsult.getQuestionerId() + "")) {
            ivAddFriend.setImageResource(R.drawable.zx_yijiahaoyou);
            ivAddFriend.setEnabled(false);
        } else {
            ivAddFriend.setImageResource(R.drawable.zls_xq_jiahaoyou);
            ivAddFriend.setEnabled(true);
        }
        ivAddFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLoginToActivity((BaseActivity) mContext)) {
                    if (freeConsult != null && freeConsult.getQuestionerId() != 0) {
                        ((BaseActivity) mContext).showLoading();
                        // The loading indicator is shown here, and ivAddFriend is handed to
                        // AddFriend.addFriend along with the current user id and the questioner
                        // id.
                        AddFriend.addFriend(mContext, LoginManager.getInstance().getUserEntity().getId(), freeConsult.getQuestionerId(), ivAddFriend);
                    }
                }
            }
        });
        // Stored so that reFershFriend can check the friend relationship again later without the
        // data object.
        id = freeConsult.getQuestionerId();


        String audioLength = freeConsult.getAudioLength();
        if (!TextUtils.isEmpty(audioLength)) {
            yywls_rv.setVisibility(VISIBLE);
            // Integer.parseInt throws NumberFormatException on a non-numeric length, so
            // audioLength must hold digits whenever it is non-empty.
            yywls_rv.setRecordArt(Integer.parseInt(audioLength), freeConsult.getAudioPath(), "客户问", true, true);
            // With a voice clip and no text, the text view and its container are both hidden so
            // that no empty block remains under the clip.
            if (TextUtils.isEmpty(freeConsult.getContent())) {
                consult_reply_explain_content.setVisibility(GONE);
                consult_reply_content_ll.setVisibility(GONE);
            }
        } else {
            yywls_rv.setVisibility(GONE);
        }
    }

    /**
     * A time of 0 gives an empty date part. Example: time 0, lawType "X", replyCount "3" gives
     * "|X|回复(3)".
     */
    public void setSum(OwnConsultReplyHead freeConsult, String replyCount) {
        String timeStr = "";
        if (freeConsult.getTime() != 0) {
            timeStr = DateUtil.getConsultTime(freeConsult.getTime());
        }
        consult_reply_head_date.setText(timeStr + "|" + freeConsult.getLawType() + "|回复(" + replyCount + ")");
    }

    /**
     * Appends one ConsultZhuiWenItem per entry without clearing first; setData does the clearing.
     * The list must be non-null, and an empty list adds nothing.
     */
    public void setUserPursue(OwnConsultReplyHead freeConsult, List<UserPursue> userPursue) {
        this.userPursue = userPursue;
        if (userPursue.size() > 0) {
            for (int i = 0; i < userPursue.size(); i++) {
                ConsultZhuiWenItem consultZhuiWenItem = new ConsultZhuiWenItem(mContext);
                // Only the last entry gets true. Example: with 3 entries, indexes 0 and 1 pass
                // false and index 2 passes true. The else-if always holds when reached, because i
                // never exceeds size - 1.
                if (i < userPursue.size() - 1) {
                    consultZhuiWenItem.setData(freeConsult, userPursue.get(i), false);
                } else if (i == userPursue.size() - 1) {
                    consultZhuiWenItem.setData(freeConsult, userPursue.get(i), true);
                }
                ll_consult_item_add.addView(consultZhuiWenItem);
            }
        }
    }

    /**
     * 刷新好友关系
     */
    public void reFershFriend() {
        // Uses the id saved by the last setData; before any setData it is 0, so it checks the
        // relationship for "0".
        if (SealUserInfoManager.getInstance().isFriendsRelationship(id + "")) {
            ivAddFriend.setImageResource(R.drawable.zx_yijiahaoyou);
            ivAddFriend.setEnabled(false);
        } else {
            ivAddFriend.setImageResource(R.drawable.zls_xq_jiahaoyou);
            ivAddFriend.setEnabled(true);
        }
    }

    /**
     * Fills the three badges for consult types 1 and 2: countdown images while a deadline is
     * running, and opened or default images otherwise.
     */
    private void zaixianzixun(OwnConsultReplyHead freeConsult) {
        // Hides all money and countdown labels first, so labels from an earlier call do not stay
        // visible when the new state does not need them.
        tvQiangdaMoney.setVisibility(GONE);
        tvCainaMoney.setVisibility(GONE);
        tvJiangliMoney.setVisibility(GONE);
        tvQiangdaCexiaoTime.setVisibility(GONE);
        tvCainaTime.setVisibility(GONE);
        tvJiangliTime.setVisibility(GONE);
        // A closed consult hides the badge row and shows the closed marker instead; the badges
        // below are still set either way.
        if (freeConsult.isClosed()) {
            llQiangDaCainaJiangli.setVisibility(GONE);
            ivConsultClose.setVisibility(VISIBLE);
        } else {
            llQiangDaCainaJiangli.setVisibility(VISIBLE);
            ivConsultClose.setVisibility(GONE);
        }
        // Remaining times are in milliseconds; anything at or under 1000 (one tick) counts as
        // expired. Example: a respondTime of 5000 with firstGiven 0 starts a timer showing 5 s
        // down to 0, ticking once per second.
        if (freeConsult.getRespondTime() > 1000 && freeConsult.getFirstGiven() == 0) {
            iv_qiangda.setImageResource(R.drawable.zxzx_djs_01qiangda);
            tvQiangdaCexiaoTime.setVisibility(VISIBLE);
            // Each timer is started and also kept in arrCountDown, because it keeps updating the
            // label after the view leaves the screen unless destroyTimer cancels it.
            arrCountDown.add(new CountDownTimer(freeConsult.getRespondTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvQiangdaCexiaoTime.setText(DateUtil.getLastTimeHour(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // onFinish writes the zero value explicitly, since the last onTick can fire
                    // with up to a second still left.
                    tvQiangdaCexiaoTime.setText(DateUtil.getLastTimeHour(0));
                }
            }.start());
        } else {
            // firstGiven 0 gives the default image, 1 gives the opened image plus the amount, and
            // 2 gives a third image. Any other value leaves the image from the previous state.
            switch (freeConsult.getFirstGiven()) {
                case 0:
                    iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_moren);
                    break;
                case 1:
                    iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_dakai);
                    tvQiangdaMoney.setVisibility(VISIBLE);
                    // The amount is turned into a string and passed to MoneyUtil.fenToYuan, and
                    // the result is shown after the "奖￥" prefix.
                    tvQiangdaMoney.setText("奖￥" + MoneyUtil.fenToYuan("" + freeConsult.getFirstMoney()));
                    break;
                case 2:
                    iv_qiangda.setImageResource(R.drawable.zxzx_01qiangda_beicexiao);
                    break;
                default:
                    break;
            }
        }

        // Same rule as the first badge: the timer runs only while closeTime exceeds 1000 ms and
        // the accept reward is not yet given. Once the reward is given, the amount always shows,
        // whatever time remains.
        if (freeConsult.getCloseTime() > 1000 && !freeConsult.isAcceptGiven()) {
            iv_caina.setImageResource(R.drawable.zxzx_djs_02caina);
            tvCainaTime.setVisibility(VISIBLE);
            arrCountDown.add(new CountDownTimer(freeConsult.getCloseTime(), 1000) {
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
            if (freeConsult.isAcceptGiven()) {
                iv_caina.setImageResource(R.drawable.zxzx_02caina_dakai);
                tvCainaMoney.setVisibility(VISIBLE);
                tvCainaMoney.setText("奖￥" + MoneyUtil.fenToYuan("" + freeConsult.getAcceptMoney()));
            } else {
                iv_caina.setImageResource(R.drawable.zxzx_02caina_moren);
            }

        }

        // The third badge follows the same pattern using endTime and isRewardGiven; a given reward
        // shows its amount from getRewardMoney.
        if (freeConsult.getEndTime() > 1000 && !freeConsult.isRewardGiven()) {
            iv_jiangli.setImageResource(R.drawable.zxzx_djs_03jiangli);
            tvJiangliTime.setVisibility(VISIBLE);
            arrCountDown.add(new CountDownTimer(freeConsult.getEndTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvJiangliTime.setText(DateUtil.getLastTimeHour(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    tvJiangliTime.setText(DateUtil.getLastTimeHour(0));
                }
            }.start());

        } else {
            if (freeConsult.isRewardGiven()) {
                iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_dakai);
                tvJiangliMoney.setVisibility(VISIBLE);
                tvJiangliMoney.setText("奖￥" + MoneyUtil.fenToYuan("" + freeConsult.getRewardMoney()));
            } else {
                iv_jiangli.setImageResource(R.drawable.zxzx_03jiangli_moren);
            }

        }

    }

    /**
     * Should be called when the host screen goes away. It cancels every collected timer, and an
     * exception from one cancel is printed so the rest still get cancelled. The list itself is
     * kept.
     */
    public void destroyTimer() {
        if (arrCountDown != null && arrCountDown.size() > 0) {
            for (CountDownTimer timer : arrCountDown) {
                if (timer != null) {
                    try {
                        timer.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
