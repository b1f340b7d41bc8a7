/*
 * Keeps the live-push beauty and volume settings as ints in one private preferences file, each
 * behind a static get/set pair with a fixed key. Reads fall back to a per-key default when nothing
 * was saved: 70 for the white value, 40 for buffing and slim face, 30 for big eye, and 50 for
 * music and mic.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 直播推流设置（美颜、背景音乐音量、麦克风音量）的本地保存
 */
public class SharedPreferenceUtils {
    private static final String SP_NAME = "ali_live_push";
    private static final String WHITE = "white";
    private static final String BUFFING = "buffing";
    private static final String BIG_EYE = "big_eye";
    private static final String SLIM_FACE = "slim_face";
    private static final String MUSIC = "music_value";
    private static final String MIC = "mic_value";

    private static SharedPreferences sp(Context context) {
        // Going through the application context means the same file is used whatever Context the
        // caller passes.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, int value) {
        // apply writes to disk asynchronously, so a setter returns before the value is stored,
        // though a following get in the same process already sees it.
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getWhiteValue(Context context) {
        return sp(context).getInt(WHITE, 70);
    }

    public static void setWhiteValue(Context context, int value) {
        put(context, WHITE, value);
    }

    public static int getBuffing(Context context) {
        return sp(context).getInt(BUFFING, 40);
    }

    public static void setBuffing(Context context, int value) {
        put(context, BUFFING, value);
    }

    public static int getBigEye(Context context) {
        return sp(context).getInt(BIG_EYE, 30);
    }

    public static void setBigEye(Context context, int value) {
        put(context, BIG_EYE, value);
    }

    public static int getSlimFace(Context context) {
        return sp(context).getInt(SLIM_FACE, 40);
    }

    public static void setSlimFace(Context context, int value) {
        put(context, SLIM_FACE, value);
    }

    public static int getMusicValue(Context context) {
        return sp(context).getInt(MUSIC, 50);
    }

    public static void setMusicValue(Context context, int value) {
        put(context, MUSIC, value);
    }

    public static int getMicValue(Context context) {
        return sp(context).getInt(MIC, 50);
    }

    public static void setMicValue(Context context, int value) {
        put(context, MIC, value);
    }
}
