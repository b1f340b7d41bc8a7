// Stand-in for Aliyun short video's com.aliyun.struct.recorder.FlashType (not served).
package com.aliyun.struct.recorder;

public enum FlashType {
    ON
}
