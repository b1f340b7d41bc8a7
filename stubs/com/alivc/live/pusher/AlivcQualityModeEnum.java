// Stand-in for Aliyun live pusher's com.alivc.live.pusher.AlivcQualityModeEnum (not served; native SDK).
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
    QM_RESOLUTION_FIRST
}
