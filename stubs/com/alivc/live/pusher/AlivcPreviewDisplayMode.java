// Stand-in for Aliyun live pusher's com.alivc.live.pusher.AlivcPreviewDisplayMode (not served; native SDK).
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL
}
