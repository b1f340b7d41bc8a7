/*
 * A list row that inflates its own layout into itself and fills it from a
 * LightningCallSquareItemBean. setData sets the title, the formatted creation time, an audio
 * bubble whose width grows with the audio length, the user's photo, and which of three state
 * labels is shown. init looks up the child views once, and every later setData call reuses them.
 * That lets a list adapter recycle the row by calling setData again.
 */
package cn.welnotor.android.lawyer.act.xin;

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
import cn.welnotor.android.lawyer.entity.xin.LightningCallSquareItemBean;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.view.order.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 闪电咨询订单广场列表项
 */
public class LightingOrderItemNewView1 extends LinearLayout {

    private LayoutInflater inflater;

    public TextView item_tv_message, kehuwen_tv, item_tv_state, item_tv_state1, item_tv_state2;
    public TextView item_tv_message2, item_tv_time;
    public LinearLayout item_ll_audio, message_ll;
    public RelativeLayout kehuwen_rl;
    public View rootView;
    private CircleImageView item_cl_head2;
    public ImageView sound_iv;
    private Context mContext;

    public LightingOrderItemNewView1(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LightingOrderItemNewView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LightingOrderItemNewView1(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all three constructors. Inflating with this as the root attaches the layout's
     * views as children of this row, so rootView is this LinearLayout itself.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.item_lightning_call_square_list, this);
        item_tv_message = (TextView) rootView.findViewById(R.id.item_tv_message);
        kehuwen_tv = (TextView) rootView.findViewById(R.id.kehuwen_tv);
        item_tv_message2 = (TextView) rootView.findViewById(R.id.item_tv_message2);
        item_cl_head2 = (CircleImageView) rootView.findViewById(R.id.item_cl_head2);
        sound_iv = (ImageView) rootView.findViewById(R.id.sound_iv);
        item_ll_audio = (LinearLayout) rootView.findViewById(R.id.item_ll_audio);
        message_ll = (LinearLayout) rootView.findViewById(R.id.message_ll);
        kehuwen_rl = (RelativeLayout) rootView.findViewById(R.id.kehuwen_rl);
        item_tv_time = (TextView) rootView.findViewById(R.id.item_tv_time);
        item_tv_state = (TextView) rootView.findViewById(R.id.item_tv_state);
        item_tv_state1 = (TextView) rootView.findViewById(R.id.item_tv_state1);
        item_tv_state2 = (TextView) rootView.findViewById(R.id.item_tv_state2);
    }

    public void setData(LightningCallSquareItemBean bean) {
        item_tv_message.setText(bean.getOrderTitle());
        item_tv_message2.setText(bean.getOrderTitle());
        String dateString = "";
        // A createTime of zero leaves the time text empty instead of formatting time zero.
        if (0 != bean.getCreateTime()) {
            dateString = DateUtil.parserTimeLongToString1(bean.getCreateTime());
        }
        item_tv_time.setText(dateString);

        if (!TextUtils.isEmpty(bean.getAudioLength() + "")) {
            // A non-zero length shows the audio bubble, labelled with the length and a
            // double-prime sign (25 shows as 25″), and hides the second title. A length of zero
            // shows the second title and hides both audio views.
            if (bean.getAudioLength() != 0) {
                message_ll.setVisibility(View.VISIBLE);
                kehuwen_rl.setVisibility(View.VISIBLE);
                item_tv_message2.setVisibility(View.GONE);
                kehuwen_tv.setText(bean.getAudioLength() + "\u2033");
                setWidthRl(bean.getAudioLength());
            } else {
                message_ll.setVisibility(View.GONE);
                item_tv_message2.setVisibility(View.VISIBLE);
                kehuwen_rl.setVisibility(View.GONE);
            }

        } else {
            message_ll.setVisibility(View.GONE);
            item_tv_message2.setVisibility(View.VISIBLE);
            kehuwen_rl.setVisibility(View.GONE);
        }
        String userPhoto = bean.getUserPhoto();
        // When the photo name is empty, no image load is started.
        if (!TextUtils.isEmpty(userPhoto)) {
            ImageLoader.getInstance().displayImage(
                    UrlConstant.URL_WOZHICHI_TUPIAN + userPhoto,
                    item_cl_head2, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        }
        int status = bean.getStateId();
        // State ids 50, 37, 38 and 39 show item_tv_state1. Any other id shows item_tv_state for
        // direct orders and item_tv_state2 for the rest. Every branch sets the same bubble
        // background and shows sound_iv, so only the label differs.
        if (status == 50 || status == 37 || status == 38 || status == 39) {
            item_tv_state1.setVisibility(View.VISIBLE);
            item_tv_state.setVisibility(View.GONE);
            item_tv_state2.setVisibility(View.GONE);
            kehuwen_rl.setBackgroundResource(R.drawable.sound_bg);
            sound_iv.setVisibility(View.VISIBLE);
        } else {
            if (bean.isIsDirect()) { // 定向订单
                item_tv_state.setVisibility(View.VISIBLE);
                item_tv_state1.setVisibility(View.GONE);
                item_tv_state2.setVisibility(View.GONE);
                kehuwen_rl.setBackgroundResource(R.drawable.sound_bg);
                sound_iv.setVisibility(View.VISIBLE);
            } else {
                item_tv_state2.setVisibility(View.VISIBLE);
                item_tv_state1.setVisibility(View.GONE);
                item_tv_state.setVisibility(View.GONE);
                kehuwen_rl.setBackgroundResource(R.drawable.sound_bg);
                sound_iv.setVisibility(View.VISIBLE);

            }
        }


    }

    /**
     * Lengths fall into buckets of ten, mapped to widths from 120 to 170 dp in steps of 10, all 38
     * dp high. For example, 25 falls in 21–30 and gets 140 dp. Lengths outside 1–60 leave the
     * current params unchanged. LayoutParams here resolves to LinearLayout.LayoutParams.
     */
    private void setWidthRl(int audioLength) {
        LayoutParams params;
        if (1 <= audioLength && audioLength <= 10) {
            params = new LayoutParams(diptopx(mContext, 120), diptopx(mContext, 38));
            kehuwen_rl.setLayoutParams(params);

        } else if (10 < audioLength && audioLength <= 20) {
            params = new LayoutParams(diptopx(mContext, 130), diptopx(mContext, 38));
            kehuwen_rl.setLayoutParams(params);

        } else if (20 < audioLength && audioLength <= 30) {
            params = new LayoutParams(diptopx(mContext, 140), diptopx(mContext, 38));
            kehuwen_rl.setLayoutParams(params);
        } else if (30 < audioLength && audioLength <= 40) {
            params = new LayoutParams(diptopx(mContext, 150), diptopx(mContext, 38));
            kehuwen_rl.setLayoutParams(params);
        } else if (40 < audioLength && audioLength <= 50) {
            params = new LayoutParams(diptopx(mContext, 160), diptopx(mContext, 38));
            kehuwen_rl.setLayoutParams(params);
        } else if (50 < audioLength && audioLength <= 60) {
            params = new LayoutParams(diptopx(mContext, 170), diptopx(mContext, 38));
            kehuwen_rl.setLayoutParams(params);
        }

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 38 dp at density
     * 2.625 gives 99.75, plus 0.5 is 100.25, which truncates to 100.
     */
    public static int diptopx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5F);
    }
}
