// Stand-in for Aliyun push's com.alibaba.sdk.android.push.register.OppoRegister (not served): the Oppo
// vendor push channel. There is no vendor channel here, so nothing is registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {

    /** 返回是否注册了厂商通道 */
    public static boolean register(Context context, String appKey, String appSecret) {
        return false;
    }
}
