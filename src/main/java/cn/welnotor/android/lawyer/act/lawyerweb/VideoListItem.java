/*
 * Fills one inflated video card from a LiveVideoBean: title, duration or a live marker, view
 * count, creation date, cover image and state badges. On a click it opens a player screen. A video
 * counts as live when isLiveVideo() is true and its status is 0. That test drives three things:
 * which badge shows, the duration text, and which group of activities the click opens. isHsScreen
 * then picks the landscape or the other screen within that group. setData must run before the card
 * is clicked, since it is what installs the click listener.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.aliVideo.AliVodPlayerActivity;
import cn.welnotor.android.oneservice.aliVideo.VideoShowActivity;
import cn.welnotor.android.oneservice.live.act.FullLiveShowActivity;
import cn.welnotor.android.oneservice.live.act.LandLiveShowActivity;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.utils.LiveCount;
import cn.welnotor.android.oneservice.live.utils.LiveGetName;
import cn.welnotor.android.oneservice.live.utils.TimeUtils;

public class VideoListItem extends LinearLayout {
    /**
     * Never assigned here, so it stays 0; setData only reads it.
     */
    private int type;
    private TextView ll_item_tv_title;
    private TextView ll_item_duration;
    private TextView ll_item_time;
    private TextView ll_item_name;
    private ImageView ll_item_img;
    private TextView ll_item_count;

    private CircleImageView ll_item_head_iv;
    private RelativeLayout ll_item_iv;
    private ImageView img_bg;
    private RelativeLayout lb_state;
    private RelativeLayout lb_state2;

    private int[] placeholderImages = {R.drawable.sekuai_b,
            R.drawable.sekuai_g, R.drawable.sekuai_h, R.drawable.sekuai_k,
            R.drawable.sekuai_r, R.drawable.sekuai_z};
    private boolean isdetail = false;
    private long lawyerId = 0;

    public VideoListItem(Context context) {
        super(context);
        inflate(context, R.layout.layout_live_list_item3, this);
        init();
    }

    public VideoListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_live_list_item3, this);
        init();

    }

    /**
     * Runs right after inflation in both constructors, so every field below is bound before
     * setData can use it.
     */
    private void init() {
        ll_item_tv_title = (TextView) findViewById(R.id.ll_item_tv_title);
        ll_item_duration = (TextView) findViewById(R.id.ll_item_duration);
        ll_item_time = (TextView) findViewById(R.id.ll_item_time);
        ll_item_name = (TextView) findViewById(R.id.ll_item_name);
        ll_item_img = (ImageView) findViewById(R.id.ll_item_img);
        ll_item_count = (TextView) findViewById(R.id.ll_item_count);
        ll_item_head_iv = (CircleImageView) findViewById(R.id.ll_item_head_iv);
        ll_item_iv = (RelativeLayout) findViewById(R.id.ll_item_iv);

        img_bg = (ImageView) findViewById(R.id.img_bg);

        lb_state = (RelativeLayout) findViewById(R.id.lb_state);
        lb_state2 = (RelativeLayout) findViewById(R.id.lb_state2);


    }

    /**
     * Reached from VideoListItem2 in the same package; each call rebinds every view and replaces
     * the click listener, so recycled cards show only the latest bean.
     */
    protected void setData(final LiveVideoBean videoBean) {

        ll_item_head_iv.setBorderWidth(2);

        // Both branches hide the name and avatar, so they stay hidden whatever type holds; the
        // avatar and name are still loaded below into the hidden views.
        if (type == 1) {
            ll_item_name.setVisibility(GONE);
            ll_item_head_iv.setVisibility(GONE);
        }else {
            ll_item_name.setVisibility(GONE);
            ll_item_head_iv.setVisibility(GONE);
        }
        //直播或回放
        int atype = videoBean.getAllVideoInfo().getVtype();
        // A live, status-0 video shows lb_state; otherwise vtype 501 shows lb_state2; in every
        // other case both badges are hidden, so at most one badge is visible.
        if(videoBean.getAllVideoInfo().isLiveVideo()&&videoBean.getAllVideoInfo().getStatus()==0){
            lb_state.setVisibility(VISIBLE);
            lb_state2.setVisibility(GONE);
        }else if (videoBean.getAllVideoInfo().getVtype() == 501) {
            lb_state.setVisibility(GONE);
            lb_state2.setVisibility(VISIBLE);
        }else {
            lb_state.setVisibility(GONE);
            lb_state2.setVisibility(GONE);
        }

        GlideApp.with(this)
                .load(UrlConstant.URL_LIVE_HEAD
                        + videoBean.getHeadPortrait())
                .placeholder(R.drawable.de_default_portrait).into(ll_item_head_iv);

        ll_item_tv_title.setText(videoBean.getAllVideoInfo().getTitle());
        // The duration text uses the same live test as the badge: a live video shows "进行中" in
        // place of a length, because its length is not final.
        if(videoBean.getAllVideoInfo().isLiveVideo()&&videoBean.getAllVideoInfo().getStatus()==0){
            ll_item_duration.setText("进行中");
        }else {
            ll_item_duration.setText(TimeUtils.getTimeSize(videoBean.getAllVideoInfo().getTimespan()));
        }
        ll_item_count.setText(LiveCount.getUserSize(videoBean.getAllVideoInfo().getVisites()));
        String time = "";
        // A creation time of 0 leaves the time label empty rather than formatting a zero
        // timestamp.
        if(videoBean.getAllVideoInfo().getCreatetime()!=0)
            time = DateUtil.parserTimeLongToDateForLive(videoBean.getAllVideoInfo().getCreatetime());

        ll_item_time.setText(time);

        GlideApp.with(this)
                .load(videoBean.getAllVideoInfo().getPicurl())
                .into(ll_item_img);
        ll_item_name.setText(LiveGetName.getName(videoBean.getCertificateTypeId(),videoBean.getName()));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoBean.getAllVideoInfo().isLiveVideo()&&videoBean.getAllVideoInfo().getStatus()==0){
                    // Any open live screen of either kind is finished before a new one starts, so
                    // a second live activity is not stacked on an old one.
                    BaseActivity activity = ActivityManager.getInstance().getActivity(FullLiveShowActivity.class);
                    if (activity != null) {
                        activity.finish();
                    }

                    BaseActivity activity1 = ActivityManager.getInstance().getActivity(LandLiveShowActivity.class);
                    if (activity1 != null) {
                        activity1.finish();
                    }

                    Intent intent;
                    if (videoBean.getAllVideoInfo().isHsScreen()) {
                        intent = new Intent(getContext(), LandLiveShowActivity.class);
                    } else {
                        intent = new Intent(getContext(), FullLiveShowActivity.class);
                    }
                    intent.putExtra("video", videoBean);
                    // The context is a plain Context, not necessarily an Activity, and Android
                    // requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }else {
                    Intent intent;
                    // Playback for a non-live video: isHsScreen picks AliVodPlayerActivity,
                    // otherwise VideoShowActivity; the bean is passed under the same "video" key
                    // as for live screens.
                    if (videoBean.getAllVideoInfo().isHsScreen()) {
                        intent = new Intent(getContext(), AliVodPlayerActivity.class);
                    } else {
                        intent = new Intent(getContext(), VideoShowActivity.class);
                    }
                    intent.putExtra("video", videoBean);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);

                }

            }
        });

    }

}
