/*
 * Flags text that holds emoji-like characters: any supplementary-plane code point, or any code
 * point from U+2600 to U+27BF.
 */
package com.rennevan.applib.util;

/**
 * 字符串过滤
 */
public class StringFilterUtil {

    /**
     * 是否含有表情符号（补充平面字符或常见符号区）
     */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // At a high surrogate this returns the whole code point, so characters outside the
            // basic plane are caught at their first char. The index still advances one char at a
            // time.
            int cp = text.codePointAt(i);
            // The range 0x2600–0x27BF spans the Miscellaneous Symbols and Dingbats blocks.
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
