/*
 * A list-row view that inflates layout_voice_consult_list_item_new into itself and fills it from
 * either a Consult or an OwnConsul. Callers build it once, then call setData for each row they
 * bind. Each setData call sets the visibility of the views it touches on both branches, so a
 * reused view takes none of those states from the previous row. Both overloads follow the same
 * path: divider, title, date, asker name, audio bubble or text content, law type, avatar and reply
 * count, then showRedBag for the bonus section. The OwnConsul path also drives the selection
 * background, the iv_checked icon and the red_dian count.
 */
package cn.welnotor.android.lawyer.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.OwnConsul;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.MoneyUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.view.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

/**
 * Each constructor delegates to init, so every view field is bound before any setData call,
 * whichever way the view is created.
 */
public class VoiceConsultItemViewNew extends LinearLayout {

    private View rootView;
    private Context mContext;
    private LayoutInflater inflater;
    private TextView tv_consult_item_title, tv_consult_item_date;
    private TextView tv_consult_item_reply, audio_content;
    private TextView tv_consult_item_name, tv_consult_item_zupin;
    private TextView tv_consult_item_content;
    private TextView red_dian, tvCainaMoney;
    private CircleImageView iv_consult_item_head;
    private ImageView iv_checked;
    private ImageView iv_caina;
    private View view_line;
    private TextView kehuwen_tv;
    /**
     * Public, so callers can reach the inflated ll container directly without findViewById.
     */
    public LinearLayout ll;
    private RelativeLayout kehuwen_rl;
    public static int num = 0;
    private LinearLayout llQiangDa1;

    public VoiceConsultItemViewNew(Context context) {
        super(context);
        init(context);
    }

    public VoiceConsultItemViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceConsultItemViewNew(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this LinearLayout and
     * returns this, so rootView is the item itself. Every findViewById below searches that tree,
     * and the setData methods rely on all these fields being non-null.
     */
    private void init(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_voice_consult_list_item_new, this);
        kehuwen_rl = (RelativeLayout) rootView.findViewById(R.id.kehuwen_rl);
        tv_consult_item_title = (TextView) rootView.findViewById(R.id.tv_consult_item_title);
        tv_consult_item_date = (TextView) rootView.findViewById(R.id.tv_consult_item_date);
        tv_consult_item_content = (TextView) rootView.findViewById(R.id.tv_consult_item_content);
        tv_consult_item_reply = (TextView) rootView.findViewById(R.id.tv_consult_item_reply);
        iv_consult_item_head = (CircleImageView) rootView.findViewById(R.id.iv_consult_item_head);
        iv_caina = (ImageView) rootView.findViewById(R.id.iv_caina);
        view_line = rootView.findViewById(R.id.view_line);
        iv_checked = (ImageView) rootView.findViewById(R.id.iv_checked);
        llQiangDa1 = (LinearLayout) rootView.findViewById(R.id.llQiangDa1);
        kehuwen_tv = (TextView) rootView.findViewById(R.id.kehuwen_tv);
        tvCainaMoney = (TextView) rootView.findViewById(R.id.tvCainaMoney);
        ll = (LinearLayout) rootView.findViewById(R.id.ll);
        audio_content = (TextView) rootView.findViewById(R.id.audio_content);
        tv_consult_item_name = (TextView) rootView.findViewById(R.id.tv_consult_item_name);
        tv_consult_item_zupin = (TextView) rootView.findViewById(R.id.tv_consult_item_zupin);
        red_dian = (TextView) rootView.findViewById(R.id.red_dian);

    }

