// Stand-in for Aliyun short video's com.aliyun.struct.common.ScaleMode (not served).
package com.aliyun.struct.common;

public enum ScaleMode {
    PS
}
