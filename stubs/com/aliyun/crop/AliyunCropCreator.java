// Stand-in for Aliyun short video's com.aliyun.crop.AliyunCropCreator (not served; native video
// cropper).
package com.aliyun.crop;

import android.content.Context;

import com.aliyun.crop.supply.AliyunICrop;

public class AliyunCropCreator {

    public static AliyunICrop getCropInstance(Context context) {
        return new AliyunICrop() {
        };
    }
}
