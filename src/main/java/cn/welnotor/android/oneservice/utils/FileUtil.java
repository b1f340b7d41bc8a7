/*
 * Returns the record directory under the app's external files directory, creating it on first use.
 */
package cn.welnotor.android.oneservice.utils;

import java.io.File;

import cn.welnotor.android.lawyer.app.CustomApplication;

/**
 * 录音文件目录
 */
public class FileUtil {

    /**
     * 应用外部存储下的录音目录，不存在时创建
     */
    public static File newFile() {
        File dir = new File(CustomApplication.getAppContext().getExternalFilesDir(null), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
