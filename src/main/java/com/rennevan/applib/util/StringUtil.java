/*
 * Parses a string to an int, falling back to 0.
 */
package com.rennevan.applib.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 转为整数，空或无法转换时为0
     */
    public static int getInt(String s) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. Null, "4.2" and "3000000000"
            // (beyond int range) all throw here and give 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
