// Stand-in for Aliyun live pusher's com.alivc.live.pusher.SurfaceStatus (not served; native SDK).
package com.alivc.live.pusher;

public enum SurfaceStatus {
    UNINITED, CREATED, CHANGED, RECREATED, DESTROYED
}
