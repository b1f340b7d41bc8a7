// Stand-in for Aliyun's com.alivc.live.filter.TaoBeautyFilter (not served; native beauty filter).
// There is no renderer here: frames pass through unchanged.
package com.alivc.live.filter;

import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class TaoBeautyFilter implements AlivcLivePushCustomFilter {
    public void customFilterCreate() {
    }

    public void customFilterUpdateParam(float intensity, float buffing, float whitening, float shave, float eye, float lip, float faceBig) {
    }

    public void customFilterSwitch(boolean on) {
    }

    public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
        return inputTexture;
    }

    public void customFilterDestroy() {
    }
}
