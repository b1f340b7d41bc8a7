// Stand-in for Aliyun live pusher's com.alivc.live.pusher.AlivcLivePusher (not served; native
// camera capture, encoder and RTMP streaming). It keeps the pusher's state so the screens run,
// but has no stream: a push can't connect (onConnectFail), background music can't be opened
// (onOpenFailed), and the preview surface shows nothing.
package com.alivc.live.pusher;

import android.content.Context;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class AlivcLivePusher {
    private AlivcLivePushStats status = AlivcLivePushStats.IDLE;
    private AlivcLivePushStats statusBeforePause;
    private AlivcLivePushConfig config;
    private SurfaceView previewView;
    private String pushUrl;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushBGMListener bgmListener;
    private AlivcLivePushCustomFilter customFilter;
    private AlivcLivePushCustomDetect customDetect;
    private boolean flash;
    private boolean mute;
    private boolean pushMirror;
    private int beautyWhite;
    private int beautyBuffing;
    private int beautySlimFace;
    private int beautyBigEye;
    private int captureVolume = 50;
    private int bgmVolume = 50;
    private boolean bgmLoop;
    private boolean bgmEarsBack;
    private boolean audioDenoise;

    public void init(Context context, AlivcLivePushConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        this.config = config;
        status = AlivcLivePushStats.INITIALIZED;
    }

    private void checkInit() {
        if (status == AlivcLivePushStats.IDLE) {
            throw new IllegalStateException("pusher is not initialized");
        }
    }

    public void startPreview(SurfaceView view) {
        checkInit();
        previewView = view;
        status = AlivcLivePushStats.PREVIEWED;
    }

    public void startPreviewAysnc(SurfaceView view) {
        startPreview(view);
    }

    /**
     * The state never becomes PUSHED in this stub, because connect only reports onConnectFail; in
     * Aliyun's pusher a successful connection moves it to PUSHED. So stopPush resets to PREVIEWED
     * only after a pause.
     */
    public void startPush(String url) {
        checkInit();
        pushUrl = url;
        connect();
    }

    /**
     * Runs synchronously in this stub, so onConnectFail reaches the listener before the call
     * returns, unlike the SDK's asynchronous variant.
     */
    public void startPushAysnc(String url) {
        startPush(url);
    }

    public void restartPush() {
        checkInit();
        connect();
    }

    public void restartPushAync() {
        restartPush();
    }

    /** 没有推流服务，连接总是失败 */
    private void connect() {
        if (networkListener != null) {
            networkListener.onConnectFail(this);
        }
    }

    public void stopPush() {
        checkInit();
        if (status == AlivcLivePushStats.PUSHED || status == AlivcLivePushStats.PAUSED) {
            status = AlivcLivePushStats.PREVIEWED;
        }
    }

    public void pause() {
        checkInit();
        if (status != AlivcLivePushStats.PAUSED) {
            statusBeforePause = status;
            status = AlivcLivePushStats.PAUSED;
        }
    }

    public void resume() {
        checkInit();
        if (status == AlivcLivePushStats.PAUSED) {
            status = statusBeforePause;
        }
    }

    public void resumeAsync() {
        resume();
    }

    public void destroy() {
        if (customFilter != null) {
            customFilter.customFilterDestroy();
        }
        if (customDetect != null) {
            customDetect.customDetectDestroy();
        }
        previewView = null;
        status = AlivcLivePushStats.IDLE;
    }

    public AlivcLivePushStats getCurrentStatus() {
        return status;
    }

    public void getLivePushStatsInfo() {
        checkInit();
    }

    public void switchCamera() {
        checkInit();
        // Only flips the camera type stored in the shared config, where Aliyun's pusher switches
        // the live camera device.
        config.setCameraType(config.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT
                ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setPushMirror(boolean pushMirror) {
        this.pushMirror = pushMirror;
    }

    public void setBeautyWhite(int value) {
        beautyWhite = value;
    }

    public void setBeautyBuffing(int value) {
        beautyBuffing = value;
    }

    public void setBeautySlimFace(int value) {
        beautySlimFace = value;
    }

    public void setBeautyBigEye(int value) {
        beautyBigEye = value;
    }

    public void setCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public void setBGMVolume(int volume) {
        bgmVolume = volume;
    }

    public void setBGMLoop(boolean loop) {
        bgmLoop = loop;
    }

    public void setBGMEarsBack(boolean earsBack) {
        bgmEarsBack = earsBack;
    }

    public void setAudioDenoise(boolean denoise) {
        audioDenoise = denoise;
    }

    /** 没有音频解码，背景音乐打不开 */
    public void startBGMAsync(String path) {
        checkInit();
        if (bgmListener != null) {
            bgmListener.onOpenFailed();
        }
    }

    public void stopBGMAsync() {
    }

    public void pauseBGM() {
    }

    public void resumeBGM() {
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        customFilter = filter;
    }

    public void setCustomDetect(AlivcLivePushCustomDetect detect) {
        customDetect = detect;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
        bgmListener = listener;
    }

    /** 外部视频帧：没有编码器，丢弃 */
    public void inputStreamVideoData(byte[] data, int width, int height, int size, long pts, int rotation) {
        checkInit();
    }

    /** 外部音频帧：没有编码器，丢弃 */
    public void inputStreamAudioData(byte[] data, int size, long pts) {
        checkInit();
    }
}
