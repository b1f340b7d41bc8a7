// Stand-in for Aliyun's old player interface com.alivc.player.MediaPlayer (not served; native
// player): its listener types and scaling modes.
package com.alivc.player;

public interface MediaPlayer {

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerErrorListener {
        void onError(int code, String msg);
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerStoppedListener {
        void onStopped();
    }

    interface MediaPlayerVideoSizeChangeListener {
        void onVideoSizeChange(int width, int height);
    }
}
