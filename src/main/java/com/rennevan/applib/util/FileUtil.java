/*
 * Small file helpers: wrap a path, create a directory tree when it is absent, and delete a
 * directory recursively.
 */
package com.rennevan.applib.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    public static File getFile(String path) {
        return new File(path);
    }

    /**
     * 目录不存在时创建（含父目录）
     */
    public static void createDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 删除目录及其中所有文件
     */
    public static void deleteDir(File dir) {
        // A null or absent input is ignored.
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles gives null when dir is a plain file or cannot be read. In that case only the
        // final delete runs, so a plain file passed in is simply removed.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }
        }
        // This runs last because a directory can be deleted only once it is empty. If any child
        // remained, this delete returns false and the directory stays.
        dir.delete();
    }
}
