/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 upper-case hex
 * digits.
 */
package com.rennevan.applib.secure;

import java.security.MessageDigest;

/**
 * MD5 加密
 */
public class MD5 {

    /**
     * 返回32位十六进制（大写）的MD5
     */
    public static String encode(String s) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "FF".
                // %02X pads 10 to "0A", so every byte gives exactly two digits.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null input, comes out as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
