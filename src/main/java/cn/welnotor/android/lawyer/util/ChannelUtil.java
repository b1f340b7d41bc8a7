/*
 * Reads the install channel from the manifest meta-data key "UMENG_CHANNEL". It falls back to the
 * build-time BuildConfig value when the key is missing or the lookup fails.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.welnotor.android.lawyer.BuildConfig;

/**
 * 渠道号：清单 meta-data "UMENG_CHANNEL"，没有时用构建时的渠道
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // Uses get rather than getString, so a value the manifest parsed as a number is
                // still returned, through String.valueOf.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            // The exception is only printed, and control falls through to the build-time fallback.
            e.printStackTrace();
        }
        return BuildConfig.UMENG_CHANNEL;
    }
}
