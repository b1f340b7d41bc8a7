// Stand-in for Aliyun push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (not served).
// There is no push server here: the device gets a local id, and every call that needs the server
// answers onFailed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static CloudPushService service;

    public static void init(Context context) {
        if (service == null) {
            service = new LocalPushService(context.getApplicationContext());
        }
    }

    /** init 之前为 null */
    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static class LocalPushService implements CloudPushService {
        private static final String ERROR_CODE = "NO_PUSH_SERVER";
        private static final String ERROR_MSG = "推送服务不可用";
        private final String deviceId;
        private boolean debug;
        private int smallIcon;
        private Bitmap largeIcon;

        LocalPushService(Context context) {
            // The local id is a random UUID with its dashes removed, kept under "deviceId" in the
            // private "cloud_push" preferences, so it stays the same across launches until app
            // data is cleared; in Aliyun's SDK the device id is issued by the push service
            // instead.
            SharedPreferences sp = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
            String id = sp.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("deviceId", id).apply();
            }
            deviceId = id;
        }

        private void fail(String what, CommonCallback callback) {
            if (debug) {
                Log.d("CloudPushService", what + ": " + ERROR_MSG);
            }
            if (callback != null) {
                callback.onFailed(ERROR_CODE, ERROR_MSG);
            }
        }

        public void register(Context context, CommonCallback callback) {
            fail("register", callback);
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getUTDeviceId() {
            return deviceId;
        }

        public void setLogLevel(int level) {
            debug = level > 0;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public void turnOnPushChannel(CommonCallback callback) {
            fail("turnOnPushChannel", callback);
        }

        public void turnOffPushChannel(CommonCallback callback) {
            fail("turnOffPushChannel", callback);
        }

        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail("bindTag", callback);
        }

        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail("unbindTag", callback);
        }

        public void listTags(int target, CommonCallback callback) {
            fail("listTags", callback);
        }

        public void addAlias(String alias, CommonCallback callback) {
            fail("addAlias", callback);
        }

        public void removeAlias(String alias, CommonCallback callback) {
            fail("removeAlias", callback);
        }

        public void listAliases(CommonCallback callback) {
            fail("listAliases", callback);
        }

        public void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, CommonCallback callback) {
            fail("setDoNotDisturb", callback);
        }

        public void closeDoNotDisturbMode() {
            fail("closeDoNotDisturbMode", null);
        }

        public void setNotificationSmallIcon(int iconId) {
            smallIcon = iconId;
        }

        public void setNotificationLargeIcon(Bitmap icon) {
            largeIcon = icon;
        }
    }
}
