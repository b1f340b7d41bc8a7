// Stand-in for Aliyun short video's com.aliyun.crop.supply.AliyunICrop (not served; native video
// cropper). The app only holds an instance; it calls nothing on it.
package com.aliyun.crop.supply;

public interface AliyunICrop {
}
