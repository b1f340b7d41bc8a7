// Stand-in for Aliyun live pusher's com.alivc.live.pusher.AlivcLivePushBGMListener (not served):
// background music events.
package com.alivc.live.pusher;

public interface AlivcLivePushBGMListener {
    void onStarted();

    void onStoped();

    void onPaused();

    void onResumed();

    void onProgress(long progress, long duration);

    void onCompleted();

    void onDownloadTimeout();

    void onOpenFailed();
}
