// Stand-in for Aliyun live pusher's com.alivc.live.pusher.AlivcAudioAACProfileEnum (not served; native SDK).
package com.alivc.live.pusher;

public enum AlivcAudioAACProfileEnum {
    AAC_LC
}
