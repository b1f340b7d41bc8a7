// Stand-in for Aliyun live pusher's com.alivc.live.pusher.AlivcResolutionEnum (not served; native SDK).
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_540P
}
