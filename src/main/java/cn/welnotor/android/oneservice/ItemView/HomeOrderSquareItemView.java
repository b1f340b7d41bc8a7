/*
 * Binds one OneServiceSquareItemBean to a card row built from an inflated layout. Every
 * constructor stores the context and calls init, which inflates the layout into this view and
 * caches the child views. setData then fills those views from the bean, choosing a label, icon and
 * price-or-response layout by type id and a status badge by state id. Branches that match nothing
 * leave their views untouched, so a row bound again keeps what the previous bean set for unmatched
 * ids. setWidthRl and diptopx size the audio bubble from the recording length.
 */
package cn.welnotor.android.oneservice.ItemView;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;

import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeOrderSquareItemView extends LinearLayout {


    public TextView item_tv_message;//消息内容
    public TextView tv_type_oneservice;
    public TextView tv_type_lewyar;
    public TextView tv_danwei;
    private CircleImageView item_cl_head2;
    public ImageView iv_type_img;
    public TextView iv_rsponse;//响应
    public TextView item_tv_time;//订单时间
    public TextView iv_price_oneservice;
    public TextView item_tv_state, item_tv_state1, item_tv_state2;

    private LinearLayout xiangying_ll;
    private RelativeLayout yuyin_rl;
    public TextView kehuwen_tv;
    /**
     * Kept for diptopx, which needs the display density when setWidthRl resizes the audio bubble.
     */
    private Context context;

    public HomeOrderSquareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public HomeOrderSquareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HomeOrderSquareItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated children become children of this view and
        // findViewById on this view reaches them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_service_square_home, this, true);
        item_tv_message = (TextView) findViewById(R.id.item_tv_message);//消息内容
        tv_type_oneservice = (TextView) findViewById(R.id.tv_type_oneservice);//服务类型
        item_cl_head2 = (CircleImageView) findViewById(R.id.item_cl_head2);
        iv_type_img = (ImageView) findViewById(R.id.iv_type_img);//图片
        iv_rsponse = (TextView) findViewById(R.id.iv_rsponse);//响应
        kehuwen_tv = (TextView) findViewById(R.id.kehuwen_tv);//语音时长
        tv_type_lewyar = (TextView) findViewById(R.id.tv_type_lewyar);
        item_tv_time = (TextView) findViewById(R.id.item_tv_time);//订单时间
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        iv_price_oneservice = (TextView) findViewById(R.id.iv_price_oneservice);
        item_tv_state = (TextView) findViewById(R.id.item_tv_state);
        item_tv_state2 = (TextView) findViewById(R.id.item_tv_state2);
        item_tv_state1 = (TextView) findViewById(R.id.item_tv_state1);
        xiangying_ll = (LinearLayout) findViewById(R.id.xiangying_ll);
        yuyin_rl = (RelativeLayout) findViewById(R.id.yuyin_rl);

    }

    public void setData(OneServiceSquareItemBean bean, int position) {
        TextPaint paint = item_tv_message.getPaint();
        item_tv_message.setText(bean.getOrderTitle());
        // The title is bolded through its paint only for position 0; the else branch clears it so
        // a row bound again at another position doesn't keep the bold.
        if (position == 0) {
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }
        // Cost is divided by 100 and printed without decimals when whole: 12300 becomes 123.0,
        // which equals its int cast, so the text is ¥123; 12350 becomes 123.5 and is printed as
        // ¥123.5.
        double price = (double) bean.getCost() / 100;
        int wholePrice = (int) price;
        if (wholePrice == price) {
            iv_price_oneservice.setText("¥" + wholePrice);
        } else {
            iv_price_oneservice.setText("¥" + price);
        }


        // Types 1 and 5 call setJingBiao, hiding the price and showing xiangying_ll; types 6, 8, 9
        // and 10 call setUnJingBiao for the reverse. Any other type id changes none of the label,
        // icon, place text or these visibilities.
        if (bean.getTypeId() == 1) {
            setJingBiao();
            tv_type_oneservice.setText("企业全年服务");
            iv_type_img.setImageResource(R.drawable.a_08qiyequannianfuwu);
            setPlace(bean);
        } else if (bean.getTypeId() == 5) {
            setJingBiao();
            tv_type_oneservice.setText("委托律师");
            iv_type_img.setImageResource(R.drawable.a_07weituolvshi);
            setPlace(bean);
        } else if (bean.getTypeId() == 6) {
            tv_type_oneservice.setText("电话咨询律师");
            iv_type_img.setImageResource(R.drawable.a_03hujiaolvshi);
            setPlace(bean);
            setUnJingBiao();
        } else if (bean.getTypeId() == 8) {
            tv_type_oneservice.setText("合同起草");
            iv_type_img.setImageResource(R.drawable.a_05wenshuqicao);
            setUnJingBiao();
            setPlace(bean);
        } else if (bean.getTypeId() == 9) {
            tv_type_oneservice.setText("合同审核");
            iv_type_img.setImageResource(R.drawable.a_06wenshushenhe);
            setUnJingBiao();
            setPlace(bean);
        } else if (bean.getTypeId() == 10) {
            tv_type_oneservice.setText("咨询意见书");
            iv_type_img.setImageResource(R.drawable.a_02yiduiyizixun);
            setUnJingBiao();
            setPlace(bean);
        }

        iv_rsponse.setText(bean.getAuctionNum() + "人响应");

        String time = "";
        // A create time of 0 yields an empty time text rather than a formatted date.
        if (bean.getCreateTime() != 0) {
            time = DateUtil.parserTimeLongToString1(bean.getCreateTime());
        }
        item_tv_time.setText(time);

        String photo = bean.getUserPhoto();
        // With no photo the avatar isn't reloaded, so a row bound again can keep the previous
        // bean's picture.
        if (!TextUtils.isEmpty(photo)) {
            ImageLoader.getInstance().displayImage(UrlConstant.URL_WOZHICHI_TUPIAN + photo,
                    item_cl_head2,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        }

        // In each branch that matches, one of the three badges is made visible and the other two
        // hidden. State 39 is checked first. Otherwise, state 31 with isMe false shows
        // item_tv_state2 with one text, isMe true shows item_tv_state, and 44 or 36 shows
        // item_tv_state2 with another text. Any other state with isMe false changes no badge.
        if (bean.getStateId() == 39) {
            item_tv_state1.setVisibility(VISIBLE);
            item_tv_state2.setVisibility(GONE);
            item_tv_state.setVisibility(GONE);
        } else {
            if (bean.getStateId() == 31 && !bean.isMe()) {
                item_tv_state2.setText("竞标");
                item_tv_state2.setVisibility(VISIBLE);
                item_tv_state1.setVisibility(GONE);
                item_tv_state.setVisibility(GONE);
            } else if (bean.isMe()) {
                item_tv_state.setVisibility(VISIBLE);
                item_tv_state1.setVisibility(GONE);
                item_tv_state2.setVisibility(GONE);
            } else if ((bean.getStateId() == 44 || bean.getStateId() == 36) && !bean.isMe()) {
                item_tv_state2.setText("抢");
                item_tv_state2.setVisibility(VISIBLE);
                item_tv_state1.setVisibility(GONE);
                item_tv_state.setVisibility(GONE);
            }
        }


        if (!TextUtils.isEmpty("" + bean.getAudioLength())) {
            // A length of 0 hides the audio bubble; any other length shows it with the seconds and
            // resizes it.
            if (bean.getAudioLength() != 0) {
                yuyin_rl.setVisibility(VISIBLE);
                kehuwen_tv.setText(bean.getAudioLength() + "″");
                setWidthRl(bean.getAudioLength());
            } else {
                yuyin_rl.setVisibility(GONE);
            }
        } else {
            yuyin_rl.setVisibility(GONE);
        }


    }

    /**
     * Fills the place line with the trading place, or with a fixed fallback text when the place is
     * null or empty.
     */
    private void setPlace(OneServiceSquareItemBean bean) {
        if (!TextUtils.isEmpty(bean.getTradingPlace())) {
            tv_type_lewyar.setText("服务地点：" + bean.getTradingPlace());
        } else {
            tv_type_lewyar.setText("无需律师当面服务");
        }
    }

    /**
     * Used for types 6, 8, 9 and 10: shows the price and hides xiangying_ll.
     */
    private void setUnJingBiao() {
        iv_price_oneservice.setVisibility(VISIBLE);
        xiangying_ll.setVisibility(GONE);

    }

    /**
     * Used for types 1 and 5: the reverse of setUnJingBiao, hiding the price and showing
     * xiangying_ll.
     */
    private void setJingBiao() {
        iv_price_oneservice.setVisibility(GONE);
        xiangying_ll.setVisibility(VISIBLE);

    }

    // Widens the voice bubble in steps according to the audio length in seconds
    private void setWidthRl(int time) {

        // Width grows 10dp per 10-second band at a fixed 38dp height: 1 to 10 seconds gives 120dp,
        // 25 gives 140dp, and 51 to 60 gives 170dp. Lengths below 1 or above 60 match no band and
        // leave the current layout params in place.
        if (1 <= time && time <= 10) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(diptopx(context, 120), diptopx(context, 38));
            yuyin_rl.setLayoutParams(layoutParams);
        } else if (10 < time && time <= 20) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(diptopx(context, 130), diptopx(context, 38));
            yuyin_rl.setLayoutParams(layoutParams);
        } else if (20 < time && time <= 30) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(diptopx(context, 140), diptopx(context, 38));
            yuyin_rl.setLayoutParams(layoutParams);
        } else if (30 < time && time <= 40) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(diptopx(context, 150), diptopx(context, 38));
            yuyin_rl.setLayoutParams(layoutParams);
        } else if (40 < time && time <= 50) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(diptopx(context, 160), diptopx(context, 38));
            yuyin_rl.setLayoutParams(layoutParams);
        } else if (50 < time && time <= 60) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(diptopx(context, 170), diptopx(context, 38));
            yuyin_rl.setLayoutParams(layoutParams);
        }

    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
     * which rounds to nearest for positive values: 38dp at density 2.75 is 104.5, plus 0.5 is 105.
     */
    public static int diptopx(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);

    }

}
