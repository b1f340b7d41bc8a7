/*
 * Holds one shared configuration for the Universal Image Loader, with a disk cache folder under
 * FileUtils.SDPATH and a weak-reference memory cache. getInstance() creates the object once and
 * builds the configuration. Callers may adjust it through getBuilder() and must then call init()
 * to install it in the global ImageLoader. getFilePath() and clear() work on the same cache
 * folder.
 */
package com.rennevan.applib.image;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.rennevan.applib.MainApp;
import com.rennevan.applib.config.FileConfig;
import com.rennevan.applib.secure.MD5;
import com.rennevan.applib.util.FileUtil;

import java.io.File;

/**
 * 缓存管理
 *
 * @className ImageCacheManager
 */
public class ImageCacheManager {
    private static ImageCacheManager mImageCacheManager;
    private File cacheDir;
    private ImageLoaderConfiguration.Builder builder;

    private ImageCacheManager() {
        initBuilder();
    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public synchronized static ImageCacheManager getInstance() {
        if (mImageCacheManager == null) {
            mImageCacheManager = new ImageCacheManager();
        }
        return mImageCacheManager;
    }

    public String getFilePath() {
        return cacheDir.getAbsolutePath();
    }

    /**
     * Deletes the whole cache folder; the disk cache has no size limit, so this is the only
     * removal shown here.
     */
    public void clear() {
        FileUtil.deleteDir(cacheDir);
    }

    /**
     * 初始化
     *
     * @methodName: initBuilder
     */
    private void initBuilder() {

        // The parent folder is created first so that the cache subfolder can be made inside it.
        File file = new File(FileUtils.SDPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        cacheDir = FileUtil.getFile(FileUtils.SDPATH + "imageloader/");
        FileUtil.createDir(cacheDir);
        boolean isSmallMem = CustomApplication.getInstance().isSmallMem;
        // Low-memory devices get fewer loader threads: 3 instead of 6.
        int threadCount = isSmallMem ? 3 : 6;

        // Decoded images are limited to 480 by 800 in memory and only one size per image is kept.
        // Tasks run newest-first, downloads use 120000 ms (two minutes) for both connect and read
        // timeouts, and thread priority is NORM_PRIORITY - 2, which is 3.
        builder = new ImageLoaderConfiguration.Builder(
                MainApp.getContext())
                .memoryCacheExtraOptions(480, 800)
                // default = device screen dimensions
                .threadPoolSize(threadCount)
                // default
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // default
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                // You can pass your own memory cache implementation
                .diskCache(
                        new UnlimitedDiskCache(cacheDir))
                // 必须
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(
                        new BaseImageDownloader(MainApp.getContext(),
                                120000, 120000))
                .defaultDisplayImageOptions(
                        cn.welnotor.android.lawyer.util.ImageUtil.getDefaultImageOptions())
                .imageDecoder(
                        // 缩放Bitmap到指定大小由builder.memoryCacheExtraOptions()指定
                        new BaseImageDecoder(false));
    }

    public ImageLoaderConfiguration.Builder getBuilder() {
        return builder;
    }

    /**
     * 初始化实例
     *
     * @methodName: init
     */
    public void init() {
        // The configuration is built at call time, so changes made through getBuilder() before
        // this call take effect.
        ImageLoader.getInstance().init(builder.build());
    }

    /**
     * Names cache files by passing the image URI through MD5.encode, lowercasing the result and
     * adding FileConfig.SUFFIX_IMAGE.
     */
    private class Md5ImageName implements FileNameGenerator {

        @Override
        public String generate(String s) {
            return MD5.encode(s).toLowerCase() + FileConfig.SUFFIX_IMAGE;
        }

    }
}
