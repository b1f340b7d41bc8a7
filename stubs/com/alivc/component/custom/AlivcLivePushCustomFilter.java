// Stand-in for Aliyun live pusher's com.alivc.component.custom.AlivcLivePushCustomFilter (not
// served): a texture filter the pusher's renderer calls.
package com.alivc.component.custom;

public interface AlivcLivePushCustomFilter {
    void customFilterCreate();

    void customFilterUpdateParam(float intensity, float buffing, float whitening, float shave, float eye, float lip, float faceBig);

    void customFilterSwitch(boolean on);

    int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra);

    void customFilterDestroy();
}
