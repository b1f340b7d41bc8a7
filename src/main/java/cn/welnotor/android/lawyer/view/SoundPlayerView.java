/*
 * Draws a voice-message bubble whose width grows with the audio duration, with a cycling wave icon
 * and a text label for the duration or current status. The duration comes from setSoundPath (file
 * metadata or a given value) or from setNetSoundPath, which probes the audio on a background
 * thread and reports it through setTime. A tap inside the bubble toggles playback on the shared
 * AudioUtils player, and that player's listener callbacks start or reset the view state. While
 * playing, handler message 1 repeats every `time` ms and calls startPlay, which invalidates the
 * view, and each onDraw advances the frame. A screen wake lock is taken when a tap starts playback
 * and is released on stop, error or detach.
 */
package cn.welnotor.android.lawyer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.AudioUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 语音播放器
 */
@SuppressLint("HandlerLeak")
public class SoundPlayerView extends ImageView {

    // 上下文
    private Context mContext;

    /**
     * Set by a tap or by makePlay before audio actually starts. While it is true, onDraw advances
     * the frame and startPlay reposts itself.
     */
    private boolean isPlaying = false;

    /**
     * onDraw recomputes this from soundTime on every draw, so a value set elsewhere lasts only
     * until the next draw.
     */
    private boolean isError = false;

    // 定义的音频文件路径
    private String soundPaht;

    private int background = R.drawable.sound_bg;

    private Bitmap backgroundBitmap;

    private Paint mPaint;

    private List<Bitmap> playBitList;

    // 图片切换时间
    private int time = 300;

    /**
     * True from a play request until the player reports prepared, stopped or failed. While it is
     * true the label shows the loading text and a second tap is ignored.
     */
    private boolean onPrepared = false;

    // 音频时长
    private int soundTime = 0;
    // 已经播放的时间
    private int hasPlayTime = 0;

    // 控件内容的宽度,高度
    private int viewWidth, viewHeight;

    // 是否是换了一个新的音频文件
    private boolean newSource = false;

    private AudioUtils mPlayerUtil;

    private AudioUtils.OnPlayEventListener onPlayEventListener;

    private PowerManager.WakeLock mWakeLock;

    /**
     * The duration, 15 minutes in ms, at which the bubble reaches the full viewWidth. Longer audio
     * is clamped in onDraw.
     */
    private int maxT = 15 * 60 * 1000;

    // 逐步增加的长度
    private int drawWidth;

    // 播放动画状态,正在播放则切换
    private int index = 0;

    public SoundPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SoundPlayerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SoundPlayerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content size without padding. onDraw uses it to scale the bubble and to centre its parts
        // vertically.
        viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative duration, such as the -1 a failed network probe sets, is shown as an
        // error and also stops the animation.
        if (0 >= soundTime) {
            isError = true;
            isPlaying = false;
        } else {
            isError = false;
        }
        // The bar grows from the bitmap's width in proportion to duration. Example: bitmap 100,
        // viewWidth 400, soundTime 90000 gives 100 + 90000*300/900000 = 130. The product is
        // computed as a long.
        drawWidth = backgroundBitmap.getWidth() + (int) ((long) soundTime * (viewWidth - backgroundBitmap.getWidth()) / maxT);
        // For example, 15 minutes or more gives exactly viewWidth.
        drawWidth = drawWidth > viewWidth ? viewWidth : drawWidth;
        Rect bitMapRect = new Rect(0, (viewHeight - backgroundBitmap.getHeight()) / 2, drawWidth, (viewHeight + backgroundBitmap.getHeight()) / 2);
        canvas.drawBitmap(backgroundBitmap, null, bitMapRect, mPaint);

        // 画封面动画图片
        int playLeft = (drawWidth - playBitList.get(index).getWidth()) / 2;
        int playTop = (viewHeight - playBitList.get(index).getHeight()) / 2;
        canvas.drawBitmap(playBitList.get(index), playLeft, playTop, mPaint);

