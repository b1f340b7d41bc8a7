// Stand-in for Aliyun's old player com.alivc.player.AliVcMediaPlayer (not served; native decoder
// and renderer). It keeps the player's state, but there is no decoder: prepareAndPlay answers the
// error listener, and nothing is drawn on the surface.
package com.alivc.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

public class AliVcMediaPlayer implements MediaPlayer {
    public static final int ALIVC_ERR_NO_DECODER = 4000;

    private String url;
    private boolean playing;
    private int position;
    private Surface surface;
    private VideoScalingMode scalingMode;
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerStoppedListener stoppedListener;
    private MediaPlayerVideoSizeChangeListener videoSizeChangeListener;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        if (surfaceView != null) {
            surface = surfaceView.getHolder().getSurface();
        }
    }

    public void prepareAndPlay(String url) {
        this.url = url;
        position = 0;
        playing = false;
        // Aliyun's player prepares the URL and starts playback; here onPrepared never fires, and
        // the error listener, if set, gets ALIVC_ERR_NO_DECODER before the call returns.
        if (errorListener != null) {
            errorListener.onError(ALIVC_ERR_NO_DECODER, "视频无法播放");
        }
    }

    public void pause() {
        playing = false;
    }

    /** 没有解码器，继续不了 */
    public void resume() {
        playing = false;
    }

    public void stop() {
        playing = false;
        position = 0;
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void destroy() {
        playing = false;
        url = null;
        surface = null;
    }

    public void seekTo(int msec) {
        // Because getDuration is fixed at 0 here, every seek clamps to 0 (seekTo(5000) gives
        // max(0, min(5000, 0)) = 0), and no seek-complete callback is sent, unlike the SDK.
        position = Math.max(0, Math.min(msec, getDuration()));
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getBufferPosition() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceChanged() {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void enableNativeLog() {
    }

    /** 播放过程的耗时记录；没有播放过，所以为空 */
    public Map<String, String> getAllDebugInfo() {
        return new HashMap<String, String>();
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener listener) {
        videoSizeChangeListener = listener;
    }
}
