// Stand-in for Aliyun live pusher's com.alivc.live.pusher.AlivcFpsEnum (not served; native SDK).
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_20
}
