package cn.welnotor.android.lawyer.util;

/**
 * 通用工具。方法都在 util.httputil.CommonUtil 中（同一个类曾在两个包名下使用），此处继承它的静态方法。
 */
public class CommonUtil extends cn.welnotor.android.lawyer.util.httputil.CommonUtil {
}