    /**
     * Binds one Consult row; consult must be non-null. position only controls the divider: row 0
     * hides view_line and every other row shows it.
     */
    public void setData(Consult consult, int position) {
        if (position == 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }

        // A null or empty title becomes "" and the title view is hidden, so a recycled row never
        // shows the previous row's title.
        tv_consult_item_title.setText(TextUtils.isEmpty(consult.getTitle())
                ? "" : consult.getTitle());
        if (TextUtils.isEmpty(consult.getTitle())) {
            tv_consult_item_title.setVisibility(View.GONE);
        } else {
            tv_consult_item_title.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(consult.getAudiotocontent())) {
            audio_content.setVisibility(View.GONE);
        } else {
            audio_content.setVisibility(View.GONE);
            audio_content.setText(SpannUtil.indexOfColor(
                    "自动转换：" + consult.getAudiotocontent(), "自动转换：", "#e2a113"));
        }
        // A zero time leaves TIME empty, which clears the date view instead of keeping a stale
        // date; any non-zero value is formatted by DateUtil.getConsultTime.
        String TIME = "";
        if (consult.getTime() != 0) {
            SimpleDateFormat sdfA = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            TIME = DateUtil.getConsultTime(consult.getTime());
        }
        if (TextUtils.isEmpty(consult.getTitle())) {

            tv_consult_item_title.setVisibility(View.GONE);
        } else {
            tv_consult_item_title.setVisibility(View.VISIBLE);
        }
        tv_consult_item_date.setText(TIME);

        // When getAnonym() is true, the user name is shown, cut to its first three characters plus
        // "..." if longer. For example, a five-character name keeps characters 0 to 2. getUserName
        // must be non-null on this branch, or length() throws. When getAnonym() is false, the
        // fixed label is shown instead.
        if (consult.getAnonym()) {
            if (consult.getUserName().length() > 3) {
                String substring = consult.getUserName().substring(0, 3);
                tv_consult_item_name.setText("由" + substring + "...提问");
            } else {
                tv_consult_item_name.setText("由" + consult.getUserName() + "提问");
            }
        } else {
            tv_consult_item_name.setText("匿名提问");
        }

        // A null audio length hides the audio bubble; any other string is shown with the ” mark
        // appended, for example "12" becomes 12”.
        if (consult.getAudioLength() != null) {
            kehuwen_rl.setVisibility(View.VISIBLE);
            // a length of "0" is shown as one second
            if (consult.getAudioLength().equals("0")) {
                kehuwen_tv.setText("1”");
            } else {
                kehuwen_tv.setText(consult.getAudioLength() + "”");
            }
        } else {
            kehuwen_rl.setVisibility(View.GONE);
        }
        // This runs after the audio block, so non-empty text content hides kehuwen_rl even when an
        // audio length was set. Text content wins over the audio bubble, and moving this block
        // earlier would change that.
        if (!TextUtils.isEmpty(consult.getContent())) {
            tv_consult_item_content.setVisibility(View.VISIBLE);
            kehuwen_rl.setVisibility(View.GONE);
        } else {
            tv_consult_item_content.setVisibility(View.GONE);
        }
        tv_consult_item_zupin.setText(consult.getLawType());
        tv_consult_item_content.setText(TextUtils.isEmpty(consult.getContent())
                ? "" : consult.getContent());
        if (consult.getAnonym()) {
            // The avatar URL is built by UrlConstant.getMergedURL on the static domain, with a
            // null or empty profile image passed as "". ImageLoader loads it into
            // iv_consult_item_head using the options ImageUtil builds around moren_touxiang.
            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                            TextUtils.isEmpty(consult.getProfileImage()) ? "" : consult.getProfileImage()),
                    iv_consult_item_head,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        } else {
            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                            TextUtils.isEmpty(consult.getProfileImage()) ? "" : consult.getProfileImage()),
                    iv_consult_item_head,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        }
        // The count is shown as its decimal string, for example 3 becomes "3".
        if (consult.getLawyerReplyCount() == 0) {
            tv_consult_item_reply.setText("0");
        } else {
            tv_consult_item_reply.setText("" + consult.getLawyerReplyCount());
        }
        // showRedBag runs last and sets every view in the bonus section itself, so it does not
        // depend on anything set above.
        showRedBag(consult);

    }

    /**
     * Binds one OwnConsul row with the same divider, title, date, name, audio and content rules as
     * the Consult overload. It adds selection state, the red_dian counter and iv_checked
     * visibility.
     */
    public void setData(OwnConsul consult, int position) {
        if (position == 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }

        tv_consult_item_title.setText(TextUtils.isEmpty(consult.getTitle())
                ? "" : consult.getTitle());
        if (TextUtils.isEmpty(consult.getTitle())) {
            tv_consult_item_title.setVisibility(View.GONE);
        } else {
            tv_consult_item_title.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(consult.getAudiotocontent())) {
            audio_content.setVisibility(View.GONE);
        } else {
            audio_content.setVisibility(View.GONE);
            audio_content.setText(SpannUtil.indexOfColor(
                    "自动转换：" + consult.getAudiotocontent(), "自动转换：", "#e2a113"));
        }
        String TIME = "";
        if (consult.getTime() != 0) {
            SimpleDateFormat sdfA = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            TIME = DateUtil.getConsultTime(consult.getTime());
        }
        if (TextUtils.isEmpty(consult.getTitle())) {

            tv_consult_item_title.setVisibility(View.GONE);
        } else {
            tv_consult_item_title.setVisibility(View.VISIBLE);
        }
        tv_consult_item_date.setText(TIME);

        if (consult.getAnonym()) {
            if (consult.getUserName().length() > 3) {
                String substring = consult.getUserName().substring(0, 3);
                tv_consult_item_name.setText("由" + substring + "...提问");
            } else {
                tv_consult_item_name.setText("由" + consult.getUserName() + "提问");
            }
        } else {
            tv_consult_item_name.setText("匿名提问");
        }

        if (consult.getAudioLength() != null) {
            kehuwen_rl.setVisibility(View.VISIBLE);
            // a length of "0" is shown as one second
            if (consult.getAudioLength().equals("0")) {
                kehuwen_tv.setText("1”");
            } else {
                kehuwen_tv.setText(consult.getAudioLength() + "”");
            }
        } else {
            kehuwen_rl.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(consult.getContent())) {
            tv_consult_item_content.setVisibility(View.VISIBLE);
            kehuwen_rl.setVisibility(View.GONE);
        } else {
            tv_consult_item_content.setVisibility(View.GONE);
        }
        // rootView is this view, so the selection colour fills the whole row. The iv_checked image
        // follows isSelected, while its visibility follows isSet further down, so the icon appears
        // only when isSet() is true, whichever image it holds.
        if (consult.isSelected()) {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.mail_checked));
            iv_checked.setImageResource(R.drawable.xttz_xuanzhong);
        } else {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            iv_checked.setImageResource(R.drawable.xttz_weixuanzhong);
        }
        tv_consult_item_zupin.setText(consult.getLawType());
        tv_consult_item_content.setText(TextUtils.isEmpty(consult.getContent())
                ? "" : consult.getContent());
        if (consult.getAnonym()) {
            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                            TextUtils.isEmpty(consult.getProfileImage()) ? "" : consult.getProfileImage()),
                    iv_consult_item_head,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        } else {
            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                            TextUtils.isEmpty(consult.getProfileImage()) ? "" : consult.getProfileImage()),
                    iv_consult_item_head,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        }
        if (consult.getLawyerReplyCount() == 0) {
            tv_consult_item_reply.setText("0");
        } else {
            tv_consult_item_reply.setText("" + consult.getLawyerReplyCount());
        }
        // A positive count shows red_dian with the number, for example 2 shows "2". Zero or a
        // negative count hides it, so a reused row drops the old badge.
        if (consult.getLawyerCount()>0){
            red_dian.setVisibility(VISIBLE);
            red_dian.setText(""+consult.getLawyerCount());
        }else{
            red_dian.setVisibility(GONE);
            }
        if (consult.isSet()) {
            iv_checked.setVisibility(View.VISIBLE);
        } else {
            iv_checked.setVisibility(View.GONE);
        }
        // The argument's static type is OwnConsul, so this resolves to the OwnConsul overload of
        // showRedBag.
        showRedBag(consult);

    }

    /**
     * iv_caina and tvCainaMoney are always made visible. Only llQiangDa1 depends on state: it is
     * hidden when the consult is closed and shown otherwise.
     */
    private void showRedBag(Consult consult) {
        iv_caina.setVisibility(View.VISIBLE);
        if (consult.isClosed()) {
            llQiangDa1.setVisibility(View.GONE);
        } else {
            llQiangDa1.setVisibility(View.VISIBLE);
        }
        tvCainaMoney.setVisibility(View.VISIBLE);
        // getBonusAmount is turned into a string, passed through MoneyUtil.fenToYuan, and prefixed
        // with ￥. The text is rewritten on every bind.
        tvCainaMoney.setText("￥" + MoneyUtil.fenToYuan("" + consult.getBonusAmount()));
        // isAcceptGiven picks hongbao2; otherwise hongbao1 is set, so the image is reset for every
        // row.
        if (consult.isAcceptGiven()) {
            iv_caina.setImageResource(R.drawable.hongbao2);

        } else {
            iv_caina.setImageResource(R.drawable.hongbao1);
        }
    }

    /**
     * Same rules as the Consult overload, applied to OwnConsul: closed hides llQiangDa1, the bonus
     * amount goes through MoneyUtil.fenToYuan with a ￥ prefix, and isAcceptGiven chooses hongbao2
     * over hongbao1.
     */
    private void showRedBag(OwnConsul consult) {
        iv_caina.setVisibility(View.VISIBLE);
        if (consult.isClosed()) {
            llQiangDa1.setVisibility(View.GONE);
        } else {
            llQiangDa1.setVisibility(View.VISIBLE);
        }
        tvCainaMoney.setVisibility(View.VISIBLE);
        tvCainaMoney.setText("￥" + MoneyUtil.fenToYuan("" + consult.getBonusAmount()));
        if (consult.isAcceptGiven()) {
            iv_caina.setImageResource(R.drawable.hongbao2);
        } else {
            iv_caina.setImageResource(R.drawable.hongbao1);
        }
    }

}
