// Stand-in for Mob's com.mob.tools.utils.UIHandler (not served): hands a message to a callback on
// the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    public static boolean sendMessage(final Message msg, final Handler.Callback callback) {
        return new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(msg);
            }
        });
    }
}
