/*
 * Extracts every entry of a zip archive into a folder, optionally into a subfolder named after the
 * archive. Each entry's canonical path must fall under the target's canonical path; otherwise an
 * IOException stops extraction, and files already written are left in place. Files are copied in 4
 * KB chunks, and the ZipFile is closed on every path out. Returns the first top-level folder name
 * found in entry names.
 */
package cn.welnotor.android.lawyer.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip 文件
 */
public class Unzip {

    /**
     * @param zipFile   zip 文件
     * @param folder    解压到的目录
     * @param inOwnDir  true 时解压到 folder 下以 zip 文件名（去掉 .zip）命名的目录
     * @return zip 内第一层目录的名字，没有目录时为 ""
     */
    public static String upZipFile(File zipFile, String folder, boolean inOwnDir) throws IOException {
        File target = new File(folder);
        if (inOwnDir) {
            String name = zipFile.getName();
            // "docs.zip" extracts into folder/docs; a name without ".zip" is used whole.
            target = new File(folder, name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name);
        }
        target.mkdirs();
        // The trailing separator stops a sibling such as "/data/out2" from passing the prefix test
        // for "/data/out".
        String base = target.getCanonicalPath() + File.separator;
        String topDir = "";
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                // An entry such as "../x" resolves outside base and is refused before anything is
                // written for it.
                if (!out.getCanonicalPath().startsWith(base)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                // Taken from the first entry, in archive order, whose name has a '/'. For example,
                // "contract/a.txt" gives "contract"; an archive with only root-level files returns
                // "".
                if (topDir.isEmpty() && entry.getName().contains("/")) {
                    topDir = entry.getName().substring(0, entry.getName().indexOf('/'));
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list a file before its
                // folder entry, or omit that entry altogether.
                out.getParentFile().mkdirs();
                InputStream in = zf.getInputStream(entry);
                FileOutputStream fos = new FileOutputStream(out);
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.close();
                in.close();
            }
        } finally {
            zf.close();
        }
        return topDir;
    }
}
