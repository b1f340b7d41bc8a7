/*
 * Checked exception for failed IM server calls, built either from a message such as an HTTP status
 * or from a wrapped cause.
 */
package cn.welnotor.android.oneservice.im.server.network.http;

/**
 * IM 服务器请求失败
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
