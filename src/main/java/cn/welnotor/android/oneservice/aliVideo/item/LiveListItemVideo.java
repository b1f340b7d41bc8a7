/*
 * Renders one video card in a list and reacts to taps on it. The constructors inflate the card
 * layout, size the cover area from the screen width and give it a random colour block. setData
 * then fills the texts and cover from a VideoListBean.DBean and installs a click listener that
 * closes over that bean, the card's type and the whole list. Two static fields are shared by every
 * card: isMulChoice switches all cards between opening a video and toggling its selection, and
 * selectedVideos collects the beans selected across cards. In selection mode the listener writes
 * to MyVideoActivity.delete_tv directly, so that static view must be set before a card is tapped.
 */
package cn.welnotor.android.oneservice.aliVideo.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.aliEdtior.publish.PublishActivity;
import cn.welnotor.android.oneservice.aliVideo.AliVodPlayerActivity;
import cn.welnotor.android.oneservice.aliVideo.MyVideoActivity;
import cn.welnotor.android.oneservice.aliVideo.VideoShowActivity;
import cn.welnotor.android.oneservice.aliVideo.bean.VideoListBean;
import cn.welnotor.android.oneservice.live.utils.LiveCount;
import cn.welnotor.android.oneservice.live.utils.TimeUtils;

