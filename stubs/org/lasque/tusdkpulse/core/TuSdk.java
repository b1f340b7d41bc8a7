// Stand-in for TuSDK's org.lasque.tusdkpulse.core.TuSdk (not served; native image engine): keeps
// the set-up the app gives it.
package org.lasque.tusdkpulse.core;

import android.content.Context;
import android.util.Log;

public class TuSdk {
    private static Context appContext;
    private static String appKey;
    private static Class<?> resourceClass;
    private static boolean debugLog;

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext();
        appKey = key;
        if (debugLog) {
            Log.d("TuSdk", "init " + key + ", resources " + resourceClass);
        }
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static void setResourcePackageClazz(Class<?> clazz) {
        resourceClass = clazz;
    }
}
