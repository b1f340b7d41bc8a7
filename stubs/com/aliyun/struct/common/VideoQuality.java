// Stand-in for Aliyun short video's com.aliyun.struct.common.VideoQuality (not served).
package com.aliyun.struct.common;

public enum VideoQuality {
    HD
}