        // 试音按钮文字
        Rect textRect = new Rect(0, 0, playLeft, viewHeight);
        String time;
        // The label follows a priority order: the loading text while onPrepared is set, otherwise
        // the placeholder when there is no valid duration, otherwise the formatted duration.
        if (isError) {
            mPaint.setTextSize(AudioUtils.getSpToPxInt(12, mContext));
            mPaint.setColor(Color.WHITE);
            time = "等待生成";
        } else {
            mPaint.setTextSize(AudioUtils.getSpToPxInt(16, mContext));
            mPaint.setColor(Color.WHITE);
            time = AudioUtils.getStrTime(soundTime);
        }
        // 准备中则显示正在获取
        if (onPrepared) {
            mPaint.setTextSize(AudioUtils.getSpToPxInt(15, mContext));
            mPaint.setColor(Color.WHITE);
            time = "正在获取...";
        }
        // The baseline (rect.top + rect.bottom - fm.bottom - fm.top) / 2 centres the glyphs
        // vertically. For example, a rect from 0 to 60 with fm.top -30 and fm.bottom 8 gives (60 +
        // 30 - 8) / 2 = 41.
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        //基线Y
        int baseLineY = (int) (textRect.bottom + textRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(time, textRect.centerX(), baseLineY, mPaint);

        // 开启播放则切换发图片
        if (isPlaying) {
            // The frame advances on every redraw while playing, so with four frames the index runs
            // 0, 1, 2, 3, 0, paced by the handler's `time` delay.
            index++;
            if (index >= playBitList.size()) {
                index = 0;
            }
        }
    }

    /**
     * Armed on each play request so that onError shows its toast at most once per request.
     */
    private boolean shouError;

    private void init(final Context context) {

        // The application context is used for resources and system services. The error toast uses
        // the context captured by the listener instead.
        mContext = context.getApplicationContext();

        mPlayerUtil = AudioUtils.getMediaPlayUtil();

        mPaint = new Paint();
        mPaint.setTextSize(AudioUtils.getSpToPxInt(15, mContext));
        mPaint.setColor(Color.WHITE);

        // Decoded once here; onDraw stretches it horizontally to drawWidth.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), background);

        playBitList = new ArrayList<>();
        playBitList.add(BitmapFactory.decodeResource(getResources(), R.drawable.wifi));
        playBitList.add(BitmapFactory.decodeResource(getResources(), R.drawable.wifi_1));
        playBitList.add(BitmapFactory.decodeResource(getResources(), R.drawable.wifi_2));
        // R.drawable.wifi sits at both ends of the list, so it shows for two frames in a row on
        // each wrap.
        playBitList.add(BitmapFactory.decodeResource(getResources(), R.drawable.wifi));

        onPlayEventListener = mPlayerUtil.new OnPlayEventListener() {

            @Override
            public void onStart() {
                invalidate();
                // Starts the frame loop: message 1 after `time` ms reaches handleMessage, which
                // calls startPlay, which reposts while isPlaying is true.
                handler.sendEmptyMessageDelayed(1, time);
            }

            @Override
            public void onPrepared(int time) {
                onPrepared = false;
                soundTime = time;
                if (0 < soundTime) {
                    isError = false;
                } else {
                    isError = true;
                }
                // isPlaying was already set by the play request, so startPlay both redraws and
                // schedules the next frame.
                startPlay();
            }

            @Override
            public void onStop(int time) {
                onPrepared = false;
                // Clearing all pending messages ends the frame loop before the state is reset.
                handler.removeCallbacksAndMessages(null);
                index = 0;
                isPlaying = false;
                invalidate();
                releaseLock();
            }

            @Override
            public void onPause() {
                // Pausing only freezes the animation on its current frame; isPlaying and index
                // keep their values.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onError() {
                onPrepared = false;
                handler.removeCallbacksAndMessages(null);
                index = 0;
                isPlaying = false;
                isError = true;
                soundTime = 0;
                invalidate();
                // Shown only once per play request, because the flag is cleared here and set again
                // by the next tap or makePlay.
                if (shouError) {
                    Toast.makeText(context, "网络限制或录音文件还没有生成！", Toast.LENGTH_SHORT).show();
                    shouError = false;
                }
                handler.removeCallbacksAndMessages(null);
                releaseLock();
            }
        };
    }

