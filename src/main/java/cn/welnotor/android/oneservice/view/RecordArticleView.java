/*
 * Shows a recorded voice message as a tappable bubble with a duration label, a text line and an
 * animated speaker icon, and plays its audio through an AudioUtils player. A caller fills it with
 * setRecordArt, optionally after setAudioUri to choose the URL prefix. A tap then toggles
 * playback, and the player is created on first use. Player callbacks keep the icon animation, the
 * text line and the bubble size in step with playback, and report a finished play to an optional
 * OnPlayListner. Playback is stopped when the view leaves the window or the window loses focus.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.AudioUtils;

import com.rennevan.applib.view.RoundToastDialog;

import java.util.Objects;

/**
 * 录音articleView显示
 */
public class RecordArticleView extends LinearLayout {

    private TextView tv_msg_content;

    /**
     * Frame animation taken from the speaker icon in init; the layout must give iv_yuyin an
     * AnimationDrawable or the cast in init throws.
     */
    private AnimationDrawable drawable = null;

    /**
     * Created on the first tap by initPlayer and kept for the view's lifetime; it is null until
     * then, which stopPlay checks for.
     */
    private AudioUtils mPlayerUtil;

    private TextView kehuwen_tv;

    public ImageView iv_yuyin;

    public RelativeLayout yuyin_rl;

    private View rootView;

    private Context mContext;

    private LayoutInflater inflater;

    public RoundToastDialog mRoundToastDialog;

    /**
     * Path part of the recording, appended to urlPath when playing; replaced on each setRecordArt
     * call.
     */
    private String audioUrl;

    /**
     * Optional callback; every use checks it for null.
     */
    private OnPlayListner onPlayListner;

    /**
     * Set to true when a play ends with isHandClick equal to 0, and never set back to false in
     * this class.
     */
    private boolean isDown;

    /**
     * Callback told when playback ends with isHandClick 0; the argument is always true at those
     * calls.
     */
    public interface OnPlayListner{
        void isPlayDown(boolean isDown);
    }

