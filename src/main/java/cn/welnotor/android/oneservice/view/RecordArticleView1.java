/*
 * Shows a recorded voice clip as a tappable bubble with a duration label, a text line and an
 * animated speaker icon, and plays it through an AudioUtils player. It uses the
 * layout_record_article1 layout and keeps the bubble at its inflated size. setRecordArt fills the
 * view and wires a tap that toggles playback, with the player created on first use. While playing,
 * the text line offers to stop; when play stops, it offers to play again and reports a finished
 * play to an optional OnPlayListner. Playback is stopped when the view leaves the window or the
 * window loses focus.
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
public class RecordArticleView1 extends LinearLayout {

    private TextView tv_msg_content;

    /**
     * Must be an AnimationDrawable on iv_yuyin in the layout, or the cast in init throws.
     */
    private AnimationDrawable drawable = null;

    private AudioUtils mPlayerUtil;

    private TextView kehuwen_tv;

    public ImageView iv_yuyin;

    public RelativeLayout yuyin_rl;

    private View rootView;

    private Context mContext;

    private LayoutInflater inflater;

    public RoundToastDialog mRoundToastDialog;

    private String audioUrl;

    private OnPlayListner onPlayListner;

    /**
     * Set to true when a play ends with isHandClick 0 or 1; never reset in this class.
     */
    private boolean isDown;

    public interface OnPlayListner{
        void isPlayDown(boolean isDown);
    }

    public RecordArticleView1(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public RecordArticleView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public RecordArticleView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RecordArticleView1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init();
    }

    /**
     * Called by every constructor after mContext is stored, because inflation reads it.
     */
    private void init(){
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.layout_record_article1, this);
        tv_msg_content = (TextView) rootView.findViewById(R.id.tv_msg_content);
        kehuwen_tv = (TextView)rootView.findViewById(R.id.kehuwen_tv);
        iv_yuyin = (ImageView)rootView.findViewById(R.id.iv_yuyin);
        yuyin_rl = (RelativeLayout) rootView.findViewById(R.id.yuyin_rl);
        drawable = (AnimationDrawable)iv_yuyin.getDrawable();
    }

    /**
     * Visibility follows seconds: a nonzero value is shown as is, 0 with a non-null audioUrl shows
     * 1″, and 0 with a null audioUrl hides the view. The tap listener is set only for a non-empty
     * audioUrl with isShowMsg true.
     */
    public void setRecordArt(int seconds, String audioUrl,String text_cnt,boolean isShowWidth,boolean isShowMsg){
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
                            playAudio();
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

    public void setRecordArtMsg(String text_cnt){
        if (!TextUtils.isEmpty(text_cnt)){
            tv_msg_content.setText(text_cnt);
        }
    }

    /**
     * Changes nothing, so the bubble keeps the size given by the layout.
     */
    private void setWidthRl(int time){

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int diptopx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 38 dp at density 3.0 gives 114 + 0.5 = 114.5, truncated to
        // 114.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 播放录音
     */
    private void playAudio() {
        // Toggles playback: a tap during playback stops it and returns; otherwise it plays urlPath
        // plus audioUrl without a toast and sets new listeners.
        if (mPlayerUtil == null) {
            initPlayer();
        }
        // Falls back to the default audio domain and stores it for later taps.
        if (TextUtils.isEmpty(urlPath)){
            urlPath= UrlConstant.BASE_DOMAIN_NAME_CONSULT_AUDIO;
        }
        String audioUri = urlPath+  audioUrl;
        if (mPlayerUtil.isPlaying()) {
            mPlayerUtil.stopPlay();
            return;
        } else {
            if (!TextUtils.isEmpty(audioUri)) {
                tv_msg_content.setText("点击停止播放");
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
                        // Both 0 and 1 count as a finished play and notify onPlayListner; the
                        // label returns to 点击播放试听 for every value.
                        if (isHandClick==0||isHandClick==1){
                            isDown=true;
                            if (onPlayListner!=null){
                                onPlayListner.isPlayDown(isDown);
                            }
                            tv_msg_content.setText("点击播放试听");
                        }else {
                            tv_msg_content.setText("点击播放试听");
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
        // Runs the speaker animation while playing, stops it on pause, and rewinds it to frame 0
        // on stop.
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
     * The dialog is shown only if not already showing; any exception from it is printed and
     * swallowed.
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
     * Null until setAudioUri or the first tap sets it.
     */
    private String urlPath ;

    public void setAudioUri(String audioHead) {
        this.urlPath = audioHead;
    }

    /**
     * Calls stopPlay whenever a player exists, without checking isPlaying first.
     */
    public void stopPlay(){
        if (mPlayerUtil != null) {
            mPlayerUtil.stopPlay();
        }
    }


    /**
     * Stops audio before the view detaches so it does not keep playing off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Only focus loss stops playback; regaining focus does not restart it.
        if (!hasWindowFocus){
            stopPlay();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }


    public void setOnPlayListner(OnPlayListner onPlayListner){
        this.onPlayListner=onPlayListner;
    }
}
