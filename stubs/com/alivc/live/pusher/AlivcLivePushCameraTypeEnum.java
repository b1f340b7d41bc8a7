// Stand-in for Aliyun live pusher's com.alivc.live.pusher.AlivcLivePushCameraTypeEnum (not served;
// native SDK). The ids are Android's camera facing ids.
package com.alivc.live.pusher;

public enum AlivcLivePushCameraTypeEnum {
    CAMERA_TYPE_BACK(0), CAMERA_TYPE_FRONT(1);

    private final int cameraId;

    AlivcLivePushCameraTypeEnum(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }
}
