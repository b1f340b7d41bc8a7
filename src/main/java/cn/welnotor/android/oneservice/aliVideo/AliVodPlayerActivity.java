/*
 * Plays one on-demand video full screen and wraps it in social actions: favoriting the video,
 * commenting, sharing, reporting the author, following the author and sending paid gifts. onCreate
 * wires the views, builds the player and fires the detail, balance and gift-list requests. The
 * player's callbacks reach the activity through weak-reference listeners, and frame callbacks
 * drive a one-second progress loop that, on completion, finishes the screen and opens an end page.
 * controlsState, inSeek, isCollected and the saved position are shared across handlers, and the
 * visibility of img_zhuanfa doubles as the portrait/landscape flag that picks which comment, gift
 * and menu panels open. A gift refused for low balance opens a confirm dialog that leads to a
 * recharge dialog and then a payment screen.
 */
package cn.welnotor.android.oneservice.aliVideo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.PaymentwayActivity4;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.welnotor.android.oneservice.aliVideo.bean.videoDetailsBean;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;
import cn.welnotor.android.oneservice.aliVideo.util.Formatter;
import cn.welnotor.android.oneservice.aliVideo.view.VideoInputPanel;
import cn.welnotor.android.oneservice.aliVideo.view.VideoInputPanel2;
import cn.welnotor.android.oneservice.aliVideo.view.VideoListPop;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.utils.ImageLoaderXi;
import cn.welnotor.android.oneservice.live.bean.GiftInfoBean;
import cn.welnotor.android.oneservice.live.bean.GiftShowBean;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.customview.AnchorShowPopup;
import cn.welnotor.android.oneservice.live.customview.GiftManager;
import cn.welnotor.android.oneservice.live.customview.GiftRightSendLayout;
import cn.welnotor.android.oneservice.live.customview.GiftSendLayout;
import cn.welnotor.android.oneservice.live.giftlib.GiftControl;
import cn.welnotor.android.oneservice.live.giftlib.LiveGiftShowAnim;
import cn.welnotor.android.oneservice.live.layout.AnchorShowLayout;
import cn.welnotor.android.oneservice.live.message.GiftMessage;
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

public class AliVodPlayerActivity extends BaseTitleActivity {
    private AliVcMediaPlayer aliVcMediaPlayer;
    private SurfaceView live_bsv;
    /**
     * Stream address passed to prepareAndPlay on the first surface creation. It comes from the
     * videoUrl extra or, when videoid is 0, from the video parcelable.
     */
    private String url;
    /**
     * Local favorite state for this video. It is flipped before the add or remove request is sent,
     * and it is reset from the server's collection flag each time details load.
     */
    private boolean isCollected = false;
    /**
     * Playback position saved when the surface is destroyed. It stays 0 until the first teardown,
     * and any value above 0 makes the next surfaceCreated resume instead of preparing the url
     * again.
     */
    private int position = 0;
    private ImageView img_shoucang, img_zhuanfa, img_pinglun, img_edit, btn_gift;
    private ImageView change, change2;
    private SeekBar sb;
    private AnchorShowPopup popup;
    private VideoInputPanel videoinputpanel;
    private VideoInputPanel2 videoinputpanel2;
    private ImageView img_more;
    private LinearLayout bianji_ll;
    private ImageView l_head_civ;
    private TextView l_head_name_tv;
    private TextView l_head_name_org;
    private TextView pinglun_length;
    private TextView shoucang_length;
    private GiftSendLayout gift_ll;
    private videoDetailsBean.DBean mData;
    private TextView tv_start, tv_stop;
    private RelativeLayout rec;
    /**
     * Author id from the detail reply. It is 0 until that reply arrives, and reports, gifts,
     * following the author, the share link and the end page all use it.
     */
    private long lawyerId;
    private ImageView l_head_iv_collect;
    private RelativeLayout rl_video;
    private LinearLayout prggress_ll;
    private ImageView img_bofang;
    private GiftRightSendLayout gift_ll_right;
    /**
     * Cover image shown over the surface until a frame callback hides it. Because it is static, it
     * holds the view of the most recently created instance.
     */
    private static ImageView bg_fugai;
    private LiveVideoBean liveVideoBean;
    private String shareUrl;
    private String share_title;
    private String share_preview;
    private String img;
    private Dialog mDialog;
    private EditText et_money;
    private TextView tv_coin_number;
    private CommAlertDialog dialog;
    /**
     * Video id from the videoid extra, or from the video parcelable when the extra is missing or
     * 0. Every video request sends it.
     */
    private long videoid;
    private GiftControl giftControl;
    /**
     * Container for gift animations, found in showGiftInit. The orientation buttons move its
     * margins, so it must be set before they can be clicked.
     */
    LinearLayout giftParent;

