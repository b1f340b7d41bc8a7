/*
 * Static helpers for Android runtime permissions: checking grant results, checking single
 * permissions and requesting only those still missing. Requests go through ActivityCompat with
 * request code 100, so the outcome arrives later in the activity's onRequestPermissionsResult
 * under that code, where verifyPermissions(int[]) can judge the results. Below Android 6.0 (API
 * 23) permissions are granted at install, so the version-aware methods treat everything as granted
 * there.
 */
package cn.welnotor.android.lawyer.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.ArrayList;

public abstract class PermissionUtil {

    /**
     * 校验权限
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            // An empty result array counts as not granted.
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            // A single denial is enough to fail the whole set.
            if (result != PackageManager.PERMISSION_GRANTED) {

                return false;
            }
        }


        return true;
    }


    /**
     * 检查读的权限
     */
    public static boolean checkReadStoragePermission(final Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // When read-storage access is missing, PermissionCheckUtil shows an alert explaining
            // why, and the method returns false without requesting the permission itself.
            PermissionCheckUtil.showRequestPermissionFailedAlter(activity, "本功能需要存储权限，请打开APP存储权限");
            return false;
        }
        return true;

    }

    public static boolean verifyPermissions(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return activity.checkCallingOrSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionList = new ArrayList<>();
            for (String item : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, item) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(item);
                }
            }
            // Nothing is requested when every permission is already granted, so no system dialog
            // appears and no result callback follows.
            if (permissionList.size() > 0) {
                String[] perList = new String[permissionList.size()];
                permissionList.toArray(perList);
                ActivityCompat.requestPermissions(activity, perList,
                        100);
            }
        }
    }

    public static boolean checkPermissionList(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final ArrayList<String> permissionList = new ArrayList<>();
            for (String item : permissions) {
                if (!PermissionUtil.verifyPermissions(activity, item)) {
                    permissionList.add(item);
                }
            }
            // Returns false right after starting the request; the caller has to wait for the
            // callback rather than treat false as a denial.
            if (permissionList.size() > 0) {
                String[] perList = new String[permissionList.size()];
                permissionList.toArray(perList);
                ActivityCompat.requestPermissions(activity, perList,
                        100);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

}
