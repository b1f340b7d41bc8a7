/*
 * Builds an ACTION_VIEW intent for a local file without starting it. The MIME type comes from the
 * lowercase extension after the last dot, and apk files get the package-archive type. The file is
 * exposed through a FileProvider content Uri, with read permission granted to the receiving app.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.welnotor.android.lawyer.app.CustomApplication;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中能打开该类型的应用打开文件（按扩展名取 MIME，未知类型为 * / *）
 */
public class FileOpenUtil {

    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if ("apk".equals(ext)) {
            type = "application/vnd.android.package-archive";
        }
        if (type == null) {
            type = "*/*";
        }
        Uri uri = FileProviderUtils.uriFromFile(CustomApplication.getAppContext(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }
}
