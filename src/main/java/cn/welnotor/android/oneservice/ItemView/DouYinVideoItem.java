/*
 * Hosts one full-screen short-video page inside a LinearLayout. It plays the item's URL on a
 * SurfaceView, shows a seek bar that a Handler refreshes once a second, and overlays author info
 * and controls for favourites, comments, gifts, sharing and reporting. setData stores the item and
 * fires the network requests for details, coin balance and the gift list, while refresh() builds
 * the player. Player callbacks reach the view through weak-reference listeners, and completion
 * scrolls DouYinLikeFragment.recycler to the next position. Most tap handlers first hide the
 * keyboard, then the comment panel, then the gift panel, and only act when none is open.
 */
package cn.welnotor.android.oneservice.ItemView;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welnotor.android.lawyer.act.xin.PaymentwayActivity4;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.oneservice.aliVideo.bean.videoDetailsBean;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;
import cn.welnotor.android.oneservice.aliVideo.util.Formatter;
import cn.welnotor.android.oneservice.aliVideo.view.VideoInputPanel;
import cn.welnotor.android.oneservice.aliVideo.view.VideoListPop;
import cn.welnotor.android.oneservice.fragment.DouYinLikeFragment;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.utils.ImageLoaderXi;
import cn.welnotor.android.oneservice.live.bean.GiftInfoBean;
import cn.welnotor.android.oneservice.live.bean.GiftShowBean;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.customview.AnchorShowPopup;
import cn.welnotor.android.oneservice.live.customview.GiftManager;
import cn.welnotor.android.oneservice.live.customview.GiftSendLayout;
import cn.welnotor.android.oneservice.live.giftlib.GiftControl;
import cn.welnotor.android.oneservice.live.giftlib.LiveGiftShowAnim;
import cn.welnotor.android.oneservice.live.layout.AnchorShowLayout;
import cn.welnotor.android.oneservice.live.server.LiveRequest;
import cn.welnotor.android.oneservice.live.utils.LiveKit;
import cn.welnotor.android.oneservice.view.CommAlertDialog;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.alivclivepuhser.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DouYinVideoItem extends LinearLayout {

    /**
     * Surface the player draws on; initVodPlayer registers surfaceCallback on its holder and
     * changeVideoSize may shrink its height.
     */
    private SurfaceView live_bsv;

    public TextView pinglun_length;
    public TextView shoucang_length;

    private Context mcontext;
    /**
     * Video address from setData, passed to prepareAndPlay both in initVodPlayer and in
     * surfaceCreated when no position was saved.
     */
    private String url;
    /**
     * Null until initVodPlayer runs and again after destory(); the handlers check for null before
     * each use, except changeVideoSize, which the player's own size callback invokes.
     */
    private AliVcMediaPlayer aliVcMediaPlayer;
    private ImageView img_shoucang;
    private ImageView img_zhuanfa;
    private ImageView img_pinglun;
    private ImageView img_edit;
    private ImageView btn_gift;
    private SeekBar sb;
    private TextView tv_start;
    private TextView tv_stop;
    private ImageView bg_fugai;
    /**
     * Cover image URL from setData, shown in bg_fugai and also handed to ShareUtils as the share
     * image.
     */
    private String img;
    private AnchorShowPopup popup;
    public VideoInputPanel videoinputpanel;
    private RelativeLayout rec;
    private ImageView img_more;
    private LinearLayout bianji_ll;
    private View view;
    private ImageView l_head_civ;
    public TextView l_head_name_tv;
    public TextView l_head_name_org;
    private GiftSendLayout gift_ll;
    /**
     * Author id, filled in by gerdetails; until details arrive it is 0 and the collect, report,
     * gift and share requests carry 0.
     */
    private long lawyerId;
    private long videoid;
    /**
     * Parsed detail record from the last successful gerdetails reply; null before that.
     */
    private videoDetailsBean.DBean mData;
    private ImageView l_head_iv_collect;
    /**
     * Local copy of the video's favourite state; the img_shoucang click flips it and each
     * successful gerdetails reply overwrites it from the server.
     */
    private boolean isCollected = false;
    private GiftControl giftControl;
    /**
     * initClick installs a listener that calls sendGiftRequest; a later setSendGiftListener call
     * replaces it.
     */
    private SendGiftListener sendGiftListener;
    /**
     * Kept so refresh() can tell whether setData has supplied an item; refresh() does nothing
     * while it is null.
     */
    private LiveVideoBean.AllVideoInfoBean liveVideoBean;
    /**
     * Recharge dialog built in initDialog; the balance prompt in dialog opens it when the user
     * confirms.
     */
    private Dialog mDialog;
    private EditText et_money;
    private TextView tv_coin_number;
    /**
     * Balance prompt shown when a gift request answers with code "-2".
     */
    private CommAlertDialog dialog;
    /**
     * Built by gerdetails from the author and video ids; share and copy read it, so before details
     * load they receive null.
     */
    private String shareUrl;
    private String share_title;
    private String share_preview;

    private SharePopView2 shareWindow;
    private LinearLayout prggress_ll;
    /**
     * Playback position saved in surfaceDestroyed; a value above 0 makes the next surfaceCreated
     * resume instead of starting the URL again.
     */
    private int position = 0;
    private ImageView img_bofang;
    /**
     * Keeps the player bound to the SurfaceView across surface loss, which happens when the view
     * leaves the screen or the window is hidden.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            // The player is told about a size change only while playing; a paused player picks up
            // the surface again through surfaceCreated.
            if (aliVcMediaPlayer != null) {
                if (aliVcMediaPlayer.isPlaying()) {
                    aliVcMediaPlayer.setSurfaceChanged();
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                if (aliVcMediaPlayer != null) {
                    // Sets the buffer type and keeps the screen awake for as long as this surface
                    // is shown, then attaches the new Surface to the player.
                    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    holder.setKeepScreenOn(true);
                    aliVcMediaPlayer.setVideoSurface(live_bsv.getHolder().getSurface());
                }
                // ispos is true after pause(true), so a paused item is not restarted just because
                // its surface came back.
                if (aliVcMediaPlayer != null && ispos == false) {
                    //Surface重建时从暂停的位置继续播放
                    if (position > 0) {
                        // Resuming also hides the play icon and resets controlsState to 0, so the
                        // next tap on rec pauses again instead of resuming.
                        aliVcMediaPlayer.resume();
                        if (img_bofang.getVisibility() == View.VISIBLE) {
                            img_bofang.setVisibility(View.GONE);
                            controlsState = 0;
                        }
                        if (prggress_ll.getVisibility() == View.VISIBLE) {
                            prggress_ll.setVisibility(View.GONE);
                        }
                        // Reloads the author card for lawyerId, which updates the popup and the
                        // collect icon.
                        getUserYellowInfo(lawyerId);
                    } else {
                        // Position 0 means the surface was never lost during this playback, so the
                        // URL is prepared and played from the start.
                        aliVcMediaPlayer.prepareAndPlay(url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (aliVcMediaPlayer != null) {
                // Saving the position before pausing is what sends the next surfaceCreated into
                // the resume branch.
                position = aliVcMediaPlayer.getCurrentPosition();
                aliVcMediaPlayer.pause();
            }
        }
    };
    /**
     * Set by pause(); read in surfaceCreated to decide whether a recreated surface may resume
     * playback.
     */
    boolean ispos = false;
    /**
     * Set in onCompleted; once it is true, a drag on the seek bar no longer sets inSeek.
     */
    private boolean isCompleted = false;
    /**
     * While true, showVideoProgressInfo leaves the bar and times untouched, so the thumb does not
     * jump back before a seek lands; seek completion and each frame report clear it.
     */
    private boolean inSeek = false;

    /**
     * Each constructor inflates the layout and builds the recharge dialogs; playback needs setData
     * and then refresh().
     */
    public DouYinVideoItem(Context context) {
        super(context);
        mcontext = context;
        initView();
        initDialog();
    }

    public DouYinVideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initView();
        initDialog();
    }

    public DouYinVideoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initView();
        initDialog();
    }

    /**
     * The bean is stored before the null check, so passing null clears it and makes refresh() a
     * no-op while leaving the views as they were.
     */
    public void setData(LiveVideoBean.AllVideoInfoBean liveVideoBean) {
        this.liveVideoBean = liveVideoBean;
        if (liveVideoBean == null) {
            return;
        }
        videoid = liveVideoBean.getId();
        url = liveVideoBean.getUrl();
        img = liveVideoBean.getPicurl();
        // Loads the cover with the randomly chosen placeholder from options.
        if (img != null) {
            ImageLoader.getInstance().displayImage(img, bg_fugai, options);
        }
        // Each call installs the click handlers again and builds a new GiftControl before
        // requesting details and the coin balance.
        initClick();
        showGiftInit();
        gerdetails(videoid);
        initCoinRequest();
        // The gift list is fetched only while GiftManager reports it has none yet, so it loads
        // once and is then shared by all items.
        if (!GiftManager.getInstance().isHasNet) {
            GiftManager.getInstance().giftNetWorkList();
        }
    }

    /**
     * Starts or restarts playback of the current item by building a new player.
     */
    public void refresh() {
        if (liveVideoBean != null) {
            initVodPlayer();
        }
    }

    /**
     * Any existing player is destroyed first, so one view never drives two players.
     */
    private void initVodPlayer() {
        if (aliVcMediaPlayer != null) {
            destory();
        }
        // prepareAndPlay below starts loading at once; surfaceCreated attaches the surface, or
        // resumes when a position was saved.
        live_bsv.getHolder().addCallback(surfaceCallback);
        aliVcMediaPlayer = new AliVcMediaPlayer(mcontext, live_bsv);
        aliVcMediaPlayer.setFrameInfoListener(new MyFrameInfoListener(DouYinVideoItem.this));
        aliVcMediaPlayer.setCompletedListener(new MyPlayerCompletedListener(DouYinVideoItem.this));
        aliVcMediaPlayer.setSeekCompleteListener(new MySeekCompleteListener(DouYinVideoItem.this));
        aliVcMediaPlayer.setStoppedListener(new MyStoppedListener(DouYinVideoItem.this));
        aliVcMediaPlayer.enableNativeLog();
        // Scales the video to fill the view and crops what overflows instead of letterboxing.
        aliVcMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.prepareAndPlay(url);
            // The size listener lets changeVideoSize shrink the surface for landscape videos once
            // the real dimensions are known.
            aliVcMediaPlayer.setVideoSizeChangeListener(new MediaPlayer.MediaPlayerVideoSizeChangeListener() {
                @Override
                public void onVideoSizeChange(int width, int height) {
                    changeVideoSize();
                }
            });
        }
        // The bar's range is the duration in milliseconds, set by showVideoProgressInfo, so the
        // thumb's progress can be passed straight to seekTo.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (aliVcMediaPlayer != null) {
                    // After a seek, inSeek holds the bar still until the seek completes or a frame
                    // arrives; after completion no hold is set.
                    aliVcMediaPlayer.seekTo(seekBar.getProgress());
                    if (isCompleted) {
                        inSeek = false;
                    } else {
                        inSeek = true;
                    }
                }
            }
        });
    }

    /**
     * Runs from the player's size callback, so the player exists when it reads the dimensions.
     */
    public void changeVideoSize() {
        int videoWidth = aliVcMediaPlayer.getVideoWidth();
        int videoHeight = aliVcMediaPlayer.getVideoHeight();
        live_bsv.getWidth();
        live_bsv.getHeight();
        //竖屏视频保持原布局
        if (videoHeight > videoWidth) {
            return;
        }
        // Landscape or square video gets a fixed height of 600 px; portrait video returned above
        // and keeps the XML layout.
        // The cast requires the SurfaceView's parent in douyin_video_show to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) live_bsv.getLayoutParams();
        params.height = 600;
        live_bsv.setLayoutParams(params);

    }

    /**
     * pause(true) pauses and records the state so surfaceCreated will not resume; pause(false)
     * resumes and clears it; with no player nothing is recorded.
     */
    public void pause(boolean ispos) {
        if (aliVcMediaPlayer != null) {
            this.ispos = ispos;
            if (ispos) {
                aliVcMediaPlayer.pause();
            } else {
                aliVcMediaPlayer.resume();
            }
        }
    }


    /**
     * Brings the cover image back and hides the controls, then stops and releases the player and
     * its progress loop; position is not reset here.
     */
    public void destory() {
        bg_fugai.setVisibility(View.VISIBLE);
        prggress_ll.setVisibility(View.GONE);
        img_bofang.setVisibility(View.GONE);
        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.stop();
            aliVcMediaPlayer.destroy();
            if (progressUpdateTimer != null) {
                stopUpdateTimer();
            }
            aliVcMediaPlayer = null;
        }
    }


    /**
     * Called through MySeekCompleteListener; releasing inSeek lets the next timer tick redraw the
     * bar at the new position.
     */
    void onSeekCompleted() {
        inSeek = false;
    }


    /**
     * The final progress draw re-arms the timer, so stopUpdateTimer must run after it for the loop
     * to stay stopped.
     */
    private void onCompleted() {
        isCompleted = true;
        showVideoProgressInfo();
        stopUpdateTimer();
        // Advances the shared list one page past DouYinLikeFragment.pos, which brings up the next
        // video.
        if (DouYinLikeFragment.recycler != null) {
            DouYinLikeFragment.recycler.smoothScrollToPosition(DouYinLikeFragment.pos + 1);
        }
        Log.d("Live_Full", "onCompleted--- ");
    }

    /**
     * A frame report means playback is rendering, so any seek hold is cleared and the progress
     * loop starts.
     */
    private void onFrameInfoListener() {
        inSeek = false;
        showVideoProgressInfo();
    }

    /**
     * Static listeners hold the view only weakly, so the player does not keep a removed view
     * alive; a cleared reference drops the callback.
     */
    private static class MyPlayerCompletedListener implements MediaPlayer.MediaPlayerCompletedListener {
        private WeakReference<DouYinVideoItem> activityWeakReference;

        public MyPlayerCompletedListener(DouYinVideoItem activity) {
            activityWeakReference = new WeakReference<DouYinVideoItem>(activity);
        }

        @Override
        public void onCompleted() {
            DouYinVideoItem activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompleted();
            }
        }
    }

    private static class MySeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener {

        private WeakReference<DouYinVideoItem> activityWeakReference;

        public MySeekCompleteListener(DouYinVideoItem activity) {
            activityWeakReference = new WeakReference<DouYinVideoItem>(activity);
        }

        @Override
        public void onSeekCompleted() {
            DouYinVideoItem activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekCompleted();
            }
        }
    }

    private static class MyStoppedListener implements MediaPlayer.MediaPlayerStoppedListener {
        private WeakReference<DouYinVideoItem> activityWeakReference;

        public MyStoppedListener(DouYinVideoItem activity) {
            activityWeakReference = new WeakReference<DouYinVideoItem>(activity);
        }

        @Override
        public void onStopped() {
            DouYinVideoItem activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    private static class MyFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {
        private WeakReference<DouYinVideoItem> activityWeakReference;

        public MyFrameInfoListener(DouYinVideoItem activity) {
            activityWeakReference = new WeakReference<DouYinVideoItem>(activity);
        }

        @Override
        public void onFrameInfoListener() {

            final DouYinVideoItem activity = activityWeakReference.get();
            if (activity != null) {
                // The Handler binds to the calling thread's Looper; the cover is hidden 200 ms
                // after the frame report.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.bg_fugai.setVisibility(View.GONE);
                    }
                }, 200);
                activity.onFrameInfoListener();
            }
        }
    }


    /**
     * Inflating with this as root attaches the layout, so the findViewById calls below search this
     * view.
     */
    private void initView() {

        view = LayoutInflater.from(mcontext).inflate(cn.welnotor.android.lawyer.R.layout.douyin_video_show, this);
        live_bsv = (SurfaceView) findViewById(cn.welnotor.android.lawyer.R.id.live_bsv);
        img_shoucang = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_shoucang);
        img_zhuanfa = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_zhuanfa);
        img_pinglun = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_pinglun);
        img_edit = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_edit);
        btn_gift = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.btn_gift);
        sb = (SeekBar) findViewById(cn.welnotor.android.lawyer.R.id.sb);
        tv_start = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_start);
        tv_stop = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_stop);
        bg_fugai = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.bg_fugai);
        popup = new AnchorShowPopup(mcontext);
        videoinputpanel = (VideoInputPanel) findViewById(cn.welnotor.android.lawyer.R.id.videoinputpanel);
        img_more = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_more);
        bianji_ll = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.bianji_ll);
        l_head_civ = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.l_head_civ);
        l_head_name_tv = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.l_head_name_tv);
        l_head_name_org = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.l_head_name_org);
        pinglun_length = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.pinglun_length);
        shoucang_length = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.shoucang_length);
        rec = (RelativeLayout) findViewById(cn.welnotor.android.lawyer.R.id.rec);
        gift_ll = (GiftSendLayout) findViewById(cn.welnotor.android.lawyer.R.id.gift_ll);
        prggress_ll = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.prggress_ll);
        img_bofang = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_bofang);
        l_head_iv_collect = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.l_head_iv_collect);
        // clickShare is an instance field initializer, so it is already set when the constructor
        // calls initView.
        shareWindow = new SharePopView2(mcontext, clickShare);
        // The popup reports its own collect changes here; a collected author hides the header
        // collect icon and an uncollected one shows it.
        popup.getAnchoeLayout().setCollectAnchor(new AnchorShowLayout.SetCollectAnchor() {
            @Override
            public void collectAnchor(boolean isCollect) {
                if (isCollect) {
                    l_head_iv_collect.setVisibility(View.GONE);
                } else {
                    l_head_iv_collect.setVisibility(View.VISIBLE);

                }

            }
        });

    }

    /**
     * Created with the view, so ticks run on that thread's Looper; each tick redraws progress,
     * which posts the next tick through startUpdateTimer.
     */
    private Handler progressUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };


    /**
     * Reads position, duration and buffer level in milliseconds; tv_start gets the current time
     * with a trailing slash and tv_stop the duration.
     */
    private void showVideoProgressInfo() {
        if (aliVcMediaPlayer != null) {
            int currentPosition = aliVcMediaPlayer.getCurrentPosition();
            int duration = aliVcMediaPlayer.getDuration();
            int bufferPosition = aliVcMediaPlayer.getBufferPosition();
            if (!inSeek) {
                tv_start.setText(Formatter.formatTime(currentPosition) + "/");
                tv_stop.setText(Formatter.formatTime(duration));
                sb.setMax(duration);
                sb.setSecondaryProgress(bufferPosition);
                sb.setProgress(currentPosition);
            }
        }
        // The next tick is scheduled even with no player or during a seek; only stopUpdateTimer
        // ends the loop.
        startUpdateTimer();
    }


    private void startUpdateTimer() {
        // Removing the pending tick first keeps at most one queued, so frame reports and timer
        // ticks together do not speed up the loop.
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }


    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }


    /**
     * 0 means playing with the progress controls hidden, 1 means paused or a panel open; taps on
     * rec toggle between the two.
     */
    private int controlsState = 0;
    /**
     * Color blocks from which options picks one loading placeholder.
     */
    private final int[] placeholderImages = {R.drawable.sekuai_b, R.drawable.sekuai_g, R.drawable.sekuai_h, R.drawable.sekuai_k, R.drawable.sekuai_r, R.drawable.sekuai_z};
    /**
     * The placeholder is chosen once per item from the six drawables in placeholderImages;
     * nextInt(6) must match the length of placeholderImages.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderImages[new Random().nextInt(6)]).cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Replaces the handler that receives gift choices from gift_ll.
     */
    public void setSendGiftListener(SendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    /**
     * Posts the user id and video id; with "s" true the "d" object fills the counters, favourite
     * icon, author header, share texts and comment panel; with "s" false the "m" message is shown,
     * and network errors are ignored.
     */
    public void gerdetails(final long videoid) {
        RequestParams params = new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("id", videoid);
        videoDao.getUserByids(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {

            }

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    // optBoolean gives false for a missing "s", so a reply without it takes the
                    // toast branch.
                    Boolean s = jsonObject.optBoolean("s");
                    String d = jsonObject.optString("d");
                    if (s) {
                        // The favourite state from the server replaces the icon state and
                        // isCollected, undoing any local flip made before the request.
                        mData = GsonUtil.fromJson(d, videoDetailsBean.DBean.class);
                        boolean isCollection = mData.isCollection();
                        String collectcut = mData.getCollectcut();
                        String commencut = mData.getCommencut();
                        shoucang_length.setText(collectcut);
                        pinglun_length.setText(commencut);
                        if (isCollection) {
                            img_shoucang.setHovered(true);
                            isCollected = true;
                        } else {
                            img_shoucang.setHovered(false);
                            isCollected = false;
                        }
                        ImageLoaderXi.displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, mData.getHeadPortrait()), l_head_civ, IMManager.getOptions());
                        l_head_name_tv.setText(mData.getName());
                        // Type 1 and 2 get fixed titles under the name; any other type shows the
                        // company text split in two, e.g. "ABCDEFGH" gives "ABCDE" as the name
                        // line and "FGH" as the second line; a shorter or empty one keeps the
                        // name and clears the second line.
                        if (mData.getCertificateTypeId() == 1) {
                            l_head_name_org.setText("律师");
                        } else if (mData.getCertificateTypeId() == 2) {
                            l_head_name_org.setText("法律执业者");
                        } else {
                            String company = mData.getCompany();
                            if (TextUtils.isEmpty(company) || company.length() < 5) {
                                l_head_name_org.setText("");
                            } else {
                                String nameLine = company.substring(0, 5);
                                String secondLine = company.substring(5);
                                l_head_name_tv.setText(nameLine);
                                l_head_name_org.setText(secondLine);
                            }
                        }
                        // Loads the author's detail for the popup card and the collect icon.
                        getUserYellowInfo(mData.getAuthorid());
                        share_title = "嗨，【" + mData.getName() + "】发布了精彩视频，不要错过哦！";
                        share_preview = "想涨姿势吗，快去TA的“【" + mData.getTitle() + "】”视频看看吧。";
                        lawyerId = mData.getAuthorid();
                        // For example, lawyerId 12 and videoid 34 give BASE_DOMAIN_NAME_M followed
                        // by "/live/video-playback.html?lawyerId=12&vId=34".
                        shareUrl = UrlConstant.BASE_DOMAIN_NAME_M + "/live/video-playback.html?lawyerId=" + lawyerId + "&vId=" + videoid;
                        // The comment panel receives this video's id and current comment count.
                        videoinputpanel.setVideoid(videoid, mData.getCommencut());
                    } else {
                        ((BaseActivity) mcontext).showToast(jsonObject.optString("m"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Sends the login token and author id; on success it hides the header collect icon and updates
     * the popup, otherwise it shows the server message.
     */
    private void addLawyerCollect() {
        ((BaseActivity) mcontext).showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("userLawId", lawyerId + "");
        MyDao.addFavorite(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject jso = new JSONObject(result.getData());
                    String msg = jso.optString("m");
                    if (jso.optBoolean("s")) {
                        ((BaseActivity) mcontext).showToast("您已成功收藏。");
                        l_head_iv_collect.setVisibility(GONE);
                        popup.setCollect();
                    } else {
                        ((BaseActivity) mcontext).showToast(msg);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and execution still reaches cancelLoading
                    // below, so the spinner always closes after a reply.
                    e.printStackTrace();
                }
                ((BaseActivity) mcontext).cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) mcontext).showToast(result.getMsg());
                ((BaseActivity) mcontext).cancelLoading();
            }
        }, map);
    }

    /**
     * Requests the author's details with the login token; the popup gets the full record and the
     * collect icon follows its favourite flag.
     */
    private void getUserYellowInfo(long lawyerId) {
        // The try covers only building and sending the request; the callbacks run later, outside
        // it.
        try {
            RequestParams params = new RequestParams();
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
            params.put("lawyerId", lawyerId);
            LawyerDao.getLawyerDetail(new UIHandler<LawyerDetail>() {
                @Override
                public void onSuccess(Result<LawyerDetail> result) {
                    ((BaseActivity) mcontext).cancelLoading();
                    LawyerDetail data = result.getData();
                    popup.setData(data);
                    if (data.isFavorite()) {
                        l_head_iv_collect.setVisibility(GONE);
                    } else {
                        l_head_iv_collect.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onError(Result<LawyerDetail> result) {
                    ((BaseActivity) mcontext).showToast(result.getMsg());
                    ((BaseActivity) mcontext).cancelLoading();
                }
            }, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every tap on the overlay; the first four handlers share the keyboard, comment panel,
     * gift panel dismissal order.
     */
    private void initClick() {
        img_shoucang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anonymous users are sent to login instead of toggling the favourite.
                if (LoginManager.getInstance().isLogin()) {
                    // Dismissal comes first: a tap closes the keyboard, then the comment panel,
                    // then the gift panel, and only acts when none of them is open.
                    if (isSoftShowing()) {
                        hideKeyboard();
                    } else if (videoinputpanel.getVisibility() == VISIBLE) {
                        videoinputpanel.setVisibility(GONE);
                        bianji_ll.setVisibility(VISIBLE);
                        if (aliVcMediaPlayer != null) {
                            aliVcMediaPlayer.resume();
                        }
                    } else if (gift_ll.getVisibility() == VISIBLE) {
                        gift_ll.setVisibility(GONE);
                        if (aliVcMediaPlayer != null) {
                            aliVcMediaPlayer.resume();
                        }
                    } else {
                        // The icon and isCollected flip before the request; a successful reply calls
                        // gerdetails, which resets both from the server.
                        if (isCollected) {
                            img_shoucang.setHovered(false);
                            isCollected = false;
                            reomveshoucang();
                        } else {
                            img_shoucang.setHovered(true);
                            isCollected = true;
                            submitshoucang();
                        }
                    }
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mcontext);
                }
            }
        });
        // Closes the list screen through its static instance when one exists.
        img_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AllVideoShowListActivity.instance != null) {
                    AllVideoShowListActivity.instance.finish();

                }
            }
        });
        // Opening the comment panel hides bianji_ll, pauses playback and sets controlsState to 1,
        // so a later tap on rec resumes it.
        img_pinglun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    videoinputpanel.setVisibility(VISIBLE);
                    bianji_ll.setVisibility(GONE);
                    if (aliVcMediaPlayer != null) {
                        aliVcMediaPlayer.pause();
                    }
                    controlsState = 1;
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mcontext);
                }
            }
        });

        // When nothing needs dismissing, a new VideoListPop is built on each tap with
        // distenceClick handling its rows.
        img_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isSoftShowing()) {
                    hideKeyboard();
                } else if (videoinputpanel.getVisibility() == VISIBLE) {
                    videoinputpanel.setVisibility(GONE);
                    bianji_ll.setVisibility(VISIBLE);
                    if (aliVcMediaPlayer != null) {
                        aliVcMediaPlayer.resume();
                    }
                } else if (gift_ll.getVisibility() == VISIBLE) {
                    gift_ll.setVisibility(GONE);
                    if (aliVcMediaPlayer != null) {
                        aliVcMediaPlayer.resume();
                    }
                } else {
                    distencepop = new VideoListPop(mcontext, distenceClick,0);
                    distencepop.showAtLocation(View.inflate(mcontext, cn.welnotor.android.lawyer.R.layout.popmarcher, null), Gravity.BOTTOM, 0, 0);
                }
            }
        });

        // Tapping the video area hides the keyboard if shown; otherwise it closes both panels and
        // toggles pause. For example, from state 0 it shows the progress bar and play icon, pauses
        // and moves to 1; the next tap hides them, resumes and returns to 0.
        rec.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSoftShowing()) {
                    hideKeyboard();
                } else {
                    videoinputpanel.setVisibility(GONE);
                    gift_ll.setVisibility(GONE);
                    bianji_ll.setVisibility(VISIBLE);
                    try {
                        if (controlsState == 0) {
                            prggress_ll.setVisibility(VISIBLE);
                            img_bofang.setVisibility(VISIBLE);
                            if (aliVcMediaPlayer != null) {
                                aliVcMediaPlayer.pause();
                            }
                            controlsState = 1;

                        } else if (controlsState == 1) {
                            prggress_ll.setVisibility(GONE);
                            img_bofang.setVisibility(GONE);
                            if (aliVcMediaPlayer != null) {
                                aliVcMediaPlayer.resume();
                            }
                            controlsState = 0;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        // Opens the gift panel and pauses, setting controlsState to 1 so a tap on rec resumes.
        btn_gift.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gift_ll.setVisibility(View.VISIBLE);
                if (aliVcMediaPlayer != null) {
                    aliVcMediaPlayer.pause();
                }
                controlsState = 1;
            }
        });
        // The second value from the gift layout is passed on as the gift count sent by
        // sendGiftRequest.
        gift_ll.setItemClickListener(new GiftSendLayout.OnGiftItemClickListener() {
            @Override
            public void onClick(GiftInfoBean.DBean giftModel, int position) {
                if (sendGiftListener != null) {
                    sendGiftListener.sendGiftListener(giftModel, position);
                }
            }
        });
        // A "gift_update_lawyer" broadcast makes the gift panel reload its contents.
        BroadcastManager.getInstance(mcontext).addAction("gift_update_lawyer", new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (gift_ll != null) {
                    gift_ll.setRefresh();
                }
            }
        });
        // The default handler turns a gift choice into a send request.
        setSendGiftListener(new SendGiftListener() {
            @Override
            public void sendGiftListener(GiftInfoBean.DBean giftModel, int number) {
                sendGiftRequest(giftModel, number);
            }
        });
        // Tapping the avatar shows the author card once no keyboard or panel is in the way.
        l_head_civ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoftShowing()) {
                    hideKeyboard();
                } else if (videoinputpanel.getVisibility() == VISIBLE) {
                    videoinputpanel.setVisibility(GONE);
                    bianji_ll.setVisibility(VISIBLE);
                    if (aliVcMediaPlayer != null) {
                        aliVcMediaPlayer.resume();
                    }
                } else if (gift_ll.getVisibility() == VISIBLE) {
                    gift_ll.setVisibility(GONE);
                    if (aliVcMediaPlayer != null) {
                        aliVcMediaPlayer.resume();
                    }
                } else {
                    popup.showBottom();
                }
            }
        });
        // Opens the share sheet; clickShare handles its rows.
        img_zhuanfa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.showAtLocation(View.inflate(mcontext, cn.welnotor.android.lawyer.R.layout.popmarcher, null), Gravity.BOTTOM, 0, 0);
            }
        });
        l_head_iv_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addLawyerCollect();
            }
        });
    }

    /**
     * Builds a new gift animation controller over the flive_lgs layout for this item.
     */
    private void showGiftInit() {
        LinearLayout mGiftAnimatorLayout = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.flive_lgs);
        giftControl = new GiftControl(mcontext);
        giftControl.setGiftLayout(mGiftAnimatorLayout, 2).setCustormAnim(new LiveGiftShowAnim());

    }

    /**
     * Fetches the coin balance with the login token; "d" is read with optLong, so a missing value
     * shows 0 in the gift panel.
     */
    public void initCoinRequest() {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        MyDao.getCoin(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // With null data nothing happens; a reply that is not JSON throws out of onSuccess
                // to UIHandler.
                String data = result.getData();
                if (data != null) {
                    JSONObject jo = new JSONObject(data);

                    if (jo.optBoolean("s")) {
                        gift_ll.setData(jo.optLong("d"));
                    } else {
                        ((BaseActivity) mcontext).showToast(jo.optString("m"));
                    }
                }
            }

            @Override
            public void onError(Result<String> result) {

            }
        }, params);
    }

    /**
     * Sends a report of this video and its author, tagged with the reporting user's id and the
     * chosen type 1 to 5.
     */
    private void rePortAnchor(int informType) {
        ((BaseActivity) mcontext).showLoading();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("vid", videoid);
        params.put("informType", informType);
        params.put("anchorId", lawyerId);
        params.put("informId", LoginManager.getInstance().getUserEntity().getId());
        LiveRequest.addLiveUsersToReport(new UIHandler<String>() {

            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) mcontext).cancelLoading();
                ((BaseActivity) mcontext).showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                ((BaseActivity) mcontext).cancelLoading();
                JSONObject job = new JSONObject(result.getData());
                if (job.optBoolean("s")) {
                    ((BaseActivity) mcontext).showToast("您的举报已成功提交，我们将及时进行核实和处理。感谢您的支持。");
                } else {
                    ((BaseActivity) mcontext).showToast(job.optString("m"));
                }
            }
        }, params);
    }

    private VideoListPop distencepop;
    /**
     * quxiao closes the menu, jubao swaps its entry for the list of reasons, and rows txt_1 to
     * txt_5 send report types 1 to 5 and close the menu.
     */
    View.OnClickListener distenceClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case cn.welnotor.android.lawyer.R.id.quxiao:
                    distencepop.dismiss();
                    break;
              case cn.welnotor.android.lawyer.R.id.jubao:
                  distencepop.jubao_list.setVisibility(VISIBLE);
                  distencepop.jubao.setVisibility(GONE);
                    break;
                case cn.welnotor.android.lawyer.R.id.txt_1:
                    rePortAnchor(1);
                    distencepop.dismiss();
                    break;
                case cn.welnotor.android.lawyer.R.id.txt_2:
                    rePortAnchor(2);
                    distencepop.dismiss();
                    break;
                case cn.welnotor.android.lawyer.R.id.txt_3:
                    rePortAnchor(3);
                    distencepop.dismiss();
                    break;
                case cn.welnotor.android.lawyer.R.id.txt_4:
                    rePortAnchor(4);
                    distencepop.dismiss();
                    break;
                case cn.welnotor.android.lawyer.R.id.txt_5:
                    rePortAnchor(5);
                    distencepop.dismiss();
                    break;
            }
        }
    };



    /**
     * Marks this video as a favourite with type 6; only a successful reply re-syncs the icon
     * through gerdetails, and other replies leave it as the click handler set it.
     */
    private void submitshoucang() {
        RequestParams params = new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("type", 6);
        params.put("vid", videoid);
        videoDao.getFavoriteByShortvid(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jsonObject = new JSONObject(result.getData());
                Boolean success = jsonObject.optBoolean("s");
                if (success) {
                    ((BaseActivity) mcontext).showToast("已收藏");
                    gerdetails(videoid);
                }
            }
        }, params);
    }

    /**
     * Same parameters as submitshoucang against the removal endpoint; a failed reply shows the
     * server message instead of refreshing.
     */
    private void reomveshoucang() {
        RequestParams params = new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("type", 6);
        params.put("vid", videoid);
        videoDao.getFavoriteByids(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jsonObject = new JSONObject(result.getData());
                Boolean s = jsonObject.optBoolean("s");
                if (s) {
                    ((BaseActivity) mcontext).showToast("已取消收藏");
                    gerdetails(videoid);
                } else {
                    String msg = jsonObject.optString("m");
                    ((BaseActivity) mcontext).showToast(msg);
                }
            }
        }, params);
    }

    /**
     * 赠送礼物
     */
    private void sendGiftRequest(final GiftInfoBean.DBean giftModel, final int giftNumber) {
        // Sends the author, user, video, gift id, count and token; on success the gift animation
        // plays, the panel closes and the balance reloads, code "-2" opens the balance prompt, and
        // anything else shows "m".
        RequestParams params = new RequestParams();
        params.put("lawyerId", lawyerId);
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("videoid", videoid);
        params.put("parentsId", giftModel.getId());
        params.put("giftNumber", giftNumber);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        videoDao.sendPresents(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                if (result.getData() != null) {
                    JSONObject jo = new JSONObject(result.getData());
                    if (jo.optBoolean("s")) {
                        // The count is written onto the chosen gift model itself before it is
                        // wrapped for the animation.
                        giftModel.setCount(giftNumber);
                        GiftShowBean gsBean = new GiftShowBean(giftModel, LiveKit.getCurrentUser());
                        giftControl.loadGift(gsBean);
                        setButtonPanelShow();
                        initCoinRequest();
                    } else if ("-2".equals(jo.optString("c"))) {
                        dialog.showDialog();
                    } else {
                        ((BaseActivity) mcontext).showToast(jo.optString("m"));
                    }
                }
            }
        }, params);
    }

    /**
     * Receives a gift the user picked and how many to send.
     */
    public interface SendGiftListener {
        void sendGiftListener(GiftInfoBean.DBean giftModel, int giftNumber);
    }

    /**
     * Only hides the gift panel; playback is not resumed here.
     */
    public void setButtonPanelShow() {
        gift_ll.setVisibility(View.GONE);
    }

    /**
     * Places the text on the system clipboard and confirms with a toast; content is null if
     * details never loaded.
     */
    public void copy(String content, Context context) {
// 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        ((BaseActivity) mcontext).showToast("已复制到剪切板");
    }

    /**
     * The sheet is dismissed before dispatch, so every row closes it, including ids with no case
     * below.
     */
    private View.OnClickListener clickShare = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareWindow.dismiss();
            switch (v.getId()) {
                case cn.welnotor.android.lawyer.R.id.tv_sina://分享至新浪微博
                    share(SinaWeibo.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_friendnet://分享至朋友圈
                    share(WechatMoments.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_weixin://分享至微信
                    share(Wechat.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_qq://分享至QQ
                    share(QQ.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_qqzone://分享至QQ空间
                    share(QZone.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_copylink://分享复制链接
                    copy(shareUrl, mcontext);
                    break;
            }
        }
    };

    /**
     * Shares the page built by gerdetails with its title, the cover image URL and the preview
     * text.
     */
    private void share(String platform) {
        ShareUtils.share(platform, shareUrl, share_title, img, share_preview, mcontext);
    }

    /**
     * Uses the comment panel's window token, which belongs to the same window as this view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(videoinputpanel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * For example, with a decor height of 1920 the threshold is 1280, so a visible bottom of 1100
     * counts as keyboard shown and 1920 does not.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = ((BaseActivity) mcontext).getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        ((BaseActivity) mcontext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //若相差超过原可见区域三分之一以上,即表示软键盘正在显示
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * Builds the recharge dialog and the low-balance prompt once per view; sendGiftRequest shows
     * the prompt and the prompt shows the recharge dialog.
     */
    private void initDialog() {
        View dialogView = LayoutInflater.from(mcontext).inflate(cn.welnotor.android.lawyer.R.layout.layout_chongzhi, null);
        mDialog = new Dialog(mcontext, cn.welnotor.android.lawyer.R.style.dialog_price_modify);
        mDialog.setContentView(dialogView);
        mDialog.setCanceledOnTouchOutside(true);

        et_money = (EditText) dialogView.findViewById(cn.welnotor.android.lawyer.R.id.et_money);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Accepts a whole number without leading zeros or blank text; for example "0", "05" or
            // "1.5" is cleared with a toast. Clearing produces blank text, which matches, so the
            // watcher does not loop.
            @Override
            public void afterTextChanged(Editable s) {
                //只允许正整数或空白
                Pattern p = Pattern.compile("^([1-9][0-9]*)$|^\\s*$");
                Matcher m = p.matcher(s.toString());
                if (!m.matches()) {
                    ((BaseActivity) mcontext).showToast("请输入正确金额");
                    et_money.setText("");
                    et_money.setFocusable(true);
                    et_money.requestFocus();
                }
            }
        });
        tv_coin_number = (TextView)dialogView.findViewById(cn.welnotor.android.lawyer.R.id.tv_coin_number);
        TextView tv_ok = (TextView) dialogView.findViewById(io.rong.callkit.R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An amount like "50" opens the payment screen with money "50" and type "1" when
                // the network is up; the dialog closes after any valid amount, even without
                // network.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    ((BaseActivity) mcontext).showToast("请输入充值金额");
                } else {
                    //判断是不是正整数
                    Pattern p = Pattern.compile("^([1-9][0-9]*)$");
                    Matcher m = p.matcher(et_money.getText().toString());
                    if (m.matches()) {
                        if (new BigInteger(et_money.getText().toString()).signum() > 0) {
                            if (((BaseActivity) mcontext).isNetworkAvailable()) {
                                Intent intent = new Intent(mcontext, PaymentwayActivity4.class);
                                intent.putExtra("money", et_money.getText().toString());
                                intent.putExtra("type", "1");
                                mcontext.startActivity(intent);
                            }
                        }
                        mDialog.dismiss();
                    } else {
                        ((BaseActivity) mcontext).showToast("请输入正确金额");
                        et_money.setText("");
                        et_money.setFocusable(true);
                        et_money.requestFocus();
                    }
                }
            }
        });

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the coin equivalent at 100 coins per unit, for example "25" gives 2500;
                // BigInteger keeps very long digit strings from overflowing.
                if (s.toString().matches("[0-9]+")) {
                    tv_coin_number.setText(Html.fromHtml("等值于<font color='#FF0000'>" + new BigInteger(s.toString()).multiply(BigInteger.valueOf(100))+"</font>个律币"));
                    tv_coin_number.setVisibility(View.VISIBLE);
                } else {
                    tv_coin_number.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Position 0 only closes the prompt; any other choice closes it and opens the recharge
        // dialog.
        dialog = new CommAlertDialog(mcontext);
        dialog.setDialog(null, null, "当前余额不足，是否去充值？", null);
        dialog.setListner(new CommAlertDialog.CommAlertListner() {
            @Override
            public void itemPosition(int position) {
                if (position == 0) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    mDialog.show();
                }
            }
        });
    }

    /**
     * Called by MyStoppedListener when the player stops; nothing is done with it.
     */
    private void onStopped() {

    }
}
