/*
 * Lazily creates one shared DownloaderManager, and its init points it at an aliyun_download folder
 * under the app's external files directory, creating the folder when absent.
 */
package cn.welnotor.android.oneservice.aliDown;

import android.content.Context;

import java.io.File;

/**
 * 短视频素材（音乐、贴纸等）下载管理，应用启动时初始化下载目录
 */
public class DownloaderManager {
    private static DownloaderManager instance;
    //素材下载目录
    private File downloadDir;

    public static synchronized DownloaderManager getInstance() {
        if (instance == null) {
            instance = new DownloaderManager();
        }
        return instance;
    }

    /**
     * Must run before downloadDir is read; until then the field is null.
     */
    public void init(Context context) {
        downloadDir = new File(context.getApplicationContext().getExternalFilesDir(null), "aliyun_download");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
    }
}
