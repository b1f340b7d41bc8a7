// Stand-in for Aliyun's com.alivc.live.detect.TaoFaceFilter (not served; native face detector).
// There is no detector here: no face data (0) for every frame.
package com.alivc.live.detect;

import android.content.Context;

import com.alivc.component.custom.AlivcLivePushCustomDetect;

public class TaoFaceFilter implements AlivcLivePushCustomDetect {

    public TaoFaceFilter(Context context) {
    }

    public void customDetectCreate() {
    }

    public long customDetectProcess(long data, int width, int height, int rotation, int degree, long extra) {
        return 0;
    }

    public void customDetectDestroy() {
    }
}
