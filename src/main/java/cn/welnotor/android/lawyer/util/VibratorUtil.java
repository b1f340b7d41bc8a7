/*
 * Vibrates the device once for the given number of milliseconds, and does nothing when the
 * activity returns no vibrator service.
 */
package cn.welnotor.android.lawyer.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibratorUtil {

    /**
     * @param milliseconds 震动时长
     */
    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vib != null) {
            vib.vibrate(milliseconds);
        }
    }
}