    /**
     * 开始设置本地文件
     */
    public void setSoundPath(String path) {
        soundPaht = path;
        // 取本地文件时间
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            // If the path cannot be read, the exception is caught and soundTime keeps its previous
            // value. The view is still redrawn.
            mediaMetadataRetriever.setDataSource(path);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaMetadataRetriever.release();
            //将字符串转换为数字(毫秒)
            if (!TextUtils.isEmpty(duration)) {
                // Duration metadata is a decimal string of milliseconds, for example "90000" for
                // 90 s. A value that cannot be parsed throws and is caught here.
                long time = new Integer(duration);
                soundTime = (int) time;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    /**
     * 设置本地录音的
     *
     * @param path
     * @param time
     */
    public void setSoundPath(String path, int time) {
        soundPaht = path;
        soundTime = time;
        invalidate();
    }

    /**
     * 开始设置网络音频文件
     *
     * @param path
     */
    public void setNetSoundPath(final String path) {
        soundPaht = path;
        new Thread() {

            @Override
            public void run() {
                try {
                    Uri.fromFile(new File(path));
                    // MediaPlayer.create prepares synchronously, which is why this runs on a
                    // separate thread. If create returns null, getDuration throws, and the catch
                    // block sets the duration to -1.
                    MediaPlayer mediaPlayer1 = MediaPlayer.create(mContext, Uri.parse(path));
                    int duration = mediaPlayer1.getDuration();
                    mediaPlayer1.release();
                    setTime(duration);
                } catch (Exception e) {
                    e.printStackTrace();
                    setTime(-1);
                    postInvalidate();
                }
            }
        }.start();
    }

    /**
     * 获取音频文件地址
     *
     * @return
     */
    public String getSoundPaht() {
        return soundPaht;
    }

    /**
     * 网络请求时间后执行的地方
     */
    public void setTime(int time) {
        // Can be called from any thread, because postInvalidate schedules the redraw on the UI
        // thread.
        soundTime = time;
        Log.e("TAG", "获取网络音频时间：" + soundTime);
        postInvalidate();
    }

    /**
     * 切换发图片
     */
    public void startPlay() {
        invalidate();
        // Reposting only while isPlaying is true is what ends the loop after a stop.
        if (isPlaying) {
            handler.sendEmptyMessageDelayed(1, time);
        }
    }

    public void stopPlay() {
        // isPlaying is not changed here; on the tap path it has already been cleared before this
        // call.
        mPlayerUtil.stopPlay();
        handler.removeCallbacksAndMessages(null);
        index = 0;
        invalidate();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    private void releaseLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    private void unLock() {
        if (mWakeLock == null) {
            PowerManager mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            // The lock is created once and reused, and it is acquired without a timeout. Each
            // acquire is released only through releaseLock or stopPlay.
            mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "soudnplay");
        }
        mWakeLock.acquire();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        Log.e("TAG", "getX:" + x);
        // Touches to the right of the drawn bubble return false, so they are left for parent
        // views.
        if (x > drawWidth) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // 点击播放或暂停
                if (onPrepared) {
                    if (isPlaying) {
                        // 正在准备播放
                        return true;
                    }
                }
                // A tap alternates between starting a new play request and stopping playback.
                isPlaying = !isPlaying;
                if (isPlaying) {
                    onPrepared = true;
                    shouError = true;
                    mPlayerUtil.startPlay(soundPaht, onPlayEventListener);
                    invalidate();
                    unLock();
                } else {
                    // 暂停播放
                    stopPlay();
                }
                break;
        }
        return true;
    }

    public int getSoundTime() {
        return soundTime;
    }

    /**
     * Every message, whatever its content, just calls startPlay, so each one advances one frame.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startPlay();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the shared player and the frame loop so nothing keeps running for a view that is
        // no longer shown.
        mPlayerUtil.stopPlay();
        handler.removeCallbacksAndMessages(null);
        releaseLock();
    }

    /**
     * Starts playback like a tap does, but it does not toggle and does not take the wake lock.
     * Calling it while already playing issues a new request.
     */
    public void makePlay() {
        isPlaying = true;
        onPrepared = true;
        shouError = true;
        mPlayerUtil.startPlay(soundPaht, onPlayEventListener);
        invalidate();
    }
}
