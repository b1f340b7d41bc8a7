// Stand-in for Aliyun short video's com.aliyun.struct.encoder.VideoCodecs (not served).
package com.aliyun.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
