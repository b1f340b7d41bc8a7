// Stand-in for Tencent QQ connect's com.tencent.tauth.Tencent (not served). QQ sign-in can't be had
// here: login answers with an error and never signs anyone in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ登录不可用", "appId " + appId));
        }
        return -1;
    }

    /** 没有打开过 QQ 的界面，所以这里只能是取消 */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
        return false;
    }
}
