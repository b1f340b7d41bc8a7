// Stand-in for Aliyun live pusher's com.alivc.live.pusher.AlivcLivePushStats (not served; native
// SDK): the pusher's state.
package com.alivc.live.pusher;

public enum AlivcLivePushStats {
    IDLE, INITIALIZED, PREVIEWED, PUSHED, PAUSED
}
