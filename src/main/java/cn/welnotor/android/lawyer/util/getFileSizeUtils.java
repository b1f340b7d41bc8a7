/*
 * Gives a readable size for a file or for a directory tree, summing file lengths recursively and
 * picking B, KB, MB or GB by 1024-based thresholds.
 */
package cn.welnotor.android.lawyer.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件或文件夹大小，自动选 B/KB/MB/GB
 */
public class getFileSizeUtils {

    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        // A missing path is neither a directory nor a file with content, so it reports "0B".
        long size = file.isDirectory() ? getFilesSize(file) : file.length();
        return formatFileSize(size);
    }

    private static long getFilesSize(File dir) {
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0 bytes.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFilesSize(f) : f.length();
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        // Always two decimals: 1536 bytes gives "1.50KB", and 1048576 gives "1.00MB"; sizes under
        // 1024 skip the formatter and print whole bytes.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
