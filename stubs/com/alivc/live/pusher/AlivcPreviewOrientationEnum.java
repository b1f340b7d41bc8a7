// Stand-in for Aliyun live pusher's com.alivc.live.pusher.AlivcPreviewOrientationEnum (not served; native SDK).
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE_HOME_RIGHT, ORIENTATION_LANDSCAPE_HOME_LEFT
}
