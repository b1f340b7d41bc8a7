/*
 * Compile-time switch and output directory for writing HTTP responses to files.
 */
package cn.welnotor.android.lawyer.util.httputil;

public class HttpConstants {
	/**
	 * 是否将响应信息写入到文件{@value}
	 */
	public static final boolean WRITE_RESPONSE_TO_FILE = false;
	
	/**
	 * 响应结果输出路径 ：{@value}
	 */
	public static final String RESPONSE_OUT_PATH = "/mnt/sdcard/response/";

}
