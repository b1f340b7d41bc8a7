package cn.welnotor.android.lawyer.util;

/**
 * FileProvider 的 Uri 工具。方法都在 oneservice.utils.FileProviderUtils 中（同一个类），此处继承它的静态方法。
 */
public class FileProviderUtils extends cn.welnotor.android.oneservice.utils.FileProviderUtils {
}