    /**
     * Ties the player to the SurfaceView's lifetime. Each creation attaches the new surface and
     * starts or resumes playback; each destruction saves the position and pauses. A rotation or a
     * trip to the background destroys the surface and creates it again.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Size changes are passed on only while the player is playing; with no player, or with
            // the player paused, they are ignored.
            if (null != aliVcMediaPlayer && aliVcMediaPlayer.isPlaying()) {
                aliVcMediaPlayer.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            // Without a player nothing is attached and no playback starts.
            if (null != aliVcMediaPlayer) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                holder.setKeepScreenOn(true);
                aliVcMediaPlayer.setVideoSurface(live_bsv.getHolder().getSurface());
                //横竖屏切换的时候播放
                if (position > 0) {
                    // A saved position means playback had already started, so it resumes instead
                    // of preparing again. The pause overlay and controlsState are reset so the next tap on
                    // rec pauses again, and the author card is reloaded.
                    aliVcMediaPlayer.resume();
                    if (img_bofang.getVisibility() == View.VISIBLE) {
                        img_bofang.setVisibility(View.GONE);
                        controlsState = 0;
                    }
                    if (prggress_ll.getVisibility() == View.VISIBLE) {
                        prggress_ll.setVisibility(View.GONE);
                    }
                    getUserYellowInfo(lawyerId);
                } else {
                    // First creation: position is still 0, so the url is prepared and played from
                    // the start.
                    aliVcMediaPlayer.prepareAndPlay(url);

                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (null != aliVcMediaPlayer) {
                //保存播放到的位置
                position = aliVcMediaPlayer.getCurrentPosition();
                // Pause rather than stop, so the next surfaceCreated can call resume on the same
                // loaded stream.
                aliVcMediaPlayer.pause();
            }
        }
    };
    /**
     * Set once by onCompleted. After that, a drag on the seek bar no longer sets inSeek.
     */
    private boolean isCompleted = false;
    /**
     * True from the end of a user drag until a seek-complete or frame callback arrives. While it
     * is true, showVideoProgressInfo leaves the bar and the time labels alone, so the thumb does
     * not jump back to the old position before the seek lands.
     */
    private boolean inSeek = false;
    /**
     * Six color-block drawables. The options built just below pick one of them at random as the
     * cover's loading image, once per activity instance. The random index runs from 0 to 5, so the
     * array must keep six entries or the bound must change with it.
     */
    private int[] placeholderImages = {com.alivclivepuhser.R.drawable.sekuai_b, com.alivclivepuhser.R.drawable.sekuai_g,
            com.alivclivepuhser.R.drawable.sekuai_h, com.alivclivepuhser.R.drawable.sekuai_k,
            com.alivclivepuhser.R.drawable.sekuai_r, com.alivclivepuhser.R.drawable.sekuai_z};
    //封面加载时随机显示一个色块
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(placeholderImages[new Random().nextInt(6)]).cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * 初始化播放器并设置监听
     */
    private void initVodPlayer() {
        // Each listener below wraps this activity in a weak reference before the player gets it.
        // The scaling mode is set to SCALE_TO_FIT_WITH_CROPPING for the surface.
        aliVcMediaPlayer = new AliVcMediaPlayer(this, live_bsv);
        aliVcMediaPlayer.setPreparedListener(new MyPreparedListener(this));
        aliVcMediaPlayer.setFrameInfoListener(new MyFrameInfoListener(this));
        aliVcMediaPlayer.setErrorListener(new MyErrorListener(this));
        aliVcMediaPlayer.setCompletedListener(new MyPlayerCompletedListener(this));
        aliVcMediaPlayer.setSeekCompleteListener(new MySeekCompleteListener(this));
        aliVcMediaPlayer.setStoppedListener(new MyStoppedListener(this));
        aliVcMediaPlayer.enableNativeLog();
        aliVcMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }


    /**
     * 错误处理。<p>
     * 参数是MediaPlayer中定义好的。
     *
     * @param arg1
     *         int参数1
     * @param msg
     *         String 参数2
     */
    private void onError(int arg1, String msg) {
        // Any player error shows its message and then finishes the activity 2000 ms later, which
        // leaves the toast time to appear. No retry is attempted.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    void onPrepared() {

    }

    /**
     * seek 结束
     */
    private void onSeekCompleted() {
        // Lifts the freeze on progress updates that onStopTrackingTouch set.
        inSeek = false;
    }


    /**
     * 播放结束
     */
    private void onCompleted() {
        // Order matters here. showVideoProgressInfo posts the next tick, and stopUpdateTimer then
        // removes that tick before finishing, so no tick runs on the finished screen.
        isCompleted = true;
        showVideoProgressInfo();
        stopUpdateTimer();//播放结束后显示结束页
        Log.d("Live_Full", "onCompleted--- ");

    }

    /**
     * 播放缓冲更新
     */
    private void onFrameInfoListener() {
        // A frame callback also ends any seek, then refreshes progress, which restarts the
        // one-second timer.
        inSeek = false;
        showVideoProgressInfo();
        //读取统计信息
        Map<String, String> debugInfo = aliVcMediaPlayer.getAllDebugInfo();
        // Only create_player is kept, truncated to a long for the log lines below. A value that is
        // not numeric makes parseDouble throw NumberFormatException.
        long createPts = 0;
        if (debugInfo.get("create_player") != null) {
            String createPts_time = debugInfo.get("create_player");
            Double createPts_double = Double.parseDouble(createPts_time);
            createPts = (createPts_double).longValue();
        }
        if (debugInfo.get("open-url") != null) {
            String openPts_time = debugInfo.get("open-url");
            Double.parseDouble(openPts_time);
        }
        if (debugInfo.get("find-stream") != null) {
            String findPts_time = debugInfo.get("find-stream");
            Log.d("Live_Fulllfj0914", "find-Stream time =" + findPts_time + " , createpts = " + createPts);
            Double.parseDouble(findPts_time);
        }
        if (debugInfo.get("open-stream") != null) {
            String openPts_time = debugInfo.get("open-stream");
            Log.d("Live_Fulllfj0914", "open-Stream time =" + openPts_time + " , createpts = " + createPts);
            Double.parseDouble(openPts_time);
        }

    }

