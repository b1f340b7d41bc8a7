/*
 * Starts system activities for picking an image, taking a photo and cropping, each through
 * startActivityForResult with a request code that defaults to one of the three constants. Photo
 * and crop outputs are passed as Uris from FileProviderUtils.uriFromFile with read and write
 * grants. The parent directory of each output file is created first. paizhao returns its Uri so
 * the caller can read the photo in onActivityResult.
 */
package cn.welnotor.android.oneservice.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统程序：相册选图、拍照、裁剪。结果在调用页面的onActivityResult中按请求码处理
 */
public class SystemProgramUtils {
    /**
     * onActivityResult tells results apart by these codes, so any other codes used by the same
     * Activity must differ from 5, 6 and 7.
     */
    public static final int REQUEST_CODE_ZHAOPIAN = 5;
    public static final int REQUEST_CODE_CAIQIE = 6;
    public static final int REQUEST_CODE_PAIZHAO = 7;

    /**
     * 打开相册
     */
    public static void zhaopian(Activity activity) {
        zhaopian(activity, REQUEST_CODE_ZHAOPIAN);
    }

    public static void zhaopian(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机，照片写入file，返回file的Uri
     */
    public static Uri paizhao(Activity activity, File file) {
        return paizhao(activity, file, REQUEST_CODE_PAIZHAO);
    }

    public static Uri paizhao(Activity activity, File file, int requestCode) {
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = FileProviderUtils.uriFromFile(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /**
     * 裁剪成1:1，结果写入outputFile
     */
    public static void Caiqie(Activity activity, Uri uri, File outputFile) {
        Caiqie(activity, uri, outputFile, REQUEST_CODE_CAIQIE, 1, 1);
    }

    /**
     * 按aspectX:aspectY裁剪，结果写入outputFile
     */
    public static void Caiqie(Activity activity, Uri uri, File outputFile, int requestCode, int aspectX, int aspectY) {
        if (outputFile.getParentFile() != null && !outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", true);
        // return-data false asks for the crop result in the output file rather than as a Bitmap in
        // the result Intent.
        intent.putExtra("return-data", false);
        Uri outputUri = FileProviderUtils.uriFromFile(activity, outputFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Putting the output Uri in ClipData lets the read and write grant flags reach it, since
        // those flags cover the Intent's data and ClipData but not extras.
        intent.setClipData(ClipData.newRawUri(null, outputUri));
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
