/*
 * Starts the camera app to take a photo into a given path and returns the Uri the photo is written
 * through. The file's parent directory is created first.
 */
package com.rennevan.applib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.welnotor.android.lawyer.util.FileProviderUtils;

import java.io.File;

/**
 * 拍照等多媒体动作
 */
public class MediaUtil {

    /**
     * 打开相机拍照，照片保存到 path，结果以 requestCode 返回；返回照片的Uri
     */
    public static Uri takePhoto(Activity activity, String path, int requestCode) {
        File file = new File(path);
        // The camera writes into this directory, so it must exist beforehand. mkdirs also creates
        // any missing ancestors.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = FileProviderUtils.uriFromFile(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The read and write grants let the receiving camera app open this Uri while it handles
        // the request.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        // The caller keeps this Uri to find the photo once the result for requestCode arrives.
        return uri;
    }
}
