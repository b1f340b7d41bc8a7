/*
 * Reads a whole file into memory in 4 KB chunks, then decodes all of the collected bytes as UTF-8
 * in one step.
 */
package cn.welnotor.android.lawyer.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件读取
 */
public class FileUtil {

    /**
     * 以UTF-8读出整个文件，读取失败时为null
     */
    public static String getString(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding only after every byte is collected keeps intact any multi-byte character
            // that straddles a chunk boundary.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Any I/O failure, including a missing file, is printed and yields null; the stream is
            // still closed in finally.
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
