/*
 * Shows a short toast and does nothing when the context is null or the message is null or empty.
 */
package cn.welnotor.android.oneservice.im.server.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示
 */
public class NToast {

    public static void shortToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
