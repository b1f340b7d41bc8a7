// Stand-in for Aliyun live pusher's com.alivc.component.custom.AlivcLivePushCustomDetect (not
// served): a face detector the pusher calls per frame.
package com.alivc.component.custom;

public interface AlivcLivePushCustomDetect {
    void customDetectCreate();

    long customDetectProcess(long data, int width, int height, int rotation, int degree, long extra);

    void customDetectDestroy();
}
