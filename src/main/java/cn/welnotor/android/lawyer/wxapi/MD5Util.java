/*
 * Computes the MD5 digest of a string and writes it out as lowercase hex.
 */
package cn.welnotor.android.lawyer.wxapi;

import java.security.MessageDigest;

/**
 * MD5 摘要工具，结果为 32 位小写十六进制字符串。
 */
public class MD5Util {

	private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

	private static String byteArrayToHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte value : b) {
			int n = value & 0xff;
			// Masking with 0xff turns negative bytes into 0 to 255, and each byte gives two
			// digits. For example, byte -1 becomes 255, written "ff", and a 16-byte digest yields
			// 32 characters.
			sb.append(HEX_DIGITS[n / 16]).append(HEX_DIGITS[n % 16]);
		}
		return sb.toString();
	}

	/**
	 * 按给定字符集取字节后做 MD5（验证码请求的 fk 参数）。charsetname 为空时用平台默认字符集。
	 */
	public static String MD5EncodeVer(String origin, String charsetname) {
		String resultString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			if (charsetname == null || "".equals(charsetname)) {
				resultString = byteArrayToHexString(md.digest(origin.getBytes()));
			} else {
				resultString = byteArrayToHexString(md.digest(origin.getBytes(charsetname)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}
}
