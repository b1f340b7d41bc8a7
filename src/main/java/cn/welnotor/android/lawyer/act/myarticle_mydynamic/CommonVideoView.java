/*
 * Shows a poster image for a remote video and, on request, plays that video from a local copy
 * stored under the MD5 of its URL, downloading it first when the copy is missing or empty.
 * showImg() sets up the poster state, play(...) switches to the video view and judge() either
 * starts the cached file or begins a DownloadUtil download whose callbacks post to downHandler,
 * which calls play() again when the download reaches 100. Once the player is prepared,
 * onPrepared() sets the duration and seek bar range and schedules a Timer task that posts to
 * handler every second to move the seek bar. Taps on the video area slide the control bar and back
 * button out or in, and user actions are reported through ClickVideoCallBack; stop() cancels the
 * download and returns to the poster.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DownloadUtil;
import cn.welnotor.android.lawyer.util.LDebug;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennevan.applib.secure.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * 自定义view 显示视频图片
 *
 */
public class CommonVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnClickListener,
        Animator.AnimatorListener, SeekBar.OnSeekBarChangeListener {

    private RelativeLayout relativeLayout;
    private ImageView back, backgrund;
    /**
     * Also the default for touchStep and isScroll.
     */
    public static final int VERTICAL = 1000;

    /**
     * Values for isShow_Bg; only VIDEO_NO_SHOW lets the screen button reach the callback in
     * onClick().
     */
    public static final int VIDEO_SHOW = 100;
    public static final int VIDEO_NO_SHOW = 101;


    public static final int HORIZONTAL = 1001;
    /**
     * Values for playType; PERSON_PLAY_VIDEO turns on the buffering poll in onPrepared().
     */
    public static final int NEAR_DYNAMIC_VIDEO = 103;
    public static final int PERSON_PLAY_VIDEO = 102;
    /**
     * Message code for handler, used only by the Timer task.
     */
    private final int UPDATE_VIDEO_SEEKBAR = 1000;

    private Context context;
    /**
     * Poster images are cached in memory and on disk, and default_image is shown when loading
     * fails.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageOnFail(R.drawable.default_image).build();
    private TextView tv_start, tv_end;
    private ImageView cen_play;
    private DownLoadViewBar bar;
    private VideoView vv;
    private SeekBar seekBar;
    private ProgressView barProgress;
    private FrameLayout layout_v;
    private RelativeLayout layout_bar;
    private ImageView iv_screen, iv_play;
    private TextView tv_speed;
    private ImageView iv_speed;
    private LinearLayout layout_sp;
    /**
     * duration is the video length in milliseconds from onPrepared(); flag is reset to -1 whenever
     * the view goes back to the poster or a download completes.
     */
    private int position, duration, touchStep = VERTICAL, touchPosition = -1, flag = -1;
    private long starttime;
    private float touchLastX, touchLastY;
    /**
     * url is the remote video address and, through MD5, the name of its local copy;
     * formatTotalTime keeps the duration text.
     */
    private String url = null, formatTotalTime;

    /**
     * Flipped only in onAnimationEnd(), so it changes when a slide of the control bar finishes,
     * not when it starts.
     */
    private boolean videoControllerShow = true;// 记录控制条或滑块的显示状态
    // 或隐藏状态
    private int isScroll = VERTICAL;
    /**
     * True from the start of a hide slide until that slide ends or a show slide begins.
     */
    private boolean animation = false;// 是否正在动画
    /**
     * The play state the buttons toggle; it is set before the player confirms it.
     */
    private boolean isPlay = false;
    private boolean isLoop;

    private ClickVideoCallBack callBack;
    /**
     * Playback position seen by the previous buffering poll.
     */
    private int bufferDuration = 0;
    /**
     * The MD5 name is appended with no separator, so the directory must end with one.
     */
    private String targeFilePath = FileUtils.SDPATH;

    /**
     * Decides whether the back button is shown and slid along with the control bar.
     */
    private int showLayout = SHOW_TOP_LAYOUT;//默认显示
    private int playType = NEAR_DYNAMIC_VIDEO;
    public static final int SHOW_TOP_LAYOUT = 104;
    public static final int NO_SHOW_TOP_LAYOUT = 105;

    /**
     * Set by play(...) and read by the screen button.
     */
    private int isShow_Bg = VIDEO_SHOW;
    private boolean isVideo = true;//确定是视频、true 是视频  flase 是图片
    private String imgUrl = null;
    /**
     * When false, play(...) hides the control strip.
     */
    boolean isShowBar;

    /**
     * One Timer thread drives the seek bar updates.
     */
    private Timer timer = new Timer();
    /**
     * This first task is only cancelled; onPrepared() schedules a fresh one, since a cancelled
     * TimerTask cannot be scheduled again.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
        }
    };

    /**
     * 下载进度：0-99 更新进度条，100 表示下载完成并开始播放，-1 表示下载失败
     */
    private Handler downHandler = new Handler() {
        // Runs on the main thread, so the download callbacks post here instead of touching views
        // themselves.
        @Override
        public void handleMessage(Message msg) {
            if (bar != null && msg.what >= 0 && msg.what < 100) {
                bar.setBar(0, msg.what);
            } else if (bar != null && msg.what == 100) {
                bar.setBar(1, 100);
                // The download bar and back button are hidden and hMap is emptied so that play()
                // and judge() find the finished file and play it instead of waiting on a download.
                layout_bar.setVisibility(GONE);
                back.setVisibility(GONE);
                flag = -1;
                hMap.clear();
                play();
            } else if (bar != null && msg.what == -1 && msg.obj == downloadUtil) {
                // The failed download is forgotten, so the next play() starts it again. The failure
                // of one that stop() cancelled before a newer download began is left alone.
                bar.setVisibility(GONE);
                hMap.clear();
                // Puts the poster and play button back after the failed download.
                showImg(playType, url, imgUrl);
            }
        }
    };

    /**
     * 1000 刷新进度条，1010 检查是否在缓冲
     */
    private Handler handler = new Handler() {
        // Runs on the main thread; both message codes only read the player and update views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEO_SEEKBAR:
                    if (vv != null && vv.isPlaying()) {
                        seekBar.setProgress(vv.getCurrentPosition());
                    }
                    break;
                case 1010:
                    // If the position has not moved in 500 ms, the video is treated as stalled and
                    // the spinner is shown. For example, two polls both at 4200 ms show it, while
                    // 4200 then 4700 hides it.
                    int currentPosition = vv.getCurrentPosition();
                    if (currentPosition == bufferDuration) {
                        barProgress.setVisibility(VISIBLE);
                    } else {
                        barProgress.setVisibility(GONE);
                    }
                    bufferDuration = currentPosition;
                    // The poll reschedules itself only while playing, so it ends at pause,
                    // completion or stop.
                    if (vv != null && vv.isPlaying()) {
                        handler.sendEmptyMessageDelayed(1010, 500);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps a local file path to the handler of its running download, so a second judge() for the
     * same path does not start another download.
     */
    private HashMap<String, Handler> hMap = new HashMap<>();
    /**
     * The most recent download; judge() replaces it and stop() cancels it. A failure message is
     * acted on only if it carries this same object.
     */
    DownloadUtil downloadUtil = new DownloadUtil();


    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and the child layout is built at once.
     */
    public CommonVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Lets the host screen react to screen changes, play or stop and taps on the back button or
     * image.
     */
    public interface ClickVideoCallBack {
        void fullScreen();//全屏

        void normalScreen();//正常

        void startPlay();//开始点击播放

        void stopPlay();//停止点击播放

        void backImage();

        void imageClick();


    }

    public void setClickVideoCallBack(ClickVideoCallBack callBack) {
        this.callBack = callBack;
    }

    public String getTargeFilePath() {
        return targeFilePath;
    }

    /**
     * 设置视频存储的本地目录
     *
     * @param targeFilePath
     */
    public void setTargeFilePath(String targeFilePath) {
        this.targeFilePath = targeFilePath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Only stored in the code here.
     */
    public void setScroll(int scroll) {
        this.isScroll = scroll;
    }

    /**
     * 设置 是否循环播放
     *
     * @param loop
     */
    public void setLoop(boolean loop) {
        this.isLoop = loop;
    }

    /**
     * 全屏
     */
    public void setFullScreen() {
        iv_screen.setImageResource(R.drawable.iconfont_exit);
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.
                LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


        vv.requestLayout();
    }

    /**
     * 初始化
     */
    private void initView() {
        // The layout is inflated without a parent and added as this view's only child once its
        // listeners are set.
        View child = LayoutInflater.from(context).inflate(R.layout.item_video_play, null);
        relativeLayout = (RelativeLayout) child.findViewById(R.id.relativeLayout);
        iv_play = (ImageView) child.findViewById(R.id.video_play);
        back = (ImageView) child.findViewById(R.id.video_back);
        backgrund = (ImageView) child.findViewById(R.id.video_img);
        cen_play = (ImageView) child.findViewById(R.id.video_center_play);
        iv_screen = (ImageView) child.findViewById(R.id.video_screen);
        tv_end = (TextView) child.findViewById(R.id.video_end);
        tv_start = (TextView) child.findViewById(R.id.video_start);
        bar = (DownLoadViewBar) child.findViewById(R.id.download_view_bar);
        seekBar = (SeekBar) child.findViewById(R.id.video_seekbar);
        barProgress = (ProgressView) child.findViewById(R.id.video_play_b);
        layout_v = (FrameLayout) child.findViewById(R.id.framelayout_video);
        vv = (VideoView) child.findViewById(R.id.page_videoView);
        layout_sp = (LinearLayout) child.findViewById(R.id.play_speed);
        layout_bar = (RelativeLayout) child.findViewById(R.id.video_p_layout);
        tv_speed = (TextView) child.findViewById(R.id.video_speed_tv);
        iv_speed = (ImageView) child.findViewById(R.id.iv_left_play);
        setListener();
        addView(child);
    }

    OnClickListener click;


    /**
     * The listener runs for every touch event, down, move and up alike, so one tap can call it
     * more than once. Returning false lets the VideoView handle the touch too.
     */
    public void setOnClickListener1(OnClickListener click) {
        this.click = click;
        vv.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (CommonVideoView.this.click != null) {
                    CommonVideoView.this.click.onClick(v);
                }
                return false;
            }
        });
    }

    /**
     * Registers this view again as the centre button's click listener, as setListener() already
     * does.
     */
    public void setCenterPlayOnClick() {
        cen_play.setOnClickListener(this);
    }


    /**
     * 设置监听
     */
    private void setListener() {

        iv_play.setOnClickListener(this);
        layout_v.setOnClickListener(this);
        back.setOnClickListener(this);
        vv.setOnPreparedListener(this);
        vv.setOnCompletionListener(this);
        cen_play.setOnClickListener(this);
        vv.setOnErrorListener(this);
        iv_screen.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

    }


    /**
     * 显示图片
     *
     * @param playType 确定播放的类型
     * @param url      播放的路径
     * @param imgUrl   图片的路径
     */
    public void showImg(int playType, String url, String imgUrl) {
        this.playType = playType;
        this.imgUrl = imgUrl;
        flag = -1;
        backgrund.setVisibility(VISIBLE);
        vv.setVisibility(View.GONE);
        cen_play.setImageResource(R.drawable.fx_video_play);
        cen_play.setVisibility(VISIBLE);
        back.setVisibility(GONE);
        layout_bar.setVisibility(GONE);
        vv.stopPlayback();
        seekBar.setProgress(0);
        this.url = url;
        ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(
                UrlConstant.BASE_DOMAIN_NAME_FILE, imgUrl), backgrund, options);
    }

    /**
     * 回到视频播放的位置
     */
    public void resume() {
        vv.resume();
    }

    /**
     * 开始播放视频
     */
    public void start() {
        vv.start();
        cen_play.setVisibility(GONE);

    }


    public int getShowLayout() {
        return showLayout;
    }

    /**
     * 是否显示顶部返回按钮
     *
     * @param showLayout
     */
    public void setShowLayout(int showLayout) {
        this.showLayout = showLayout;
    }

    /**
     * 播放视频
     *
     * @param playType  播放的类型
     * @param isShow_Bg 是否显示背景
     * @param url       播放的路径
     * @param isShowBar 是否显示控制条
     */
    public void play(int playType, int isShow_Bg, String url, boolean isShowBar) {
        this.isShowBar = isShowBar;
        if (!isShowBar) {
            relativeLayout.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        if (vv != null)
            vv.setLayoutParams(params);
        this.playType = playType;
        this.isShow_Bg = isShow_Bg;
        this.url = url;
        play();


    }

    /**
     * Called from play(...) and again from downHandler when a download finishes; an empty url does
     * nothing.
     */
    private void play() {
        LDebug.o(this, "download success , jump to judge ,play video");
        if (TextUtils.isEmpty(this.url)) {

        } else {

            if (getShowLayout() == SHOW_TOP_LAYOUT) {
                back.setVisibility(VISIBLE);
            } else {
                back.setVisibility(GONE);
            }
            // The views are switched to the playing state before judge() knows whether the file is
            // present; during a download judge() hides the controls again.
            layout_bar.setVisibility(VISIBLE);
            iv_play.setImageResource(R.drawable.fx_video_pause);
            cen_play.setImageResource(R.drawable.fx_video_pause);
            cen_play.setVisibility(GONE);
            backgrund.setVisibility(GONE);
            backgrund.setVisibility(GONE);
            vv.setVisibility(VISIBLE);
            judge();
        }
    }

    /**
     * 看文件存在不
     *
     * @return
     */
    private boolean isFileExists() {
        String filePath = targeFilePath + MD5.encode(url);
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 本地已有文件则直接播放，否则先下载
     */
    private void judge() {
        String filePath = targeFilePath + MD5.encode(url);
        File f = new File(filePath);
        LDebug.o(this, "judge url = " + url);
        LDebug.o(this, "judge path = " + filePath);
        // A zero-length file counts as missing, so it is downloaded again.
        if (f.exists() && f.length() > 0) {
            vv.setVideoPath(f.getAbsolutePath());
            vv.start();
            isPlay = true;
        } else {
            Handler tempHandler = hMap.get(filePath);
            if (tempHandler == null) {
                hMap.put(filePath, downHandler);
                // The local copy lets the failure callback tag its message with this exact
                // download.
                final DownloadUtil util = downloadUtil = new DownloadUtil();
                downloadUtil.download(url, targeFilePath, MD5.encode(url), new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        downHandler.sendEmptyMessage(100);
                    }

                    @Override

                    public void onDownloading(int progress) {
                        // Progress 100 is not forwarded; completion is signalled only by
                        // onDownloadSuccess, so play() runs once.
                        if (progress != 100) {
                            downHandler.sendEmptyMessage(progress);
                        }
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        downHandler.obtainMessage(-1, util).sendToTarget();
                    }
                });
            } else {
                // A download for this path is already running, so its handler is used from here
                // on.
                downHandler = tempHandler;
            }
            bar.setVisibility(VISIBLE);
            cen_play.setVisibility(GONE);
            layout_bar.setVisibility(GONE);
            back.setVisibility(GONE);
        }
    }

    /**
     * Pauses only; the position is kept for start().
     */
    public void pause() {
        if (vv != null)
            vv.pause();
    }

    public void stop() {
        // Any running download is stopped and forgotten before the view goes back to its poster
        // through showImg().
        downloadUtil.stop();
        hMap.clear();
        if (vv != null) {
            vv.stopPlayback();
            flag = -1;
            showImg(playType, url, imgUrl);
        }
        if (callBack != null)
            callBack.stopPlay();
    }

    /**
     * Adds nothing to the FrameLayout behaviour.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The seek bar task ends with the view; the next onPrepared schedules it again.
        timerTask.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LDebug.o(this, "onPrepared url = " + url);
        LDebug.o(this, "onPrepared local path  = " + targeFilePath + MD5.encode(url));
        if (callBack != null)
            callBack.startPlay();
        isPlay = true;
        duration = vv.getDuration();
        barProgress.setVisibility(View.GONE);
        String dd = getShowTime(duration);
        formatTotalTime = dd;

        tv_end.setText(dd);
        seekBar.setMax(duration);
        if (isLoop) {
            mp.setLooping(true);//循环
        }
        try {

            FileInputStream stream = null;
            File filePath = new File(url);
            stream = new FileInputStream(filePath);
            mp.setDataSource(stream.getFD());
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        iv_play.setImageResource(R.drawable.fx_video_pause);
        cen_play.setImageResource(R.drawable.fx_video_pause);
        // The stall poll is started only for PERSON_PLAY_VIDEO; other types never show the
        // buffering spinner from here.
        if (playType == PERSON_PLAY_VIDEO) {
            handler.sendEmptyMessageDelayed(1010, 500);
        }
        // Runs every second on the Timer thread. It only posts a message, so the seek bar is
        // updated on the main thread. The task of an earlier prepare is cancelled first.
        timerTask.cancel();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
            }
        };
        timer.schedule(timerTask, 0, 1000);

        // The centre button is hidden once playback is under way.
        cen_play.setVisibility(GONE);
    }

    /**
     * The length in milliseconds is formatted as a time in GMT. Under 60 minutes it is mm:ss:
     * 125000 ms gives 2 minutes, so "02:05". Over 60 minutes it is HH:mm:ss: 3725000 ms is 62
     * minutes, so "01:02:05".
     */
    private String getShowTime(long milliseconds) {
        // 获取日历函数
        SimpleDateFormat formatter = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        if ((milliseconds / 60000) > 60) {
            formatter = new SimpleDateFormat("HH:mm:ss");
        } else {
            formatter = new SimpleDateFormat("mm:ss");
        }
        // 时长不受本地时区影响
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(calendar.getTime());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!isLoop) {
            isPlay = false;
            vv.seekTo(0);
            seekBar.setProgress(0);
            cen_play.setVisibility(VISIBLE);
            iv_play.setImageResource(R.drawable.fx_video_play);
            cen_play.setImageResource(R.drawable.fx_video_play);
        }
        if (callBack != null)
            callBack.stopPlay();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        barProgress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        tv_start.setText(getShowTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        vv.pause();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        vv.seekTo(seekBar.getProgress());
        vv.start();
        iv_play.setImageResource(R.drawable.fx_video_pause);
        cen_play.setImageResource(R.drawable.fx_video_pause);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.video_play:
                // Pausing shows the centre button; resuming leaves it as it is.
                if (isPlay) {
                    isPlay = false;
                    if (vv != null && vv.isPlaying()) {
                        vv.pause();
                        iv_play.setImageResource(R.drawable.fx_video_play);
                        cen_play.setImageResource(R.drawable.fx_video_play);
                        cen_play.setVisibility(VISIBLE);
                    }
                } else {
                    isPlay = true;
                    vv.start();
                    iv_play.setImageResource(R.drawable.fx_video_pause);
                    cen_play.setImageResource(R.drawable.fx_video_pause);

                }
                break;
            case R.id.video_center_play:
                // For an image, the tap is only reported as startPlay().
                if (isVideo()) {
                    if (isPlay) {
                        isPlay = false;
                        if (vv != null && vv.isPlaying()) {
                            vv.pause();
                            iv_play.setImageResource(R.drawable.fx_video_play);
                            cen_play.setImageResource(R.drawable.fx_video_play);

                        }
                    } else {
                        isPlay = true;
                        vv.start();
                        iv_play.setImageResource(R.drawable.fx_video_pause);
                        cen_play.setImageResource(R.drawable.fx_video_pause);
                    }
                } else {
                    if (callBack != null)
                        callBack.startPlay();
                }
                break;
            case R.id.framelayout_video://framelayout_video 相当于整个 view  占满全屏
                if (isVideo()) {
                    // A tap while the video is not playing is reported as imageClick() instead of
                    // moving the controls.
                    if (vv != null && !vv.isPlaying()) {
                        if (callBack != null)
                            callBack.imageClick();
                        break;
                    }
                    float layoutBarY = layout_bar.getY();
                    float backY = back.getY();

                    // Taps less than one second after the last tap are ignored but still reset
                    // starttime, so taps at 0, 800 and 1500 ms move the controls only on the
                    // first.
                    long time = System.currentTimeMillis();
                    // A tap while the controls are hidden brings them back (one during the hide
                    // slide falls within the second and is ignored). The bar moves up by its own
                    // height and the back button moves down by its own height.
                    if (animation || !videoControllerShow) {
                        if (time - starttime > 1000) {
                            animation = false;
                            ObjectAnimator oa = ObjectAnimator.ofFloat(
                                    layout_bar, "y",
                                    new float[]{layoutBarY, layoutBarY - layout_bar.getHeight()});
                            oa.setDuration(200);
                            oa.start();
                            if (getShowLayout() == SHOW_TOP_LAYOUT) {
                                ObjectAnimator oaBack = ObjectAnimator.ofFloat(
                                        back, "y",
                                        new float[]{backY, backY + back.getHeight()});
                                oaBack.start();
                                oaBack.setDuration(200);
                            }
                            oa.addListener(this);
                        }
                        starttime = time;
                    } else {
                        // Hides the controls: the bar slides down by its height, the back button
                        // up by its height, and the centre button is hidden.
                        if (time - starttime > 1000) {
                            animation = true;

                            ObjectAnimator oa = ObjectAnimator.ofFloat(
                                    layout_bar, "y",
                                    new float[]{layoutBarY, layoutBarY + layout_bar.getHeight()});
                            oa.setDuration(200);
                            oa.start();
                            if (getShowLayout() == SHOW_TOP_LAYOUT) {
                                ObjectAnimator oaBack = ObjectAnimator.ofFloat(
                                        back, "y",
                                        new float[]{backY, backY - back.getHeight()});
                                oaBack.setDuration(200);
                                oaBack.start();
                            }

                            // Only the bar's animator reports to this view, so each slide flips
                            // the control state once.
                            oa.addListener(this);
                            cen_play.setVisibility(GONE);
                        }
                        starttime = time;
                    }
                } else {
                    if (callBack != null)
                        callBack.startPlay();
                }

                break;
            case R.id.video_screen://全屏的逻辑
                // Only VIDEO_NO_SHOW reaches the callback; portrait asks for normalScreen() and
                // any other orientation for fullScreen().
                if (isShow_Bg == VIDEO_NO_SHOW) {

                    if (CommonVideoView.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (callBack != null)

                            callBack.normalScreen();

                    } else {
                        if (callBack != null)
                            callBack.fullScreen();

                    }


                }
                break;
            case R.id.video_back:
                if (callBack != null)
                    callBack.backImage();
                break;

            default:
                break;
        }
    }


    @Override
    public void onAnimationCancel(Animator animator) {

    }

    /**
     * Ends the slide and records that the controls are now hidden or shown.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        animation = false;
        videoControllerShow = !videoControllerShow;

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }


    public void setNormalScreen() {

    }

}
