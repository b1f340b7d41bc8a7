/*
 * Wraps one MediaPlayer and sends its events to up to three listeners: the OnPlayEventListener
 * passed to startPlay, another set with setMediaPlayerListener, and an OnMediaEventListener.
 * startPlay prepares asynchronously on a background thread, and the prepared callback starts
 * playback itself, so a new source needs no start call. onStop carries a flag: 0 when playback
 * reaches the end, 1 when it is stopped or replaced. Static helpers format times and convert sp to
 * pixels.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.text.SimpleDateFormat;

public class AudioUtils {
    /**
     * Created lazily by getMediaPlayUtil; the public constructor still allows separate players.
     */
    private static AudioUtils mMediaPlayUtil;

    public static final String AUDIO_PATH = "test" + ".mp3";
    private MediaPlayer myPlayer;

    private OnPlayEventListener mediaPlayerListener;

    private OnPlayEventListener mOnPlayEventListener;

    private OnMediaEventListener onMediaEventListener;
    private String soundPaht;

    public AudioUtils(){
        myPlayer = new MediaPlayer();
        myPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        myPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                //缓冲进度更新
                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onBufferingUpdate(percent);
                }

            }
        });

        myPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()  //读取准备完成监听
        {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //读取完成
                int duration = getDuration();
                // Each listener that is set hears onPrepared, then onError as well if the duration
                // is negative. Playback still starts afterwards.
                if (mOnPlayEventListener != null) {
                    mOnPlayEventListener.onPrepared(duration);
                    if (duration < 0){
                        mOnPlayEventListener.onError();
                    }
                }

                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onPrepared(duration);
                    if (duration < 0){
                        mediaPlayerListener.onError();
                    }
                }

                    
                myPlayer.start();
            }
        });

        myPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完毕
                if (mOnPlayEventListener != null) {
                    mOnPlayEventListener.onStop(0);
                }

                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onStop(0);
                }

                if (onMediaEventListener != null) {
                    onMediaEventListener.onStop(0);
                }




            }
        });

        myPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //发生错误
                if (mOnPlayEventListener != null) {
                    mOnPlayEventListener.onError();
                }

                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onError();
                }


                // Returning false tells MediaPlayer the error was not handled, so it then calls
                // the completion listener and listeners get onStop(0) after onError.
                return false;
            }
        });
    }

    public static AudioUtils getMediaPlayUtil()

    {
        // The null check and the creation run under the class lock, so two threads cannot each
        // create an instance.
        synchronized(AudioUtils.class) {

            if (mMediaPlayUtil == null)

            {

                mMediaPlayUtil = new AudioUtils();

            }

        }

        return mMediaPlayUtil;
    }

    public void startPlay(String path, OnPlayEventListener listener) {
        // When a different listener takes over, the old one hears onStop(1) first so its UI can
        // reset; passing the same listener again skips this.
        if (mOnPlayEventListener != null && listener != mOnPlayEventListener) {
            mOnPlayEventListener.onStop(1);
        }

        mOnPlayEventListener = listener;

        startPlay(path);
    }

    public void startPlay(final String path) {

        // Runs on a new thread, so the callbacks sent here, onStart included, arrive off the main
        // thread after startPlay has returned.
        new Thread() {
            @Override
            public void run() {
                try {
                    LDebug.o(AudioUtils.this,"startPlay path  = " + path);

                    if (myPlayer.isPlaying()){
                        myPlayer.stop();

                        if (mOnPlayEventListener != null) {
                            mOnPlayEventListener.onStop(1);
                        }

                        if (mediaPlayerListener != null) {
                            mediaPlayerListener.onStop(1);
                        }

                        if (onMediaEventListener != null) {
                            onMediaEventListener.onStop(1);
                        }
                    }

                    // reset returns the player to idle, which setDataSource requires whatever the
                    // previous state was.
                    myPlayer.reset();
                    myPlayer.setDataSource(path);
                    myPlayer.prepareAsync();
                    soundPaht = path;

                    if (mOnPlayEventListener != null) {
                        // onStart fires once preparation is queued, before any sound plays.
                        mOnPlayEventListener.onStart();
                    }

                    if (mediaPlayerListener != null) {
                        mediaPlayerListener.onStart();
                    }

                    if (onMediaEventListener != null) {
                        onMediaEventListener.onStart();
                    }

                } catch (Exception e) {
                    // Only the per-call listener hears onError here, after stopPlay has already
                    // sent onStop(1) to all three.
                    stopPlay();

                    if (mOnPlayEventListener != null) {
                        mOnPlayEventListener.onError();
                    }



                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Notifies the listeners before stopping, even when nothing was playing.
     */
    public void stopPlay() {

        if (mOnPlayEventListener != null) {
            mOnPlayEventListener.onStop(1);
        }


        if(mediaPlayerListener!=null)
        mediaPlayerListener.onStop(1);

        if(onMediaEventListener!=null)
        onMediaEventListener.onStop(1);
        myPlayer.stop();

    }

    public void start(){
        // Resumes the current source without preparing it again; does nothing before the first
        // startPlay.
        if(soundPaht!=null){

            if (mOnPlayEventListener != null) {
                mOnPlayEventListener.onStart();
            }

            if (mediaPlayerListener != null) {
                mediaPlayerListener.onStart();
            }

            if (onMediaEventListener != null) {
                onMediaEventListener.onStart();
            }

            myPlayer.start();
        }

    }
    public void pause(){

        // Listeners are notified first; if the player is in a state where pause is rejected, the
        // exception is caught and only logged.
        if (mOnPlayEventListener != null) {
            mOnPlayEventListener.onPause();
        }

        if (mediaPlayerListener != null) {
            mediaPlayerListener.onPause();
        }
        try{
            myPlayer.pause();
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    public boolean isPlaying(){
        return  myPlayer.isPlaying();
    }

    public void ResumePlaying() {
        // Stops playback if any is running, through stopPlay so listeners get onStop(1); otherwise
        // does nothing.
        if (myPlayer == null)
            return;

        if (myPlayer.isPlaying())
            stopPlay();
    }

    /**
     * A non-static inner class, so each instance is tied to an AudioUtils instance. onPrepared,
     * onStop and onError must be implemented; the other methods default to doing nothing.
     */
    public abstract class OnPlayEventListener {

        /**
         * 播放准备完成
         */
        public abstract void onPrepared(int duration);

        /**
         * 网络音频缓存进度回调
         */
        public void onBufferingUpdate(int percent) {

        }

        /**
         * 播放开始
         */
        public void onStart() {

        }

        /**
         * 播放暂停
         */
        public void onPause() {

        }

        /**
         * 播放停止
         */
        public abstract void onStop(int from_flag);

        /**
         * 播放错误
         */
        public abstract void onError();
    }

    public int getDuration(){
        return myPlayer.getDuration();
    }

    // 毫秒转为 分′秒″ 形式，不足一分钟时只显示秒
    public static String getStrTime(int time) {
        // Integer division drops the leftovers. For example, 125999 ms gives 125 seconds and 2
        // minutes, printed as 2′5″, while 45000 ms prints only 45″.
        int seconds = time / 1000;
        int minutes = seconds / 60;
        StringBuilder builder = new StringBuilder();
        if (minutes > 0) {
            builder.append(minutes);
            builder.append("\u2032");
        }
        return builder.append(seconds - minutes * 60).append("\u2033").toString();
    }

    public static String timeToString(long milliseconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // The argument is treated as seconds: 75 becomes 75000 ms and formats as 01:15. The
        // formatter uses the default time zone.
        long on = milliseconds * 1000;
        return formatter.format(on);
    }

    public void setMediaPlayerListener(OnPlayEventListener mediaPlayerListener){
        this.mediaPlayerListener=mediaPlayerListener;
    }

    public MediaPlayer getMediaPlay(){
        // Calls made directly on the returned player change its state without notifying the
        // listeners here.
        return myPlayer;
    }

    public String getSoundPaht(){
        return soundPaht;
    }

    public static int getSpToPxInt(float spValue, Context context) {
        final float fontScale =context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel; 15sp at a scaled density of
        // 1.5 gives 22.5 + 0.5, so 23.
        return (int) (spValue * fontScale + 0.5f);
    }

    public interface OnMediaEventListener {

        /**
         * 播放开始
         */
        void onStart();

        /**
         * 播放暂停
         */
        void onPause();

        /**
         * 播放停止
         */
        void onStop(int from_flag);

    }

    public void setOnMediaEventListener(OnMediaEventListener onMediaEventListener){
        this.onMediaEventListener = onMediaEventListener;
    }

}