import com.alivclivepuhser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LiveListItemVideo extends LinearLayout {
    private ImageView ll_item_img;
    private TextView ll_item_state1, ll_item_state2, ll_item_tv_title, ll_item_duration, ll_item_name, ll_item_time, ll_item_count;
    private CircleImageView ll_item_head_iv;
    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;
    private LinearLayout ll_down;
    private RelativeLayout ll_item_iv;
    private String moren_img;
    /**
     * Copied from the bean in setData and read later by the click listener to pick the player;
     * each setData call overwrites it.
     */
    private int isHsScreen;
    private ImageView iv_checked;
    /**
     * Six colour-block drawables. Every random pick uses nextInt(6), which yields 0 to 5 and so
     * stays within this array.
     */
    private int placeholderImages[] = {R.drawable.sekuai_b, R.drawable.sekuai_g, R.drawable.sekuai_h, R.drawable.sekuai_k,
            R.drawable.sekuai_r, R.drawable.sekuai_z};
    /**
     * Static, so one list is shared by all cards rather than owned by any one card. The click
     * listener adds a bean on select and removes it on deselect.
     */
    public static List<VideoListBean.DBean> selectedVideos = new ArrayList<>();
    /**
     * Static mode flag read both when binding and at click time, so changing it affects every card
     * on its next bind or tap.
     */
    public static boolean isMulChoice;

    public LiveListItemVideo(Context context) {
        super(context);
        init(context);
    }

    public LiveListItemVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to the card itself, so rootView is the
        // card and the lookups below search its children.
        rootView = inflater.inflate(cn.welnotor.android.lawyer.R.layout.layout_live_list_video, this);
        ll_item_state1 = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_state1);
        ll_item_state2 = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_state2);
        ll_item_tv_title = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_tv_title);
        ll_item_duration = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_duration);
        ll_item_time = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_time);
        ll_item_name = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_name);
        ll_item_count = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_count);
        ll_item_head_iv = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_head_iv);
        ll_item_iv = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_iv);
        ll_item_img = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_item_img);
        ll_down = rootView.findViewById(cn.welnotor.android.lawyer.R.id.ll_down);
        iv_checked = rootView.findViewById(cn.welnotor.android.lawyer.R.id.xuanzhong);
        ViewGroup.LayoutParams params = ll_item_iv.getLayoutParams();
        // The cover height is half the screen width minus 10 pixels. For example, if
        // getWidthPixels returns 1080, the height is 1080 / 2 - 10 = 530.
        params.height = DensityUtil.getWidthPixels(mContext) / 2 - 10;
        ll_item_iv.setLayoutParams(params);
        ll_item_head_iv.setBorderWidth(2);
        Random random = new Random();
        int i = random.nextInt(6);
        // Random background shown behind the cover until setData loads an image.
        ll_item_img.setBackgroundResource(placeholderImages[i]);

    }

    public void setData(final VideoListBean.DBean bean, final int type, final List<VideoListBean.DBean> list) {
        // Status 2 shows the ll_down overlay here and also makes a tap do nothing outside
        // selection mode; any other status hides the overlay.
        if (bean.getStatus() == 2) {
            ll_down.setVisibility(VISIBLE);
        } else {
            ll_down.setVisibility(GONE);
        }
        // Kept so the click listener can pass the cover URL to the next screen; it is null when
        // the bean has no cover.
        moren_img = bean.getPicurl();
        if (bean.getPicurl() != null) {
            // The placeholder colour is picked afresh on every bind, independently of the
            // background chosen in init.
            GlideApp.with(mContext).load(bean.getPicurl()).placeholder(placeholderImages[new Random().nextInt(6)]).into(ll_item_img);

        } else {
            Random random = new Random();
            int i = random.nextInt(6);
            ll_item_img.setBackgroundResource(placeholderImages[i]);
        }

        ll_item_tv_title.setText(bean.getTitle());
        // With an empty or null timespan, the duration view keeps whatever text it already had.
        if (!TextUtils.isEmpty(bean.getTimespan())) {
            ll_item_duration.setText(TimeUtils.getTimeSize(bean.getTimespan()));
        }

        ll_item_count.setText(LiveCount.getUserSize(bean.getVisites()));
        ll_item_time.setText(DateUtil.parserTimeLongToDateForLive(bean.getCreatetime()));
        isHsScreen = bean.getIsHsScreen();

        // In selection mode both branches show the check mark; only the drawable differs,
        // depending on the bean's selected flag.
        if (isMulChoice) {//全局变量
            if (bean.isSeleted()) {
                iv_checked.setVisibility(View.VISIBLE);
                iv_checked.setBackgroundResource(cn.welnotor.android.lawyer.R.drawable.xuanzhong);
            } else {
                iv_checked.setVisibility(VISIBLE);
                iv_checked.setBackgroundResource(cn.welnotor.android.lawyer.R.drawable.xttz_weixuanzhong);
            }
        } else {
            iv_checked.setVisibility(GONE);
        }
        // Each bind replaces the previous listener, so the captured bean, type and list are those
        // of the latest setData call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMulChoice) {

                    if (bean.isSeleted()) {
                        iv_checked.setBackgroundResource(cn.welnotor.android.lawyer.R.drawable.spzb_weixuanzhong);
                        bean.setSeleted(false);
                        // After deselecting, the loop scans the whole list for any bean still
                        // selected, and only when none remains is the delete button greyed. For
                        // example, in a list of three where only this bean was selected, all three
                        // flags are false by now, so the button turns grey.
                        boolean isChoice = false;
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).isSeleted()) {
                                isChoice = true;
                            }
                        }
                        if (!isChoice) {
                            MyVideoActivity.delete_tv.setBackgroundResource(cn.welnotor.android.lawyer.R.color.gray_cf);
                        }
                        selectedVideos.remove(bean);


                    } else {
                        iv_checked.setBackgroundResource(cn.welnotor.android.lawyer.R.drawable.spzb_xuanzhonghou);
                        // Selecting a bean turns the delete button red and enables it. Deselecting
                        // the last one only changes the colour back and leaves the enabled state
                        // as it was.
                        MyVideoActivity.delete_tv.setBackgroundResource(io.rong.recognizer.R.color.red);
                        MyVideoActivity.delete_tv.setEnabled(true);
                        bean.setSeleted(true);
                        selectedVideos.add(bean);


                    }

                } else {
                    // Outside selection mode the status is checked in order: 2 ignores the tap,
                    // 300, 301 and 3 show a toast, and only other statuses go on to open a screen.
                    if (bean.getStatus() == 2) {
                        return;
                    }
                    // The toast is shown through the card's context cast to BaseActivity, so a
                    // card placed in any other kind of context throws ClassCastException on this
                    // tap.
                    if (bean.getStatus() == 300 || bean.getStatus() == 301 || bean.getStatus() == 3) {
                        ((BaseActivity) mContext).showToast("视频正在审核中");
                        return;
                    }
                    // Type 3 cards pass the id, cover, type and title to PublishActivity; every
                    // other type goes on to play the video.
                    if (type == 3) {
                        Intent intent = new Intent(getContext(), PublishActivity.class);
                        intent.putExtra("videoid", bean.getId()); //视频id
                        intent.putExtra("img", moren_img);      //图片
                        intent.putExtra("type", type);      //草稿
                        intent.putExtra("title", bean.getTitle());      //标题
                        getContext().startActivity(intent);
                    } else {
                        // isHsScreen 1 opens AliVodPlayerActivity and 0 opens VideoShowActivity,
                        // both with the same three extras. Any other value makes the tap do
                        // nothing.
                        if (1 == isHsScreen) {
                            Intent intent = new Intent(getContext(), AliVodPlayerActivity.class);
                            intent.putExtra("videoUrl", bean.getUrl());     //视频地址
                            intent.putExtra("videoid", bean.getId());      //视频id
                            intent.putExtra("img", moren_img); //图片;
                            getContext().startActivity(intent);
                        } else if (isHsScreen == 0) {
                            Intent intent = new Intent(getContext(), VideoShowActivity.class);
                            intent.putExtra("videoUrl", bean.getUrl());
                            intent.putExtra("videoid", bean.getId());
                            intent.putExtra("img", moren_img); //图片;
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        });
    }
}
