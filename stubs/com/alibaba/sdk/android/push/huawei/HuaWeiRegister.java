// Stand-in for Aliyun push's com.alibaba.sdk.android.push.huawei.HuaWeiRegister (not served): the HuaWei
// vendor push channel. There is no vendor channel here, so nothing is registered.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {

    /** 返回是否注册了厂商通道 */
    public static boolean register(Application application) {
        return false;
    }
}
