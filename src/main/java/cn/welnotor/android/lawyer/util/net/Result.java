package cn.welnotor.android.lawyer.util.net;

/**
 * 请求结果。代码曾只有一个包：httputil.Result 即本类的全部内容，
 * net 包的结果也是 httputil 的结果，两边的 UIHandler 因此能互相传递。
 */
public class Result<T> extends cn.welnotor.android.lawyer.util.httputil.Result<T> {
}