    /**
     * 播放停止。
     */
    private void onStopped() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first and already starts the network requests. initDialog builds the
        // recharge dialogs right after, while still inside onCreate, so they exist before any
        // reply or tap can need them.
        setContentView(R.layout.activity_video_show2);
        initView();
        initDialog();
    }

    private void initView() {
        // Two ways to launch: the videoUrl, videoid and img extras, or a video parcelable. When
        // videoid is missing or 0, the id and url are read from the parcelable, which must then be
        // present.
        liveVideoBean = getIntent().getParcelableExtra("video");
        url = getIntent().getStringExtra("videoUrl");
        videoid = getIntent().getLongExtra("videoid", 0);
        if (videoid == 0 ) {
            videoid = liveVideoBean.getAllVideoInfo().getId();
            url = liveVideoBean.getAllVideoInfo().getUrl();
        }
        live_bsv = (SurfaceView) findViewById(R.id.live_bsv);
        img_shoucang = (ImageView) findViewById(R.id.img_shoucang);
        img_zhuanfa = (ImageView) findViewById(R.id.img_zhuanfa);
        img_pinglun = (ImageView) findViewById(R.id.img_pinglun);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        btn_gift = (ImageView) findViewById(R.id.btn_gift);
        sb = (SeekBar) findViewById(R.id.sb);
        popup = new AnchorShowPopup(this);
        videoinputpanel = (VideoInputPanel) findViewById(R.id.videoinputpanel);
        videoinputpanel2 = (VideoInputPanel2) findViewById(R.id.videoinputpanel2);
        img_more = (ImageView) findViewById(R.id.img_more);
        bianji_ll = (LinearLayout) findViewById(R.id.bianji_ll);
        l_head_civ = (ImageView) findViewById(R.id.l_head_civ);
        l_head_name_tv = (TextView) findViewById(R.id.l_head_name_tv);
        l_head_name_org = (TextView) findViewById(R.id.l_head_name_org);
        pinglun_length = (TextView) findViewById(R.id.pinglun_length);
        shoucang_length = (TextView) findViewById(R.id.shoucang_length);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_stop = (TextView) findViewById(R.id.tv_stop);
        rec = (RelativeLayout) findViewById(R.id.rec);
        // The callback is registered before initVodPlayer creates the player later in this method.
        // Surface creation happens only after the view is laid out, so surfaceCreated finds the
        // player already set.
        live_bsv.getHolder().addCallback(surfaceCallback);
        gift_ll = (GiftSendLayout) findViewById(R.id.gift_ll);
        change = (ImageView) findViewById(R.id.change);
        change2 = (ImageView) findViewById(R.id.change2);
        l_head_iv_collect = (ImageView) findViewById(R.id.l_head_iv_collect);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        prggress_ll = (LinearLayout) findViewById(R.id.prggress_ll);
        img_bofang = (ImageView) findViewById(R.id.img_bofang);
        gift_ll_right = (GiftRightSendLayout) findViewById(R.id.gift_ll_right);
        bg_fugai = (ImageView) findViewById(R.id.bg_fugai);
        ViewGroup.LayoutParams layoutParams1 = gift_ll_right.getLayoutParams();
        // The right-hand gift panel spans the screen width minus 50 dp. Example: a 1080 px wide
        // screen at 3x density gives 1080 - 150 = 930 px.
        layoutParams1.width = DensityUtil.getWidthPixels(this) - DensityUtil.dp2px(this, 50);
        gift_ll_right.setLayoutParams(layoutParams1);
        // The share popup is built once and reused; clickShare closes it before it acts.
        shareWindow = new SharePopView2(this, clickShare);
        img = getIntent().getStringExtra("img");
        // The cover falls back to the parcelable's picture url. The same img string is later used
        // as the share thumbnail and is passed to the end page.
        if (img == null) {
            img = liveVideoBean.getAllVideoInfo().getPicurl();
        }
        //加载封面图
        if (img != null) {
            ImageLoader.getInstance().displayImage(img, bg_fugai, options);
        }

        // 初始化播放器
        initVodPlayer();
        // Must run before initClick, whose orientation buttons change giftParent's margins.
        showGiftInit();

        initClick();
        //请求数据
        gerdetails(videoid);
        initCoinRequest();
        //获取礼物数据
        if (!GiftManager.getInstance().isHasNet) {
            GiftManager.getInstance().giftNetWorkList();
        }

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seek bar progress is in the player's own position units, because
                // showVideoProgressInfo sets the bar's max to getDuration and its progress to
                // getCurrentPosition. Once playback has completed, inSeek stays false, so progress
                // updates are not held back.
                if (null != aliVcMediaPlayer) {
                    //开始seek操作
                    aliVcMediaPlayer.seekTo(seekBar.getProgress());
                    if (isCompleted) {
                        inSeek = false;
                    } else {
                        inSeek = true;
                    }
                }

            }
        });

        // Keeps the header's follow icon in step when the author is followed or unfollowed inside
        // the popup. The icon is visible only while the author is not followed.
        popup.getAnchoeLayout().setCollectAnchor(new AnchorShowLayout.SetCollectAnchor() {
            @Override
            public void collectAnchor(boolean collect) {
                if (collect){
                    l_head_iv_collect.setVisibility(View.GONE);
                }else{
                    l_head_iv_collect.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Single sink for gifts picked in either gift panel; initClick points it at sendGiftRequest.
     */
    private SendGiftListener sendGiftListener;

    public void setSendGiftListener(SendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    public interface SendGiftListener {
        void sendGiftListener(GiftInfoBean.DBean dBean,int number);
    }

    /**
     * Loads the video details and fills in the author header, the counts, the favorite state, both
     * comment panels and the share texts. The reply is JSON with s as the success flag, d holding
     * the detail object as a string, and m as the message shown on failure. A JSONException is
     * only logged and onError does nothing, so in those cases the screen keeps its previous
     * values.
     */
    public void gerdetails(long videoid) {
        RequestParams params = new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("id", videoid);
        videoDao.getUserByids(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    boolean s = jsonObject.optBoolean("s");
                    String d = jsonObject.optString("d");
                    if (s) {
                        mData = GsonUtil.fromJson(d, videoDetailsBean.DBean.class);
                        boolean collection = mData.isCollection();
                        shoucang_length.setText(mData.getCollectcut());
                        pinglun_length.setText(mData.getCommencut());
                        if (collection) {
                            img_shoucang.setHovered(true);
                            isCollected = true;
                        } else {
                            img_shoucang.setHovered(false);
                            isCollected = false;
                        }

                        // The avatar path is relative and gets the static domain as a prefix.
                        ImageLoaderXi.displayImage(UrlConstant.BASE_DOMAIN_NAME_U_STATIC + mData.getHeadPortrait(), l_head_civ, IMManager.getOptions());
                        l_head_name_tv.setText(mData.getName());
                        // Certificate types 1 and 2 get fixed labels; any other type shows the
                        // company name split across the two header fields.
                        if (mData.getCertificateTypeId() == 1) {
                            l_head_name_org.setText("律师");
                        } else if (mData.getCertificateTypeId() == 2) {
                            l_head_name_org.setText("法律执业者");
                        } else {
                            String company = mData.getCompany();
                            // The first five characters replace the name and the rest go to the
                            // second line. Example: "ABCDEFGH" shows "ABCDE" and "FGH". A name of
                            // exactly five characters leaves the second line empty, and a name of
                            // four or fewer characters leaves both fields as they were.
                            if (!TextUtils.isEmpty(company) && company.length() > 4) {
                                String prefix = company.substring(0, 5);
                                String substring = company.substring(5);
                                l_head_name_tv.setText(prefix);
                                l_head_name_org.setText(substring);
                            }
                        }
                        // The header request takes the id straight from mData because lawyerId is
                        // assigned only on the next line. The share URL below reads lawyerId, so
                        // it must stay after that assignment.
                        getUserYellowInfo(mData.getAuthorid());
                        lawyerId = mData.getAuthorid();

                        // Both comment panels get the id and the current comment count, whichever
                        // orientation is active.
                        videoinputpanel.setVideoid(videoid, mData.getCommencut());
                        videoinputpanel2.setVideoid(videoid, mData.getCommencut());
                        share_title = "嗨，【" + mData.getName() + "】发布了精彩视频，不要错过哦！";
                        share_preview = "想涨姿势吗，快去TA的“【" + mData.getTitle() + "】”视频看看吧。";
                        // The share link carries the author id and the video id as query
                        // parameters.
                        shareUrl = UrlConstant.BASE_DOMAIN_NAME_M + "/live/video-playback.html?lawyerId=" + lawyerId + "&vId=" + videoid;

                    } else {
                        showToast(jsonObject.optString("m"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {

            }
        }, params);
    }

    /**
     * Fetches the author's profile for the popup and shows the follow icon only when the viewer
     * has not favorited the author. It runs once after details arrive and again on every resume in
     * surfaceCreated. The loading indicator is cancelled on both outcomes.
     */
    private void getUserYellowInfo(long id) {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", id);
        LawyerDao.getYellowPage(new UIHandler<LawyerDetail>() {
            @Override
            public void onSuccess(Result<LawyerDetail> result) {
                cancelLoading();

                LawyerDetail data = result.getData();
                popup.setData(data);
                if (data.isFavorite()){//是否收藏该律师
                    l_head_iv_collect.setVisibility(View.GONE);
                }else{
                    l_head_iv_collect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Result<LawyerDetail> result) {
                showToast(result.getMsg());
                cancelLoading();
            }
        }, params);
    }


    /**
     * One tick of the progress loop: reads position, duration and buffered position, shows them as
     * text and on the bar, then schedules the next tick. Example: position 65000 and duration
     * 180000 set the bar's max to 180000 and its progress to 65000, and the labels show
     * Formatter.formatTime of each value.
     */
    private void showVideoProgressInfo() {
        if (null != aliVcMediaPlayer ) {
            int position = aliVcMediaPlayer.getCurrentPosition();
            int duration = aliVcMediaPlayer.getDuration();
            int bufPosition = aliVcMediaPlayer.getBufferPosition();
            if (!inSeek) {
                tv_start.setText(Formatter.formatTime(position)+"/");
                tv_stop.setText(Formatter.formatTime(duration));
                sb.setMax(duration);
                sb.setSecondaryProgress(bufPosition);
                sb.setProgress(position);
            }
        }
        // This call sits outside the null check, so the loop keeps ticking even without a player
        // until stopUpdateTimer or onDestroy removes message 0.
        startUpdateTimer();
    }

    /**
     * Every listener class here is static and holds only a WeakReference, so the player's
     * listeners do not keep a finished activity alive. When the reference has been cleared, the
     * callback is simply dropped.
     */
    private static class MyPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        private WeakReference<AliVodPlayerActivity> activityWeakReference;

        public MyPreparedListener(AliVodPlayerActivity activity) {
            activityWeakReference = new WeakReference<AliVodPlayerActivity>(activity);
        }

        @Override
        public void onPrepared() {

            AliVodPlayerActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }

        }
    }

    private static class MyErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        private WeakReference<AliVodPlayerActivity> activityWeakReference;

        public MyErrorListener(AliVodPlayerActivity activity) {
            activityWeakReference = new WeakReference<AliVodPlayerActivity>(activity);
        }

        @Override
        public void onError(int i, String msg) {
            AliVodPlayerActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onError(i, msg);
            }
        }
    }

    private static class MyFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {
        private WeakReference<AliVodPlayerActivity> activityWeakReference;

        public MyFrameInfoListener(AliVodPlayerActivity activity) {
            activityWeakReference = new WeakReference<AliVodPlayerActivity>(activity);
        }

        @Override
        public void onFrameInfoListener() {
            AliVodPlayerActivity activity = activityWeakReference.get();
            if (activity != null) {
                // The cover is hidden on every frame callback, not only the first; setting GONE
                // again changes nothing.
                bg_fugai.setVisibility(View.GONE);
                activity.onFrameInfoListener();
            }
        }
    }

    private static class MyPlayerCompletedListener implements MediaPlayer.MediaPlayerCompletedListener {

        private WeakReference<AliVodPlayerActivity> activityWeakReference;

        public MyPlayerCompletedListener(AliVodPlayerActivity activity) {
            activityWeakReference = new WeakReference<AliVodPlayerActivity>(activity);
        }

        @Override
        public void onCompleted() {
            AliVodPlayerActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompleted();
            }
        }
    }

    private static class MySeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener {

        private WeakReference<AliVodPlayerActivity> activityWeakReference;

        public MySeekCompleteListener(AliVodPlayerActivity activity) {
            activityWeakReference = new WeakReference<AliVodPlayerActivity>(activity);
        }

        @Override
        public void onSeekCompleted() {
            AliVodPlayerActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekCompleted();
            }
        }
    }

    private static class MyStoppedListener implements MediaPlayer.MediaPlayerStoppedListener {

        private WeakReference<AliVodPlayerActivity> activityWeakReference;

        public MyStoppedListener(AliVodPlayerActivity activity) {
            activityWeakReference = new WeakReference<AliVodPlayerActivity>(activity);
        }

        @Override
        public void onStopped() {
            AliVodPlayerActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    /**
     * Any message runs one progress tick. Only what = 0 is posted, and startUpdateTimer keeps at
     * most one such message pending.
     */
    private Handler progressUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };


    /**
     * 开启更新进度的定时器。
     */
    private void startUpdateTimer() {
        // Removing first keeps a single chain of ticks. Frame callbacks call showVideoProgressInfo
        // many times, and each call would otherwise add another pending tick.
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 停止更新进度的定时器，并跳转到结束页。
     */
    private void stopUpdateTimer() {
        // Besides cancelling the tick, this finishes the screen and opens VideoEndActivity with
        // the author id and the cover url.
        progressUpdateTimer.removeMessages(0);
        finish();
        Intent intent = new Intent(this, VideoEndActivity.class);
        intent.putExtra("lawyerId", lawyerId);
        intent.putExtra("img", img);
        startActivity(intent);
    }

    /**
     * 0 means playing with the controls hidden; 1 means paused or a panel is open. rec flips
     * between the two, and opening the comment or gift panel sets 1, so the next tap on rec
     * resumes.
     */
    private int controlsState = 0;


    private void initClick() {
        img_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap first closes whatever is open and resumes playback: the keyboard first,
                // then the panels in this order. Only with nothing open does it toggle the
                // favorite. The icon and isCollected flip before the request, and a successful reply
                // reloads the details, which resets both from the server.
                if (LoginManager.getInstance().isLogin()) {
                    if (isSoftShowing()) {//键盘显示
                        hideKeyboard();
                        return;
                    } else if (videoinputpanel.getVisibility() == View.VISIBLE) {
                        videoinputpanel.setVisibility(View.GONE);
                        bianji_ll.setVisibility(View.VISIBLE);
                        aliVcMediaPlayer.resume();
                    } else if (gift_ll.getVisibility() == View.VISIBLE) {
                        gift_ll.setVisibility(View.GONE);
                        aliVcMediaPlayer.resume();
                    } else if (videoinputpanel2.getVisibility() == View.VISIBLE) {
                        videoinputpanel2.setVisibility(View.GONE);
                        bianji_ll.setVisibility(View.VISIBLE);
                        aliVcMediaPlayer.resume();
                    } else if (gift_ll_right.getVisibility() == View.VISIBLE) {
                        gift_ll_right.setVisibility(View.GONE);
                        aliVcMediaPlayer.resume();
                    } else {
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
                    IntentUtil.startLoginActivity(AliVodPlayerActivity.this);
                }

            }
        });

        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit icon simply closes the player screen; onDestroy then releases the
                // player.
                finish();
            }
        });
        img_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // img_zhuanfa is GONE only after change switched to landscape. So videoinputpanel2
                // is the landscape comment panel and videoinputpanel the portrait one; either way
                // playback pauses and the button bar hides.
                if (LoginManager.getInstance().isLogin()) {
                    if (img_zhuanfa.getVisibility() == View.GONE) {
                        videoinputpanel2.setVisibility(View.VISIBLE);
                    } else {
                        videoinputpanel.setVisibility(View.VISIBLE);
                    }
                    bianji_ll.setVisibility(View.GONE);
                    aliVcMediaPlayer.pause();
                    controlsState = 1;
                } else {
                    IntentUtil.startLoginActivity(AliVodPlayerActivity.this);
                }

            }
        });
        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same closing order as the favorite button. Only when no keyboard or panel is
                // open does it show the menu popup.
                if (isSoftShowing()) {//键盘显示
                    hideKeyboard();
                    return;
                } else if (videoinputpanel.getVisibility() == View.VISIBLE) {
                    videoinputpanel.setVisibility(View.GONE);
                    bianji_ll.setVisibility(View.VISIBLE);
                    aliVcMediaPlayer.resume();
                } else if (gift_ll.getVisibility() == View.VISIBLE) {
                    gift_ll.setVisibility(View.GONE);
                    aliVcMediaPlayer.resume();
                } else if (videoinputpanel2.getVisibility() == View.VISIBLE) {
                    videoinputpanel2.setVisibility(View.GONE);
                    bianji_ll.setVisibility(View.VISIBLE);
                    aliVcMediaPlayer.resume();
                } else if (gift_ll_right.getVisibility() == View.VISIBLE) {
                    gift_ll_right.setVisibility(View.GONE);
                    aliVcMediaPlayer.resume();
                } else {
                    // Mode 1 is used in landscape and 0 in portrait. A new popup is built on each
                    // tap and kept in distencepop, which distenceClick uses to dismiss it or
                    // switch its content.
                    if (img_zhuanfa.getVisibility() == View.GONE) {
                        distencepop = new VideoListPop(AliVodPlayerActivity.this, distenceClick, 1);
                    } else {
                        distencepop = new VideoListPop(AliVodPlayerActivity.this, distenceClick, 0);
                    }
                    distencepop.showAtLocation(View.inflate(AliVodPlayerActivity.this, R.layout.popmarcher, null), Gravity.BOTTOM, 0, 0);
                }


            }
        });


        rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keyboard first: while it is open, the tap only hides it. Otherwise every panel
                // is closed and playback toggles according to controlsState.
                if (isSoftShowing()) {//键盘显示
                    hideKeyboard();
                    return;
                } else {
                    videoinputpanel.setVisibility(View.GONE);
                }
                videoinputpanel2.setVisibility(View.GONE);
                gift_ll.setVisibility(View.GONE);
                gift_ll_right.setVisibility(View.GONE);
                bianji_ll.setVisibility(View.VISIBLE);
                if (controlsState == 0) {
                    prggress_ll.setVisibility(View.VISIBLE);
                    img_bofang.setVisibility(View.VISIBLE);
                    aliVcMediaPlayer.pause();
                    controlsState = 1;
                } else if (controlsState == 1) {
                    prggress_ll.setVisibility(View.GONE);
                    img_bofang.setVisibility(View.GONE);
                    aliVcMediaPlayer.resume();
                    controlsState = 0;
                }
            }
        });

        btn_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Portrait opens gift_ll and landscape the wider gift_ll_right. Either way
                // playback pauses and controlsState becomes 1.
                if (img_zhuanfa.getVisibility() == View.VISIBLE) {
                    gift_ll.setVisibility(View.VISIBLE);
                    aliVcMediaPlayer.pause();
                    controlsState = 1;
                } else {
                    gift_ll_right.setVisibility(View.VISIBLE);
                    aliVcMediaPlayer.pause();
                    controlsState = 1;
                }

            }
        });
        gift_ll.setItemClickListener(new GiftSendLayout.OnGiftItemClickListener() {
            @Override
            public void onClick(GiftInfoBean.DBean dBean, int number) {
                // Both gift panels route picks through sendGiftListener, which is set later in
                // this method.
                if (sendGiftListener != null) {
                    sendGiftListener.sendGiftListener(dBean, number);
                }
            }
        });

        gift_ll_right.setItemClickListener(new GiftRightSendLayout.OnGiftItemClickListener() {
            @Override
            public void onClick(GiftInfoBean.DBean dBean, int number) {
                if (sendGiftListener != null) {
                    sendGiftListener.sendGiftListener(dBean, number);
                }
            }
        });

        (BroadcastManager.getInstance(this)).addAction("gift_update_lawyer", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The gift_update_lawyer broadcast makes both gift panels reload their content.
                if (gift_ll != null) {
                    gift_ll.setRefresh();
                }
                if (gift_ll_right != null) {
                    gift_ll_right.setRefresh();
                }

            }
        });
        setSendGiftListener(new SendGiftListener() {
            @Override
            public void sendGiftListener(GiftInfoBean.DBean dBean, int giftNumber) {
                sendGiftRequest(dBean, giftNumber);//赠送礼物网络请求
            }
        });

        l_head_civ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same closing order as the other header buttons. Only with nothing open does a
                // tap on the avatar show the author popup.
                if (isSoftShowing()) {//键盘显示
                    hideKeyboard();
                    return;
                } else if (videoinputpanel.getVisibility() == View.VISIBLE) {
                    videoinputpanel.setVisibility(View.GONE);
                    bianji_ll.setVisibility(View.VISIBLE);
                    aliVcMediaPlayer.resume();
                } else if (gift_ll.getVisibility() == View.VISIBLE) {
                    gift_ll.setVisibility(View.GONE);
                    aliVcMediaPlayer.resume();
                } else if (videoinputpanel2.getVisibility() == View.VISIBLE) {
                    videoinputpanel2.setVisibility(View.GONE);
                    bianji_ll.setVisibility(View.VISIBLE);
                    aliVcMediaPlayer.resume();
                } else if (gift_ll_right.getVisibility() == View.VISIBLE) {
                    gift_ll_right.setVisibility(View.GONE);
                    aliVcMediaPlayer.resume();
                } else {
                    popup.showBottom();
                }
            }
        });


        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to landscape. The video box takes the display height read here, the
                // share button is hidden (the other handlers read that as the landscape flag), the
                // navigation and status bars are hidden, and gift animations move to 13 dp from
                // the left and 180 dp from the bottom.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_video.getLayoutParams();
                layoutParams.height = metrics.heightPixels;
                layoutParams.setMargins(0, 0, 0, 0);
                rl_video.setLayoutParams(layoutParams);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
                change.setVisibility(View.GONE);
                change2.setVisibility(View.VISIBLE);
                img_zhuanfa.setVisibility(View.GONE);
                // 隐藏系统导航栏
                AliVodPlayerActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                layoutParams = (RelativeLayout.LayoutParams) giftParent.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dp2px(AliVodPlayerActivity.this, 13), 0, 0, DensityUtil.dp2px(AliVodPlayerActivity.this, 180));
                giftParent.setLayoutParams(layoutParams);
            }
        });
        change2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to portrait. The height of 600 and the top margin of 180 are raw pixels,
                // not converted through DensityUtil. The share button returns, and gift animations
                // go back to 280 dp from the bottom.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_video.getLayoutParams();
                layoutParams.height = 600;
                layoutParams.setMargins(0, 180, 0, 0);

                rl_video.setLayoutParams(layoutParams);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
                change2.setVisibility(View.GONE);
                change.setVisibility(View.VISIBLE);
                img_zhuanfa.setVisibility(View.VISIBLE);
                layoutParams = (RelativeLayout.LayoutParams) giftParent.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dp2px(AliVodPlayerActivity.this, 13), 0, 0, DensityUtil.dp2px(AliVodPlayerActivity.this, 280));
                giftParent.setLayoutParams(layoutParams);
            }
        });

        l_head_iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the author, which is separate from favoriting the video.
                addLawyerCollect();
            }
        });

        img_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inflated layout only serves as the anchor view; the popup is shown at the
                // bottom of the screen.
                shareWindow.showAtLocation(View.inflate(AliVodPlayerActivity.this, R.layout.popmarcher, null), Gravity.BOTTOM, 0, 0);
            }
        });
    }


    /**
     * Fetches the coin balance. On success, d is read as a long and pushed to both gift panels; on
     * failure, m is shown. It runs at start and again after every successful gift, so the panels
     * show the new balance.
     */
    public void initCoinRequest() {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        MyDao.getCoin(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                String data = result.getData();
                if (data != null) {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean b = jsonObject.optBoolean("s");
                    if (b) {
                        if (gift_ll != null) {
                            gift_ll.setData(jsonObject.optLong("d"));
                        }
                        if (gift_ll_right != null) {
                            gift_ll_right.setData(jsonObject.optLong("d"));
                        }
                    } else {
                        showToast(jsonObject.optString("m"));
                    }
                }

            }

            @Override
            public void onError(Result<String> result) {

            }
        }, params);
    }


    /**
     * Reports the author of this video with reason code 1 to 5 from distenceClick; the logged-in
     * user's id goes in as the reporter. The loading indicator is cancelled on both outcomes.
     */
    private void rePortAnchor(int informType) {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("vid", videoid);
        params.put("informType", informType);
        params.put("anchorId", lawyerId);
        params.put("informId", LoginManager.getInstance().getUserEntity().getId());
        LiveRequest.addLiveUsersToReport(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                JSONObject jsonObject = new JSONObject(result.getData());
                boolean success = jsonObject.optBoolean("s");
                if (success) {
                    showToast("您的举报已成功提交，我们将及时进行核实和处理。感谢您的支持。");
                } else {
                    showToast(jsonObject.optString("m"));
                }

            }
        }, params);
    }


    /**
     * Adds this video to favorites with type 6. On success it reloads the details, which resets
     * isCollected and the icon from the server. A reply with s false shows nothing and keeps the
     * locally flipped state.
     */
    private void submitshoucang() {
        RequestParams params = new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("type", 6);
        params.put("vid", videoid);
        videoDao.getFavoriteByShortvid(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jsonObject = new JSONObject(result.getData());
                boolean success = jsonObject.optBoolean("s");
                if (success) {
                    showToast("已收藏");
                    gerdetails(videoid);
                }

            }

            @Override
            public void onError(Result<String> result) {

            }
        }, params);

    }

    /**
     * Same parameters as submitshoucang, sent to the removal endpoint. On success the details
     * reload; on failure the server message m is shown.
     */
    private void reomveshoucang() {
        RequestParams params = new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("type", 6);
        params.put("vid", videoid);
        videoDao.getFavoriteByids(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jsonObject = new JSONObject(result.getData());
                boolean success = jsonObject.optBoolean("s");
                if (success) {
                    showToast("已取消收藏");
                    gerdetails(videoid);
                } else {
                    showToast(jsonObject.optString("m"));
                }

            }

            @Override
            public void onError(Result<String> result) {

            }
        }, params);
    }

    /**
     * Favorites the author, not the video. The parameters go in a plain map with the id as text.
     * On success the header icon hides and popup.setCollect brings the popup in line.
     * cancelLoading sits after the try block, so it runs even when the reply cannot be parsed.
     */
    private void addLawyerCollect() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userLawId", lawyerId + "");
        MyDao.addFavorite(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    String m = jsonObject.optString("m");
                    boolean s = jsonObject.optBoolean("s");
                    if (s) {
                        showToast("您已成功收藏。");
                        l_head_iv_collect.setVisibility(View.GONE);
                        popup.setCollect();
                    } else {
                        showToast(m);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
            }
        }, params);
    }

    private void showGiftInit() {
        // The 2 passed to setGiftLayout and the custom show animation set how gifts are displayed
        // in giftParent.
        giftParent = (LinearLayout) findViewById(R.id.flive_lgs);
        giftControl = new GiftControl(this);
        giftControl.setGiftLayout(giftParent, 2).setCustormAnim(new LiveGiftShowAnim());
    }


    /**
     * Sends a gift of the chosen quantity to the author for this video. On success, the count is
     * stored on the bean, a GiftMessage goes out through LiveKit, the animation plays locally, the
     * panels close, playback resumes and the balance reloads. On failure, code -2 opens the
     * recharge confirm dialog built in initDialog; any other code shows m.
     */
    private void sendGiftRequest(final GiftInfoBean.DBean dBean, final int giftNumber) {
        RequestParams params = new RequestParams();
        params.put("lawyerId", lawyerId);
        //用户id
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("videoid", videoid);
        //礼物id
        params.put("parentsId", dBean.getId());
        params.put("giftNumber", giftNumber);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        videoDao.sendPresents(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {

            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                if (result.getData() != null) {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    boolean b = jsonObject.optBoolean("s");
                    if (b) {
                        //加数量
                        dBean.setCount(giftNumber);
                        // The count set just above rides along in both the outgoing message and
                        // the local animation.
                        LiveKit.sendMessage(new GiftMessage(dBean));
                        giftControl.loadGift(new GiftShowBean(dBean, LiveKit.getCurrentUser()));
                        setButtonPanelShow();
                        initCoinRequest();
                    } else {
                        String code = jsonObject.optString("c");
                        if ("-2".equals(code)) {
                            dialog.showDialog();

                        } else {
                            showToast(jsonObject.optString("m"));
                        }

                    }
                }

            }
        }, params);
    }

    /**
     * Closes both gift panels and resumes. controlsState is left at 1, so the next tap on rec
     * takes the resume branch and sets it back to 0.
     */
    public void setButtonPanelShow() {
        gift_ll.setVisibility(View.GONE);
        gift_ll_right.setVisibility(View.GONE);
        aliVcMediaPlayer.resume();
    }

    /**
     * 剪贴板
     *
     * @param str
     * @param context
     */
    @Override
    public void copy(final String str, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        // Places the text on the clipboard as plain text labelled "copy".
        cmb.setPrimaryClip(ClipData.newPlainText("copy", str));
        showToast("已复制到剪切板");
    }


    private VideoListPop distencepop;
    private SharePopView2 shareWindow;
    /**
     * Handles the menu popup. txt_1 to txt_5 send report reasons 1 to 5 and close the popup, jubao
     * swaps the top menu for the reason list inside the same popup, and quxiao closes it.
     * distencepop is assigned in img_more before the popup is shown, so it is set whenever these
     * clicks arrive.
     */
    View.OnClickListener distenceClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_1:
                    rePortAnchor(1);
                    distencepop.dismiss();
                    break;
                case R.id.txt_2:
                    rePortAnchor(2);
                    distencepop.dismiss();
                    break;
                case R.id.txt_3:
                    rePortAnchor(3);
                    distencepop.dismiss();
                    break;
                case R.id.txt_4:
                    rePortAnchor(4);
                    distencepop.dismiss();
                    break;
                case R.id.txt_5:
                    rePortAnchor(5);
                    distencepop.dismiss();
                    break;
                case R.id.jubao:
                    distencepop.jubao_list.setVisibility(View.VISIBLE);
                    distencepop.jubao.setVisibility(View.GONE);
                    break;

                case R.id.quxiao:
                    distencepop.dismiss();
                    break;

                default:
                    break;
            }

        }
    };

    private View.OnClickListener clickShare = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is dismissed before sharing, whichever item was tapped.
            shareWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_weixin:
                    share(Wechat.NAME);
                    break;
                case R.id.tv_friendnet:
                    share(WechatMoments.NAME);
                    break;
                case R.id.tv_sina:
                    share(SinaWeibo.NAME);
                    break;
                case R.id.tv_qq:
                    share(QQ.NAME);
                    break;
                case R.id.tv_qqzone:
                    share(QZone.NAME);
                    break;
                case R.id.tv_copylink://复制链接
                    // Copies the link built in gerdetails; shareUrl and the share texts stay null
                    // until that request succeeds.
                    copy(shareUrl, AliVodPlayerActivity.this);
                    break;
                default:
                    break;
            }
        }
    };


    private void share(String platform) {
        // The cover url img doubles as the share thumbnail.
        ShareUtils.share(platform, shareUrl, share_title, img, share_preview, this);
    }

    @Override
    protected void onDestroy() {
        // The progress timer is ended, and the player is stopped and released before the activity goes.
        progressUpdateTimer.removeMessages(0);
        aliVcMediaPlayer.stop();
        aliVcMediaPlayer.destroy();
        super.onDestroy();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // The window token of videoinputpanel stands for the whole window, so the keyboard hides
        // whichever field opened it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(videoinputpanel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 判断键盘显示的方法
     *
     * @return
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Treats the keyboard as open when the visible frame ends above two thirds of the decor
        // view's height. Example: a 1920 px decor gives a threshold of 1280; a bottom of 1100 with
        // the keyboard up returns true, and a bottom of 1920 returns false.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    //初始化充值dialog
    private void initDialog() {
        // Builds the recharge dialog with two watchers on the amount field, the confirm button,
        // and the low-balance confirm dialog that leads to it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_chongzhi, null);
        mDialog = new Dialog(this, R.style.dialog_price_modify);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        et_money = (EditText) view.findViewById(R.id.et_money);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Accepts a whole number without a leading zero, or blank input. Example: "12" and
                // "" pass, while "05" and "1.5" are rejected and the field is cleared.
                Pattern p = Pattern.compile("^([1-9][0-9]*)$|^\\s*$");
                Matcher m = p.matcher(s.toString());
                if (!m.matches()) {
                    showToast("请输入正确金额");
                    // Clearing fires the watcher again with "", which matches the blank case, so
                    // no loop follows.
                    et_money.setText("");
                    et_money.setFocusable(true);
                    et_money.requestFocus();
                }
            }

        });

        tv_coin_number = (TextView) view.findViewById(R.id.tv_coin_number);
        TextView tv_ok = (TextView) view.findViewById(io.rong.callkit.R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rules as the watcher except that blank input is refused. Valid input opens
                // the payment screen with the amount text and type "1", and only when the network
                // is available.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    showToast("请输入充值金额");
                } else {
                    Pattern p = Pattern.compile("^([1-9][0-9]*)$");
                    Matcher m = p.matcher(et_money.getText().toString());
                    if (m.matches()) {// 验证通过
                        if (new BigInteger(et_money.getText().toString()).signum() > 0) {
                            if (isNetworkAvailable()) {
                                Intent intent1 = new Intent(AliVodPlayerActivity.this, PaymentwayActivity4.class);
                                intent1.putExtra("money", et_money.getText().toString());
                                intent1.putExtra("type", "1");
                                startActivity(intent1);
                            }

                        }
                        // The dialog closes after a valid amount whether or not the payment screen
                        // could open.
                        mDialog.dismiss();
                    } else {// 校验不通过
                        showToast("请输入正确金额");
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
                // Digits only: shows the coin equivalent at 100 coins per unit, computed in
                // BigInteger so long input cannot overflow. Example: "12" shows 1200. Any other
                // text hides the line.
                if (s.toString().matches("[0-9]+")) {
                    tv_coin_number.setText(Html.fromHtml("等值于<font color='#FF0000'>" + new BigInteger(s.toString()).multiply(BigInteger.valueOf(100)) + "</font>个律币"));
                    tv_coin_number.setVisibility(View.VISIBLE);
                } else {
                    tv_coin_number.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        dialog = new CommAlertDialog(this);
        dialog.setDialog(null, null, "当前余额不足，是否去充值？", null);
        dialog.setListner(new CommAlertDialog.CommAlertListner() {
            @Override
            public void itemPosition(int position) {
                // Item 0 only closes the prompt; any other item closes it and opens the recharge
                // dialog.
                if (position == 0) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    mDialog.show();
                }
            }
        });

    }
}
