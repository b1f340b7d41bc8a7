/*
 * Builds a URI for a local file that other apps can open: a FileProvider content URI from Android
 * N (API 24) up, and a plain file URI below that. It then puts that URI on an Intent together with
 * a MIME type and permission grants.
 */
package cn.welnotor.android.oneservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtils {

    public static Uri uriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".FileProvider", which has to match the
            // provider declared in the manifest. getUriForFile throws IllegalArgumentException for
            // a file outside the provider's configured paths.
            return FileProvider.getUriForFile(context,context.getPackageName() + ".FileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }


    /**
     * 为intent设置文件的uri和mime类型
     * @param context
     * @param intent
     * @param type 文件的mime类型
     * @param file
     * @param writable 是否同时授予写权限
     */
    public static void setIntentDataAndType(Activity context, Intent intent, String type, File file, boolean writable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(uriFromFile(context, file), type);
            // Grant flags are added only on N and up, and write access only when writable is true;
            // below N the intent carries the URI with no flags.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if(writable){
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * Takes an already built URI and uses it as given on every API level; only the grant flags
     * depend on the version.
     */
    public static void setIntentDataAndType(Context context, Intent intent, String type, Uri uri, boolean writable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if(writable){
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(uri, type);
        }

    }
}