    public RecordArticleView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public RecordArticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public RecordArticleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RecordArticleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init();
    }

    /**
     * Shared by all four constructors, each of which stores the context first because inflation
     * reads mContext. Inflating with this as the root attaches the layout's children directly to
     * this LinearLayout.
     */
    private void init(){
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.layout_record_article, this);
        tv_msg_content = (TextView) rootView.findViewById(R.id.tv_msg_content);
        kehuwen_tv = (TextView)rootView.findViewById(R.id.kehuwen_tv);
        iv_yuyin = (ImageView)rootView.findViewById(R.id.iv_yuyin);
        yuyin_rl = (RelativeLayout) rootView.findViewById(R.id.yuyin_rl);
        drawable = (AnimationDrawable)iv_yuyin.getDrawable();
    }

    /**
     * Fills the bubble and chooses visibility from seconds: any nonzero value, negative included,
     * is shown as is; 0 is shown as 1″ when audioUrl is non-null; 0 with a null audioUrl hides the
     * view. A tap plays the audio only when audioUrl is non-empty and isShowMsg is true; otherwise
     * this call sets no listener, so one from an earlier call stays in place.
     */
    public void setRecordArt(int seconds, String audioUrl,String text_cnt,boolean isShowWidth,boolean isShowMsg){
        this.audioUrl=audioUrl;
        if (!TextUtils.isEmpty(seconds+"")){
            if (seconds!=0){
                setVisibility(View.VISIBLE);
                // For example, seconds 12 shows 12″.
                kehuwen_tv.setText(seconds+"″");
                if (isShowWidth){
                    setWidthRl(seconds);
                }

                // A null text keeps whatever the line already shows.
                if (text_cnt!=null){
                    tv_msg_content.setText(text_cnt);
                }
                if (!TextUtils.isEmpty(audioUrl)&&isShowMsg) {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playAudio();
                        }
                    });
                }
            }else if (seconds==0&&audioUrl!=null){
                // A zero-length recording that has an audio path is still shown, rounded up to one
                // second.
                setVisibility(View.VISIBLE);
                kehuwen_tv.setText(1+"″");
                if (isShowWidth){
                    setWidthRl(1);
                }
                if (text_cnt!=null){
                    tv_msg_content.setText(text_cnt);
                }
                if (!TextUtils.isEmpty(audioUrl)&&isShowMsg) {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playAudio();
                        }
                    });
                }
            }else {
                setVisibility(View.GONE);
            }
        }else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility and label rules as the five-argument form, but the tap handler calls
     * playAudio(true), which also switches the text line between its playing and idle labels.
     */
    public void setRecordArt(int seconds, String audioUrl,String text_cnt,boolean isShowWidth,boolean isShowMsg,boolean isPlayOneFinsh){
        this.audioUrl=audioUrl;
        if (!TextUtils.isEmpty(seconds+"")){
            if (seconds!=0){
                setVisibility(View.VISIBLE);
                kehuwen_tv.setText(seconds+"″");
                if (isShowWidth){
                    setWidthRl(seconds);
                }

                if (text_cnt!=null){
                    tv_msg_content.setText(text_cnt);
                }
                if (!TextUtils.isEmpty(audioUrl)&&isShowMsg) {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playAudio(true);
                        }
                    });
                }
            }else if (seconds==0&&audioUrl!=null){
                setVisibility(View.VISIBLE);
                kehuwen_tv.setText(1+"″");
                if (isShowWidth){
                    setWidthRl(1);
                }
                if (text_cnt!=null){
                    tv_msg_content.setText(text_cnt);
                }
                if (!TextUtils.isEmpty(audioUrl)&&isShowMsg) {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playAudio(true);
                        }
                    });
                }
            }else {
                setVisibility(View.GONE);
            }
        }else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setRecordArt, an empty string as well as null leaves the text unchanged.
     */
    public void setRecordArtMsg(String text_cnt){
        if (!TextUtils.isEmpty(text_cnt)){
            tv_msg_content.setText(text_cnt);
        }
    }

    /**
     * Gives the bubble a fixed 150 × 38 dp size whatever time is passed, for example 300 × 76 px
     * at density 2.0.
     */
    private void setWidthRl(int time){
            yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(mContext, 150), diptopx(mContext, 38)));

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int diptopx(Context context, float dpValue) {
        // Adds 0.5 before truncation to round to the nearest pixel: 38 dp at density 1.5 gives 57
        // + 0.5 = 57.5, truncated to 57; 150 dp at density 2.0 gives 300.5, truncated to 300.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 播放录音
     */
    private void playAudio() {
        // Acts as a toggle: a tap while playing stops playback and returns before any listener is
        // set again; otherwise it starts playing urlPath plus audioUrl, and fresh listeners
        // replace the earlier ones.
        if (mPlayerUtil == null) {
            initPlayer();
        }
        // Falls back to the default audio domain when setAudioUri was not called or got an empty
        // value; the fallback is stored, so later taps reuse it.
        if (TextUtils.isEmpty(urlPath)){
            urlPath= UrlConstant.BASE_DOMAIN_NAME_CONSULT_AUDIO;
        }
        String audioUri = urlPath+  audioUrl;
        if (mPlayerUtil.isPlaying()) {
            mPlayerUtil.stopPlay();
            return;
        } else {
            if (!TextUtils.isEmpty(audioUri)) {
                showToast("正在播放");
                mPlayerUtil.startPlay(audioUri);
                // OnPlayEventListener is an inner class of AudioUtils, so it is created through
                // the player instance.
                mPlayerUtil.setMediaPlayerListener(Objects.requireNonNull(mPlayerUtil).new OnPlayEventListener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                    }

                    @Override
                    public void onStop(int isHandClick) {
                        // Only an isHandClick of 0 marks the play as finished and notifies
                        // onPlayListner; any other value just resets the label and size.
                        if (isHandClick==0){
                            isDown=true;
                            if (onPlayListner!=null){
                                onPlayListner.isPlayDown(isDown);
                            }
                            tv_msg_content.setText("点击重听");
                            // Changes the existing layout params object in place to 150 × 38 dp.
                            ViewGroup.LayoutParams layoutParams = yuyin_rl.getLayoutParams();
                            layoutParams.height = diptopx(mContext, 38);
                            layoutParams.width = diptopx(mContext, 150);
                        }else {
                            tv_msg_content.setText("点击重听");
                            ViewGroup.LayoutParams layoutParams = yuyin_rl.getLayoutParams();
                            layoutParams.height = diptopx(mContext, 38);
                            layoutParams.width = diptopx(mContext, 150);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onPrepared(int duration) {

                    }
                });
            }
        }
        // Keeps the speaker animation in step with the player: it runs while playing, stops on
        // pause, and on stop is rewound to frame 0 so the icon rests on its first image.
        mPlayerUtil.setOnMediaEventListener(new AudioUtils.OnMediaEventListener() {
            @Override
            public void onStart() {
                drawable.start();
            }

            @Override
            public void onPause() {
                drawable.stop();
            }

            @Override
            public void onStop(int isHandClick) {
                drawable.stop();
                drawable.selectDrawable(0);
            }
        });
    }

    /**
     * 播放录音
     */
    private void playAudio(boolean isPlayOne) {
        // Same toggle as playAudio(), but while playing the text line reads 正在播放, and on stop it
        // returns to 语音留言 instead of 点击重听.
        if (mPlayerUtil == null) {
            initPlayer();
        }
        if (TextUtils.isEmpty(urlPath)){
            urlPath= UrlConstant.BASE_DOMAIN_NAME_CONSULT_AUDIO;
        }
        String audioUri = urlPath+  audioUrl;
        if (mPlayerUtil.isPlaying()) {
            mPlayerUtil.stopPlay();
            return;
        } else {
            if (!TextUtils.isEmpty(audioUri)) {
                showToast("正在播放");
                tv_msg_content.setText("正在播放");
                mPlayerUtil.startPlay(audioUri);
                mPlayerUtil.setMediaPlayerListener(Objects.requireNonNull(mPlayerUtil).new OnPlayEventListener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                    }

                    @Override
                    public void onStop(int isHandClick) {
                        if (isHandClick==0){
                            isDown=true;
                            if (onPlayListner!=null){
                                onPlayListner.isPlayDown(isDown);
                            }
                            tv_msg_content.setText("语音留言");
                            ViewGroup.LayoutParams layoutParams = yuyin_rl.getLayoutParams();
                            layoutParams.height = diptopx(mContext, 38);
                            layoutParams.width = diptopx(mContext, 150);
                        }else {
                            tv_msg_content.setText("语音留言");
                            ViewGroup.LayoutParams layoutParams = yuyin_rl.getLayoutParams();
                            layoutParams.height = diptopx(mContext, 38);
                            layoutParams.width = diptopx(mContext, 150);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onPrepared(int duration) {

                    }
                });
            }
        }
        mPlayerUtil.setOnMediaEventListener(new AudioUtils.OnMediaEventListener() {
            @Override
            public void onStart() {
                drawable.start();
            }

            @Override
            public void onPause() {
                drawable.stop();
            }

            @Override
            public void onStop(int isHandClick) {
                drawable.stop();
                drawable.selectDrawable(0);
            }
        });
    }

    private boolean isPlayDown(){
        return isDown;
    }

    private void initPlayer() {
        mPlayerUtil = new AudioUtils();
    }

    /**
     * Shows a RoundToastDialog with the given title unless the returned instance is already
     * showing. Any exception from creating or showing it is printed and swallowed, so a failed
     * toast never interrupts playback.
     */
    public void showToast(String title){
        try {
            mRoundToastDialog = RoundToastDialog.getInstance(mContext,title,false,null);
            if (!mRoundToastDialog.isShowing()) {
                mRoundToastDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Prefix for audio URLs; null until setAudioUri or the first tap fills it.
     */
    private String urlPath ;

    public void setAudioUri(String audioHead) {
        this.urlPath = audioHead;
    }

    /**
     * Checks isPlaying first, so calling it before any tap or after playback has ended does
     * nothing.
     */
    public void stopPlay(){
        if (mPlayerUtil != null
                && mPlayerUtil.isPlaying()) {
            mPlayerUtil.stopPlay();
        }
    }


    /**
     * Stops playback before detaching so audio does not keep running for a view that is no longer
     * on screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Only focus loss stops playback; regaining focus does not resume it.
        if (!hasWindowFocus){
            stopPlay();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }


    public void setOnPlayListner(OnPlayListner onPlayListner){
        this.onPlayListner=onPlayListner;
    }
}
