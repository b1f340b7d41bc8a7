// Stand-in for Aliyun short video's com.aliyun.struct.recorder.CameraType (not served).
package com.aliyun.struct.recorder;

public enum CameraType {
    FRONT
}
